/*
 * Gives subclasses a web page screen: initActivityViews either sets up the layout's web view
 * (transparent background, DOM storage and JavaScript on, mixed content blocked, and a client that
 * hides the loader view when a page finishes) or puts a subclass's own web view into its
 * container. Subclasses load a URL through loadWebView, which runs only once. The web view's state
 * is saved in onSaveInstanceState and restored in onCreate. Back steps through web history before
 * leaving the screen.
 */
package com.melsaro.mobilepoker.ui.stockUI;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.util.PokerLog;

import java.net.URISyntaxException;

public abstract class WebViewActivity extends StockActivity {

    private static class PokerWebViewClient extends WebViewClient {
        private final View loader;

        private PokerWebViewClient(View loader) {
            this.loader = loader;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loader.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // wc: and intent: links are handed to an external app instead of the web view
            if (url.contains("wc:") || url.startsWith("intent:")) {
                Intent intent;
                if (url.startsWith("intent:")) {
                    try {
                        // If the intent: URI is malformed, the error is logged and true is
                        // returned, so the web view doesn't load the link either.
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    } catch (URISyntaxException e) {
                        PokerLog.d(TAG, e.toString());
                        return true;
                    }
                    // Clears any explicit component and selector taken from the URI, so the system
                    // picks the target by action, data and categories. BROWSABLE limits the match
                    // to activities that accept links from a browser.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                } else {
                    // A wc: link, matched anywhere in the URL, is opened as a plain VIEW intent on
                    // the whole URL.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                Context context = view.getContext();
                // Looks for a handling activity first, because startActivity with no match would
                // throw; when none is found a toast is shown and the link is still consumed.
                if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "Application is not installed", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PokerLog.d(TAG, error.getDescription().toString());
            } else {
                PokerLog.d(TAG, error.toString());
            }
        }
    }

    protected static final String TAG = "WebViewActivity";
    protected static final String WEB_VIEW_STATE = TAG + "_web_view_state";
    protected WebView webView;
    protected boolean alreadyLoaded = false;

    @Override
    protected int getLayout(ScreenOrientation orientation) {
        return R.layout.activity_webview;
    }

    @Override
    protected ThemeType getThemeType() {
        return ThemeType.THEME_WITH_ACTION_BAR;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // restoreState needs webView to be set already when super.onCreate returns. Setting
        // alreadyLoaded turns the subclass's later loadWebView call into a no-op, so the restored
        // page stays.
        if (savedInstanceState != null) {
            Bundle webViewState = savedInstanceState.getBundle(WEB_VIEW_STATE);
            webView.restoreState(webViewState);
            alreadyLoaded = true;
        }
    }

    @Override
    protected void initActivityViews(ScreenOrientation orientation, final Bundle savedInstanceState) {
        super.initActivityViews(orientation, savedInstanceState);
        webView = getCustomWebView();
        // A subclass that returns its own web view from getCustomWebView must also override
        // getWebViewContainer, since the default returns null. That web view gets none of the
        // settings or the client set below.
        if (webView == null) {
            webView = findViewById(R.id.webView);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new PokerWebViewClient(findViewById(R.id.loader)));
        } else {
            ViewGroup container = getWebViewContainer();
            container.removeAllViews();
            container.addView(webView);
        }
    }

    /**
     * Loads only on the first call. Later calls, including every call after a state restore, are
     * ignored, so a recreated activity doesn't reload the page.
     */
    protected void loadWebView(String url) {
        if (!alreadyLoaded) {
            alreadyLoaded = true;
            webView.loadUrl(url);
            PokerLog.d(TAG, url);
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back through the web view's history first; only when none is left does the activity
        // handle Back and then run onGoingBack.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            onGoingBack();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle webViewState = new Bundle();
        webView.saveState(webViewState);
        outState.putBundle(WEB_VIEW_STATE, webViewState);
    }

    protected void onGoingBack() {
        //do nothing
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's Up button acts like Back, so it too steps through web history first.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected WebView getCustomWebView() {
        return null;
    }

    protected ViewGroup getWebViewContainer() {
        return null;
    }
}
