/*
 * Turns WebViewClient callbacks into three load states for its listener, using a failed flag set
 * by main-frame errors so the later finish callback reports FAIL instead of FINISHED.
 */
package web;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tells its listener whether the main page is loading, has loaded or has failed.
 */
public class PageLoadClient extends WebViewClient {
    public enum State {
        LOADING, FINISHED, FAIL
    }

    public interface Listener {
        void onStateChanged(State state);
    }

    private final Listener listener;
    private boolean failed;

    public PageLoadClient(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The flag is cleared on each new page so an earlier failure does not mark this load.
        failed = false;
        listener.onStateChanged(State.LOADING);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        listener.onStateChanged(failed ? State.FAIL : State.FINISHED);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Subresource errors are ignored; a main-frame error reports FAIL now and again at finish.
        if (request.isForMainFrame()) {
            failed = true;
            listener.onStateChanged(State.FAIL);
        }
    }
}
