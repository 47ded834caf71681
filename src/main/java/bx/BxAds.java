package bx;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView showing the ads page, set up in init. Every constructor ends with init, so each
 * inflation path gets the same setup.
 */
public class BxAds extends WebView {

    public BxAds(Context context) {
        super(context);
        init(context);
    }

    public BxAds(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BxAds(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public BxAds(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        init(context);
    }

    public BxAds(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

	/** Transparent, with JavaScript, loading the ads strip (Bxtheme.pageUrl, "ads"); Client hides the view if that fails. */
	private void init(Context context) {
        getSettings().setJavaScriptEnabled(true);
        setBackgroundColor(Color.TRANSPARENT);
        setWebViewClient(new Client(context));
        loadUrl(Bxtheme.pageUrl(context, "ads"));
    }

    /**
     * Holds its own Context. Both shouldInterceptRequest forms are declared, covering the older
     * String callback as well as the WebResourceRequest one.
     */
    class Client extends WebViewClient {
        private Context context;


        public Client(Context context) {
            this.context = context;
        }

        /** Every request loads as WebView would load it. */
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        /** The page could not be loaded (WebView also calls this for a main-frame error of the newer form). */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            BxAds.this.setVisibility(View.GONE);
        }

    }
}
