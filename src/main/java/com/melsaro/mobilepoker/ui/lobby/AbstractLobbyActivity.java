/*
 * Base lobby screen. When the game service connects, it fills the settings drawer, the chat
 * preview, the theme prompts and the startup dialogs from the PokerData snapshot. After that, the
 * callback interfaces it implements keep them current, and most of those calls are forwarded to
 * lobbySettingsViewController. initActivityViews creates the club controller, and initControllers
 * swaps the Null placeholder controllers for real ones chosen by screen orientation. A seated
 * wait-list entry and a tapped turn notification both send a LocalJoinTableRequest and then start
 * PokerTableActivity.
 */
package com.melsaro.mobilepoker.ui.lobby;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalFetchTablesRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalJoinTableRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.AvatarUploadData;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.MemberProfileMessageData;
import com.melsaro.mobilepoker.communication.server.messages.data.PlayerLevelStatusData;
import com.melsaro.mobilepoker.communication.server.messages.data.RakebackLevelStructure;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.requests.GetLobbyChatHistoryRequest;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ChatData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.StatsPlayerOnlineData;
import com.melsaro.mobilepoker.communication.server.retrofit.themes.PokerTheme;
import com.melsaro.mobilepoker.core.controlers.ClubCallback;
import com.melsaro.mobilepoker.core.controlers.GlobalChatCallback;
import com.melsaro.mobilepoker.core.controlers.PlayerOnlineCallback;
import com.melsaro.mobilepoker.core.controlers.ThemedCurrencyCallback;
import com.melsaro.mobilepoker.core.controlers.TournamentRegistrationPopupCallback;
import com.melsaro.mobilepoker.core.controlers.WaitListCallback;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.feature_banner.FeatureBannerHandler;
import com.melsaro.mobilepoker.notification.NotificationController;
import com.melsaro.mobilepoker.storage.FeatureBannerPreferenceStorage;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.theme.ui.CurrencyThemeDialog;
import com.melsaro.mobilepoker.theme.ui.NewThemeDialog;
import com.melsaro.mobilepoker.theme.ui.anim.AnimationLocation;
import com.melsaro.mobilepoker.ui.changePassword.ForceChangePasswordUIController;
import com.melsaro.mobilepoker.ui.chat.GlobalChatPreviewViewController;
import com.melsaro.mobilepoker.ui.chat.NullGlobalChatPreviewViewController;
import com.melsaro.mobilepoker.ui.common.dialog.InfoDialog;
import com.melsaro.mobilepoker.ui.drawer.DrawerActor;
import com.melsaro.mobilepoker.ui.drawer.DrawerDataCallback;
import com.melsaro.mobilepoker.ui.joinclub.ClubViewController;
import com.melsaro.mobilepoker.ui.lobby.controllers.LandscapeLobbySettingsViewController;
import com.melsaro.mobilepoker.ui.lobby.controllers.LobbySettingsViewController;
import com.melsaro.mobilepoker.ui.lobby.controllers.NullLobbySettingsViewController;
import com.melsaro.mobilepoker.ui.lobby.controllers.PortraitLobbySettingsViewController;
import com.melsaro.mobilepoker.ui.stockUI.PokerActivityCreator;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.PokerTableActivity;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.table.data.TableType;
import com.melsaro.mobilepoker.util.PokerUtil;

import java.util.List;
import java.util.Objects;

public abstract class AbstractLobbyActivity extends StockActivity implements ThemedCurrencyCallback, GlobalChatCallback, DrawerDataCallback, PlayerOnlineCallback, WaitListCallback, TournamentRegistrationPopupCallback, ClubCallback {

    /**
     * Holds a NullLobbySettingsViewController until initControllers replaces it with the landscape
     * or portrait controller, so calls made before then go to the placeholder.
     */
    private LobbySettingsViewController lobbySettingsViewController = new NullLobbySettingsViewController();
    /**
     * Also starts as a Null placeholder; initControllers creates the real preview controller and
     * then initialises it with the lobby chat flag and bannerHandler.
     */
    protected GlobalChatPreviewViewController globalChatPreviewViewController = new NullGlobalChatPreviewViewController();

    /**
     * Built in initControllers from the settings' feature banner list and email templates; it
     * stays null until then.
     */
    protected FeatureBannerHandler bannerHandler;

    private final ForceChangePasswordUIController forceChangePasswordUIController = new ForceChangePasswordUIController();
    /**
     * Assigned only in initActivityViews, so onJoinClub relies on that method having run first.
     */
    private ClubViewController clubViewController;

    @Override
    protected void onStart() {
        super.onStart();
        // The music starts on every onStart, and shouldPauseMedialPlayerOnStop returning true lets
        // the base activity pause it on stop.
        playBackgroundMusic("lobby.mp3", R.raw.lobby_music);
    }

    @Override
    protected boolean shouldPauseMedialPlayerOnStop() {
        return true;
    }

    @Override
    protected boolean shouldEnableDrawer() {
        return true;
    }

    @Override
    protected boolean shouldShowExitDialog() {
        return true;
    }

    @Override
    protected ThemeType getThemeType() {
        return ThemeType.THEME_NO_ACTION_BAR;
    }

    @Override
    protected void onGameServiceConnected(PokerData pokerData) {
        super.onGameServiceConnected(pokerData);

        // The drawer, profile, balance, rakeback and stats are pushed first, from the same
        // snapshot the later steps read.
        updateSettingsController(pokerData);

        globalChatPreviewViewController.updateData(pokerData.getLobbyChatMessages());

        // The history is requested only when no lobby messages are cached, so a reconnect with
        // messages already loaded sends no request; the reply is expected through onChatMessage.
        if (pokerData.getLobbyChatMessages() == null || pokerData.getLobbyChatMessages().isEmpty()) {
            sendMessage(GetLobbyChatHistoryRequest.create());
        }

        // The tile-lobby flag is passed as the accountHasImagesOnTables argument of handleThemes.
        handleThemes(pokerData.getThemes(), pokerData.getDefaultCurrency().getId(), pokerData.getSettings().isTileLobbyEnabled());

        // This runs after the lobby views are filled, so a notification tap opens its table before
        // any popup or welcome dialog is considered.
        openNotifiedTable();

        // A forced password change suppresses both the popup and the welcome message for this
        // connection, and the welcome flag is then left unchanged.
        if (pokerData.getMemberProfile().isForceChangePassword()) {
            forceChangePasswordUIController.forceChangePassword(this, pokerData.getSettings());
        } else {
            showPopup(pokerData.getSettings());
            showWelcomeMessage(pokerData.getSettings());
        }
    }

    @Override
    protected void initActivityViews(ScreenOrientation screenOrientation, Bundle savedInstanceState) {
        super.initActivityViews(screenOrientation, savedInstanceState);
        clubViewController = StockViewController.Factory.create(new ClubViewController(), this);
    }

    @Override
    public void onJoinClub(String clubName, boolean joined) {
        clubViewController.onJoinClub(clubName, joined);
    }

    /**
     * An open lobby comes to the front with the turn notification's intent (NotificationController).
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent matters because openNotifiedTable reads getIntent(). Without
        // it, an already-open lobby would keep reading the extras of the intent that first
        // launched it.
        setIntent(intent);
    }

    @Override
    public void initControllers(ScreenOrientation screenOrientation, PokerData pokerData, PokerConnection pokerConnection) {
        super.initControllers(screenOrientation, pokerData, pokerConnection);

        globalChatPreviewViewController = StockViewController.Factory.create(new GlobalChatPreviewViewController(), this);

        // Any landscape variant picks the landscape controller, matching getDefaultDrawerActor
        // below.
        if (screenOrientation.isAnyLandscape()) {
            lobbySettingsViewController = StockViewController.Factory.create(new LandscapeLobbySettingsViewController(), this);
        } else {
            lobbySettingsViewController = StockViewController.Factory.create(new PortraitLobbySettingsViewController(), this);
        }

        // Points visibility is decided here only for the default currency; updatePlayerBalance
        // later passes its own showPoints flag.
        lobbySettingsViewController.showPoints(pokerData.shouldShowPointsForCurrency(pokerData.getDefaultCurrency().getId()));

        // The banner handler must exist before the chat preview's init call, which takes it as an
        // argument.
        bannerHandler = new FeatureBannerHandler(pokerData.getSettings().getFeatureBannerList(), pokerData.getSettings().getEmailTemplates(), new FeatureBannerPreferenceStorage(this));

        globalChatPreviewViewController.init(pokerData.getSettings().isLobbyChatEnabled(), bannerHandler);
    }

    @Override
    protected DrawerActor getDefaultDrawerActor(ScreenOrientation screenOrientation) {
        // The left drawer follows the same landscape/portrait split as the settings controller
        // chosen in initControllers.
        return screenOrientation.isAnyLandscape() ? DrawerActor.LOBBY_LANDSCAPE_SETTINGS : DrawerActor.LOBBY_PORTRAIT_SETTINGS;
    }

    @Override
    protected DrawerActor getDefaultDrawerActorRight(ScreenOrientation screenOrientation) {
        return DrawerActor.FILTERS;
    }

    @Override
    protected AnimationLocation getAnimationLocation() {
        return AnimationLocation.LOBBY;
    }

    @Override
    public void onChangeThemeForCurrency(PokerTheme theme, boolean force) {
        // Reuses the connect-time check, so the currency theme dialog appears only if the current
        // theme id differs from the theme's name.
        handleThemeForSelectedCurrency(theme, force);
    }

    @Override
    public void onChatMessage(List<ChatData> messages) {
        globalChatPreviewViewController.updateData(messages);
    }

    @Override
    public void updateMemberProfile(MemberProfileMessageData profileMessageData, String serverUrl, boolean withdrawalRequireVerification, boolean shouldShowVerifiedStatus) {
        // The argument order differs from this callback's own: serverUrl comes first for the
        // controller.
        lobbySettingsViewController.updateMemberProfile(serverUrl, profileMessageData, withdrawalRequireVerification, shouldShowVerifiedStatus);
    }

    /* PlayerOnlineCallback methods */
    @Override
    public void updateOnlinePlayers(StatsPlayerOnlineData statsPlayerOnlineData, int activeTablesCount, SettingsData settingsData) {
        // The settings' enable flags travel with each update, so the controller decides which
        // counters to show on every call.
        lobbySettingsViewController.updateNavigationStats(statsPlayerOnlineData,
                activeTablesCount,
                settingsData.getEnableTablesCount(),
                settingsData.getEnableRingCount(),
                settingsData.getEnableTournamentCount(),
                settingsData.getEnableIdlePlayersCount(),
                settingsData.getEnableOnlinePlayersCount());
    }

    @Override
    public void updatePlayerBalance(List<PlayerBalanceData> playerBalanceDataList, CurrencyData selectedCurrency, CurrencyData currencyTable, boolean showPoints) {
        lobbySettingsViewController.updateBalance(playerBalanceDataList, selectedCurrency, currencyTable, showPoints);
    }

    @Override
    public void updateDrawerItems(MemberProfileMessageData profileMessageData, SettingsData settingsData, TableData tableData, int currencyId) {
        // The drawer is always built for the lobby here: null is passed instead of tableData, so
        // table-only flags are false and card sorting is HIDDEN.
        DrawerSettings drawerSettings = DrawerSettings.makeSettings(profileMessageData, settingsData, getLobbySettingsPreferenceStorage(), getTableSettingsStorage(), null, currencyId);
        lobbySettingsViewController.updateDrawerData(drawerSettings);
    }

    @Override
    public void updateAvatarImage(AvatarUploadData data, String serverUrl) {
        lobbySettingsViewController.updateAvatar(data, serverUrl);
    }

    @Override
    public void updatePlayerLevelStatus(PlayerLevelStatusData playerLevelStatus, boolean isRakebackEnabled, List<RakebackLevelStructure> rakebackLevelStructures) {
        lobbySettingsViewController.updateMemberRakebackLevel(playerLevelStatus, isRakebackEnabled, rakebackLevelStructures);
    }

    @Override
    public void onWaitingPlayerSeated(int tableId) {
        // The join request goes out before the table activity starts; the seat is always treated
        // as a RING table.
        sendLocalMessage(LocalJoinTableRequest.create(tableId, TableType.RING));
        startPokerActivity(PokerActivityCreator.create(this, PokerTableActivity.class));
    }

    /* TournamentRegistrationPopupCallback */
    @Override
    public void showTournamentRegistrationPopup(SettingsData settingsData) {
        showPokerDialog(PopupDialog.class, PopupDialog.makeBundle(settingsData));
    }

    /**
     * The table of a tapped turn notification opens as a lobby row does, once.
     */
    private void openNotifiedTable() {
        // A table id of 0, the default when the extra is absent, means no notification table to
        // open.
        int tableId = getIntent().getIntExtra(NotificationController.NOTIFICATION_TABLE_ID, 0);
        if (tableId != 0) {
            // Removing the extra makes the open happen once. For example, an intent carrying table
            // 42 opens table 42, and a later reconnect reads 0 and does nothing.
            getIntent().removeExtra(NotificationController.NOTIFICATION_TABLE_ID);
            // A missing type extra falls back to RING.
            TableType tableType = TableType.getByValue(getIntent().getIntExtra(NotificationController.NOTIFICATION_TABLE_TYPE, TableType.RING.getValue()));
            sendLocalMessage(LocalJoinTableRequest.create(tableId, tableType));
            startPokerActivity(PokerActivityCreator.create(this, PokerTableActivity.class));
        }
    }

    private void showPopup(SettingsData settingsData) {
        // All three must hold: the show flag is set, the expiration time in milliseconds is still
        // in the future, and the title is non-empty.
        if (settingsData.isShowPopup() && settingsData.getPopupExpiration() > System.currentTimeMillis() && !TextUtils.isEmpty(settingsData.getPopupTitle())) {
            if (settingsData.getPopupIdTournament() == 0) {
                // Clearing the flag before showing means this settings object will not show the
                // plain popup again on a later connect.
                settingsData.setShowPopup(false);
                // A popup with no tournament id, i.e. 0, is shown directly as PopupDialog.
                showPokerDialog(PopupDialog.class, PopupDialog.makeBundle(settingsData));
            } else {
                // With a tournament id, no dialog is opened here and the show flag is not cleared;
                // only the tournament, sit-n-go and spin-n-go table lists are requested.
                sendLocalMessage(LocalFetchTablesRequest.create(TableType.TOURNAMENT));
                sendLocalMessage(LocalFetchTablesRequest.create(TableType.SIT_N_GO));
                sendLocalMessage(LocalFetchTablesRequest.create(TableType.SPIN_N_GO));
            }
        }
    }

    private void showWelcomeMessage(SettingsData settingsData) {
        String welcomeMsg = settingsData.getWelcome();
        if (settingsData.isShowWelcomeMessage() && !TextUtils.isEmpty(welcomeMsg)) {
            showPokerDialog(InfoDialog.class, InfoDialog.makeBundle(welcomeMsg));
        }
        // The flag is cleared whether or not the dialog was shown, for example when the text is
        // empty, so the welcome message appears at most once per settings object.
        settingsData.setShowWelcomeMessage(false);
    }

    private void handleThemes(List<PokerTheme> themes, int defaultCurrencyId, boolean accountHasImagesOnTables) {
        for (PokerTheme theme : themes) {
            // A disabled theme has its promoted mark reset, so if it is enabled again later it can
            // be promoted again.
            if (!theme.isEnabled()) {
                getResources().themePromoted(theme.getName(), false);
            }

            // The promotion dialog is shown once per theme name, because the mark is set right
            // after it.
            if (theme.isPromoted() && theme.isEnabled() && !getResources().themeAlreadyPromoted(theme.getName())) {
                showPokerDialog(NewThemeDialog.class, NewThemeDialog.makeBundle(theme));
                getResources().themePromoted(theme.getName(), true);
            }

            // Every theme whose currency equals the default currency is checked. If several match,
            // each can open its own currency theme dialog.
            if (theme.getCurrencyId() == defaultCurrencyId) {
                handleThemeForSelectedCurrency(theme, accountHasImagesOnTables);
            }
        }
    }

    private void handleThemeForSelectedCurrency(PokerTheme theme, boolean accountHasImagesOnTables) {
        // Objects.equals tolerates a null current theme id. A null id differs from any non-null
        // name, so the dialog is shown in that case.
        if (!Objects.equals(getResources().getThemeId(), theme.getName())) {
            showPokerDialog(CurrencyThemeDialog.class, CurrencyThemeDialog.makeBundle(theme, accountHasImagesOnTables), false);
        }
    }

    private void updateSettingsController(PokerData pokerData) {
        CurrencyData defaultCurrency = pokerData.getDefaultCurrency();

        // As in updateDrawerItems, null tableData builds lobby drawer settings, using the default
        // currency for the refer-a-friend lookup.
        DrawerSettings drawerSettings = DrawerSettings.makeSettings(pokerData.getMemberProfile(), pokerData.getSettings(), getLobbySettingsPreferenceStorage(), getTableSettingsStorage(), null, pokerData.getDefaultCurrency().getId());
        lobbySettingsViewController.updateDrawerData(drawerSettings);

        boolean withdrawalRequireVerification = pokerData.getSettings().isWithdrawalRequireVerification();
        boolean shouldShowVerifiedStatus = pokerData.getSettings().shouldShowVerifiedStatus();
        lobbySettingsViewController.updateMemberProfile(pokerData.getServerConfigData().getServerHttp(), pokerData.getMemberProfile(), withdrawalRequireVerification, shouldShowVerifiedStatus);
        lobbySettingsViewController.updateBalance(pokerData.getPlayerBalanceList(), defaultCurrency, pokerData.getVirtualCurrency(), pokerData.shouldShowPointsForCurrency(defaultCurrency.getId()));
        lobbySettingsViewController.updateMemberRakebackLevel(pokerData.getPlayerLevelStatusForCurrency(defaultCurrency.getId()), pokerData.getSettings().isRakebackEnabled(), pokerData.getRakebackLevelStructures());
        lobbySettingsViewController.updateNavigationStats(pokerData.getPlayerOnline(),
                PokerUtil.getNumOfTablesWithAtLeastTwoPlayers(pokerData.getTableSummariesDataList(TableType.RING)),
                pokerData.getSettings().getEnableTablesCount(),
                pokerData.getSettings().getEnableRingCount(),
                pokerData.getSettings().getEnableTournamentCount(),
                pokerData.getSettings().getEnableIdlePlayersCount(),
                pokerData.getSettings().getEnableOnlinePlayersCount());
    }
}
