/*
 * Shows the casino in a web view that comes from the application's retaining controller, so a
 * loaded page can outlast this activity. createBundle supplies the URL and an invalidate flag, and
 * getCustomWebView passes that flag along when it asks for the web view. initActivityViews loads
 * the URL only if the web view has no page yet, and closes the screen when there is neither a page
 * nor a URL. The home button goes back to the tile lobby without sending an invalidate request,
 * while the leave button and going back both send one.
 */
package com.melsaro.mobilepoker.ui.lobby.tile.casino.game;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melsaro.mobilepoker.PokerApplication;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalInvalidateCasinoRequest;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.ui.lobby.tile.TileLobbyActivity;
import com.melsaro.mobilepoker.ui.stockUI.PokerActivityCreator;
import com.melsaro.mobilepoker.ui.stockUI.PokerWebViewClient;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.WebViewActivity;

public class TileCasinoWebViewActivity extends WebViewActivity {

    private static final String TAG = TileCasinoWebViewActivity.class.getSimpleName();
    private static final String CASINO_URL = TAG + "_CASINO_URL";
    private static final String CASINO_INVALIDATE = TAG + "_CASINO_INVALIDATE";


    public static Bundle createBundle(String url, boolean invalidate) {
        Bundle bundle = new Bundle();
        bundle.putString(CASINO_URL, url);
        bundle.putBoolean(CASINO_INVALIDATE, invalidate);
        return bundle;
    }


    @Override
    protected int getLayout(ScreenOrientation screenOrientation) {
        return R.layout.tile_casino_webview_activity;
    }

    @Override
    protected boolean hasRecentBar(ScreenOrientation orientation) {
        return true;
    }

    @Override
    protected void initActivityViews(ScreenOrientation screenOrientation, Bundle savedInstanceState) {
        super.initActivityViews(screenOrientation, savedInstanceState);
        // The kept web view reports to this screen's loader, shown until a page has loaded.
        View loader = findViewById(R.id.loader);
        webView.setWebViewClient(new PokerWebViewClient(loader));
        // The loader starts hidden when the web view already has a page from an earlier visit.
        loader.setVisibility(webView.getUrl() == null ? View.VISIBLE : View.GONE);
        View navigationHome = findViewById(R.id.navigation_home_button);
        navigationHome.setOnClickListener(view -> {
            startPokerActivity(PokerActivityCreator.create(this, TileLobbyActivity.class));
            finish();
        });

        View leaveCasino = findViewById(R.id.navigation_leave_casino_button);
        leaveCasino.setOnClickListener(view -> {
            sendLocalMessage(LocalInvalidateCasinoRequest.create());
            finish();
        });

        // This assumes the intent bundle is present. A null URL is accepted and is only a problem
        // if the web view also has no page.
        String url = getPokerIntentBundle().getString(CASINO_URL);
        // No page and no URL: the activity finishes. No page but a URL: the URL is loaded. Page
        // already loaded: the URL is ignored and the page is kept.
        if (webView.getUrl() == null && url == null) {
            finish();
        } else if (webView.getUrl() == null) {
            loadWebView(url);
        }
    }

    @Override
    protected WebView getCustomWebView() {
        // The invalidate flag from the intent goes to the retaining controller's lookup, and a
        // missing flag reads as false.
        return ((PokerApplication) getApplication()).getRetainingController().getCasinoWebView(getPokerIntentBundle().getBoolean(CASINO_INVALIDATE));
    }

    @Override
    protected ViewGroup getWebViewContainer() {
        return findViewById(R.id.webView_container);
    }

    @Override
    protected ThemeType getThemeType() {
        return ThemeType.THEME_NO_ACTION_BAR;
    }

    @Override
    protected void onGoingBack() {
        // Going back sends the same invalidate request as the leave-casino button.
        sendLocalMessage(LocalInvalidateCasinoRequest.create());
    }
}
