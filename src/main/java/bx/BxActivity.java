package bx;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * A web page shown full screen: the address in the starting intent's data, or else the "site" page of the
 * settings (Bxtheme.pageUrl). The loader shows until the page has loaded; a page that fails closes the screen.
 */
public class BxActivity extends Activity {

	/** Hides the status and navigation bars; they come back for a while on a swipe. */
	public static void enterFullScreen(final Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

  private WebView  webView;
	private GifImageView loaderView;
  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      FrameLayout root = new FrameLayout(this);
      webView = new WebView(this);
      webView.setVisibility(View.INVISIBLE);
      root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      loaderView = new GifImageView(this);
      root.addView(loaderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
      setContentView(root);
      enterFullScreen(this);
      webView.getSettings().setJavaScriptEnabled(true);
      webView.setWebViewClient(new BoxBRWC());
      String page = getIntent().getDataString();
      webView.loadUrl(page != null ? page : Bxtheme.pageUrl(this, "site"));
  }
  /**
   * Page load client. Both onReceivedError overloads are declared so the old and newer callback
   * forms are handled.
   */
  class BoxBRWC extends WebViewClient {
  	Boolean failedLoading = new Boolean(false);


  	@Override
  	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        failedLoading = true;
  	}
    
  	/** Only the page's own failure counts, not that of something it includes. */
  	@Override
  	public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request,WebResourceError error) {
        if (request.isForMainFrame()) {
            onReceivedError(view, error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
        }
  	}
  	
  	/** Called after an error too: the page replaces the loader, or the screen closes. */
  	@Override
  	public void onPageFinished(WebView v, String url) {
        loaderView.setVisibility(View.GONE);
        if (failedLoading) {
            finish();
        } else {
            webView.setVisibility(View.VISIBLE);
        }
  	}
 }

}
