/*
 * Forwards a web page's file-chooser requests to a WebCall set by the screen, which receives the
 * callback to answer with the chosen files.
 */
package com.syveno.animaldetection.widget;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A page's file inputs, handed to the screen through WebCall.
 */
public class MyWebChromeClient extends WebChromeClient {

    public interface WebCall {
        void fileChose(ValueCallback<Uri> uploadMsg);

        void fileChose5(ValueCallback<Uri[]> uploadMessage);
    }

    private WebCall webCall;

    public void setWebCall(WebCall webCall) {
        this.webCall = webCall;
    }

    /** Before Android 5. */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Carries no @Override, so nothing checks its signature; it must stay exactly as written
        // to be called.
        if (webCall != null) {
            webCall.fileChose(uploadMsg);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        if (webCall != null) {
            webCall.fileChose5(filePathCallback);
            // Returning true tells WebView the callback will be answered; with no WebCall set,
            // false leaves WebView to its default handling.
            return true;
        }
        return false;
    }
}
