/*
 * Checks the sign-up path from the login screen under Robolectric against a StandInGameServer. The
 * sign-up button must open SignUpWebActivity, whose web view loads the server's sign-up page with
 * isAndroid=true, and a call to onRegistrationDone on the JavaScript interface registered as "app"
 * must finish that screen. findWebView searches the screen's decor view to reach the web view.
 */
package com.melsaro.mobilepoker.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.standin.StandInGameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUpWebActivityTest {

    private final StandInHost host = new StandInHost();
    private StandInGameServer server;

    @Before
    public void setUp() throws Exception {
        server = host.start();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void signUpOpensTheSettingsPageForAndroid() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, HostLogin.startApp(host)).setup().get();
        View signUp = login.findViewById(R.id.login_activity_btn_sign_up);
        // The button is polled until it has a click listener, so the click below is not made
        // before the screen is ready.
        host.waitFor("the sign-up entry", signUp::hasOnClickListeners);
        assertEquals(View.VISIBLE, signUp.getVisibility());
        signUp.performClick();

        // Read without a wait, so the test expects the sign-up screen to be started within
        // performClick.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(SignUpWebActivity.class.getName(), intent.getComponent().getClassName());
        SignUpWebActivity signUpScreen = Robolectric.buildActivity(SignUpWebActivity.class, intent).setup().get();
        WebView webView = findWebView(signUpScreen.getWindow().getDecorView());
        host.waitFor("the page", () -> shadowOf(webView).getLastLoadedUrl() != null);
        // The expected page is the server's HTTP address followed by the sign-up path, with
        // isAndroid=true telling the page it runs in the app.
        assertEquals(server.getHttpUrl() + "signup?isAndroid=true", shadowOf(webView).getLastLoadedUrl());

        // The page's bridge: registration done closes the screen.
        Object bridge = shadowOf(webView).getJavascriptInterface("app");
        // Called by reflection because the bridge's class is not referenced here; this is the call
        // the page makes when registration is done.
        bridge.getClass().getMethod("onRegistrationDone").invoke(bridge);
        assertTrue(signUpScreen.isFinishing());
    }

    /**
     * Depth-first, pre-order search that returns the first WebView under the view, or null when
     * the tree has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
