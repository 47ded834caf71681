package bx;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView whose setup and request handling are not written yet. Every constructor ends with BxInit, so each
 * inflation path gets the same setup.
 */
public class BxAds extends WebView {

    public BxAds(Context context) {
        super(context);
        BxInit(context);
    }

    public BxAds(Context context, AttributeSet attrs) {
        super(context, attrs);
        BxInit(context);
    }

    public BxAds(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        BxInit(context);
    }

    public BxAds(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        BxInit(context);
    }

    public BxAds(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BxInit(context);
    }

	private void BxInit(Context context) { throw new UnsupportedOperationException(); }

    /**
     * Holds its own Context. Both shouldInterceptRequest forms are declared, covering the older
     * String callback as well as the WebResourceRequest one.
     */
    class Client extends WebViewClient {
        private Context context;


        public Client(Context context) {
            this.context = context;
        }

        static BxAds _access$0(Client client) { throw new UnsupportedOperationException(); }

        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) { throw new UnsupportedOperationException(); }

        public WebResourceResponse shouldInterceptRequest(WebView view, String url) { throw new UnsupportedOperationException(); }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { throw new UnsupportedOperationException(); }

    }
}
