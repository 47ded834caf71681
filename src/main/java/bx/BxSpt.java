package bx;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView whose setup and interception are not written yet. Each constructor runs BxInit after super, whichever
 * path created the view.
 */
public class BxSpt extends WebView {

    public BxSpt(Context context) {
        super(context);
        BxInit(context);
    }

    public BxSpt(Context context, AttributeSet attrs) {
        super(context, attrs);
        BxInit(context);
    }

    public BxSpt(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        BxInit(context);
    }

    public BxSpt(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        BxInit(context);
    }

    public BxSpt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BxInit(context);
    }

	private void BxInit(Context context) { throw new UnsupportedOperationException(); }

    /**
     * Keeps the Context it was given. Both shouldInterceptRequest forms are declared, so the String
     * and WebResourceRequest callbacks are handled alike.
     */
    class Client extends WebViewClient {
        private Context context;


        public Client(Context context) {
            this.context = context;
        }

        static BxSpt _access$0(Client client) { throw new UnsupportedOperationException(); }

        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) { throw new UnsupportedOperationException(); }

        public WebResourceResponse shouldInterceptRequest(WebView view, String url) { throw new UnsupportedOperationException(); }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { throw new UnsupportedOperationException(); }

    }
}
