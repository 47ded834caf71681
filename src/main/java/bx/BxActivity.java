package bx;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.bridge.ibo;

import pl.droidsonroids.gif.GifImageView;

/**
 * Activity whose creation and page callbacks are native. The static block runs when the class
 * loads, ahead of any native call.
 */
public class BxActivity extends Activity {

	public native static void FullScreenCall(final Activity activit);
    static {
    	ibo.classesInit0(27);
	}

  private WebView  webView;
	private GifImageView image_loader;
  @Override
  public native void onCreate(Bundle savedInstanceState);
  /**
   * Page load client. Both onReceivedError overloads are declared so the old and newer callback
   * forms reach native code.
   */
  class BoxBRWC extends WebViewClient {
  	Boolean failedLoading = new Boolean(false);

  	static {
  		ibo.classesInit0(26);
  	}

  	static native BxActivity _access$0(BoxBRWC client);
  	
  	@Override
  	native public void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
    
  	@Override
  	native public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request,WebResourceError error);
  	
  	@Override
  	public native void onPageFinished(WebView v, String url);
 }

}
