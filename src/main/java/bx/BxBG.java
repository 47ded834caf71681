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
 * WebView showing the background page, set up in init. All five constructors call init after
 * super, so inflated and coded instances match.
 */
public class BxBG extends WebView {

    public BxBG(Context context) {
        super(context);
        init(context);
    }

    public BxBG(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BxBG(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public BxBG(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        init(context);
    }

    public BxBG(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

	/** Transparent, with JavaScript, loading the background page (Bxtheme.pageUrl, "bg"); Client hides the view if that fails. */
	private void init(Context context) {
        getSettings().setJavaScriptEnabled(true);
        setBackgroundColor(Color.TRANSPARENT);
        setWebViewClient(new Client(context));
        loadUrl(Bxtheme.pageUrl(context, "bg"));
    }

    /**
     * Client keeping the Context it was built with. Both interception overloads are declared, so
     * older and newer WebView versions take the same path.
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
            BxBG.this.setVisibility(View.GONE);
        }

    }
}
