/*
 * Shows the sign-up web page in a web view and closes itself when the page reports that
 * registration is done. The URL comes from the server settings once the game service connects,
 * with a query marking the client as Android appended. A JavaScript bridge named "app" is attached
 * when the views are built, and its onRegistrationDone call runs finish on this activity.
 * Connection errors are not shown on this screen.
 */
package com.melsaro.mobilepoker.ui.login;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.WebViewActivity;
import com.melsaro.mobilepoker.util.PokerLog;

public class SignUpWebActivity extends WebViewActivity {

    private static final String JAVASCRIPT_APP_NAME = "app";
    private static final String ANDROID_CLIENT = "?isAndroid=true";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so the setting is already in place while the base
        // class's creation runs.
        disableLoginCheck();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getPokerTitle() {
        return getResources().getString(R.string.register);
    }

    @Override
    protected void onGameServiceConnected(PokerData pokerData) {
        super.onGameServiceConnected(pokerData);
        // The suffix begins with "?", so it forms the query part only when the settings URL has
        // none of its own.
        loadWebView(pokerData.getSettings().getWebSignUpUrl() + ANDROID_CLIENT);
    }

    @Override
    protected void initActivityViews(ScreenOrientation orientation, Bundle savedInstanceState) {
        super.initActivityViews(orientation, savedInstanceState);
        WebViewJavaScriptInterface webViewJavaScriptInterface = new WebViewJavaScriptInterface(this::finish);
        // Page scripts reach the bridge as the global object "app", for example
        // app.onRegistrationDone().
        webView.addJavascriptInterface(webViewJavaScriptInterface, JAVASCRIPT_APP_NAME);
    }

    @Override
    protected boolean shouldShowConnectionErrors() {
        return false;
    }

    private static class WebViewJavaScriptInterface {

        private final JavaScriptCallback javaScriptCallback;

        public WebViewJavaScriptInterface(JavaScriptCallback javaScriptCallback) {
            this.javaScriptCallback = javaScriptCallback;
        }

        @JavascriptInterface
        public void onRegistrationDone() {
            PokerLog.d(TAG, "onRegistrationDone called from javascript");
            javaScriptCallback.onRegistrationDone();
        }
    }

    /**
     * Keeps the bridge apart from the activity; the activity supplies its own finish as the
     * implementation.
     */
    private interface JavaScriptCallback {

        void onRegistrationDone();
    }
}
