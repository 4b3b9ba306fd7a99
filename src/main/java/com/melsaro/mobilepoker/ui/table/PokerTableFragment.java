/*
 * Hosts the screen for a single poker table. It reads its table id from the fragment arguments and
 * builds a set of view controllers for the current orientation. It then receives game, seat,
 * buy-in, chat, tournament and spell events through the callback interfaces it implements. Each
 * controller field starts as a do-nothing placeholder, and createControllersView swaps in the real
 * controllers, so it must run before initControllers or any event can reach real views. Most
 * handlers first compare the event's table id with tableId and ignore other tables. They then pass
 * the data to one or more controllers and sometimes play a sound, show a toast or open a dialog.
 * onGameServiceConnected reuses the same tableInformation path as the server event to rebuild the
 * whole screen.
 */
package com.melsaro.mobilepoker.ui.table;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalChangeActiveTableRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalConsumePlayAgainTournamentRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalOpenTableDetailsRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalSwitchTableRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.AntiBotQuestionData;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.DealerTipStatusData;
import com.melsaro.mobilepoker.communication.server.messages.data.EmoticonInfoData;
import com.melsaro.mobilepoker.communication.server.messages.data.FeatureBanner;
import com.melsaro.mobilepoker.communication.server.messages.data.MemberProfileMessageData;
import com.melsaro.mobilepoker.communication.server.messages.data.MixTableDetailsData;
import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.communication.server.messages.data.Run2TimesState;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.data.SeventyTwoInfoData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.communication.server.messages.requests.ChatRequest;
import com.melsaro.mobilepoker.communication.server.messages.requests.GetPlayerTableStatsRequest;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.AskQuestionData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BountyRingData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardDiscardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ChatData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ChatError;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CommunityCardsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.GameStatusChangedData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.HandStrengthData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.JackpotWonData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayAgainTournament;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBidData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBuyChipsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerStatusData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTurnChangeData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PotData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ReturnBackMoneyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.RevealCardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.SpellActivatedData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.SpellActivationInfoData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.SpellExecutedData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TournamentEndResultData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.WinnerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.PlayerStatus;
import com.melsaro.mobilepoker.core.controlers.AllInOrFoldCallback;
import com.melsaro.mobilepoker.core.controlers.AntiBotCallback;
import com.melsaro.mobilepoker.core.controlers.AskQuestionCallback;
import com.melsaro.mobilepoker.core.controlers.CardSortCallback;
import com.melsaro.mobilepoker.core.controlers.ChatMessageCallback;
import com.melsaro.mobilepoker.core.controlers.DealerBountyCallback;
import com.melsaro.mobilepoker.core.controlers.DisconnectionProtectionCallback;
import com.melsaro.mobilepoker.core.controlers.HandForHandCallback;
import com.melsaro.mobilepoker.core.controlers.JackpotCallback;
import com.melsaro.mobilepoker.core.controlers.MixTableDetailsCallback;
import com.melsaro.mobilepoker.core.controlers.MuteEmoticonsCallback;
import com.melsaro.mobilepoker.core.controlers.OpenBuyChipsDialogCallback;
import com.melsaro.mobilepoker.core.controlers.PlayAgainTournamentCallback;
import com.melsaro.mobilepoker.core.controlers.PlayerCallTimeCallback;
import com.melsaro.mobilepoker.core.controlers.PlayerInfoCallback;
import com.melsaro.mobilepoker.core.controlers.PreferencesCallback;
import com.melsaro.mobilepoker.core.controlers.RabbitHuntingCallback;
import com.melsaro.mobilepoker.core.controlers.SeventyTwoInfoCallback;
import com.melsaro.mobilepoker.core.controlers.ShowEmptySeatsCallback;
import com.melsaro.mobilepoker.core.controlers.SpellControllerCallback;
import com.melsaro.mobilepoker.core.controlers.StraddleCallback;
import com.melsaro.mobilepoker.core.controlers.TableHudVpipPercentageCallback;
import com.melsaro.mobilepoker.core.controlers.TimeBankCallback;
import com.melsaro.mobilepoker.core.controlers.TripleDrawTableCallback;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.feature_banner.FeatureBannerHandler;
import com.melsaro.mobilepoker.storage.FeatureBannerPreferenceStorage;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizedSettingsData;
import com.melsaro.mobilepoker.ui.dialogs.HandForHandDialog;
import com.melsaro.mobilepoker.ui.dialogs.TournamentEndDialog;
import com.melsaro.mobilepoker.ui.dialogs.TournamentReEntryDialog;
import com.melsaro.mobilepoker.ui.drawer.DrawerActor;
import com.melsaro.mobilepoker.ui.mediaplayer.EmoticonMediaGifController;
import com.melsaro.mobilepoker.ui.mediaplayer.NullEmoticonMediaGifController;
import com.melsaro.mobilepoker.ui.recentTableBar.NullRecentBarViewController;
import com.melsaro.mobilepoker.ui.recentTableBar.RecentBarViewController;
import com.melsaro.mobilepoker.ui.recentTableBar.RecentTableBarCallback;
import com.melsaro.mobilepoker.ui.recentTableBar.RecentTableUIData;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockFragment;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.callbacks.TableCardsCallback;
import com.melsaro.mobilepoker.ui.table.callbacks.TableDataCallback;
import com.melsaro.mobilepoker.ui.table.callbacks.TableGameCallback;
import com.melsaro.mobilepoker.ui.table.callbacks.TablePlayerStatusCallback;
import com.melsaro.mobilepoker.ui.table.callbacks.TableRebuyCallback;
import com.melsaro.mobilepoker.ui.table.controllers.AnalyticsController;
import com.melsaro.mobilepoker.ui.table.controllers.AntiBotViewController;
import com.melsaro.mobilepoker.ui.table.controllers.AoFViewController;
import com.melsaro.mobilepoker.ui.table.controllers.BuyChipsViewController;
import com.melsaro.mobilepoker.ui.table.controllers.ChatTableController;
import com.melsaro.mobilepoker.ui.table.controllers.GameCommandsYesNoQuestionController;
import com.melsaro.mobilepoker.ui.table.controllers.GameControlsController;
import com.melsaro.mobilepoker.ui.table.controllers.HandIdViewController;
import com.melsaro.mobilepoker.ui.table.controllers.HandStrengthController;
import com.melsaro.mobilepoker.ui.table.controllers.LandscapeBuyChipsViewController;
import com.melsaro.mobilepoker.ui.table.controllers.LandscapeGameControlsViewController;
import com.melsaro.mobilepoker.ui.table.controllers.LandscapeTableViewController;
import com.melsaro.mobilepoker.ui.table.controllers.MuteChatController;
import com.melsaro.mobilepoker.ui.table.controllers.NullAnalyticsController;
import com.melsaro.mobilepoker.ui.table.controllers.NullAntiBotViewController;
import com.melsaro.mobilepoker.ui.table.controllers.NullAoFViewController;
import com.melsaro.mobilepoker.ui.table.controllers.NullBuyChipsViewController;
import com.melsaro.mobilepoker.ui.table.controllers.NullChatTableController;
import com.melsaro.mobilepoker.ui.table.controllers.NullGameCommandsYesNoQuestionController;
import com.melsaro.mobilepoker.ui.table.controllers.NullGameControlsController;
import com.melsaro.mobilepoker.ui.table.controllers.NullHandIdViewController;
import com.melsaro.mobilepoker.ui.table.controllers.NullHandStrengthController;
import com.melsaro.mobilepoker.ui.table.controllers.NullPlayerInfoViewController;
import com.melsaro.mobilepoker.ui.table.controllers.NullRabbitHuntingViewController;
import com.melsaro.mobilepoker.ui.table.controllers.NullRingTableInfoViewController;
import com.melsaro.mobilepoker.ui.table.controllers.NullRun2TimesViewController;
import com.melsaro.mobilepoker.ui.table.controllers.NullSitOutViewController;
import com.melsaro.mobilepoker.ui.table.controllers.NullStraddleViewController;
import com.melsaro.mobilepoker.ui.table.controllers.NullTableCasinoViewController;
import com.melsaro.mobilepoker.ui.table.controllers.NullTableViewController;
import com.melsaro.mobilepoker.ui.table.controllers.NullTournamentTableInfoViewController;
import com.melsaro.mobilepoker.ui.table.controllers.PlayerInfoViewController;
import com.melsaro.mobilepoker.ui.table.controllers.PortraitGameControlsViewController;
import com.melsaro.mobilepoker.ui.table.controllers.PortraitTableViewController;
import com.melsaro.mobilepoker.ui.table.controllers.RabbitHuntingViewController;
import com.melsaro.mobilepoker.ui.table.controllers.RegularPortraitBuyChipsViewController;
import com.melsaro.mobilepoker.ui.table.controllers.RingTableInfoViewController;
import com.melsaro.mobilepoker.ui.table.controllers.Run2TimesViewController;
import com.melsaro.mobilepoker.ui.table.controllers.SitOutViewController;
import com.melsaro.mobilepoker.ui.table.controllers.StraddleViewController;
import com.melsaro.mobilepoker.ui.table.controllers.TableCasinoViewController;
import com.melsaro.mobilepoker.ui.table.controllers.TableViewController;
import com.melsaro.mobilepoker.ui.table.controllers.TournamentTableInfoViewController;
import com.melsaro.mobilepoker.ui.table.data.CardConfig;
import com.melsaro.mobilepoker.ui.table.data.PlayerVpip;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.table.data.TableType;
import com.melsaro.mobilepoker.ui.table.dialogs.BattleShipsDialog;
import com.melsaro.mobilepoker.ui.table.dialogs.BuyChipsDialog;
import com.melsaro.mobilepoker.ui.table.dialogs.DealerTipDialog;
import com.melsaro.mobilepoker.ui.table.dialogs.SpellExecutedInfoDialog;
import com.melsaro.mobilepoker.ui.table.dialogs.SpinAndGoSpinnerDialog;
import com.melsaro.mobilepoker.ui.table.dialogs.spin_and_go.PlayAgainTournamentDialog;
import com.melsaro.mobilepoker.ui.table.waitlist.NullWaitListUITableController;
import com.melsaro.mobilepoker.ui.table.waitlist.WaitListUITableController;
import com.melsaro.mobilepoker.ui.views.widget.PokerToast;
import com.melsaro.mobilepoker.util.PokerUtil;
import com.melsaro.mobilepoker.util.TournamentUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implements one callback interface per event family, so whatever dispatches table events can call
 * this fragment directly. The fragment keeps no game state of its own beyond tableId and its
 * controller references. Every value it shows comes from the TableData or message passed into each
 * call.
 */
public class PokerTableFragment extends StockFragment implements TableGameCallback,
        TablePlayerStatusCallback, TableRebuyCallback, TableCardsCallback,
        PreferencesCallback, ShowEmptySeatsCallback, PlayerInfoCallback,
        HandForHandCallback, OpenBuyChipsDialogCallback, TableDataCallback,
        TripleDrawTableCallback, AntiBotCallback, MixTableDetailsCallback,
        DealerBountyCallback, RabbitHuntingCallback, StraddleCallback,
        ChatMessageCallback, MuteEmoticonsCallback, CardSortCallback,
        JackpotCallback, PlayerCallTimeCallback, TimeBankCallback,
        DisconnectionProtectionCallback, PlayAgainTournamentCallback, SpellControllerCallback,
        SeventyTwoInfoCallback, RecentTableBarCallback, AskQuestionCallback, AllInOrFoldCallback,
        TableHudVpipPercentageCallback {
    /**
     * Used as a prefix for the argument key, so the key cannot clash with argument keys set by
     * other classes.
     */
    private static final String TAG = "PokerTableFragment";
    private static final String ARG_TABLE_ID = TAG + ".ARG_TABLE_ID";

    /**
     * The only shown way to build this fragment with a table. The id goes into the argument
     * bundle, which Android keeps across fragment recreation, instead of into a field.
     * createControllersView reads it back into tableId.
     */
    public static PokerTableFragment createWithBundle(int idTable) {
        PokerTableFragment fragment = new PokerTableFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TABLE_ID, idTable);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stays 0 until createControllersView reads the argument. Every table-filtered handler below
     * compares incoming ids against this value, so it must be set before events are dispatched
     * here.
     */
    private int tableId = 0;

    /**
     * Null-object default. The do-nothing implementation lets every handler call the controller
     * without null checks, including handlers that run before createControllersView. Portrait
     * never replaces the recent bar, casino, ring-info and tournament-info controllers, so in
     * portrait those keep their null objects for the fragment's lifetime.
     */
    @NonNull
    private BuyChipsViewController buyChipsController = new NullBuyChipsViewController();
    @NonNull
    private HandIdViewController handIdController = new NullHandIdViewController();
    @NonNull
    private HandStrengthController handStrengthController = new NullHandStrengthController();

    /**
     * Besides table updates, this controller also saves and restores its own state through
     * onSaveInstanceState and onViewCreated. It is the only controller here that does so.
     */
    @NonNull
    private WaitListUITableController waitListUITableController = new NullWaitListUITableController();
    @NonNull
    private PlayerInfoViewController playerInfoUIController = new NullPlayerInfoViewController();
    @NonNull
    private GameControlsController gameControlsViewController = new NullGameControlsController();
    @NonNull
    private TableViewController tableViewController = new NullTableViewController();
    @NonNull
    private SitOutViewController sitOutController = new NullSitOutViewController();
    @NonNull
    private RabbitHuntingViewController rabbitHuntingViewController = new NullRabbitHuntingViewController();
    @NonNull
    private StraddleViewController straddleViewController = new NullStraddleViewController();
    @NonNull
    private AnalyticsController analyticsController = new NullAnalyticsController();
    /**
     * Gets its volume in initControllers from the table settings storage and is released in
     * onPause. Its playback state therefore does not outlive the visible fragment.
     */
    @NonNull
    private EmoticonMediaGifController emoticonMediaGifController = new NullEmoticonMediaGifController();
    @NonNull
    private RecentBarViewController recentBarViewController = new NullRecentBarViewController();
    @NonNull
    private Run2TimesViewController run2TimesViewController = new NullRun2TimesViewController();
    @NonNull
    private ChatTableController chatTableController = new NullChatTableController();
    @NonNull
    private AntiBotViewController antiBotUIController = new NullAntiBotViewController();
    @NonNull
    private GameCommandsYesNoQuestionController gameCommandsYesNoQuestionController
            = new NullGameCommandsYesNoQuestionController();
    @NonNull
    private TableCasinoViewController tableCasinoViewController
            = new NullTableCasinoViewController();
    @NonNull
    private RingTableInfoViewController ringTableInfoViewController
            = new NullRingTableInfoViewController();
    @NonNull
    private TournamentTableInfoViewController tournamentTableInfoViewController
            = new NullTournamentTableInfoViewController();
    @NonNull
    private AoFViewController aoFViewController = new NullAoFViewController();

    /**
     * Selects the layout resource for the orientation. Only the two regular orientations are
     * supported, and any other value throws IllegalArgumentException, so a new ScreenOrientation
     * constant needs a case here before it can be used with this fragment.
     */
    @Override
    protected int getLayout(ScreenOrientation screenOrientation) {
        switch (screenOrientation) {
            case REGULAR_LANDSCAPE:
                return R.layout.landscape_table_layout;
            case REGULAR_PORTRAIT:
                return R.layout.portrait_table_layout;
            default:
                throw new IllegalArgumentException("What orientation is this?");
        }
    }

    /**
     * Lets the wait-list controller add its state to the same bundle after the base class has
     * written its own.
     */
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        waitListUITableController.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a first creation savedInstanceState is null, and that null is passed straight to the
        // controller. It reaches real state only after createControllersView has replaced the
        // placeholder.
        waitListUITableController.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases emoticon media every time the fragment pauses, so a playing gif or sound does
        // not continue while the screen is in the background.
        emoticonMediaGifController.release();
    }

    /**
     * Creates the real controllers through StockViewController.Factory, binding each to the
     * activity, to this fragment as callback target and to the inflated view. Controllers shared
     * by both orientations come first. The game controls, table view and buy-chips controller get
     * an orientation-specific subclass, and only landscape adds the recent bar, casino and
     * table-info controllers plus its navigation buttons.
     */
    @Override
    protected void createControllersView(@NonNull ScreenOrientation screenOrientation,
                                          final View view) {
        super.createControllersView(screenOrientation, view);

        // Reads the id stored by createWithBundle. Until this line runs, tableId is still 0 and
        // the table filters in the handlers would not match this fragment's table.
        tableId = getArguments().getInt(ARG_TABLE_ID);

        antiBotUIController = StockViewController.Factory
                .create(new AntiBotViewController(), getStockActivity(), this, view);
        gameCommandsYesNoQuestionController = StockViewController.Factory
                .create(new GameCommandsYesNoQuestionController(), getStockActivity(), this, view);
        emoticonMediaGifController = StockViewController.Factory
                .create(new EmoticonMediaGifController(), getStockActivity(), this, view);
        waitListUITableController = StockViewController.Factory
                .create(new WaitListUITableController(), getStockActivity(), this, view);
        handStrengthController = StockViewController.Factory
                .create(new HandStrengthController(), getStockActivity(), this, view);
        playerInfoUIController = StockViewController.Factory
                .create(new PlayerInfoViewController(), getStockActivity(), this, view);
        rabbitHuntingViewController = StockViewController.Factory
                .create(new RabbitHuntingViewController(), getStockActivity(), this, view);
        straddleViewController = StockViewController.Factory
                .create(new StraddleViewController(), getStockActivity(), this, view);
        handIdController = StockViewController.Factory
                .create(new HandIdViewController(), getStockActivity(), this, view);
        sitOutController = StockViewController.Factory
                .create(new SitOutViewController(), getStockActivity(), this, view);
        analyticsController = StockViewController.Factory
                .create(new AnalyticsController(), getStockActivity(), this, view);
        run2TimesViewController = StockViewController.Factory
                .create(new Run2TimesViewController(), getStockActivity(), this, view);
        chatTableController = StockViewController.Factory
                .create(new ChatTableController(), getStockActivity(), this, view);
        aoFViewController = StockViewController.Factory
                .create(new AoFViewController(), getStockActivity(), this, view);

        // If the orientation is neither regular landscape nor regular portrait, the
        // orientation-specific fields keep their null objects. getLayout already throws for such
        // values, though.
        if (screenOrientation.isRegularLandscape()) {
            gameControlsViewController = StockViewController.Factory
                    .create(new LandscapeGameControlsViewController(), getStockActivity(), this, view);
            tableViewController = StockViewController.Factory
                    .create(new LandscapeTableViewController(), getStockActivity(), this, view);
            buyChipsController = StockViewController.Factory
                    .create(new LandscapeBuyChipsViewController(), getStockActivity(), this, view);
            recentBarViewController = StockViewController.Factory
                    .create(new RecentBarViewController(), getStockActivity(), this, view);
            tableCasinoViewController = StockViewController.Factory
                    .create(new TableCasinoViewController(), getStockActivity(), this, view);
            ringTableInfoViewController = StockViewController.Factory
                    .create(new RingTableInfoViewController(), getStockActivity(), this, view);
            tournamentTableInfoViewController = StockViewController.Factory
                    .create(new TournamentTableInfoViewController(), getStockActivity(), this, view);

            // These buttons are wired only here because they are looked up by id in the landscape
            // layout. The portrait branch never calls this method.
            initFragmentLandscapeViews(view);
        } else if (screenOrientation.isRegularPortrait()) {
            gameControlsViewController = StockViewController.Factory
                    .create(new PortraitGameControlsViewController(), getStockActivity(), this, view);
            tableViewController = StockViewController.Factory
                    .create(new PortraitTableViewController(), getStockActivity(), this, view);
            buyChipsController = StockViewController.Factory
                    .create(new RegularPortraitBuyChipsViewController(), getStockActivity(), this, view);
        }
    }

    /**
     * Wires the three landscape navigation buttons. Leave runs the activity's back handling,
     * settings opens the drawer with the landscape table settings, and home finishes the activity
     * and then posts a local request to change the active table.
     */
    private void initFragmentLandscapeViews(@NonNull View view) {
        view.findViewById(R.id.leave_table_button)
                .setOnClickListener(it -> getStockActivity().onBackPressed());
        ((ImageView) view.findViewById(R.id.navigation_open_settings))
                .setOnClickListener(it ->
                        getStockActivity().openDrawer(DrawerActor.TABLE_LANDSCAPE_SETTINGS));
        ((ImageView) view.findViewById(R.id.navigation_home_button))
                .setOnClickListener(it -> {
                    // finish is called before the local request is sent. Both calls go to the same
                    // activity object, so the request is still issued after the finish request.
                    getStockActivity().finish();
                    getStockActivity().sendLocalMessage(LocalChangeActiveTableRequest.create());
                });
    }

    /**
     * Pushes settings-based configuration into the controllers once PokerData is available. It
     * returns early when there is no active table. In that case the emoticon volume, game
     * controls, table view, casino, anti-bot and all-in-or-fold controllers all stay unconfigured,
     * because every one of those steps comes after the check.
     */
    @Override
    public void initControllers(@NonNull ScreenOrientation screenOrientation,
                                @NonNull PokerData pokerData,
                                @NonNull PokerConnection pokerConnection) {
        super.initControllers(screenOrientation, pokerData, pokerConnection);

        // Uses the data's active table, not a lookup by tableId as onGameServiceConnected does.
        // The two can differ if the active table is not the one this fragment shows.
        TableData tableData = pokerData.getActiveTable();
        if (tableData == null) {
            return;
        }

        final SettingsData settingsData = pokerData.getSettings();

        emoticonMediaGifController.setVolume(
                getStockActivity().getTableSettingsStorage().getSoundsVolume());
        gameControlsViewController.init(settingsData);
        // The table view gets the one-chip display flag and the three per-speed turn times from
        // settings, in the order fast, normal, hyper.
        tableViewController.init(settingsData.showOneChip(), settingsData.getTimeToPlayFast(),
                settingsData.getTimeToPlayNormal(), settingsData.getTimeToPlayHyper());
        // The casino controller gets two feature flags from settings plus the live casino-running
        // state from PokerData. In portrait this call reaches the null object.
        tableCasinoViewController.init(settingsData.isTileLobbyEnabled(),
                settingsData.isCasinoEnabled(), pokerData.isCasinoRunning());
        // Shows any anti-bot question that was already pending in PokerData when the controllers
        // start. Later questions arrive through displayAntiBotQuestion.
        antiBotUIController.updateData(pokerData.getAntiBotQuestionData());

        // The all-in-or-fold controller receives the active table once here. Later changes come
        // through updateVisibility, requestServerChange and update.
        aoFViewController.init(tableData);
    }

    /**
     * Replays the stored state of this fragment's table once the game service connects. It applies
     * player notes, the wait list, table-info visibility, the full tableInformation pass,
     * call-time badges and the recent-tables list. It quits without touching any controller when
     * PokerData holds no table for tableId.
     */
    @Override
    public void onGameServiceConnected(@NonNull final PokerData pokerData) {
        super.onGameServiceConnected(pokerData);

        TableData tableData = pokerData.getTableData(tableId);
        if (tableData == null) {
            return;
        }

        // Calls the notes handler directly instead of waiting for a server event. It passes the
        // table's own id, so the same table filter in onNotesUpdated applies.
        onNotesUpdated(pokerData.getMemberProfilePreferences().getPlayerNotes(),
                pokerData.getMemberProfilePreferences().getPlayerColors(),
                tableData.getTableSummariesData().isAnonymous(),
                tableData.getTableInformation().getId());

        // The cash balance is looked up in the table's own currency, so a player with several
        // currencies sees the balance relevant to this table.
        PlayerBalanceData playerBalance = pokerData
                .getCashCurrencyBalance(tableData.getCurrencyData().getId());

        // The member's entry at this table. tableInformation checks mePlayerData for null before
        // reading its status, so an unseated member still passes through.
        PlayerData mePlayerData = tableData.getPlayer(pokerData.getMemberProfile().getId());

        waitListUITableController.updateData(tableData, pokerData.getMemberProfile().getUsername());
        // The info panel's visibility depends on both the user setting and whether the variant is
        // any kind of cap game.
        tableViewController.setTableInfoVisibility(
                pokerData.getSettings().shouldShowTableInfo(),
                PokerUtil.isAnyCapGame(tableData.getVariant()));
        // Reuses the handler that the server's table-information event calls, so a reconnect
        // rebuilds the screen exactly as a fresh table-information message would.
        tableInformation(tableData,
                mePlayerData, playerBalance,
                pokerData.getSettings(),
                pokerData.getMemberProfile(), pokerData.getServerConfigData().getServerHttp(),
                pokerData.getCustomizedSettingsData());
        tableViewController.playersCallTimeStatusChanged(tableData);
        // The recent-tables bar is refreshed from PokerData without a table filter, because the
        // list covers all tables. In portrait it reaches the null object.
        recentBarViewController.updateData(pokerData.getRecentTablesList());
    }

    /**
     * Clears jackpot display state and cancels the anti-bot countdown when the connection drops,
     * so neither keeps running against a lost session.
     */
    @Override
    public void onGameServiceDisconnected() {
        super.onGameServiceDisconnected();
        tableViewController.jackpotResetState();
        antiBotUIController.cancelTimer();
    }

    /**
     * Handles a new hand on this table. It redraws the table, refreshes buy-chips visibility, the
     * hand-id label and the straddle icon, and logs the hand start with the current orientation.
     * It then asks the server for fresh player statistics for this table.
     */
    @Override
    public void handStart(TableData tableData, int handId) {
        if (tableData.getTableInformation().getId() == tableId) {
            tableViewController.handStart(tableData);
            buyChipsController.setVisibility(tableData);
            int previousHandNumber = tableData.getTableInformation().getPreviousHandNumber();
            // The label shows the new hand id next to the previous hand number. The last flag
            // tells the controller whether the table is any kind of tournament.
            handIdController.populateData(handId, previousHandNumber, tableData.isAnyTournament());
            straddleViewController.updateIconVisibility(
                    tableData.shouldShowStraddleCommands());
            analyticsController.logHandStart(
                    getStockActivity().getScreenOrientation(),
                    tableData.getTableInformation().getId());
            // Sent on every hand start for this table, so player statistics are requested once per
            // hand.
            sendMessage(
                    GetPlayerTableStatsRequest.create(
                            tableData.getTableInformation().getId()));
        }
    }

    /**
     * Redraws the table for the new game status and rebuilds the action controls. isAnyCallAllIn
     * tells the controls whether calling on this player's turn would use their whole balance.
     */
    @Override
    public void gameStatusChanged(TableData tableData,
                                  CustomizedSettingsData customizedSettingsData,
                                  GameStatusChangedData gameStatusChangedData) {
        if (tableData.getTableInformation().getId() == tableId) {
            tableViewController.gameStatusChanged(tableData, gameStatusChangedData);
            gameControlsViewController.setupControls(tableData, customizedSettingsData,
                    isAnyCallAllIn(tableData));
        }
    }

    /**
     * Runs for any player's fold at this table, not only this user's. The fold sound therefore
     * plays for every fold, and buy-chips visibility is re-evaluated afterwards.
     */
    @Override
    public void fold(TableData tableData, int idPlayer) {
        if (tableData.getTableInformation().getId() == tableId) {
            tableViewController.playerFold(idPlayer, tableData);
            getStockActivity().playSound("fold.wav", R.raw.fold);
            buyChipsController.setVisibility(tableData);
        }
    }

    @Override
    public void rockPlayer(TableData tableData) {
        if (tableData.getTableInformation().getId() == tableId) {
            tableViewController.rockPlayer(tableData);
        }
    }

    @Override
    public void onPlayersCallTimeStatusChanged(TableData tableData) {
        if (tableData.getTableInformation().getId() == tableId) {
            tableViewController.playersCallTimeStatusChanged(tableData);
        }
    }

    /**
     * Starts the time-bank display for the given player. It filters on the raw table id, since no
     * TableData comes with this event.
     */
    @Override
    public void onTimeBankStart(int idTable, int playerId, long startTime, boolean starting) {
        if (idTable == tableId) {
            tableViewController.startPlayerBankTime(playerId, startTime, startTime, starting);
        }
    }

    /**
     * Shows the disconnection-protection timeout for the player named by the event, only when the
     * event is for this table.
     */
    @Override
    public void onDisconnectionProtection(int idTable, int playerId, long timeout) {
        if (idTable == tableId) {
            tableViewController.onDisconnectionProtection(playerId, timeout);
        }
    }

    /**
     * Forwards the bounty to the table view along with the table's card config and the user's
     * email.
     */
    @Override
    public void bountyAwarded(TableData tableData, BountyRingData bountyRingData, String myEmail) {
        if (tableData.getTableInformation().getId() == tableId) {
            tableViewController.bountyAwarded(tableData, bountyRingData, tableData.getCardConfig(),
                    myEmail);
        }
    }

    /**
     * Same shape as bountyAwarded but routed to the table view's bounty-collected handling.
     */
    public void bountyCollected(TableData tableData, BountyRingData bountyRingData, String myEmail) {
        if (tableData.getTableInformation().getId() == tableId) {
            tableViewController.bountyCollected(tableData, bountyRingData,
                    tableData.getCardConfig(), myEmail);
        }
    }

    /**
     * For a mixed table, refreshes the info panel first and then announces the change, so both
     * steps work from the same updated TableData.
     */
    @Override
    public void mixTableVariantUpdated(TableData tableData) {
        if (tableData.getTableInformation().getId() == tableId) {
            tableViewController.updateTableInfoData(tableData);
            tableViewController.announceChangingVariant(tableData);
        }
    }

    /**
     * Filters on the id argument and then passes that same id on to the table view.
     */
    @Override
    public void discardSelectedCards(int idTable, int idPlayer, boolean enabledButton) {
        if (idTable == tableId) {
            tableViewController.discardSelectedCards(idTable, idPlayer, enabledButton);
        }
    }

    /**
     * The number of cards that may be discarded goes to the controls, not to the table view.
     */
    @Override
    public void discardCardCountChanged(int discardableCards, int idTable) {
        if (idTable == tableId) {
            gameControlsViewController.discardCardCountChanged(discardableCards);
        }
    }

    /**
     * Redraws the player's replaced cards with the table's card config.
     */
    @Override
    public void playerReplacedCards(PlayerData playerData, TableData tableData, String myEmail) {
        if (tableData.getTableInformation().getId() == tableId) {
            tableViewController.onPlayerReplacedCards(playerData, tableData,
                    tableData.getCardConfig(), myEmail);
        }
    }

    /**
     * Toggles a card's discard selection on this user's own PlayerData before redrawing, so the
     * view reads the new flag. cardIndex must be a valid index into that player's card list, or
     * List.get throws. getMyData must return a player, or the call chain fails.
     */
    @Override
    public void selectCard(TableData tableData, int cardIndex, boolean selectedForDiscard,
                           String myEmail) {
        if (tableData.getTableInformation().getId() == tableId) {
            PlayerData mePlayerData = tableData.getMyData();
            mePlayerData.getCardDatas().get(cardIndex)
                    .setSelectedForDiscard(selectedForDiscard);

            tableViewController.onSelectCard(mePlayerData, tableData, tableData.getCardConfig(),
                    myEmail);
        }
    }

    /**
     * Offers rabbit hunting from the table state, announces another player's request, or resets
     * the button. These three handlers share one controller and each filters on this table.
     */
    @Override
    public void offerRabbitHunting(TableData tableData) {
        if (tableData.getTableInformation().getId() == tableId) {
            rabbitHuntingViewController.handleRabbitHunting(tableData);
        }
    }

    @Override
    public void rabbitHuntingStarted(final PlayerData playerData, final int idTable) {
        if (idTable == tableId) {
            rabbitHuntingViewController.announceRabbitHuntingRequest(playerData);
        }
    }

    @Override
    public void hideRabbitHuntingButton(int idTable) {
        if (idTable == tableId) {
            // Also called from handEnd, so a leftover rabbit-hunting button never carries into the
            // next hand.
            rabbitHuntingViewController.resetState();
        }
    }

    @Override
    public void updateTableInfoData(TableData tableData) {
        if (tableData.getTableInformation().getId() == tableId) {
            tableViewController.updateTableInfoData(tableData);
        }
    }

    /**
     * Handles the end of a hand on this table. It plays the end sound, clears hand strength,
     * resets the table view and the controls, and refreshes buy chips. It shows the new hand
     * number next to the previous one and resets rabbit hunting.
     */
    @Override
    public void handEnd(TableData tableData, CustomizedSettingsData customizedSettingsData,
                        int previousHandId) {
        if (tableData.getTableInformation().getId() == tableId) {
            getStockActivity().playSound("handend.mp3");

            // Hand strength is cleared before the table view's hand-end handling, so the strength
            // display never shows the finished hand's result into the next hand.
            handStrengthController.reset();
            tableViewController.handEnd(tableData);
            gameControlsViewController.setupControls(tableData, customizedSettingsData,
                    isAnyCallAllIn(tableData));
            buyChipsController.setVisibility(tableData);
            // Read from the updated table information rather than from an event argument, because
            // this callback receives only the previous hand id.
            int handId = tableData.getTableInformation().getHandNumber();
            int previousHandNumber = tableData.getTableInformation().getPreviousHandNumber();
            handIdController.populateData(handId, previousHandNumber, tableData.isAnyTournament());
            rabbitHuntingViewController.resetState();
        }
    }

    @Override
    public void splitPot(TableData tableData) {
        if (tableData.getTableInformation().getId() == tableId) {
            tableViewController.splitPot(tableData);
        }
    }

    /**
     * Filters on the table id carried inside the community-cards message itself.
     */
    @Override
    public void communityCards(CommunityCardsData communityCardsData) {
        if (communityCardsData.getIdTable() == tableId) {
            tableViewController.communityCards(communityCardsData);
        }
    }

    /**
     * Every win at this table updates the table view, but only this user's win refreshes buy chips
     * and plays the win sound. For example, with getMyPlayerId 12 and winner 12 all three steps
     * happen. With winner 7 only the table view updates.
     */
    @Override
    public void onGameWon(TableData tableData, WinnerData winnerData) {
        if (tableData.getTableInformation().getId() == tableId) {
            tableViewController.onPlayerWon(tableData, winnerData);
            if (tableData.getMyPlayerId() == winnerData.getIdPlayer()) {
                buyChipsController.setVisibility(tableData);
                getStockActivity().playSound("when_you_win_pot.wav", R.raw.when_you_win_pot);
            }
        }
    }

    /**
     * Hides and shows cards for one player, optionally delayed. The card config arrives with the
     * event instead of being read from TableData.
     */
    @Override
    public void sendCardHidden(List<CardData> cardHidden, List<CardData> cardsShown, int idTable,
                               int idPlayer, CardConfig cardConfig, boolean delayed) {
        if (idTable == tableId) {
            tableViewController
                    .sendCardHidden(cardHidden, cardsShown, idPlayer, cardConfig, delayed);
        }
    }

    /**
     * Each bid action carries its own type, which the table view uses to pick how the bid is
     * shown.
     */
    @Override
    public void bid(TableData tableData, PlayerBidData playerBidData, PlayerBidData.Type type) {
        if (tableData.getTableInformation().getId() == tableId) {
            tableViewController.playerBidAction(tableData, playerBidData, type);
        }
    }

    /**
     * Moves bets into the pot at the end of a betting round on this table.
     */
    @Override
    public void moveToPot(TableData tableData) {
        if (tableData.getTableInformation().getId() == tableId) {
            tableViewController.moveToPot(tableData);
        }
    }

    /**
     * Updates three controllers on a player status change. The table view gets the status message
     * and the second PlayerData. The sit-out and chat controllers get the first PlayerData and the
     * settings.
     */
    @Override
    public void playerStatus(TableData tableData, PlayerData mePlayerStatus,
                             PlayerStatusData playerStatusData, PlayerData playerStatusData2,
                             SettingsData settingsData, String myEmail) {
        if (tableData.getTableInformation().getId() == tableId) {
            tableViewController.playerStatus(tableData, playerStatusData, playerStatusData2,
                    tableData.getCardConfig(), myEmail);
            sitOutController
                    .updateState(tableData, mePlayerStatus, settingsData.isCantobyteLogin());
            chatTableController.setVisibility(tableData, mePlayerStatus, settingsData);
        }
    }

    /**
     * Handles a player leaving this table. It redraws the seat, which may stay reserved, updates
     * sit-out and chat, and lets buy chips react to the freed chair. It also re-evaluates whether
     * the all-in-or-fold control is visible.
     */
    @Override
    public void playerLeave(TableData tableData, PlayerData mePlayerData,
                            int chairNumber, boolean reservedForPlayer,
                            SettingsData settingsData, String myEmail) {
        if (tableData.getTableInformation().getId() == tableId) {
            tableViewController.playerLeave(tableData, chairNumber,
                    reservedForPlayer, tableData.getCardConfig(), myEmail);
            sitOutController.updateState(tableData, mePlayerData, settingsData.isCantobyteLogin());
            buyChipsController.onPlayerLeave(tableData, mePlayerData, chairNumber);
            chatTableController.setVisibility(tableData, mePlayerData, settingsData);
            aoFViewController.updateVisibility(tableData);
        }
    }

    /**
     * Handles a turn change. It starts the turn timer for the player named by currentPlayerTurn,
     * updates the turn view and controls, and plays the turn sound only when the turn data marks
     * it as this user's turn. The timer step is skipped if the table has no summaries or the id
     * maps to no player, but the view and controls still update.
     */
    @Override
    public void playerTurnChange(TableData tableData,
                                 CustomizedSettingsData customizedSettingsData) {
        if (tableData.getTableInformation().getId() == tableId) {
            if (tableData.getTableSummariesData() != null) {
                final PlayerData playerData = tableData.getPlayer(
                        tableData.getTableInformation().getCurrentPlayerTurn());
                if (playerData != null) {
                    // The timer uses the table's game speed and the time the player's turn
                    // started, and is told whether the acting player is this user.
                    tableViewController.startUpdatePlayerTime(
                            tableData.getTableInformation().getCurrentPlayerTurn(),
                            tableData.getTableSummariesData().getGameSpeed(),
                            playerData.getPlayerTurnStarted(), tableData
                                    .isMe(tableData.getTableInformation().getCurrentPlayerTurn()));
                }
            }
            tableViewController.playerTurnChange(tableData, tableData.getPlayerTurnChangeData());
            gameControlsViewController.setupControls(tableData, customizedSettingsData,
                    isAnyCallAllIn(tableData));

            // The turn data can be absent. The null check keeps the sound from running then, and
            // isAnyCallAllIn treats the same case as false.
            if (tableData.getPlayerTurnChangeData() != null && tableData.getPlayerTurnChangeData()
                    .isMyTurn()) {
                getStockActivity().playSound("yourturn.wav", R.raw.yourturn);
            }
        }

    }

    /**
     * This event carries no table id, so it is forwarded to this fragment's table view without the
     * filter the other handlers use.
     */
    @Override
    public void playerDealer(int idPlayer) {
        tableViewController.setDealer(idPlayer);
    }

    /**
     * Re-runs the full tableInformation pass when the empty-seats setting changes, so seats are
     * redrawn under the new rule. It passes the current player data and null for the member
     * profile.
     */
    @Override
    public void onShowEmptySeatsChanged(final TableData tableData,
                                        final PlayerBalanceData playerBalance,
                                        final SettingsData settingsData,
                                        final String httpFilePath,
                                        final CustomizedSettingsData customizedSettingsData) {
        if (tableData.getTableInformation().getId() == tableId) {
            tableInformation(tableData, tableData.getMyData(), playerBalance, settingsData,
                    null, httpFilePath, customizedSettingsData);
        }
    }

    /**
     * Handles a player taking a seat at this table. Buy chips reacts first, with the player's
     * balance and the allowed buy-in time, then the table view draws the seat. Last, the
     * all-in-or-fold controller is asked to request a server change. tableInformation also calls
     * this for a player in CASHIER status.
     */
    @Override
    public void playerTakeSeat(TableData tableData, PlayerData playerData,
                               PlayerBalanceData playerBalance,
                               boolean playerOnTheChair, int maxBuyChipsTime, String myEmail) {
        if (tableData.getTableInformation().getId() == tableId) {
            buyChipsController.onPlayerTakeSeat(tableData, playerData, playerBalance,
                    maxBuyChipsTime);
            tableViewController.playerTakeSeat(tableData, playerData, playerOnTheChair,
                    tableData.getCardConfig(), myEmail);
            aoFViewController.requestServerChange(tableData);
        }
    }

    /**
     * Pauses the table view and the buy-chips controller with the same pause time. Buy chips gets
     * the child fragment manager, so anything it places there is tied to this fragment.
     */
    @Override
    public void gamePause(long pauseTime, int idTable) {
        if (idTable == tableId) {
            tableViewController.gamePause(pauseTime, idTable, false, false);
            buyChipsController.gamePause(getChildFragmentManager(), pauseTime);
        }
    }

    /**
     * Rebuilds the controls for the show-cards prompt. The all-in flag is fixed at false instead
     * of being computed from the turn data.
     */
    @Override
    public void askShowCard(TableData tableData, CustomizedSettingsData customizedSettingsData) {
        if (tableData.getTableInformation().getId() == tableId) {
            gameControlsViewController.setupControls(tableData, customizedSettingsData, false);
        }
    }

    /**
     * Each hand-strength update names its own table inside the data, and the index is passed on to
     * the controller unchanged.
     */
    @Override
    public void handStrengthChanged(final HandStrengthData handStrengthData,
                                     final int index) {
        if (handStrengthData.getTableId() == tableId) {
            handStrengthController.cardsChanged(handStrengthData, index);
        }
    }

    /**
     * Same as handStrengthChanged but updates the second hand-strength display.
     */
    @Override
    public void secondHandStrengthChanged(final HandStrengthData handStrengthData,
                                           final int index) {
        if (handStrengthData.getTableId() == tableId) {
            handStrengthController.secondCardsChanged(handStrengthData, index);
        }
    }

    /**
     * Shows the dealer-tip image on the table and dismisses the DealerTipDialog for this table's
     * tip status.
     */
    @Override
    public void dealerTipStatus(final DealerTipStatusData dealerTipStatusData) {
        if (dealerTipStatusData.getIdTable() == tableId) {
            tableViewController.dealerTipStatus(dealerTipStatusData.getImageUrl());
            getStockActivity().dismissPokerDialog(DealerTipDialog.class);
        }
    }

    /**
     * Fully refreshes the table screen from TableData. It runs for the server event, on service
     * connect and when the empty-seats setting changes. Order matters in places: the spin-and-go
     * check clears the stored multiplier after showing it, and hand strength is reset before both
     * card sets are applied. A seated player in CASHIER status is routed through playerTakeSeat.
     */
    @Override
    public void tableInformation(TableData tableData, PlayerData mePlayerData,
                                 PlayerBalanceData playerBalance, SettingsData settingsData,
                                 MemberProfileMessageData memberProfileMessageData,
                                 String serverHttpUrl,
                                 CustomizedSettingsData customizedSettingsData) {
        if (tableData.getTableInformation().getId() == tableId) {
            // The wait list applies only to ring or play-now tables. Tournament tables skip this
            // update.
            if (tableData.isRingOrPlayNow()) {
                waitListUITableController.updateWaitList(tableData);
            }
            showSpinNGoDialogIfNeeded(tableData);
            // The add-on prompt runs only for tournaments and only when the table holds pending
            // add-on data from the server.
            if (tableData.isAnyTournament() && tableData.getAskPlayerAddOnData() != null) {
                buyChipsController.handleAddOn(tableData);
            }

            // Re-applies the yes/no question stored on the table, so a refresh shows the same
            // prompt the server last sent.
            gameCommandsYesNoQuestionController.onAskQuestion(tableData.getAskQuestion());

            tableViewController.tableInformation(tableData, tableData.getCardConfig(), serverHttpUrl);
            buyChipsController.setButtonListener(tableData.getTableInformation().getId());
            run2TimesViewController.updateState(
                    tableData.getTableSummariesData().getTableRun2TimesState(),
                    tableData.getTableSummariesData().isEnabledR2T(),
                    tableData.getTableSummariesData().isR2TAlwaysON());

            // A new handler is built for each refresh from the current settings' banner list and
            // email templates, with preference storage on this fragment's context.
            FeatureBannerHandler featureBannerHandler = new FeatureBannerHandler(
                    settingsData.getFeatureBannerList(),
                    settingsData.getEmailTemplates(),
                    new FeatureBannerPreferenceStorage(getContext()));
            buyChipsController.setVisibility(tableData);

            // The two share the info view, which the tournament one hides at a ring table.
            tournamentTableInfoViewController.updateData(tableData);
            ringTableInfoViewController.update(tableData, featureBannerHandler);
            // The hand-id label is filled only once the table has currency data, so a table
            // without it keeps its previous label.
            if (tableData.getCurrencyData() != null) {
                int handId = tableData.getTableInformation().getHandNumber();
                int previousHandNumber = tableData.getTableInformation().getPreviousHandNumber();
                boolean showTournamentId = tableData.isAnyTournament();
                handIdController.populateData(handId, previousHandNumber, showTournamentId);
            }
            sitOutController.updateState(tableData, mePlayerData, settingsData.isCantobyteLogin());
            // Resets the strength display before applying both the main and the second
            // hand-strength data from the table, so values from an earlier state do not remain.
            handStrengthController.reset();
            handStrengthController.cardsChanged(tableData.getHandStrengthData(),
                    tableData.getVariant());
            handStrengthController
                    .secondCardsChanged(tableData.getSecondHandStrengthData(), tableData.getVariant());
            // The controls are rebuilt here too, so the buttons match the table state after a
            // reconnect or a settings change.
            gameControlsViewController.setupControls(tableData, customizedSettingsData,
                    isAnyCallAllIn(tableData));
            rabbitHuntingViewController.handleRabbitHunting(tableData);
            straddleViewController.updateIconVisibility(tableData.shouldShowStraddleCommands());
            straddleViewController.updateIconState(tableData);
            // A seated player whose status is CASHIER is treated as just taking the seat, with
            // playerOnTheChair true and the table's buy-chips time. That restarts the buy-chips
            // flow after a refresh.
            if (mePlayerData != null &&
                    PlayerStatus.getByValue(mePlayerData.getStatus()) == PlayerStatus.CASHIER) {
                playerTakeSeat(tableData, mePlayerData, playerBalance, true,
                        tableData.getBuyChipsTime(), serverHttpUrl);
            }
            // May open the play-again dialog when the table holds a pending tournament offer.
            handlePlayAgainTournament(tableData, playerBalance);
            // Shows or hides the hand-for-hand dialog to match the table's flag, so the dialog
            // follows the table after every refresh.
            handleHandForHand(tableData.isHandForHandEnabled());
            chatTableController.setVisibility(tableData, mePlayerData, settingsData);
            aoFViewController.updateVisibility(tableData);
        }
    }

    /**
     * A lighter refresh for tournament info. It redraws the table view and both info controllers
     * with a banner handler built from the banner list and templates passed in.
     */
    @Override
    public void tournamentInfo(TableData tableData, int memberProfileId, String serverHttpUrl,
                               List<FeatureBanner> featureBannerList, String emailTemplates) {
        if (tableData.getTableInformation().getId() == tableId) {
            tableViewController.tableInformation(tableData, tableData.getCardConfig(), serverHttpUrl);

            FeatureBannerHandler featureBannerHandler = new FeatureBannerHandler(
                    featureBannerList,
                    emailTemplates,
                    new FeatureBannerPreferenceStorage(getContext()));

            ringTableInfoViewController.update(tableData,
                    featureBannerHandler);
            tournamentTableInfoViewController.updateData(tableData);
        }
    }

    /**
     * Only the straddle icon's state changes here. Its visibility is set in handStart and
     * tableInformation.
     */
    @Override
    public void onStraddleStatusChanged(@NonNull TableData tableData) {
        if (tableData.getTableInformation().getId() == tableId) {
            straddleViewController.updateIconState(tableData);
        }
    }

    /**
     * Filters on the table id inside the return-money message, not on the id in TableData.
     */
    @Override
    public void returnBackMoney(TableData tableData, ReturnBackMoneyData returnBackMoneyData) {
        if (returnBackMoneyData.getIdTable() == tableId) {
            tableViewController.returnBackMoney(tableData, returnBackMoneyData);
        }
    }

    /**
     * Shows the winner of one pot using the table's card config.
     */
    @Override
    public void potResult(TableData tableData, PotData potData) {
        if (tableData.getTableInformation().getId() == tableId) {
            tableViewController.displayWinner(tableData, potData, tableData.getCardConfig());
        }
    }

    /**
     * Redraws the given player's cards in sorted order.
     */
    @Override
    public void sortCards(TableData tableData, PlayerData playerData) {
        if (tableData.getTableInformation().getId() == tableId) {
            tableViewController.sortCards(tableData, playerData, tableData.getCardConfig());
        }
    }

    /**
     * Filters on the table id inside the discard message.
     */
    @Override
    public void cardDiscard(CardDiscardData cardDiscardData) {
        if (cardDiscardData.getIdTable() == tableId) {
            tableViewController.cardDiscard(cardDiscardData);
        }
    }

    /**
     * Handles a chip purchase at this table. The table view and buy-chips visibility update for
     * any buyer, but the BuyChipsDialog is dismissed only when the buyer is this user.
     */
    @Override
    public void playerBuyChips(TableData tableData, PlayerBuyChipsData playerBuyChips) {
        if (tableData.getTableInformation().getId() == tableId) {
            tableViewController.playerBuyChips(tableData, playerBuyChips);
            buyChipsController.setVisibility(tableData);
            if (playerBuyChips.getIdPlayer() == tableData.getMyPlayerId()) {
                getStockActivity().dismissPokerDialog(BuyChipsDialog.class);
            }
        }
    }

    /**
     * Reveals a player's cards on this table. The reveal sound plays only for automatic reveals
     * and is given by resource id with a null name. The activity's drawer is closed after every
     * reveal for this table.
     */
    @Override
    public void revealCard(final RevealCardData revealCardData,
                           final CardConfig cardConfig,
                           final boolean isAutoShowCard) {
        if (revealCardData.getIdTable() == tableId) {
            if (isAutoShowCard) {
                getStockActivity().playSound(null, R.raw.player_reveal_cards_sound);
            }
            tableViewController.revealCard(revealCardData, cardConfig, isAutoShowCard);
            getStockActivity().closeDrawer();
        }
    }

    /**
     * Sets the chips shown in front of one player from the amount given in the event.
     */
    @Override
    public void updatePlayerMoneyOnTheTable(TableData tableData, int idPlayer, long moneyOnTheTable) {
        if (tableData.getTableInformation().getId() == tableId) {
            tableViewController.updatePlayerMoneyOnTheTable(tableData, idPlayer, moneyOnTheTable);
        }
    }

    /**
     * Asks the buy-chips controller to prompt a rebuy using the player's current balance.
     */
    @Override
    public void askPlayerReBuy(TableData tableData, PlayerBalanceData playerBalance) {
        if (tableData.getTableInformation().getId() == tableId) {
            buyChipsController.askPlayerReBuy(tableData, playerBalance);
        }
    }

    /**
     * Sends a tournament add-on prompt to the buy-chips controller. tableInformation reaches the
     * same call when add-on data is present.
     */
    public void askPlayerAddOn(final TableData tableData) {
        if (tableData.getTableInformation().getId() == tableId) {
            buyChipsController.handleAddOn(tableData);
        }
    }

    /**
     * When a waiting player is seated at this table, posts a local request to switch to it.
     */
    @Override
    public void onWaitingPlayerSeated(int idTable) {
        if (idTable == tableId) {
            sendLocalMessage(LocalSwitchTableRequest.create(idTable));
        }
    }

    /**
     * Shows the re-entry dialog through the child fragment manager, so the dialog belongs to this
     * fragment.
     */
    @Override
    public void askPlayerReEntry(final TournamentSummaries tournamentSummariesData,
                                 int idTable,
                                 final CurrencyData currencyData) {
        if (idTable == tableId) {
            TournamentReEntryDialog.show(
                    getChildFragmentManager(), tournamentSummariesData, currencyData);
        }
    }

    /**
     * Passes the new ring summary and the previous state to the wait-list controller, which can
     * compare the two.
     */
    @Override
    public void onRingSummaryChanged(final RingSummariesData ringSummariesData,
                                     final boolean previousState) {
        if (ringSummariesData.getId() == tableId) {
            waitListUITableController.onRingSummaryChanged(ringSummariesData, previousState);
        }
    }

    /**
     * Applies notes and colour tags keyed by player id. The anonymous flag is passed along with
     * them.
     */
    @Override
    public void onNotesUpdated(@NonNull LinkedHashMap<Integer, String> playerNotes,
                               @NonNull LinkedHashMap<Integer, String> playersColor,
                               boolean isAnonymous,
                               int idTable) {
        if (idTable == tableId) {
            tableViewController.updatePlayerNotes(playerNotes, playersColor, isAnonymous);
        }
    }

    /**
     * The run-it-twice controller gets the state plus the enabled and always-on flags, the same
     * three values tableInformation reads from the table summaries.
     */
    @Override
    public void onR2TimesChanged(Run2TimesState run2TimesState,
                                 boolean isEnabledR2T,
                                 boolean isR2TAlwaysON,
                                 int idTable) {
        if (idTable == tableId) {
            run2TimesViewController.updateState(run2TimesState, isEnabledR2T, isR2TAlwaysON);
        }
    }

    /**
     * VPIP figures are keyed by player id and go to the table view together with the table id.
     */
    @Override
    public void onPlayersHudVpipPercentagesUpdated(@NonNull HashMap<Integer, PlayerVpip> vpipMap,
                                                   int idTable) {
        if (idTable == tableId) {
            tableViewController.updatePlayersHudVpipPercentages(vpipMap, idTable);
        }
    }

    /**
     * Shows player info for a player at this table. The currency data may be null, and every
     * argument is passed through unchanged.
     */
    @Override
    public void onPlayerInfo(final boolean isAlwaysShow,
                             @NonNull final String time,
                             @NonNull final PlayerData playerData,
                             @NonNull final String httpFilePath,
                             final int countryId,
                             @Nullable final CurrencyData currencyData,
                             final int idTable) {
        if (idTable == tableId) {
            playerInfoUIController.handleShowPlayerInfo(isAlwaysShow, time, playerData,
                    httpFilePath, countryId, currencyData, idTable);
        }
    }

    /**
     * Mute and unmute changes only redraw the given player on the table view.
     */
    @Override
    public void onPlayerMuteUnmute(@NonNull final PlayerData playerData,
                                   final int idTable) {
        if (idTable == tableId) {
            tableViewController.muteUnmute(playerData);
        }
    }

    /**
     * showCards decides whether the folded cards are shown or hidden, and isRevealCard marks a
     * reveal.
     */
    @Override
    public void onShowFoldedCards(PlayerData playerData,
                                  CardConfig cardConfig,
                                  boolean showCards,
                                  boolean isRevealCard,
                                  int idTable) {
        if (idTable == tableId) {
            tableViewController
                    .showHidePlayerFoldedCards(playerData, cardConfig, showCards, isRevealCard);
        }
    }

    /**
     * The jackpot win is shown with the currency data that arrives with the event.
     */
    @Override
    public void onJackpotWon(final JackpotWonData jackpotWonData,
                             final CurrencyData currencyData,
                             final int idTable) {
        if (idTable == tableId) {
            tableViewController.onJackpotWon(jackpotWonData, currencyData, idTable);
        }
    }

    /**
     * Opens the buy-chips flow for this table with the player's balance.
     */
    @Override
    public void openBuyChipsDialog(TableData tableData, PlayerBalanceData playerBalance) {
        if (tableData.getTableInformation().getId() == tableId) {
            buyChipsController.buyChips(tableData, playerBalance);
        }
    }

    /**
     * Runs without a table check. It closes any battleship dialog, then shows the tournament-end
     * dialog with a bundle built from the result, the currency and the rebuy flag.
     */
    @Override
    public void playerDroppedOutOfTournament(TournamentEndResultData tournamentEndResultData,
                                             CurrencyData currencyData,
                                             boolean isRebuyAllowed) {
        getStockActivity().dismissPokerDialog(BattleShipsDialog.class);
        getStockActivity()
                .showPokerDialog(TournamentEndDialog.class,
                        TournamentEndDialog
                                .makeBundle(tournamentEndResultData, currencyData, isRebuyAllowed));
    }

    /**
     * Opens the battleship dialog with no bundle when this table asks the user to hit.
     */
    @Override
    public void onBattleShipAskToHit(int idTable) {
        if (idTable == tableId) {
            getStockActivity().showPokerDialog(BattleShipsDialog.class, null, false);
        }
    }

    /**
     * Turns a chat error for this table into a localized toast. MUST_WAIT puts the wait time into
     * the text, so waitTime 5 appears as 5 in the message. Any other ChatError value throws
     * IllegalArgumentException, so a new constant needs a case here.
     */
    @Override
    public void cannotSendMessage(int idTable, final ChatError chatError,
                                  final int waitTime) {
        if (idTable != tableId) {
            return;
        }

        final String message;
        switch (chatError) {
            case MUST_WAIT:
                message = getString(R.string.emoticon_error_must_wait, waitTime);
                break;
            case MAX_REACHED:
                message = getString(R.string.emoticon_error_maximum_reached);
                break;
            case MAX_REACHED_AND_NO_MONEY:
                message = getString(R.string.emoticon_error_not_enough_funds);
                break;
            default:
                throw new IllegalArgumentException("Dev check! Not implemented!");
        }
        PokerToast.showToast(requireContext(), message, Toast.LENGTH_SHORT);
    }

    /**
     * Sends an emoticon chat request to the server, only for this fragment's table.
     */
    @Override
    public void sendChatMessage(int idTable, int emoticonId) {
        if (idTable == tableId) {
            sendMessage(ChatRequest.create(idTable, emoticonId));
        }
    }

    /**
     * Routes a chat message for this table by type. Plain messages without emoticon info appear
     * unless chat is disabled. Text emoticons and gif emoticons each have their own disable
     * switch. When shown, each plays with isBackgroundOnly set if its own mute flag or the table's
     * global mute status is on. For example, gifs enabled, gif mute off and global mute on still
     * plays the gif, with isBackgroundOnly true.
     */
    @Override
    public void chatMessage(final ChatData chatData, boolean fromHistory) {
        if (chatData.getTableId() != tableId) {
            return;
        }

        EmoticonInfoData emoticonInfoData = chatData.getEmoticonInfo();
        // No emoticon info means a plain chat line, which goes straight to the table view and is
        // never played as media.
        if (emoticonInfoData == null) {
            if (!MuteChatController.isDisableChat()) {
                tableViewController.chatMessageArrived(chatData, fromHistory);
            }
        } else {
            boolean isTextEmoticon = emoticonInfoData.isText();
            if (isTextEmoticon) {
                if (!MuteChatController.isDisableBubble()) {
                    playEmoticon(chatData, false, fromHistory,
                            MuteChatController.isMuteBubble() ||
                                    getStockActivity().getTableSettingsStorage().getMuteStatus());
                }
            } else {
                if (!MuteChatController.isDisableGif()) {
                    playEmoticon(chatData, true, fromHistory,
                            MuteChatController.isMuteGif() ||
                                    getStockActivity().getTableSettingsStorage().getMuteStatus());
                }
            }
        }
    }

    /**
     * Handles only questions for this table whose display mode is GAME_COMMANDS. Questions with
     * other modes are ignored here.
     */
    @Override
    public void onServerAskQuestion(@NonNull AskQuestionData askQuestionData) {
        if (askQuestionData.getTableId() == tableId
                && askQuestionData.getDisplayMode() == AskQuestionData.DisplayMode.GAME_COMMANDS) {
            gameCommandsYesNoQuestionController.onAskQuestion(askQuestionData);
        }
    }

    /**
     * Runs without a table check and shows the spell-executed dialog with a bundle built from the
     * data.
     */
    @Override
    public void onSpellExecuted(@NonNull SpellExecutedData spellExecutedData) {
        getStockActivity().showPokerDialog(SpellExecutedInfoDialog.class,
                SpellExecutedInfoDialog.makeBundle(spellExecutedData));
    }

    /**
     * Builds a long toast for a spell activated at this table. The spell variant's own string
     * resource is inserted into the activated-spell message.
     */
    @Override
    public void onSpellActivation(@NonNull SpellActivatedData spellActivatedData) {
        if (spellActivatedData.getTableId() == tableId) {
            final String message =
                    getString(R.string.activated_spell,
                            getString(spellActivatedData.getVariant().getName()));
            PokerToast.showToast(requireContext(), message, Toast.LENGTH_LONG);
        }
    }

    /**
     * Maps each known rejection reason to a string resource and shows it as a short toast. Any
     * other error sets messageId to -1, which means no message, so nothing is shown.
     * cannotSendMessage, in contrast, throws on an unknown value.
     */
    @Override
    public void onSpellRejected(@NonNull SpellActivationInfoData spellActivationInfoData) {
        if (spellActivationInfoData.getTableId() == tableId) {
            final int messageId;
            switch (spellActivationInfoData.getError()) {
                case REJECTED_OTHER_PLAYER_REQUESTED_FIRST:
                    messageId = R.string.spell_rejected_other_player_requested_first;
                    break;
                case REJECTED_OTHER_PLAYER_ACTIVATED_SUDDEN_DEATH:
                    messageId = R.string.spell_rejected_other_player_activated_sudden_death;
                    break;
                case REJECTED_BY_IMMUNITY_SPELL:
                    messageId = R.string.spell_rejected_by_immunity;
                    break;
                case REJECTED_OTHER_PLAYER_ACTIVATED_ROB_A_PLAYER:
                    messageId = R.string.spell_rejected_other_player_activated_rob_a_player;
                    break;
                case REJECTED_SAME_SPELL_TYPE_ALREADY_ACTIVATED:
                    messageId = R.string.spell_rejected_same_already_activated;
                    break;
                case REJECTED_BUY_NUMBER_OF_ACTIVE_PLAYERS:
                    messageId = R.string.spell_rejected_by_number_of_active_players;
                    break;
                default:
                    messageId = -1;
            }

            if (messageId != -1) {
                final String message = getString(messageId);
                PokerToast.showToast(requireContext(), message, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Shows a short toast when a no-spell zone is activated at this table.
     */
    @Override
    public void noSpellZoneActivated(int idTable) {
        if (idTable == tableId) {
            final String message = getString(R.string.no_spell_zone_info_message);
            PokerToast.showToast(requireContext(), message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Updates the recent-tables bar without a table filter, because the list spans all tables.
     */
    @Override
    public void updateRecentBar(@NonNull List<RecentTableUIData> recentTableUIDataList) {
        recentBarViewController.updateData(recentTableUIDataList);
    }

    /**
     * Shows an anti-bot question only when it belongs to this table.
     */
    @Override
    public void displayAntiBotQuestion(AntiBotQuestionData data) {
        if (data.getTableId() == tableId) {
            antiBotUIController.updateData(data);
        }
    }

    /**
     * Passes the seat number and timeout in milliseconds to the table view for a seat change.
     */
    @Override
    public void onSeatChangeUpdate(int seatNumber, long timeoutMilis, int idTable) {
        if (idTable == tableId) {
            tableViewController.onSeatChangeUpdate(seatNumber, timeoutMilis);
        }
    }

    /**
     * Forwards seventy-two info for this table to the table view.
     */
    @Override
    public void onSeventyTwoInfo(SeventyTwoInfoData seventyTwoInfoData) {
        if (seventyTwoInfoData.getTableId() == tableId) {
            tableViewController.onSeventyTwoInfo(seventyTwoInfoData);
        }
    }

    /**
     * Shows the play-again dialog with the buy-in text, seconds to accept and currency symbol,
     * then sends a local consume request for this table's offer. handlePlayAgainTournament calls
     * this directly as well as the event source.
     */
    @Override
    public void onPlayAgainTournament(final int idTable,
                                      final String buyInString,
                                      final long secondsToAccept,
                                      final String currencySymbol) {
        if (idTable == tableId) {
            getStockActivity()
                    .showPokerDialog(PlayAgainTournamentDialog.class,
                            PlayAgainTournamentDialog.makeBundle(buyInString, secondsToAccept, currencySymbol),
                            false);
            sendLocalMessage(LocalConsumePlayAgainTournamentRequest.create(idTable));
        }
    }

    /**
     * On a successful registration for this table, closes the play-again dialog and finishes the
     * activity. It then asks for the table-details screen with the same table id and type.
     */
    @Override
    public void onPlayAgainSuccessfullyRegistered(final TableType tableType, int idTable) {
        if (idTable == tableId) {
            getStockActivity().dismissPokerDialog(PlayAgainTournamentDialog.class);
            getStockActivity().finish();
            sendLocalMessage(LocalOpenTableDetailsRequest.create(idTable, tableType));
        }
    }

    /**
     * Runs without a table check. It shows a failure toast and dismisses the play-again dialog.
     */
    @Override
    public void onPlayAgainRegistrationFailed() {
        final String message = getString(R.string.play_again_registration_failed_toast_message);
        PokerToast.showToast(requireContext(), message, Toast.LENGTH_SHORT);
        getStockActivity().dismissPokerDialog(PlayAgainTournamentDialog.class);
    }

    @Override
    public void onMixTableDetails(MixTableDetailsData mixTableDetailsData, CurrencyData currencyData) {

    }

    /**
     * Passes the flag to handleHandForHand, which shows or hides the dialog. This event carries no
     * table id, so no filter applies.
     */
    @Override
    public void onHandForHandChanged(boolean isEnabledHandForHand) {
        handleHandForHand(isEnabledHandForHand);
    }

    /**
     * Forwards the execute flag, table id and variation to the all-in-or-fold controller for this
     * table.
     */
    @Override
    public void onAllInOrFoldUpdateRequest(boolean isExecute, final int idTable,
                                           final int variation) {
        if (idTable == tableId) {
            aoFViewController.update(isExecute, idTable, variation);
        }
    }

    /**
     * Keeps the hand-for-hand dialog in step with a boolean. true shows it with no bundle, and
     * false dismisses it.
     */
    private void handleHandForHand(boolean isEnabledHandForHand) {
        if (isEnabledHandForHand) {
            getStockActivity().showPokerDialog(HandForHandDialog.class, null, false);
        } else {
            getStockActivity().dismissPokerDialog(HandForHandDialog.class);
        }
    }

    /**
     * Rebuilds a pending play-again offer from stored table data. It acts only for tournament
     * tables that hold an offer. The summaries are cast to TournamentSummaries, which fails if a
     * tournament table carries another summaries type. The (int) cast narrows the long entry fee
     * before the buy-in title is built.
     */
    private void handlePlayAgainTournament(final TableData tableData,
                                           final PlayerBalanceData balance) {
        final PlayAgainTournament playAgainTournament = tableData.getPlayAgainTournament();
        if (playAgainTournament != null && tableData.isAnyTournament()) {
            final TournamentSummaries tournamentSummaries =
                    (TournamentSummaries) tableData.getTableSummariesData();
            final CurrencyData currencyData = tableData.getCurrencyData();
            // Formats the player's balance in the table currency before passing it on to
            // onPlayAgainTournament.
            final String money = currencyData.getUserFriendlyValue(balance.getValue());
            final String buyInString =
                    TournamentUtil.getBuyInTitle(currencyData,
                            (int) playAgainTournament.getEntryFee(),
                            tournamentSummaries.getHouseFeePercentage());
            // Goes through the public handler with the table's own id, so its table filter applies
            // again and the dialog and consume request follow the same path as the event.
            onPlayAgainTournament(tableData.getTableInformation().getId(), buyInString,
                    playAgainTournament.getTemplateId(), money);
        }
    }

    // True when all-in confirmation is on and calling on my turn would put me all in.
    private boolean isAnyCallAllIn(@NonNull TableData tableData) {
        // Turn data may be missing. The null check in the expression below then makes the result
        // false, so the controls get no all-in flag outside a known turn.
        PlayerTurnChangeData playerTurnChangeData = tableData.getPlayerTurnChangeData();
        // With balance 300, already bet 200 and highest bet 800, 300 + 200 = 500 <= 800 gives
        // true. With a highest bet of exactly 500 it also gives true, so an exact all-in call is
        // flagged.
        return getStockActivity().getTableSettingsStorage().getAllInConfirmation() &&
                playerTurnChangeData != null && playerTurnChangeData.isMyTurn() &&
                playerTurnChangeData.getPlayerBalance() + playerTurnChangeData.getPlayerAlreadyBet()
                        <= playerTurnChangeData.getTheHighestBet();
    }

    private void showSpinNGoDialogIfNeeded(@NonNull TableData tableData) {
        // A multiplier of -1 means the spinner was already shown.
        if (tableData.getTableSummariesData().getType() == TableType.SPIN_N_GO.getValue()
                && tableData.getSpinNGoMultiplier() != -1) {
            // The spinner dialog gets the chosen multiplier and the list of possible multipliers.
            getStockActivity().showPokerDialog(SpinAndGoSpinnerDialog.class,
                    SpinAndGoSpinnerDialog
                            .makeBundle(tableData.getSpinNGoMultiplier(),
                                    tableData.getPossibleMultipliers()));
            // Writes -1 back into the shared TableData, so later tableInformation passes for this
            // table skip the spinner.
            tableData.setSpinNGoMultiplier(-1);
        }
    }

    /**
     * Plays an emoticon on the image view the table view returns for this chat. If there is no
     * such view, nothing is shown, not even the chat line. Otherwise the message is shown at once
     * with its history flag, shown again with fromHistory false when playback starts, and the
     * emoticon is hidden when playback stops.
     */
    private void playEmoticon(final ChatData chatData,
                              final boolean isGifEmoticon,
                              final boolean fromHistory,
                              final boolean isBackgroundOnly) {
        ImageView imageView = tableViewController.getEmoticonImageView(chatData);

        if (imageView != null) {
            tableViewController.chatMessageArrived(chatData, fromHistory);
            // The media controller gets this fragment's context, the target view, the chat data,
            // the background-only flag, the playback callback and whether the emoticon is a gif.
            emoticonMediaGifController.playEmoticon(getContext(),
                    imageView,
                    chatData,
                    isBackgroundOnly,
                    new EmoticonMediaGifController.Callback() {
                        @Override
                        public void onPlay() {
                            tableViewController.chatMessageArrived(chatData, false);
                        }

                        @Override
                        public void onStop() {
                            tableViewController.hideEmoticon(chatData);
                        }
                    },
                    isGifEmoticon);
        }
    }

}
