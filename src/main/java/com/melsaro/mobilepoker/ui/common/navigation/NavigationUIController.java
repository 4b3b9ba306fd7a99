/*
 * Runs the navigation drawer: a vertical RecyclerView is fed by NavigationRecyclerAdapter, whose
 * binder picks an onBindItem overload from the holder's runtime class. Every click handler finds
 * the adapter's current row for the clicked item and hands its type to onOptionsItemClick. That
 * method opens activities or dialogs, writes table and lobby preferences, sends local or server
 * messages, or changes window flags. The drawerSettings field is shared state. It stays null until
 * updateData is called, and header binding and many click cases read it. Toggle and selectable
 * rows flip the isSelected flags of the adapter's items in place before the view is refreshed.
 */
package com.melsaro.mobilepoker.ui.common.navigation;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalBBsRingRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalBBsTournamentRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalCardSortRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalRun2TimesRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalShowEmptySeatsRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalSwipeToMoveRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.Run2TimesState;
import com.melsaro.mobilepoker.communication.server.messages.requests.SetAutoMuckRequest;
import com.melsaro.mobilepoker.communication.server.messages.requests.SetJumpToTableRequest;
import com.melsaro.mobilepoker.theme.ui.changetheme.ChangeSkinActivity;
import com.melsaro.mobilepoker.ui.about.AboutActivity;
import com.melsaro.mobilepoker.ui.autoReBuy.AutoReBuySettingsDialog;
import com.melsaro.mobilepoker.ui.bonuses.BonusDialog;
import com.melsaro.mobilepoker.ui.bonuses.ReferrerBonusesFragment;
import com.melsaro.mobilepoker.ui.cashier.CashierActivity;
import com.melsaro.mobilepoker.ui.changePassword.ChangePasswordActivity;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.binder.IRecyclerViewBinder;
import com.melsaro.mobilepoker.ui.contactUs.ContactUsActivity;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizeButtonsActivity;
import com.melsaro.mobilepoker.ui.customize.skin.CustomizeSkinActivity;
import com.melsaro.mobilepoker.ui.dialogs.LogoutDialog;
import com.melsaro.mobilepoker.ui.gamesessions.QuickHandReplayActivity;
import com.melsaro.mobilepoker.ui.joinclub.ClubViewController;
import com.melsaro.mobilepoker.ui.lobby.DrawerSettings;
import com.melsaro.mobilepoker.ui.lobby.filters.FiltersRecyclerAdapter;
import com.melsaro.mobilepoker.ui.mediaplayer.MediaVolumeControlDialog;
import com.melsaro.mobilepoker.ui.reportBug.ReportBugActivity;
import com.melsaro.mobilepoker.ui.selfExclude.SelfExcludeActivity;
import com.melsaro.mobilepoker.ui.shop.ShopActivity;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.data.CardSortType;
import com.melsaro.mobilepoker.ui.transaction.TransactionActivity;
import com.melsaro.mobilepoker.ui.trb.TrueRakebackActivity;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

/**
 * Uses context, rootView, resources, theme, window, the preference storages, uiMessageSender and
 * pokerMediaPlayer, none of which are declared here, so they come from StockViewController.
 */
public class NavigationUIController extends StockViewController<Void> {

    /**
     * Bound to the main looper, so a posted range refresh runs as a later main-thread message
     * instead of inside the click callback that changed the flags.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ItemHolderFactory itemHolderFactory = new NavigationHolderFactory();
    /**
     * The instanceof chain is tested in order, so the first matching holder class wins. A holder
     * that matches none of the six classes is left unbound.
     */
    private final IRecyclerViewBinder<NavigationItem> navigationItemBinder = (holder, item, position) -> {
        // @formatter:off
        if (holder instanceof NavigationHolderFactory.ItemViewHolder) {
            onBindItem((NavigationHolderFactory.ItemViewHolder) holder, item);
        } else if (holder instanceof NavigationHolderFactory.ExpandableNavigationItemViewHolder) {
            onBindItem((NavigationHolderFactory.ExpandableNavigationItemViewHolder) holder, item);
        } else if (holder instanceof NavigationHolderFactory.NonExpandableNavigationItemViewHolder) {
            onBindItem((NavigationHolderFactory.NonExpandableNavigationItemViewHolder) holder, item);
        } else if (holder instanceof NavigationHolderFactory.SelectableItemViewHolder) {
            onBindItem((NavigationHolderFactory.SelectableItemViewHolder) holder, item);
        } else if (holder instanceof NavigationHolderFactory.ToggleItemViewHolder) {
            onBindItem((NavigationHolderFactory.ToggleItemViewHolder) holder, item);
        } else if (holder instanceof NavigationHolderFactory.ItemWithHeaderViewHolder) {
            onBindItem((NavigationHolderFactory.ItemWithHeaderViewHolder) holder, item);
        }
        // @formatter:on
    };
    /**
     * Field initializers run in declaration order, so the factory and binder already exist when
     * the adapter is built.
     */
    private final NavigationRecyclerAdapter navigationItemsAdapter = new NavigationRecyclerAdapter(itemHolderFactory, navigationItemBinder);

    /**
     * Null until updateData runs; the R2T header rows and the R2T, club, password and URL click
     * cases read it without a null check.
     */
    private DrawerSettings drawerSettings;

    @Override
    protected void initView() {
        navigationItemsAdapter.setMode(0);

        // The row layout is vertical and linear; the adapter is attached here and not in the
        // constructor, so rootView must already hold the recycler view.
        final RecyclerView recyclerView = rootView.findViewById(R.id.navigation_items_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(navigationItemsAdapter);
    }

    /**
     * Applies settings that take effect when the drawer starts. Table and Lobby each have their
     * own step, and any other type does nothing.
     */
    public void init(NavigationType navigationType) {
        switch (navigationType) {
            case Table:
                initTableSettings();
                break;
            case Lobby:
                initLobbySettings();
                break;
            default:
                break;
        }
    }

    /**
     * FLAG_KEEP_SCREEN_ON lives on the window and is not saved, so the stored status is applied
     * again on each table init.
     */
    private void initTableSettings() {
        if (tableSettingsPreferenceStorage.getKeepScreenOnStatus()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * First-run default: only NOT_SET is replaced. It becomes ASK, is persisted, and is announced
     * as a global (true) change. Any stored state is left untouched.
     */
    private void initLobbySettings() {
        final Run2TimesState r2tState = lobbySettingsPreferenceStorage.getR2tGlobalState();
        if (r2tState == Run2TimesState.NOT_SET) {
            lobbySettingsPreferenceStorage.setR2tGlobalState(Run2TimesState.ASK);
            uiMessageSender.sendLocalMessage(LocalRun2TimesRequest.create(true, Run2TimesState.ASK));
        }
    }

    /**
     * The settings are kept before the adapter rebuilds, so rows bound during the rebuild read the
     * new settings.
     */
    public void updateData(DrawerSettings drawerSettings, NavigationType navigationType) {
        this.drawerSettings = drawerSettings;

        navigationItemsAdapter.updateData(drawerSettings, navigationType);
    }

    /**
     * The arrow shows isExpanded. The click passes getLayoutPosition(), which is read when the
     * click happens, so the toggle still hits the right row after earlier rows expand or collapse.
     */
    private void onBindItem(final NavigationHolderFactory.ExpandableNavigationItemViewHolder holder, final NavigationItem item) {
        handleHolderIcon(item, holder.icon);

        holder.name.setText(context.getString(item.name));
        if (item.isExpanded) {
            FiltersRecyclerAdapter.openArrow(holder.expandIcon);
        } else {
            FiltersRecyclerAdapter.closeArrow(holder.expandIcon);
        }
        holder.itemContainer.setOnClickListener(v -> navigationItemsAdapter.toggleItems(holder.getLayoutPosition()));
    }

    /**
     * The item's position is looked up again on click, not captured at bind, because rows move as
     * groups expand. Nothing opens if no primary item exists at that position.
     */
    private void onBindItem(final NavigationHolderFactory.NonExpandableNavigationItemViewHolder holder, final NavigationItem item) {
        handleHolderIcon(item, holder.icon);

        holder.name.setText(context.getString(item.name));
        holder.name.setOnClickListener(v -> {
            final int position = navigationItemsAdapter.getPositionForItem(item);
            final NavigationItem pItem = navigationItemsAdapter.getPrimaryItem(position);
            if (pItem != null) {
                openScreen(pItem.navigationItemType);
            }
        });
    }

    /**
     * Same click routing as the non-expandable row, but this holder has no icon.
     */
    private void onBindItem(final NavigationHolderFactory.ItemViewHolder holder, final NavigationItem item) {
        holder.name.setText(context.getString(item.name));
        holder.name.setOnClickListener(v -> {
            final int position = navigationItemsAdapter.getPositionForItem(item);
            final NavigationItem pItem = navigationItemsAdapter.getPrimaryItem(position);
            if (pItem != null) {
                openScreen(pItem.navigationItemType);
            }
        });
    }

    /**
     * The two R2T headers show the current run-twice state from drawerSettings, so updateData must
     * run before these rows are bound. Every other header shows only its string.
     */
    private void onBindItem(final NavigationHolderFactory.ItemWithHeaderViewHolder holder, final NavigationItem item) {
        if (isGlobalR2T(item.navigationItemType)) {
            setR2tHeaderItemLabel(holder.name, drawerSettings.getRun2TimesState(), true);
        } else if (isTableR2T(item.navigationItemType)) {
            setR2tHeaderItemLabel(holder.name, drawerSettings.getRun2TimesState(), false);
        } else {
            holder.name.setText(context.getString(item.name));
        }
    }

    /**
     * The checkbox mirrors isSelected. A click flips the flag on the adapter's item, rebinds that
     * row, then dispatches with the sound on. For example, KEEP_SCREEN_ON going from false to true
     * calls onOptionsItemClick(KEEP_SCREEN_ON, true, true).
     */
    private void onBindItem(final NavigationHolderFactory.ToggleItemViewHolder holder, final NavigationItem item) {
        holder.check.setChecked(item.isSelected);
        holder.name.setText(context.getString(item.name));
        holder.check.setOnClickListener(v -> {
            final int position = navigationItemsAdapter.getPositionForItem(item);
            final NavigationItem pItem = navigationItemsAdapter.getPrimaryItem(position);
            if (pItem != null) {
                pItem.isSelected = !pItem.isSelected;
                navigationItemsAdapter.notifyItemChanged(position);
                onOptionsItemClick(pItem.navigationItemType, true, pItem.isSelected);
            }
        });
    }

    /**
     * The background and divider come from the item's flags. A click on the row that is already
     * selected is ignored. Otherwise the group's selection moves to this item, the changed range
     * is refreshed on a posted message, and the type is dispatched with value true and no sound.
     */
    private void onBindItem(final NavigationHolderFactory.SelectableItemViewHolder holder, final NavigationItem item) {
        holder.name.setText(context.getString(item.name));
        holder.name.setBackground(ResourcesCompat.getDrawable(resources, item.isSelected ? R.drawable.navigation_item_selected_background : R.drawable.navigation_item_unselected_background, theme));
        holder.divider.setVisibility(item.showDivider ? View.VISIBLE : View.GONE);

        holder.name.setOnClickListener(v -> {
            final int position = navigationItemsAdapter.getPositionForItem(item);
            final NavigationItem pItem = navigationItemsAdapter.getPrimaryItem(position);
            if (pItem != null && !pItem.isSelected) {
                final Pair<Integer, Integer> range = handleConnectedItemsChange(pItem);
                mainHandler.post(() -> navigationItemsAdapter.notifyItemRangeChanged(range.first, range.second));
                onOptionsItemClick(pItem.navigationItemType, false, true);
            }
        });
    }

    /**
     * Scans the rows after the parent's header while they share that parent and returns (first
     * option position, option count) for notifyItemRangeChanged. For example, with the header at
     * row 4, option rows 5, 6 and 7, and a click on the item at row 6, it returns (5, 3): row 6
     * becomes selected and rows 5 and 7 are cleared. With no option rows it returns (0, 0), which
     * refreshes nothing.
     */
    private Pair<Integer, Integer> handleConnectedItemsChange(final NavigationItem item) {
        boolean isClickedItemSelected = false;

        final NavigationItem parentItem = navigationItemsAdapter.getParentItem(item.itemParentId);
        final int headerPosition = navigationItemsAdapter.getPositionForItem(parentItem);
        int changePosition = 0;
        int changeRange = 0;

        // The loop has no bound. It stops when getPrimaryItem returns null or a row belongs to
        // another parent.
        for (int i = headerPosition + 1; ; i++) {
            final NavigationItem pItem = navigationItemsAdapter.getPrimaryItem(i);
            if (pItem == null || pItem.itemParentId != parentItem.itemId) {
                break;
            }
            // item type 10: selectable option inside a group
            if (pItem.itemType == 10) {
                // Despite its name, the flag means the option run has begun; only the first option
                // row fixes the start position.
                if (!isClickedItemSelected) {
                    changePosition = i;
                }
                isClickedItemSelected = true;
                // Selection is decided by itemId, so within the run only rows whose id equals the
                // clicked item's id stay selected.
                pItem.isSelected = pItem.itemId == item.itemId;
                changeRange++;
            } else if (isClickedItemSelected) {
                // A non-option row after the run ends the scan, so only the first contiguous run
                // of options is changed and counted.
                break;
            }
        }
        return new Pair<>(changePosition, changeRange);
    }

    /**
     * An icon id of 0 means no icon. The drawable is cleared and the view hidden, so a recycled
     * holder never shows the previous row's image.
     */
    private void handleHolderIcon(final NavigationItem item, final AppCompatImageView icon) {
        final Drawable drawable = item.icon != 0 ? ResourcesCompat.getDrawable(resources, item.icon, theme) : null;
        icon.setImageDrawable(drawable);
        icon.setVisibility(item.icon != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the combined format string with the item label (global or table) and the option label,
     * then colors only the option part. ASK uses the ask label and any other state uses the plain
     * label. OFF is gray and everything else is green, so ASK shows the ask text in green.
     */
    private void setR2tHeaderItemLabel(final PokerTextView view, final Run2TimesState currentOption, final boolean global) {
        final String itemLabel = context.getString(global ? R.string.r2t_global_item_label : R.string.r2t_table_item_label);
        final String optionLabel = context.getString(currentOption == Run2TimesState.ASK ? R.string.run2time_label_ask : R.string.run2time_label);
        final int color = currentOption == Run2TimesState.OFF ? Color.GRAY : Color.GREEN;
        final String fullLabel = context.getString(R.string.run2time_combined_text, itemLabel, optionLabel);
        // The span range is found by searching the formatted text for the option label, not by a
        // fixed offset.
        final int start = fullLabel.indexOf(optionLabel);
        final int end = start + optionLabel.length();

        final SpannableString span = new SpannableString(fullLabel);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        view.setText(span);
    }

    private boolean isTableR2T(final NavigationItemType type) {
        return type == NavigationItemType.TABLE_RUN_2_TIMES;
    }

    private boolean isGlobalR2T(final NavigationItemType type) {
        return type == NavigationItemType.GLOBAL_RUN_2_TIMES;
    }

    /**
     * Navigation rows play no sound and pass false, which only matters for the cases that store or
     * send the value.
     */
    private void openScreen(final NavigationItemType type) {
        onOptionsItemClick(type, false, false);
    }

    /**
     * The central dispatcher. soundsEnabled plays the toggle sound before anything else.
     * forwardType2Value carries the new toggle or selection value to the cases that persist or
     * send it. Group header types fall through as no-ops, and any type without a case throws.
     */
    @SuppressWarnings("ConstantConditions")
    private void onOptionsItemClick(NavigationItemType navItemType, boolean soundsEnabled, boolean forwardType2Value) {
        if (soundsEnabled) {
            pokerMediaPlayer.playSound("toggle.wav");
        }

        switch (navItemType) {
            case LOGOUT:
                showPokerDialog(LogoutDialog.class);
                break;
            case CASHIER:
                startPokerActivity(CashierActivity.class);
                break;
            case MUSIC_VOLUME:
                showPokerDialog(MediaVolumeControlDialog.class, MediaVolumeControlDialog.makeBundle(tableSettingsPreferenceStorage.getSoundsVolume(), tableSettingsPreferenceStorage.getBackgroundMusicVolume()));
                break;
            case KEEP_SCREEN_ON:
                // The preference is written and the window flag changed at once, then the activity
                // is recreated.
                tableSettingsPreferenceStorage.putKeepScreenOnStatus(forwardType2Value);
                if (forwardType2Value) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }

                recreateActivity();
                break;
            case AUTO_REBUY:
                showPokerDialog(AutoReBuySettingsDialog.class);
                break;
            case PROMOTIONS:
                break;
            case BONUSES_AND_TICKETS:
                showPokerDialog(BonusDialog.class);
                break;
            case REFER_A_FRIEND:
                showPokerDialog(ReferrerBonusesFragment.class);
                break;
            case SORT_CARDS:
                break;
            case SORT_CARDS_DEFAULT:
                uiMessageSender.sendLocalMessage(LocalCardSortRequest.create(CardSortType.DEFAULT));
                break;
            case SORT_CARDS_HIGH_TO_LOW:
                uiMessageSender.sendLocalMessage(LocalCardSortRequest.create(CardSortType.HIGH_TO_LOW));
                break;
            case SORT_CARDS_LOW_TO_HIGH:
                uiMessageSender.sendLocalMessage(LocalCardSortRequest.create(CardSortType.LOW_TO_HIGH));
                break;
            case SORT_CARDS_BY_SUIT:
                uiMessageSender.sendLocalMessage(LocalCardSortRequest.create(CardSortType.BY_SUIT));
                break;
            case STACK_DISPLAY:
                break;
            case STACK_IN_BB_CASH:
                // The request is created without arguments; the new status exists only in storage,
                // so it is written before the message.
                tableSettingsPreferenceStorage.putBBsRingStatus(forwardType2Value);
                uiMessageSender.sendLocalMessage(LocalBBsRingRequest.create());
                break;
            case STACK_IN_BB_TOURNAMENT:
                tableSettingsPreferenceStorage.putBBsTournamentStatus(forwardType2Value);
                uiMessageSender.sendLocalMessage(LocalBBsTournamentRequest.create());
                break;
            case CARDS_DISPLAY:
                break;
            case GLOBAL_RUN_2_TIMES:
                break;
            case GLOBAL_RUN_2_TIMES_ON:
                // Global R2T updates three places: the drawer state used by the header label, the
                // persisted global state, and a local message flagged global (true).
                drawerSettings.setR2TimesState(Run2TimesState.ON);
                lobbySettingsPreferenceStorage.setR2tGlobalState(Run2TimesState.ON);
                uiMessageSender.sendLocalMessage(LocalRun2TimesRequest.create(true, Run2TimesState.ON));
                break;
            case GLOBAL_RUN_2_TIMES_OFF:
                drawerSettings.setR2TimesState(Run2TimesState.OFF);
                lobbySettingsPreferenceStorage.setR2tGlobalState(Run2TimesState.OFF);
                uiMessageSender.sendLocalMessage(LocalRun2TimesRequest.create(true, Run2TimesState.OFF));
                break;
            case GLOBAL_RUN_2_TIMES_ASK:
                drawerSettings.setR2TimesState(Run2TimesState.ASK);
                lobbySettingsPreferenceStorage.setR2tGlobalState(Run2TimesState.ASK);
                uiMessageSender.sendLocalMessage(LocalRun2TimesRequest.create(true, Run2TimesState.ASK));
                break;
            case INTERFACE_AND_EXPERIENCE:
                break;
            case SWIPE_TABLE:
                tableSettingsPreferenceStorage.setSwipeToChangeTable(forwardType2Value);
                uiMessageSender.sendLocalMessage(LocalSwipeToMoveRequest.create(forwardType2Value));
                break;
            case SHOP:
                startPokerActivity(ShopActivity.class);
                break;
            case PROFILE:
                break;
            case CLUB:
                // Opens the club screen as a new stock view controller on the same activity,
                // passing the club taken from drawerSettings.
                StockViewController.Factory.create(new ClubViewController(), stockActivity).open(drawerSettings.getClub());
                break;
            case HAND_HISTORY:
                startPokerActivity(QuickHandReplayActivity.class);
                break;
            case TRANSACTION_HISTORY:
                startPokerActivity(TransactionActivity.class);
                break;
            case CHANGE_PASSWORD:
                // The password rules come from drawerSettings and are passed in the activity
                // bundle.
                startPokerActivity(ChangePasswordActivity.class, ChangePasswordActivity.createChangePasswordBundle(drawerSettings.getChangePasswordRegex(), drawerSettings.getChangePasswordDescription()));
                break;
            case CHANGE_SKIN:
                startPokerActivity(ChangeSkinActivity.class);
                break;
            case SELF_EXCLUDE:
                startPokerActivity(SelfExcludeActivity.class);
                break;
            case SETTINGS:
                break;
            case GAMEPLAY:
                break;
            case AUTO_MUCK:
                // Sent to the server with sendMessage and not stored locally, unlike the
                // preference toggles around it; JUMP_TO_TABLE works the same way.
                uiMessageSender.sendMessage(SetAutoMuckRequest.create(forwardType2Value));
                break;
            case NEVER_RABBIT_HUNT:
                tableSettingsPreferenceStorage.putNeverRabbitHuntStatus(forwardType2Value);
                break;
            case ALL_IN_CONFIRMATION:
                tableSettingsPreferenceStorage.putAllInConfirmation(forwardType2Value);
                break;
            case JUMP_TO_TABLE:
                uiMessageSender.sendMessage(SetJumpToTableRequest.create(forwardType2Value));
                break;
            case TABLE_RUN_2_TIMES:
                break;
            case TABLE_RUN_2_TIMES_ON:
                // Table R2T changes only the drawer state and sends a local message flagged table
                // (false). Unlike the global cases, nothing is persisted.
                drawerSettings.setR2TimesState(Run2TimesState.ON);
                uiMessageSender.sendLocalMessage(LocalRun2TimesRequest.create(false, Run2TimesState.ON));
                break;
            case TABLE_RUN_2_TIMES_OFF:
                drawerSettings.setR2TimesState(Run2TimesState.OFF);
                uiMessageSender.sendLocalMessage(LocalRun2TimesRequest.create(false, Run2TimesState.OFF));
                break;
            case TABLE_RUN_2_TIMES_ASK:
                drawerSettings.setR2TimesState(Run2TimesState.ASK);
                uiMessageSender.sendLocalMessage(LocalRun2TimesRequest.create(false, Run2TimesState.ASK));
                break;
            case ALWAYS_BRING_IN:
                tableSettingsPreferenceStorage.putAlwaysBringIn(forwardType2Value);
                break;
            case POST_BB_AUTOMATICALLY:
                tableSettingsPreferenceStorage.putAutoPostBigBlind(forwardType2Value);
                break;
            case WARN_WHEN_FOLDING:
                tableSettingsPreferenceStorage.putWarnFoldStatus(forwardType2Value);
                break;
            case MUTE_TOGGLE:
                tableSettingsPreferenceStorage.putMuteStatus(forwardType2Value);
                break;
            case SHOW_EMPTY_SEAT:
                tableSettingsPreferenceStorage.putShowEmptySeatStatus(forwardType2Value);
                uiMessageSender.sendLocalMessage(LocalShowEmptySeatsRequest.create(forwardType2Value));
                break;
            case PRIVACY_POLICY:
                // The legal and leaderboard URLs all come from drawerSettings.
                openUrl(drawerSettings.getPrivacyPolicyUrl());
                break;
            case TERMS_AND_CONDITIONS:
                openUrl(drawerSettings.getTermsAndConditionsUrl());
                break;
            case RESPONSIBLE_GAMING:
                openUrl(drawerSettings.getResponsibleGamingUrl());
                break;
            case CONTACT_OPTIONS:
                startPokerActivity(ContactUsActivity.class);
                break;
            case LEGAL:
                break;
            case LEADERBOARD:
                openUrl(drawerSettings.getLeaderboardUrl());
                break;
            case SUPPORT:
                break;
            case REPORT_A_BUG:
                startPokerActivity(ReportBugActivity.class);
                break;
            case ABOUT:
                startPokerActivity(AboutActivity.class);
                break;
            case TRUE_RAKEBACK:
                startPokerActivity(TrueRakebackActivity.class);
                break;
            case CUSTOMIZE_TABLE:
                startPokerActivity(CustomizeSkinActivity.class);
                break;
            case CUSTOMIZE_BUTTONS:
                startPokerActivity(CustomizeButtonsActivity.class);
                break;
            default:
                // Reached by any enum constant without a case above, so adding a
                // NavigationItemType needs a case here or its click throws.
                throw new IllegalStateException("Enum not implemented!");
        }
    }
}
