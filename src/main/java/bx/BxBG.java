package bx;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.bridge.ibo;

/**
 * WebView whose setup and request interception are native. All five constructors call BxInit after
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

    static {
    	// Runs at class load, before any native method here.
    	ibo.classesInit0(11);
	}
	private native void BxInit(Context context);

    /**
     * Client keeping the Context it was built with. Both interception overloads are native, so
     * older and newer WebView versions take the same path.
     */
    class Client extends WebViewClient {
        private Context context;

        static {
            ibo.classesInit0(37);
        }

        public Client(Context context) {
            this.context = context;
        }

        static native BxBG _access$0(Client client);

        public native WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);

        public native WebResourceResponse shouldInterceptRequest(WebView view, String url);

        @Override
        public native void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    }
}
