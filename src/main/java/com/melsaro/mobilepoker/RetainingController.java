package com.melsaro.mobilepoker;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Holds what must outlive the screens for as long as the app runs: the casino web view, so a game
 * keeps running when its screen is left and opened again.
 */
public class RetainingController {

    private Context appContext;
    private WebView casinoWebView;

    public void init(Application application) {
        appContext = application;
    }

    /**
     * The kept casino web view, taken out of the screen that showed it last; invalidate throws the
     * old one (and its game) away and gives a new, empty one.
     */
    public WebView getCasinoWebView(boolean invalidate) {
        if (casinoWebView != null) {
            detach(casinoWebView);
            if (invalidate) {
                casinoWebView.destroy();
                casinoWebView = null;
            }
        }
        if (casinoWebView == null) {
            casinoWebView = createCasinoWebView();
        }
        return casinoWebView;
    }

    private WebView createCasinoWebView() {
        WebView webView = new WebView(appContext);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        return webView;
    }

    private static void detach(WebView webView) {
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
    }
}
