/*
 * Hides a loading view once a page finishes loading in the web view and logs load errors. Errors
 * are only logged, so the loader stays visible on error unless onPageFinished also fires.
 */
package com.melsaro.mobilepoker.ui.stockUI;

import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melsaro.mobilepoker.util.PokerLog;

public class PokerWebViewClient extends WebViewClient {

    private static final String TAG = "PokerWebViewClient";

    private final View loader;

    public PokerWebViewClient(View loader) {
        this.loader = loader;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        loader.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
        // WebResourceError.getDescription exists only from API 23 (M), so older devices log the
        // error object's toString instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PokerLog.d(TAG,error.getDescription().toString());
        } else {
            PokerLog.d(TAG,error.toString());
        }
    }
}
