/*
 * Startup screen that waits for the game service and server data, fetches settings, themes and
 * countries, then either sends a token login or opens the login screen, and finally a lobby once
 * logged in. On Android 13 and later, starting the service, binding and the wait-for-server
 * timeout are all held back until notification permission is granted. onGameServiceConnected,
 * onServerDataFetched and onAppReadyToLaunch feed into requestSettings and startLogin. The
 * appStarted flag makes startLogin act once and stops onStart from restarting the server wait. The
 * no-network dialog is kept in a field so the timeout and connection callbacks can avoid stacking
 * a second dialog or can dismiss it.
 */
package com.melsaro.mobilepoker.ui.launcher;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalKillAppRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalLoginRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.FeatureBanner;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerConfigData;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ErrorData;
import com.melsaro.mobilepoker.communication.server.retrofit.countries.CountriesRequest;
import com.melsaro.mobilepoker.communication.server.retrofit.gamesettings.GameSettingsRequest;
import com.melsaro.mobilepoker.communication.server.retrofit.themes.PokerTheme;
import com.melsaro.mobilepoker.communication.server.retrofit.themes.ThemesApiRequest;
import com.melsaro.mobilepoker.communication.server.websocket.ErrorType;
import com.melsaro.mobilepoker.core.controlers.AppIsReadyCallback;
import com.melsaro.mobilepoker.core.controlers.AppReadyToLaunchCallback;
import com.melsaro.mobilepoker.core.controlers.ErrorCallback;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.downloader.PokerDownloadManger;
import com.melsaro.mobilepoker.theme.FileManager;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.ui.lobby.standard.LobbyActivity;
import com.melsaro.mobilepoker.ui.lobby.tile.TileLobbyActivity;
import com.melsaro.mobilepoker.ui.login.LanguageController;
import com.melsaro.mobilepoker.ui.login.LoginActivity;
import com.melsaro.mobilepoker.ui.stockUI.NullWaitForServerController;
import com.melsaro.mobilepoker.ui.stockUI.PokerActivityCreator;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.stockUI.WaitForServerController;
import com.melsaro.mobilepoker.util.AndroidUtil;

import java.io.File;
import java.util.List;

public class LauncherActivity extends StockActivity implements ErrorCallback, AppReadyToLaunchCallback, AppIsReadyCallback {

    private ILauncherViewController launcherViewController;
    private String loginToken;
    private String loginAlias;
    private boolean appStarted = false;
    private AlertDialog networkDialog;
    private boolean notificationPermissionWasGranted = false;
    /**
     * Starts as a NullWaitForServerController so the field is never null; onCreate replaces it
     * with the real controller.
     */
    private WaitForServerController waitForServerController = new NullWaitForServerController();
    private boolean isCantobyte;
    private NotificationPermissionHandler notificationPermissionHandler;
    private AlertDialog unknownErrorDialog;

    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because getLayout uses it to pick the layout.
        isCantobyte = getResources().isCantobyte(false);
        disableLoginCheck();
        disableAppRestart();
        appStarted = false;
        waitForServerController = StockViewController.Factory.create(new WaitForServerController(), this);
        waitForServerController.init();
        // With no bundle, token and alias stay null, which startLogin treats as "no auto login".
        Bundle bundle = getPokerIntentBundle();
        if (bundle != null) {
            loginToken = bundle.getString("token");
            loginAlias = bundle.getString("alias");
        }
        // POST_NOTIFICATIONS is a runtime permission only from Android 13. On older versions the
        // grant is treated as already given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermissionHandler = new NotificationPermissionHandler(this, this::onNotificationPermissionGranted);
            if (notificationPermissionHandler.isGranted()) {
                notificationPermissionWasGranted = true;
            } else {
                // The answer arrives asynchronously; a grant goes through
                // onNotificationPermissionGranted, which restarts the service and the wait.
                notificationPermissionHandler.requestPermission();
            }
        } else {
            notificationPermissionWasGranted = true;
        }
        // The service start and the server wait are both skipped until the grant exists.
        if (notificationPermissionWasGranted && !isGameServiceRunning()) {
            startGameService();
        }
        if (notificationPermissionWasGranted) {
            waitForServer();
        }
        super.onCreate(savedInstanceState);
        if (isCantobyte) {
            // The controller type matches the layout that getLayout chose from the same flag.
            launcherViewController = StockViewController.Factory.create(new CantobyteLauncherViewController(), this);
        } else {
            launcherViewController = StockViewController.Factory.create(new LauncherViewController(), this);
        }
    }

    @Override
    protected void restartGameService() {
        super.restartGameService();
        // A restarted service gets a fresh wait-for-server timeout.
        waitForServer();
    }

    private void waitForServer() {
        // Stopping first ensures only one wait runs when this is called again, for example from
        // onCreate and onStart.
        waitForServerController.stop();
        waitForServerController.start(() -> {
            // On timeout the server error is suppressed while the no-network dialog is showing, so
            // the two never stack.
            if (networkDialog == null || !networkDialog.isShowing()) {
                waitForServerController.showError(this);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start; the showing check keeps it to one no-network dialog at a time.
        if (!AndroidUtil.isNetworkAvailable(this) && (networkDialog == null || !networkDialog.isShowing())) {
            final AlertDialog alertDialog = createNoNetworkDialog();
            alertDialog.show();
        }
        // onStop cancels the wait, so it is re-armed here until login has started.
        if (notificationPermissionWasGranted && !appStarted) {
            waitForServer();
        }
    }

    /**
     * A grant made meanwhile in the system's settings (where the settings dialog sends the user)
     * goes on as a grant through the request does.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The handler exists only on Android 13 and later, so this path never runs on older
        // versions.
        if (!notificationPermissionWasGranted && notificationPermissionHandler != null && notificationPermissionHandler.isGranted()) {
            onNotificationPermissionGranted();
        }
    }

    private void onNotificationPermissionGranted() {
        notificationPermissionWasGranted = true;
        // restartGameService also re-arms the wait-for-server timeout.
        restartGameService();
    }

    /**
     * Without the notification grant, the activity does not bind to the service.
     */
    @Override
    protected boolean shouldBindToService() {
        return notificationPermissionWasGranted;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Keeps the timeout from firing while the screen is not visible; onStart re-arms it.
        waitForServerController.stop();
    }

    @Override
    protected void initActivityViews(ScreenOrientation screenOrientation, Bundle savedInstanceState) {
        super.initActivityViews(screenOrientation, savedInstanceState);
        // Hides the navigation bar on the launcher screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    protected void onGameServiceConnected(PokerData pokerData) {
        super.onGameServiceConnected(pokerData);
        if (AndroidUtil.isNetworkAvailable(this) && networkDialog != null) {
            networkDialog.dismiss();
        }
        // If the service already holds settings and themes, login starts at once. Otherwise
        // settings are requested only when a server HTTP address is known. With neither, the
        // activity waits for onServerDataFetched.
        if (pokerData.isAppReadyToLaunch()) {
            startLogin(pokerData.getSettings(), pokerData.getThemes());
        } else if (!TextUtils.isEmpty(pokerData.getServerConfigData().getServerHttp())) {
            requestSettings(pokerData.getServerConfigData().getSkinName());
        }
    }

    @Override
    public void onServerDataFetched(ServerConfigData serverConfigData) {
        requestSettings(serverConfigData.getSkinName());
    }

    @Override
    public void onAppReadyToLaunch(SettingsData settings, List<PokerTheme> themes) {
        if (networkDialog != null) {
            networkDialog.dismiss();
        }
        startLogin(settings, themes);
    }

    @Override
    protected void onLoggedIn(boolean isTileLobbyEnabled) {
        // Set here too so a later startLogin returns early and onStart does not re-arm the wait.
        appStarted = true;
        if (isTileLobbyEnabled) {
            startPokerActivity(PokerActivityCreator.create(this, TileLobbyActivity.class));
        } else {
            startPokerActivity(PokerActivityCreator.create(this, LobbyActivity.class));
        }
    }

    @Override
    public void onAppReady(boolean isTileLobbyEnabled, String username, List<String> values) {
        onLoggedIn(isTileLobbyEnabled);
    }

    @Override
    public void error(ErrorType errorType, ErrorData errorData, List<FeatureBanner> banners, String version) {
        // Unknown errors bypass the base handling and show a single dialog that closes the app.
        if (errorType == ErrorType.UNKNOWN) {
            createUnknownErrorDialog();
        } else {
            super.error(errorType, errorData, banners, version);
            // A NETWORK_AVAILABLE event clears the no-network dialog after the base handling has
            // run.
            if (errorType == ErrorType.NETWORK_AVAILABLE && networkDialog != null) {
                networkDialog.dismiss();
            }
        }
    }

    @Override
    protected int getLayout(ScreenOrientation screenOrientation) {
        return isCantobyte ?  R.layout.cantobyte_launcher_activity : R.layout.launcher_activity;
    }

    @Override
    protected ThemeType getThemeType() {
        return ThemeType.THEME_NO_ACTION_BAR;
    }

    @Override
    public void initControllers(ScreenOrientation screenOrientation, PokerData pokerData, PokerConnection pokerConnection) {
    }

    @Override
    protected boolean shouldShowConnectionErrors() {
        // The base connection-error display is off here; the launcher shows its own no-network and
        // wait-for-server errors.
        return false;
    }

    private void requestSettings(String skinName) {
        // Three requests go out for the same skin; this method does not handle their results.
        sendRetrofitMessage(GameSettingsRequest.getInstance(skinName, "2.5.2.232"));
        sendRetrofitMessage(ThemesApiRequest.getInstance(skinName));
        sendRetrofitMessage(CountriesRequest.getInstance());
    }

    private void startLogin(SettingsData settingsData, List<PokerTheme> themes) {
        // These three steps run on every call, including repeats after login has already started.
        launcherViewController.finishLoading();
        setShowLauncherLogo(settingsData.showLauncherLogo());
        handleDefaultLanguage(settingsData.getDefaultLanguage());
        if (appStarted) {
            return;
        }
        // From here on the method runs only once. The server wait is stopped because the needed
        // data has arrived.
        appStarted = true;
        waitForServerController.stop();

        boolean isAutoLoginPending = !TextUtils.isEmpty(loginToken);

        // A website-only setting blocks the login screen only when no token is present. The dialog
        // ends the app, and appStarted stays true.
        if (!isAutoLoginPending) {
            if (settingsData.onlyWebSiteLoginEnabled()) {
                createOnlyWebSiteLoginSupportedDialog();
                return;
            }
        }

        getResources().initCache(settingsData.getButtonColors());
        String currentTheme = getResources().getThemeId();
        // A disabled theme that is currently in use falls back to the default theme. A theme whose
        // checksum fails has its downloaded folder deleted, at base path + THEMES folder name +
        // separator + theme name, after first resetting if it is current.
        for (PokerTheme theme : themes) {
            if (theme.getName().equals(currentTheme) && !theme.isEnabled()) {
                getResources().resetToDefaultTheme();
            }
            if (!getResources().checkChecksum(theme.getName())) {
                if (theme.getName().equals(currentTheme)) {
                    getResources().resetToDefaultTheme();
                }
                FileManager fileManager = new FileManager();
                String assetName = PokerDownloadManger.FolderType.THEMES.getFolderName() + File.separator + theme.getName();
                String themeFolder = fileManager.getBasePath(this) + assetName;
                fileManager.deleteFolder(themeFolder);
            }
        }

        Bundle bundle = LoginActivity.makeBundle(getIntent(), getResources().isCantobyte(settingsData.isCantobyteLogin()));
        // A token from the launching intent leads to a web login with the alias, token and device
        // id, instead of opening the login screen.
        if (isAutoLoginPending) {
            sendLocalMessage(LocalLoginRequest.createWebLogin(loginAlias, loginToken, AndroidUtil.getAndroidDeviceId(this)));
        } else {
            startPokerActivity(PokerActivityCreator.create(this, LoginActivity.class, bundle));
        }
    }

    private void handleDefaultLanguage(String defaultLanguage) {
        // Writes the server default only when no language is saved, so a user's earlier choice is
        // kept.
        if (TextUtils.isEmpty(LanguageController.Preferences.getLanguageCode(this))) {
            LanguageController.Preferences.saveLanguageCode(this, defaultLanguage);
        }
    }

    private void setShowLauncherLogo(Boolean showLauncherLogo) {
        // Stored under "launcher_logo" in "launcher_prefs", which LauncherViewController reads
        // when it builds its view on a later launch.
        SharedPreferences prefs = getSharedPreferences("launcher_prefs", MODE_PRIVATE);
        prefs.edit().putBoolean("launcher_logo", showLauncherLogo).apply();
    }

    private AlertDialog createNoNetworkDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(getResources().getString(R.string.no_network_dialog_message));
        dialogBuilder.setTitle(getResources().getString(R.string.no_network_title));
        dialogBuilder.setPositiveButton(android.R.string.ok, (dialog, id) -> {
            dialog.dismiss();
            sendLocalMessage(LocalKillAppRequest.create());
        });
        // Not cancelable, so the OK button, which closes the app, is the only way out.
        dialogBuilder.setCancelable(false);
        // Kept in the field so other callbacks can check whether it is showing or dismiss it.
        networkDialog = dialogBuilder.create();
        return networkDialog;
    }

    private void createOnlyWebSiteLoginSupportedDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(getResources().getString(R.string.only_web_site_login_supported));
        dialogBuilder.setTitle(getResources().getString(R.string.only_web_site_login_supported));
        dialogBuilder.setPositiveButton(android.R.string.ok, (dialog, id) -> {
            dialog.dismiss();
            sendLocalMessage(LocalKillAppRequest.create());
        });
        dialogBuilder.setCancelable(false);
        dialogBuilder.create().show();
    }

    private void createUnknownErrorDialog() {
        // Repeated unknown errors reuse the dialog already on screen instead of stacking new ones.
        if (unknownErrorDialog != null && unknownErrorDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(getResources().getString(R.string.something_went_wrong));
        dialogBuilder.setPositiveButton(android.R.string.ok, (dialog, id) -> {
            dialog.dismiss();
            sendLocalMessage(LocalKillAppRequest.create());
        });
        dialogBuilder.setCancelable(false);
        unknownErrorDialog = dialogBuilder.create();
        unknownErrorDialog.show();
    }
}
