/*
 * Runs the poker table screen: a ViewPager2 of table pages, a side drawer, and view controllers
 * that initControllers fills from PokerData and that the data callbacks keep current. The
 * controllers start as Null* placeholders and are replaced according to orientation. Landscape
 * gets only the landscape settings controller; portrait also gets the casino and the ring and
 * tournament info controllers; both get navigation history. Swiping to a page sends a switch-table
 * request with that page's table id, while onTablesChanged rebuilds the pages from the recent
 * tables and moves to the active one.
 */
package com.melsaro.mobilepoker.ui.table;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalLeaveTableRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalSwitchTableRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.AvatarUploadData;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.FeatureBanner;
import com.melsaro.mobilepoker.communication.server.messages.data.MemberProfileMessageData;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.feature_banner.FeatureBannerHandler;
import com.melsaro.mobilepoker.storage.FeatureBannerPreferenceStorage;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.ui.common.SectionPagerUIController;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizedSettingsData;
import com.melsaro.mobilepoker.ui.dialogs.AskQuestionDialog;
import com.melsaro.mobilepoker.ui.dialogs.FeatureBannerDialog;
import com.melsaro.mobilepoker.ui.drawer.DrawerActor;
import com.melsaro.mobilepoker.ui.drawer.DrawerDataCallback;
import com.melsaro.mobilepoker.ui.lobby.DrawerSettings;
import com.melsaro.mobilepoker.ui.recentTableBar.RecentTableUIData;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.callbacks.GestureCallback;
import com.melsaro.mobilepoker.ui.table.callbacks.TableCallback;
import com.melsaro.mobilepoker.ui.table.callbacks.TableDataCallback;
import com.melsaro.mobilepoker.ui.table.callbacks.TablePlayerStatusCallback;
import com.melsaro.mobilepoker.ui.table.controllers.LandscapeTableSettingsViewController;
import com.melsaro.mobilepoker.ui.table.controllers.NavigationHistoryTableController;
import com.melsaro.mobilepoker.ui.table.controllers.NullNavigationHistoryTableController;
import com.melsaro.mobilepoker.ui.table.controllers.NullRingTableInfoViewController;
import com.melsaro.mobilepoker.ui.table.controllers.NullTableCasinoViewController;
import com.melsaro.mobilepoker.ui.table.controllers.NullTableSettingsViewController;
import com.melsaro.mobilepoker.ui.table.controllers.NullTournamentTableInfoViewController;
import com.melsaro.mobilepoker.ui.table.controllers.PortraitTableSettingsViewController;
import com.melsaro.mobilepoker.ui.table.controllers.RingTableInfoViewController;
import com.melsaro.mobilepoker.ui.table.controllers.TableCasinoViewController;
import com.melsaro.mobilepoker.ui.table.controllers.TableSettingsViewController;
import com.melsaro.mobilepoker.ui.table.controllers.TournamentTableInfoViewController;
import com.melsaro.mobilepoker.ui.table.data.TableData;

import java.util.List;

public class PokerTableActivity extends StockActivity
    implements DrawerDataCallback, TableDataCallback, TablePlayerStatusCallback, TableCallback, GestureCallback {

    /**
     * Created in initActivityViews; onTablesChanged and the page callback use it, so they must not
     * run before that.
     */
    private PokerTablePager pokerTablePager = null;
    private ViewPager2 pokerTableViewPager;
    /**
     * These are placeholder objects until initControllers replaces them. Callbacks that arrive
     * early, or in an orientation that never creates the real controller, still call an object and
     * never null.
     */
    private TableCasinoViewController tableCasinoViewController = new NullTableCasinoViewController();
    private TableSettingsViewController tableSettingsViewController = new NullTableSettingsViewController();
    private NavigationHistoryTableController navigationHistoryTableController = new NullNavigationHistoryTableController();
    private RingTableInfoViewController ringTableInfoViewController = new NullRingTableInfoViewController();
    private TournamentTableInfoViewController tournamentTableInfoViewController = new NullTournamentTableInfoViewController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The open sound plays only on a fresh start; a recreated activity, as after rotation, has
        // a non-null saved state and stays silent.
        if (savedInstanceState == null) {
            playSound("tableopen.wav");
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise it doesn't finish the activity itself but
        // sends a leave-table request; closeTable is what calls finish.
        if (drawerManager.isDrawerOpen())
            drawerManager.closeDrawer();
        else
            sendLocalMessage(LocalLeaveTableRequest.create());
    }

    @Override
    protected int getLayout(ScreenOrientation orientation) {
        // Only the two regular orientations have a table layout; any other value falls out of the
        // switch and throws.
        switch (orientation) {
            case REGULAR_PORTRAIT:
                return R.layout.portrait_table_layout_activity;
            case REGULAR_LANDSCAPE:
                return R.layout.landscape_poker_table_activity;
        }
        throw new IllegalArgumentException("What orientation is this?");
    }

    @Override
    protected ThemeType getThemeType() {
        return ThemeType.THEME_NO_ACTION_BAR;
    }

    @Override
    public void openDrawer(DrawerActor actor) {
        // Table chat has no drawer of its own, so it opens the table history drawer and switches
        // the navigation history controller to its chat.
        if (actor == DrawerActor.TABLE_CHAT) {
            super.openDrawer(DrawerActor.TABLE_HISTORY);
            navigationHistoryTableController.openChat();
        } else {
            super.openDrawer(actor);
        }
    }

    @Override
    protected DrawerActor getDefaultDrawerActor(ScreenOrientation orientation) {
        if (orientation.isAnyLandscape()) {
            return DrawerActor.TABLE_LANDSCAPE_SETTINGS;
        } else {
            return DrawerActor.TABLE_PORTRAIT_SETTINGS;
        }
    }

    @Override
    protected boolean hasRecentBar(ScreenOrientation orientation) {
        // The recent tables bar is shown only in portrait.
        return orientation.isAnyPortrait();
    }

    @Override
    public void closeTable() {
        finish();
    }

    @Override
    protected boolean shouldEnableDrawer() {
        return true;
    }

    @Override
    protected void initActivityViews(ScreenOrientation orientation, final Bundle savedInstanceState) {
        super.initActivityViews(orientation, savedInstanceState);
        initPokerTableFragmentPagerAdapter();
        if (orientation.isAnyPortrait()) {
            // The leave button goes through onBackPressed, so with the drawer open it only closes
            // the drawer. The top bar is looked up with a null check and skipped if the layout has
            // none.
            findViewById(R.id.leave_table_button).setOnClickListener(v-> onBackPressed());
            View tableTopBar = findViewById(R.id.table_top_bar);
            if (tableTopBar != null) {
                tableTopBar.setBackground(ContextCompat.getDrawable(this, R.drawable.top_bar));
            }
        }

    }

    private void initPokerTableFragmentPagerAdapter() {
        pokerTablePager = new PokerTablePager(this);
        pokerTableViewPager = findViewById(R.id.table_pager);
        pokerTableViewPager.setAdapter(pokerTablePager);
        // Swiping follows the stored table setting and can be changed later through swipeStatus.
        // An offscreen limit of 5 keeps up to five pages on each side of the current one alive.
        pokerTableViewPager.setUserInputEnabled(getTableSettingsStorage().getSwipeToChangeTable());
        pokerTableViewPager.setOffscreenPageLimit(5);
        pokerTableViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(final int position) {
                // The count check skips the event while the pager is empty. A position maps to a
                // table id through the pager: page 1 of tables [12, 40] sends a switch request for
                // 40. ViewPager2 also fires this when setCurrentItem in onTablesChanged changes
                // the page, so moving to the active table sends a request for it as well.
                if (pokerTablePager.getItemCount() > 0) {
                    sendLocalMessage(LocalSwitchTableRequest.create((int) pokerTablePager.getItemId(position)));
                }
            }
        });
    }

    @Override
    public void initControllers(ScreenOrientation orientation,
                                PokerData pokerData,
                                PokerConnection connection) {
        super.initControllers(orientation, pokerData, connection);
        final TableData table = pokerData.getActiveTable();
        // With no active table the screen closes at once and every controller stays a placeholder.
        if (table == null) {
            finish();
            return;
        }
        // A regular landscape screen gets only the landscape settings controller, and a regular
        // portrait one also gets the casino and both info controllers. Any other orientation
        // leaves all of these as placeholders.
        if (orientation.isRegularLandscape()) {
            tableSettingsViewController = StockViewController.Factory.create(new LandscapeTableSettingsViewController(), this);
        } else if (orientation.isRegularPortrait()) {
            tableSettingsViewController = StockViewController.Factory.create(new PortraitTableSettingsViewController(), this);

            tableCasinoViewController = StockViewController.Factory.create(new TableCasinoViewController(), this);
            ringTableInfoViewController = StockViewController.Factory.create(new RingTableInfoViewController(), this);
            tournamentTableInfoViewController = StockViewController.Factory.create(new TournamentTableInfoViewController(), this);
        }
        navigationHistoryTableController = StockViewController.Factory.create(new NavigationHistoryTableController(), this);

        // The default currency's id drives the points flag and the drawer items here, while the
        // cash balance below is looked up by the table's own currency.
        final int currencyId = pokerData.getDefaultCurrency().getId();
        // Fills the pager and selects the active table before the controllers receive data. A table whose
        // information has not come yet is given, with its information, once it comes (TableController).
        if (table.getTableInformation() != null) {
            onTablesChanged(pokerData.getRecentTablesList(), table.getTableInformation().getId());
        }
        // Each controller gets its starting data in turn: the points flag, navigation sections
        // with the bundle built below, casino flags, profile, balance and drawer items.
        tableSettingsViewController.init(pokerData.shouldShowPointsForCurrency(currencyId));
        navigationHistoryTableController.init(StockViewController.Factory.create(new SectionPagerUIController(), this),
                getSectionPagerAdapterBundle(pokerData));
        tableCasinoViewController.init(pokerData.getSettings().isTileLobbyEnabled(), pokerData.getSettings().isCasinoEnabled(), pokerData.isCasinoRunning());
        tableSettingsViewController.updateMemberProfile(pokerData.getServerConfigData().getServerHttp(),
                pokerData.getMemberProfile(),
                pokerData.getSettings().isWithdrawalRequireVerification(),
                pokerData.getSettings().shouldShowVerifiedStatus());
        tableSettingsViewController.updateBalance(pokerData.getPlayerBalanceList(), pokerData.getDefaultCurrency());
        tableSettingsViewController.updateDrawerData(DrawerSettings.makeSettings(pokerData.getMemberProfile(),
                pokerData.getSettings(),
                getLobbySettingsPreferenceStorage(),
                getTableSettingsStorage(),
                table,
                currencyId));
        if (pokerData.getAskQuestion() != null) {
            showPokerDialog(
                    AskQuestionDialog.class,
                    AskQuestionDialog.makeBundle(pokerData.getAskQuestion()),
                    false);
            pokerData.consumeAskQuestion();
        }
        displayFeatureBannerDialog(pokerData.getSettings().getFeatureBannerList(),
                pokerData.getSettings().getEmailTemplates(),
                table);
        PlayerBalanceData cashCurrencyData = pokerData.getCashCurrencyBalance(table.getCurrencyData().getId());
        // Without table information the method stops here, so the info controllers get no data in
        // this pass.
        if (table.getTableInformation() == null) {
            return;
        }
        tableInformation(table,
                table.getMyData(),
                cashCurrencyData,
                pokerData.getSettings(),
                pokerData.getMemberProfile(),
                pokerData.getServerConfigData().getServerHttp(),
                pokerData.getCustomizedSettingsData());
    }

    private void displayFeatureBannerDialog(final List<FeatureBanner> featureBannerList,
                                            final String emailTemplates,
                                            final TableData table) {

        final FeatureBannerHandler featureBannerHandler =
                new FeatureBannerHandler(featureBannerList, emailTemplates, new FeatureBannerPreferenceStorage(this));
        // The banner location follows the table type: a tournament table uses
        // TOURNAMENT_TABLE_INFO and any other table uses RING_TABLE_INFO. The handler, given the
        // banner preference storage, decides whether that location's popup is shown.
        FeatureBanner.FeatureBannerLocation location = FeatureBanner.FeatureBannerLocation.RING_TABLE_INFO;
        if (table.isAnyTournament()) {
            location = FeatureBanner.FeatureBannerLocation.TOURNAMENT_TABLE_INFO;
        }

        if (featureBannerHandler.shouldShowBannerPopup(location, this)) {
            showPokerDialog(
                    FeatureBannerDialog.class,
                    FeatureBannerDialog.makeBundle(featureBannerHandler, location),
                    false,
                    location.name());
        }
    }

    @Override
    public void updateMemberProfile(MemberProfileMessageData memberProfileMessageData, final String serverUrl, final boolean showWithdraw, final boolean showVerifyStatus) {
        tableSettingsViewController.updateMemberProfile(serverUrl, memberProfileMessageData, showWithdraw, showVerifyStatus);
    }

    @Override
    public void updatePlayerBalance(List<PlayerBalanceData> balanceList, CurrencyData currencyData, final CurrencyData secondaryCurrency, boolean shouldDisplay) {
        tableSettingsViewController.updateBalance(balanceList, currencyData);
    }

    @Override
    public void updateDrawerItems(MemberProfileMessageData memberProfileMessageData,
                                  SettingsData settingsData,
                                  TableData tableData,
                                  int currencyId) {
        // Rebuilds the drawer items from scratch through DrawerSettings.makeSettings, using the
        // same stored lobby and table settings as initControllers.
        tableSettingsViewController.updateDrawerData(DrawerSettings.makeSettings(memberProfileMessageData,
                settingsData,
                getLobbySettingsPreferenceStorage(),
                getTableSettingsStorage(),
                tableData,
                currencyId));

    }

    @Override
    public void updateAvatarImage(AvatarUploadData avatarUploadData, String serverUrl) {
        tableSettingsViewController.updateAvatar(avatarUploadData, serverUrl);
    }

    @Override
    public void tableInformation(TableData tableData,
                                 PlayerData playerData,
                                 PlayerBalanceData currencyInformation,
                                 SettingsData settingsData,
                                 MemberProfileMessageData memberProfileMessageData,
                                 String serverUrl,
                                 CustomizedSettingsData customizedSettingsData) {
        // While the drawer is open its items are left unchanged; a later update made with the
        // drawer closed rebuilds them with this table's own currency.
        if (!drawerManager.isDrawerOpen()) {
            tableSettingsViewController.updateDrawerData(DrawerSettings
                    .makeSettings(memberProfileMessageData,
                            settingsData,
                            getLobbySettingsPreferenceStorage(),
                            getTableSettingsStorage(),
                            tableData,
                            tableData.getCurrencyData().getId()));
        }
        // Both info controllers are always updated. In landscape they are the Null* placeholders.
        // They share the info view, which the tournament one hides at a ring table: it goes first.
        final FeatureBannerHandler featureBannerHandler = new FeatureBannerHandler(
                settingsData.getFeatureBannerList(), settingsData.getEmailTemplates(),
                new FeatureBannerPreferenceStorage(this));

        tournamentTableInfoViewController.updateData(tableData);
        ringTableInfoViewController.update(tableData, featureBannerHandler);
    }

    @Override
    public void tournamentInfo(TableData tableData, int memberProfileId, String serverHttpUrl, List<FeatureBanner> featureBannerList, String emailTemplates) {
        // Unlike tableInformation, this takes the banner list and templates straight from its
        // arguments instead of from SettingsData, and it leaves the drawer alone.
        final FeatureBannerHandler featureBannerHandler = new FeatureBannerHandler(
                featureBannerList, emailTemplates,
                new FeatureBannerPreferenceStorage(this));

        ringTableInfoViewController.update(tableData, featureBannerHandler);
        tournamentTableInfoViewController.updateData(tableData);
    }

    @Override
    public void onTablesChanged(List<RecentTableUIData> tableList, int activeTableId) {
        // Replaces the pages with the given tables in list order, then scrolls smoothly to the
        // active one. An id missing from the list gives position 0: for tables [12, 40] with
        // active id 7, the page for 12 is selected.
        pokerTablePager.updatePokerTables(tableList);
        pokerTableViewPager.setCurrentItem(pokerTablePager.getTablePosition(activeTableId), true);
    }

    @Override
    public void swipeStatus(boolean swipeEnabled) {
        // Lets table logic turn swiping between tables on or off after the initial setting.
        pokerTableViewPager.setUserInputEnabled(swipeEnabled);
    }

    @Override
    protected Bundle getSectionPagerAdapterBundle(final PokerData pokerData) {
        final Bundle parentBundle = super.getSectionPagerAdapterBundle(pokerData);

        // Adds five chat and session-stats flags from PokerData's settings to the parent's section
        // pager bundle, which initControllers passes to the navigation history controller.
        parentBundle.putBoolean("KEY_IS_GLOBAL_CHAT_ENABLED", pokerData.getSettings().getChatConfig().isGlobalChatEnabled());
        parentBundle.putBoolean("KEY_IS_CHAT_ENABLED", pokerData.getSettings().getChatConfig().isChatEnabled());
        parentBundle.putBoolean("KEY_IS_QUICK_CHAT_ENABLED", pokerData.getSettings().getChatConfig().isQuickChatEnabled());
        parentBundle.putBoolean("KEY_IS_EMOTICONS_ENABLED", pokerData.getSettings().getChatConfig().isEmoticonsEnabled());
        parentBundle.putBoolean("KEY_SHOULD_SHOW_PLAYER_TABLE_SESSION_STATS", pokerData.getSettings().shouldShowPlayerTableSessionStats());
        return parentBundle;
    }

}
