package bx;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView whose setup and request interception are not written yet. All five constructors call BxInit after
 * super, so inflated and coded instances match.
 */
public class BxBG extends WebView {

    public BxBG(Context context) {
        super(context);
        BxInit(context);
    }

    public BxBG(Context context, AttributeSet attrs) {
        super(context, attrs);
        BxInit(context);
    }

    public BxBG(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        BxInit(context);
    }

    public BxBG(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        BxInit(context);
    }

    public BxBG(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BxInit(context);
    }

	private void BxInit(Context context) { throw new UnsupportedOperationException(); }

    /**
     * Client keeping the Context it was built with. Both interception overloads are declared, so
     * older and newer WebView versions take the same path.
     */
    class Client extends WebViewClient {
        private Context context;


        public Client(Context context) {
            this.context = context;
        }

        static BxBG _access$0(Client client) { throw new UnsupportedOperationException(); }

        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) { throw new UnsupportedOperationException(); }

        public WebResourceResponse shouldInterceptRequest(WebView view, String url) { throw new UnsupportedOperationException(); }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { throw new UnsupportedOperationException(); }

    }
}
