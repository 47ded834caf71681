package bx;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import pl.droidsonroids.gif.GifImageView;

/**
 * Activity whose creation and page callbacks are written in a later issue.
 */
public class BxActivity extends Activity {

	public static void FullScreenCall(final Activity activit) { throw new UnsupportedOperationException(); }

  private WebView  webView;
	private GifImageView image_loader;
  @Override
  public void onCreate(Bundle savedInstanceState) { throw new UnsupportedOperationException(); }
  /**
   * Page load client. Both onReceivedError overloads are declared so the old and newer callback
   * forms are handled.
   */
  class BoxBRWC extends WebViewClient {
  	Boolean failedLoading = new Boolean(false);


  	static BxActivity _access$0(BoxBRWC client) { throw new UnsupportedOperationException(); }
  	
  	@Override
  	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { throw new UnsupportedOperationException(); }
    
  	@Override
  	public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request,WebResourceError error) { throw new UnsupportedOperationException(); }
  	
  	@Override
  	public void onPageFinished(WebView v, String url) { throw new UnsupportedOperationException(); }
 }

}
