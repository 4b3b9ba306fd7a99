package com.melsaro.mobilepoker.ui.stockUI;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.AppUpdateData;
import com.melsaro.mobilepoker.communication.server.messages.data.FeatureBanner;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ErrorData;
import com.melsaro.mobilepoker.communication.server.retrofit.RetrofitMessageRequest;
import com.melsaro.mobilepoker.communication.server.websocket.ErrorType;
import com.melsaro.mobilepoker.core.GameService;
import com.melsaro.mobilepoker.core.controlers.ErrorCallback;
import com.melsaro.mobilepoker.core.controlers.NewAppVersionCallback;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.feature_banner.FeatureBannerHandler;
import com.melsaro.mobilepoker.service.FlavorGameService;
import com.melsaro.mobilepoker.storage.FeatureBannerPreferenceStorage;
import com.melsaro.mobilepoker.storage.LobbySettingsPreferenceStorage;
import com.melsaro.mobilepoker.storage.TableSettingsPreferenceStorage;
import com.melsaro.mobilepoker.theme.ThemeManager;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.theme.ui.anim.AnimationLocation;
import com.melsaro.mobilepoker.ui.common.ErrorViewController;
import com.melsaro.mobilepoker.ui.common.NullSectionPagerUIController;
import com.melsaro.mobilepoker.ui.common.SectionPagerAdapter;
import com.melsaro.mobilepoker.ui.common.SectionPagerUIController;
import com.melsaro.mobilepoker.ui.dialogs.AppUpdateDialog;
import com.melsaro.mobilepoker.ui.drawer.DrawerActor;
import com.melsaro.mobilepoker.ui.launcher.LauncherActivity;
import com.melsaro.mobilepoker.ui.lobby.ConfirmExitDialog;
import com.melsaro.mobilepoker.ui.login.LanguageController;
import com.melsaro.mobilepoker.ui.recentTableBar.NullRecentBarViewController;
import com.melsaro.mobilepoker.ui.recentTableBar.RecentBarViewController;
import com.melsaro.mobilepoker.ui.recentTableBar.RecentTableBarCallback;
import com.melsaro.mobilepoker.ui.recentTableBar.RecentTableUIData;
import com.melsaro.mobilepoker.util.AndroidUtil;
import com.melsaro.mobilepoker.util.PokerLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base of every screen. It
 * <ul>
 * <li>applies {@link #getThemeType()}, sets the layout of {@link #getLayout} and calls
 * {@link #initActivityViews} in onCreate;</li>
 * <li>binds to the game service between onStart and onStop (when {@link #shouldBindToService()})
 * and, once connected, calls {@link #initControllers} (when the login data is there) and
 * {@link #onGameServiceConnected(PokerData)};</li>
 * <li>goes back to the launcher, in a new task, when the app's data is gone (the process was
 * recreated, see {@link #disableAppRestart()}) or the user is logged out (see
 * {@link #disableLoginCheck()});</li>
 * <li>shows server errors through ErrorViewController;</li>
 * <li>holds the section pager, the side drawers, the recent-tables bar, the dialogs and the
 * sounds of the screen.</li>
 * </ul>
 * Its {@link #getResources()} is the {@link ThemeManager}, usable even before onCreate.
 */
public abstract class StockActivity extends AppCompatActivity implements GameServiceConnection.GameServiceConnectionListener,
        StockFragmentInterface, UIMessageSender, ErrorCallback, RecentTableBarCallback, DrawerHandler, PagerHandler, NewAppVersionCallback {
    private static final String TAG = "StockActivity";
    /**
     * Tag of the error alerts, the same ErrorViewController uses.
     */
    private static final String ERROR_DIALOG_TAG = TAG + ".ErrorTag";
    private static final int NO_PAGE = -1;

    private final GameServiceConnection gameServiceConnection = new GameServiceConnection(this);
    private ThemeManager themeManager;
    private ScreenOrientation screenOrientation;
    private boolean loginCheckEnabled = true;
    private boolean appRestartEnabled = true;

    private ErrorViewController errorViewController;
    private ImmersiveModeController immersiveModeController;
    private RecentBarViewController recentBarViewController = new NullRecentBarViewController();
    private TableSettingsPreferenceStorage tableSettingsPreferenceStorage;
    private LobbySettingsPreferenceStorage lobbySettingsPreferenceStorage;
    private PokerMediaPlayer pokerMediaPlayer;
    private TextView centeredTitleView;

    protected DrawerManager drawerManager = new DrawerManager(null, null, null);
    /**
     * The screen's pager (R.id.pager), null when the layout has none.
     */
    protected ViewPager2 viewPager;
    private SectionPagerAdapter sectionPagerAdapter;
    private SectionPagerUIController sectionPagerUIController = new NullSectionPagerUIController();
    private boolean isSectionPagerReady = false;
    private int pendingPageId = NO_PAGE;
    private int pendingSubPageId = NO_PAGE;

    private final List<PendingDialog> pendingDialogs = new ArrayList<>();

    //<editor-fold desc="Life cycle">

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(getThemeType().getStyleId());
        super.onCreate(savedInstanceState);

        ScreenOrientation orientation = getScreenOrientation();
        setContentView(getLayout(orientation));

        errorViewController = StockViewController.Factory.create(new ErrorViewController(), this);
        immersiveModeController = StockViewController.Factory.create(new ImmersiveModeController(), this);
        immersiveModeController.init(!getThemeType().hasActionBar());
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(dialogLifecycleCallbacks, false);

        initActivityViews(orientation, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (!shouldBindToService()) {
            return;
        }
        // Screens that need an earlier session (app restart enabled) connect only to a running
        // service; without one the process was recreated and the app starts again.
        if (isGameServiceRunning() || !appRestartEnabled) {
            gameServiceConnection.startConnection(this, this);
        } else {
            restartApp();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        immersiveModeController.onResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        showNextPendingDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();

        gameServiceConnection.stopConnection(this);
        if (shouldPauseMedialPlayerOnStop() && pokerMediaPlayer != null) {
            pokerMediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        gameServiceConnection.onDestroy();
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(dialogLifecycleCallbacks);
        if (pokerMediaPlayer != null) {
            pokerMediaPlayer.release();
        }
    }

    /**
     * Closes an open drawer first; then asks before leaving when {@link #shouldShowExitDialog()}.
     */
    @Override
    public void onBackPressed() {
        if (drawerManager.isDrawerOpen()) {
            drawerManager.closeDrawer();
        } else if (shouldShowExitDialog()) {
            showPokerDialog(ConfirmExitDialog.class);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The action bar's Up button acts as back.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //</editor-fold>

    //<editor-fold desc="Screen building">

    protected abstract int getLayout(ScreenOrientation screenOrientation);

    protected ThemeType getThemeType() {
        return ThemeType.THEME_NO_ACTION_BAR;
    }

    /**
     * Finds the views of the layout; runs in onCreate, right after the layout is set. The base sets
     * up the action bar title, the drawers, the pager and the recent-tables bar.
     */
    protected void initActivityViews(ScreenOrientation screenOrientation, @Nullable Bundle savedInstanceState) {
        initActionBar();

        if (shouldEnableDrawer()) {
            drawerManager = new DrawerManager((DrawerLayout) findViewById(R.id.drawer_layout),
                    getDefaultDrawerActor(screenOrientation), getDefaultDrawerActorRight(screenOrientation));
            // The screen's settings button opens its settings drawer.
            View openSettings = findViewById(R.id.navigation_open_settings);
            DrawerActor settings = getDefaultDrawerActor(screenOrientation);
            if (openSettings != null && settings != null) {
                openSettings.setOnClickListener(view -> openDrawer(settings));
            }
        }

        viewPager = findViewById(R.id.pager);
        sectionPagerAdapter = getSectionPagerAdapter();
        if (sectionPagerAdapter != null) {
            sectionPagerUIController = StockViewController.Factory.create(new SectionPagerUIController(), this);
        }

        if (hasRecentBar(screenOrientation)) {
            recentBarViewController = StockViewController.Factory.create(new RecentBarViewController(), this);
        }
    }

    /**
     * Builds the controllers that need the data; runs on every connect once the login data is
     * there. The base initialises the section pager and selects a page asked for before.
     */
    @Override
    public void initControllers(ScreenOrientation screenOrientation, PokerData pokerData, PokerConnection pokerConnection) {
        if (sectionPagerAdapter != null) {
            sectionPagerUIController.init(null, sectionPagerAdapter, getSectionPagerAdapterBundle(pokerData));
            isSectionPagerReady = true;

            if (pendingPageId != NO_PAGE) {
                int pageId = pendingPageId;
                int subPageId = pendingSubPageId;
                pendingPageId = NO_PAGE;
                pendingSubPageId = NO_PAGE;
                setActivePage(pageId, subPageId);
            }
        }
    }

    protected String getPokerTitle() {
        return null;
    }

    /**
     * Shows the title in the action bar, centred when {@link #shouldCenterToolbarTitle()}.
     */
    public void setPokerTitle(String title) {
        if (centeredTitleView != null) {
            centeredTitleView.setText(title);
        } else {
            setTitle(title);
        }
    }

    protected boolean shouldCenterToolbarTitle() {
        return false;
    }

    protected SectionPagerAdapter getSectionPagerAdapter() {
        return null;
    }

    protected Bundle getSectionPagerAdapterBundle(PokerData pokerData) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(SectionPagerUIController.KEY_ENABLE_SWIPE, shouldEnablePagerSwipe());
        return bundle;
    }

    protected boolean shouldEnablePagerSwipe() {
        return true;
    }

    protected boolean hasRecentBar(ScreenOrientation screenOrientation) {
        return false;
    }

    /**
     * The theme animation area of the screen; null for none.
     */
    protected AnimationLocation getAnimationLocation() {
        return null;
    }

    public ScreenOrientation getScreenOrientation() {
        if (screenOrientation == null) {
            screenOrientation = ScreenOrientation.from(getResources().getConfiguration());
        }
        return screenOrientation;
    }

    public boolean isCantobyte() {
        return getResources().isCantobyte(false);
    }

    /**
     * The ThemeManager over this screen's resources, in the saved language.
     */
    @Override
    public ThemeManager getResources() {
        if (themeManager == null) {
            Resources base = super.getResources();
            themeManager = new ThemeManager(this, base.getAssets(), base.getDisplayMetrics(), base.getConfiguration(),
                    LanguageController.Preferences.getLanguageCode(this));
        }
        return themeManager;
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        String title = getPokerTitle();
        if (shouldCenterToolbarTitle()) {
            centeredTitleView = new TextView(actionBar.getThemedContext());
            centeredTitleView.setGravity(Gravity.CENTER);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(centeredTitleView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        if (title != null) {
            setPokerTitle(title);
        }
    }

    //</editor-fold>

    //<editor-fold desc="Game service">

    /**
     * Final: the screen hooks are {@link #initControllers} and {@link #onGameServiceConnected(PokerData)}.
     */
    @Override
    public final void onGameServiceConnected(@NonNull PokerData pokerData, @NonNull PokerConnection pokerConnection) {
        if (appRestartEnabled && !pokerData.isAppReadyToLaunch()) {
            PokerLog.i(TAG, "No app data, restarting from the launcher: " + this);
            restartApp();
            return;
        }
        if (loginCheckEnabled && !pokerConnection.isUserLoggedIn() && !pokerConnection.isUserLoggingIn()) {
            PokerLog.i(TAG, "Logged out, restarting from the launcher: " + this);
            restartApp();
            return;
        }

        if (pokerData.hasData()) {
            initControllers(getScreenOrientation(), pokerData, pokerConnection);
            // Tables opened or left while this screen was not connected
            recentBarViewController.updateData(pokerData.getRecentTablesList());
        }
        offerAppUpdate(pokerData.getAppUpdateData());
        onGameServiceConnected(pokerData);
    }

    @Override
    public void onNewAppVersion(AppUpdateData appUpdateData) {
        offerAppUpdate(appUpdateData);
    }

    /**
     * A newer version the server announced is offered once, a mandatory one on every screen until it is installed.
     */
    private void offerAppUpdate(AppUpdateData update) {
        if (update == null || update.isOffered() && !update.isMandatory()
                || getSupportFragmentManager().findFragmentByTag(AppUpdateDialog.class.getSimpleName()) != null) {
            return;
        }
        update.setOffered(true);
        showPokerDialog(AppUpdateDialog.class, AppUpdateDialog.makeBundle(update.getVersion(), update.getUrl(), update.isMandatory()));
    }

    /**
     * Runs on every connect that passed the login and restart checks, also before the login data.
     */
    protected void onGameServiceConnected(@NonNull PokerData pokerData) {
    }

    @Override
    public void onGameServiceDisconnected() {
    }

    /**
     * Hook of screens that follow the login; nothing in the base.
     */
    protected void onLoggedIn(boolean isTileLobbyEnabled) {
    }

    /**
     * Ends the session: stops the game service and starts the app again from the launcher.
     */
    protected void onLogout() {
        gameServiceConnection.stopConnection(this);
        GameService.stop(this);
        restartApp();
    }

    /**
     * For screens used while logged out (launcher, login, password reset, sign-up): no redirect to
     * the launcher when the user is not logged in. May be called before or after super.onCreate.
     */
    protected void disableLoginCheck() {
        loginCheckEnabled = false;
    }

    /**
     * For screens that need no earlier session: no restart from the launcher when the app's data or
     * the service is missing; the service is then bound (and created) anyway.
     */
    protected void disableAppRestart() {
        appRestartEnabled = false;
    }

    protected boolean shouldBindToService() {
        return true;
    }

    public boolean isGameServiceRunning() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (FlavorGameService.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void startGameService() {
        GameService.start(this);
    }

    /**
     * Stops and starts the service again, then binds to the new one.
     */
    protected void restartGameService() {
        gameServiceConnection.stopConnection(this);
        GameService.stop(this);
        GameService.start(this);
        gameServiceConnection.startConnection(this, this);
    }

    @Override
    public void sendLocalMessage(LocalMessageRequest message) {
        gameServiceConnection.sendLocalMessage(message);
    }

    @Override
    public void sendMessage(MessageRequest message) {
        gameServiceConnection.sendTextMessage(message);
    }

    @Override
    public void sendRetrofitMessage(RetrofitMessageRequest<?, ?> request) {
        gameServiceConnection.sendRetrofitMessage(request);
    }

    /**
     * Server errors; connection errors are shown only when {@link #shouldShowConnectionErrors()}.
     */
    @Override
    public void error(ErrorType errorType, ErrorData errorData, List<FeatureBanner> banners, String emailTemplates) {
        FeatureBannerHandler featureBannerHandler = new FeatureBannerHandler(banners, emailTemplates, new FeatureBannerPreferenceStorage(this));
        errorViewController.onError(errorType, errorData, shouldShowConnectionErrors(), featureBannerHandler);
    }

    protected boolean shouldShowConnectionErrors() {
        return true;
    }

    private void restartApp() {
        Intent intent = new Intent(this, LauncherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    //</editor-fold>

    //<editor-fold desc="Navigation">

    public void startPokerActivity(PokerActivityCreator pokerActivityCreator) {
        startActivity(pokerActivityCreator.getIntent());
    }

    /**
     * The bundle this screen was opened with, read from the current intent; writes into it stay.
     * Null when there is none.
     */
    @Nullable
    public Bundle getPokerIntentBundle() {
        return getIntent().getBundleExtra(PokerActivityCreator.KEY_POKER_INTENT_BUNDLE);
    }

    /**
     * So a later read (after a recreation, say) no longer finds it.
     */
    public void removeIntentBundle() {
        getIntent().removeExtra(PokerActivityCreator.KEY_POKER_INTENT_BUNDLE);
    }

    @Override
    public void setActivePage(int pageId) {
        setActivePage(pageId, NO_PAGE);
    }

    /**
     * Before the pager is initialised the request is kept (a later one replaces it) and applied in
     * initControllers. The sub page goes to the page's fragment when it is a StockFragment.
     */
    @Override
    public void setActivePage(int pageId, int subPageId) {
        if (!isSectionPagerReady || viewPager == null) {
            pendingPageId = pageId;
            pendingSubPageId = subPageId;
            return;
        }
        int position = sectionPagerUIController.getPagePosition(pageId);
        viewPager.setCurrentItem(position, false);
        if (subPageId != NO_PAGE) {
            // The page's fragment may only be added on the pager's next layout.
            viewPager.post(() -> {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + sectionPagerAdapter.getItemId(position));
                if (fragment instanceof StockFragment) {
                    ((StockFragment) fragment).setActivePageId(subPageId);
                }
            });
        }
    }

    //</editor-fold>

    //<editor-fold desc="Drawers and recent tables">

    protected boolean shouldEnableDrawer() {
        return false;
    }

    /**
     * Content of the left drawer; null when it cannot be swiped open.
     */
    protected DrawerActor getDefaultDrawerActor(ScreenOrientation screenOrientation) {
        return null;
    }

    /**
     * Content of the right drawer; null when it cannot be swiped open.
     */
    protected DrawerActor getDefaultDrawerActorRight(ScreenOrientation screenOrientation) {
        return null;
    }

    @Override
    public void openDrawer(DrawerActor actor) {
        drawerManager.openDrawer(actor);
    }

    @Override
    public void closeDrawer() {
        drawerManager.closeDrawer();
    }

    @Override
    public void updateRecentBar(List<RecentTableUIData> recentTables) {
        recentBarViewController.updateData(recentTables);
    }

    //</editor-fold>

    //<editor-fold desc="Dialogs">

    public void showPokerDialog(Class<? extends DialogFragment> dialogClass) {
        showPokerDialog(dialogClass, null, true, null);
    }

    public void showPokerDialog(Class<? extends DialogFragment> dialogClass, @Nullable Bundle bundle) {
        showPokerDialog(dialogClass, bundle, true, null);
    }

    public void showPokerDialog(Class<? extends DialogFragment> dialogClass, @Nullable Bundle bundle, boolean displayImmediately) {
        showPokerDialog(dialogClass, bundle, displayImmediately, null);
    }

    /**
     * Shows the dialog under tag (null: the class's simple name), replacing one shown under the same
     * tag. It waits until no other dialog is shown unless displayImmediately (none is shown or kept
     * waiting twice under one tag then), and until the screen is resumed when its state is already saved.
     */
    public void showPokerDialog(Class<? extends DialogFragment> dialogClass, @Nullable Bundle bundle, boolean displayImmediately, @Nullable String tag) {
        String dialogTag = tag != null ? tag : dialogClass.getSimpleName();
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (isFinishing() || fragmentManager.isDestroyed()) {
            return;
        }
        Fragment shown = fragmentManager.findFragmentByTag(dialogTag);
        if (!displayImmediately && shown != null && !shown.isRemoving()) {
            return;
        }
        if (fragmentManager.isStateSaved() || (!displayImmediately && isDialogShown())) {
            pendingDialogs.removeIf(pending -> pending.tag.equals(dialogTag));
            pendingDialogs.add(new PendingDialog(dialogClass, bundle, dialogTag));
            return;
        }
        if (shown instanceof DialogFragment) {
            ((DialogFragment) shown).dismissAllowingStateLoss();
        }
        DialogFragment dialog = (DialogFragment) fragmentManager.getFragmentFactory().instantiate(getClassLoader(), dialogClass.getName());
        dialog.setArguments(bundle);
        dialog.showNow(fragmentManager, dialogTag);
    }

    /**
     * Closes the dialog shown under the class's simple name and drops any waiting one of the class.
     */
    public void dismissPokerDialog(Class<? extends DialogFragment> dialogClass) {
        Iterator<PendingDialog> iterator = pendingDialogs.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().dialogClass == dialogClass) {
                iterator.remove();
            }
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(dialogClass.getSimpleName());
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /**
     * An alert with the message, under the tag of the server error alerts; empty messages are not
     * shown.
     */
    public void showPokerErrorDialog(String message) {
        if (!TextUtils.isEmpty(message)) {
            AndroidUtil.showAlertDialog(getSupportFragmentManager(), ERROR_DIALOG_TAG, "", message);
        }
    }

    protected boolean shouldShowExitDialog() {
        return false;
    }

    private boolean isDialogShown() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getShowsDialog() && !fragment.isRemoving()) {
                return true;
            }
        }
        return false;
    }

    private void showNextPendingDialog() {
        if (pendingDialogs.isEmpty() || getSupportFragmentManager().isStateSaved() || isDialogShown()) {
            return;
        }
        PendingDialog next = pendingDialogs.remove(0);
        showPokerDialog(next.dialogClass, next.bundle, true, next.tag);
    }

    private final FragmentManager.FragmentLifecycleCallbacks dialogLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentDestroyed(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
            if (fragment instanceof DialogFragment && !isFinishing()) {
                getWindow().getDecorView().post(StockActivity.this::showNextPendingDialog);
            }
        }
    };

    private static class PendingDialog {
        private final Class<? extends DialogFragment> dialogClass;
        private final Bundle bundle;
        private final String tag;

        private PendingDialog(Class<? extends DialogFragment> dialogClass, Bundle bundle, String tag) {
            this.dialogClass = dialogClass;
            this.bundle = bundle;
            this.tag = tag;
        }
    }

    //</editor-fold>

    //<editor-fold desc="Sounds and storage">

    public PokerMediaPlayer getPokerMediaPlayer() {
        if (pokerMediaPlayer == null) {
            pokerMediaPlayer = new PokerMediaPlayer(this, getTableSettingsStorage());
        }
        return pokerMediaPlayer;
    }

    /**
     * Plays the theme's file of that name, else the raw resource named like it.
     */
    public void playSound(String fileName) {
        getPokerMediaPlayer().playSound(fileName);
    }

    /**
     * Plays the theme's file of that name (none when null), else rawRes.
     */
    public void playSound(String fileName, int rawRes) {
        getPokerMediaPlayer().playSound(fileName, rawRes);
    }

    /**
     * Loops the music until the screen is destroyed, or stopped when
     * {@link #shouldPauseMedialPlayerOnStop()}.
     */
    protected void playBackgroundMusic(String fileName, int rawRes) {
        getPokerMediaPlayer().playBackgroundMusic(fileName, rawRes);
    }

    protected boolean shouldPauseMedialPlayerOnStop() {
        return false;
    }

    public TableSettingsPreferenceStorage getTableSettingsStorage() {
        if (tableSettingsPreferenceStorage == null) {
            tableSettingsPreferenceStorage = new TableSettingsPreferenceStorage(this);
        }
        return tableSettingsPreferenceStorage;
    }

    public LobbySettingsPreferenceStorage getLobbySettingsPreferenceStorage() {
        if (lobbySettingsPreferenceStorage == null) {
            lobbySettingsPreferenceStorage = new LobbySettingsPreferenceStorage(this);
        }
        return lobbySettingsPreferenceStorage;
    }

    //</editor-fold>
}
