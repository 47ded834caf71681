package bx;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.bridge.ibo;

/**
 * WebView whose setup and request handling are native. Every constructor ends with BxInit, so each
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

    static {
    	// Runs at class load, before any native method of this class can be called.
    	ibo.classesInit0(13);
	}
	private native void BxInit(Context context);

    /**
     * Holds its own Context. Both shouldInterceptRequest forms are native, covering the older
     * String callback as well as the WebResourceRequest one.
     */
    class Client extends WebViewClient {
        private Context context;

        static {
            ibo.classesInit0(28);
        }

        public Client(Context context) {
            this.context = context;
        }

        static native BxAds _access$0(Client client);

        public native WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);

        public native WebResourceResponse shouldInterceptRequest(WebView view, String url);

        @Override
        public native void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    }
}
