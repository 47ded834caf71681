package bx;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.bridge.ibo;

/**
 * WebView with native setup and interception. Each constructor runs BxInit after super, whichever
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

    static {
    	// Runs at class load, ahead of any native method in this class.
    	ibo.classesInit0(8);
	}
	private native void BxInit(Context context);

    /**
     * Keeps the Context it was given. Both shouldInterceptRequest forms are native, so the String
     * and WebResourceRequest callbacks are handled alike.
     */
    class Client extends WebViewClient {
        private Context context;

        static {
            ibo.classesInit0(5);
        }

        public Client(Context context) {
            this.context = context;
        }

        static native BxSpt _access$0(Client client);

        public native WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);

        public native WebResourceResponse shouldInterceptRequest(WebView view, String url);

        @Override
        public native void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    }
}
