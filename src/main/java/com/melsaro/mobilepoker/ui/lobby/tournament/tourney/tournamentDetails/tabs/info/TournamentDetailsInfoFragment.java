/*
 * Shows the info tab of the tournament details screen. onCreateView binds every label and row
 * container. When the game service connects, the fragment reads the table id and type from its
 * arguments. For tournament, spin-and-go and sit-and-go tables, it fetches the summary, currency
 * and break setting, then passes them to tournamentInfo. tournamentInfo is also the
 * TournamentDetailsCallback entry point for later updates. It drops summaries that belong to
 * another table or lack information data. populateUI fills each label, shows or hides the optional
 * rows, and then stripes the visible rows in alternating colours.
 */
package com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.TournamentDetailsCallback;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.TournamentDetailsActivity;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockFragment;
import com.melsaro.mobilepoker.ui.table.data.TableType;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.AndroidUtil;
import com.melsaro.mobilepoker.util.DateUtil;
import com.melsaro.mobilepoker.util.FormattingUtil;
import com.melsaro.mobilepoker.util.TournamentUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implementing TournamentDetailsCallback lets updated summaries arrive through tournamentInfo
 * after the first fill.
 */
public class TournamentDetailsInfoFragment extends StockFragment implements TournamentDetailsCallback {
    private View dateContainer;
    private View startingChipsContainer;
    private View registrationAllowedContainer;
    private View lateRegistrationContainer;
    private View rebuyReentryContainer;
    private View buyInContainer;
    private View blindIncreaseContainer;
    private View bountyContainer;

    private View rebuyChipsContainer;
    private View addonChipsContainer;
    private View maxRebuyContainer;
    private View rebuysUsedContainer;
    private View addonBreakAfterContainer;
    private View addonsUsedContainer;
    private View minRegistrationContainer;
    private View breakContainer;

    private PokerTextView tournamentDescription;
    private PokerTextView startDateValue;
    private PokerTextView startingChipsLabel;
    private PokerTextView registrationAllowed;
    private PokerTextView lateRegistrationValue;
    private PokerTextView reBuyCost;
    private PokerTextView blindIncreaseLabel;
    private PokerTextView playersMinLabel;
    private PokerTextView buyInValue;
    
    private PokerTextView reBuyMaxValue;
    private PokerTextView reBuyUsedAllPlayers;
    private PokerTextView addonChipsLabel;
    private PokerTextView reBuyChipsLabel;
    private PokerTextView rebuyOrReentryUsed;
    private PokerTextView rebuyOrReentryChips;
    private PokerTextView addOnUsedAllPlayers;
    private PokerTextView addonBreakAfter;
    private PokerTextView breakLabel;
    private PokerTextView bountyValue;

    private PokerTextView rebuyOrReentryCost;

    private PokerTextView maxRebuyOrReentry;

    /**
     * Set in onGameServiceConnected and compared with each summary's id in tournamentInfo. Until
     * it is set it holds the int default of 0, so summaries for any non-zero id are ignored.
     */
    private int tableId;


    // containers in layout order, used to alternate their background colours
    private final List<View> containers = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every findViewById below must run before populateUI, which writes to these fields
        // without checking them.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        tournamentDescription = contentView.findViewById(R.id.tournament_info_description);

        startDateValue = contentView.findViewById(R.id.tournament_info_tournament_start_date);
        startingChipsLabel = contentView.findViewById(R.id.tournament_info_tournament_starting_chips);
        buyInValue = contentView.findViewById(R.id.tournament_info_tournament_buy_in);
        rebuyOrReentryCost = contentView.findViewById(R.id.rebuy_or_reentry_cost_text);

        reBuyCost = contentView.findViewById(R.id.tournament_info_tournament_re_buy_cost);
        blindIncreaseLabel = contentView.findViewById(R.id.tournament_info_tournament_blind_increase);
        registrationAllowed = contentView.findViewById(R.id.tournament_info_registration_allowed);
        lateRegistrationValue = contentView.findViewById(R.id.tournament_info_tournament_late_registration);
        playersMinLabel = contentView.findViewById(R.id.tournament_info_tournament_min_players);

        rebuyOrReentryUsed = contentView.findViewById(R.id.rebuy_or_reentry_used_text);

        reBuyMaxValue = contentView.findViewById(R.id.tournament_info_tournament_re_buy_max);
        maxRebuyOrReentry = contentView.findViewById(R.id.rebuy_or_reentry_max_text);
        addonChipsLabel = contentView.findViewById(R.id.tournament_info_tournament_start_addon);
        reBuyChipsLabel = contentView.findViewById(R.id.tournament_info_tournament_start_re_buy);
        buyInValue = contentView.findViewById(R.id.tournament_info_tournament_buy_in);
        rebuyOrReentryUsed = contentView.findViewById(R.id.rebuy_or_reentry_used_text);
        reBuyUsedAllPlayers = contentView.findViewById(R.id.tournament_info_tournament_re_buy_used_all_players);
        addonBreakAfter = contentView.findViewById(R.id.tournament_info_tournament_addon_after_break);
        addOnUsedAllPlayers = contentView.findViewById(R.id.tournament_info_tournament_addon_used_all_players);
        breakLabel = contentView.findViewById(R.id.tournament_info_tournament_break);
        bountyValue = contentView.findViewById(R.id.tournament_info_bounty);
        rebuyOrReentryChips = contentView.findViewById(R.id.rebuy_or_reentry_chips_text);


        dateContainer = contentView.findViewById(R.id.date_container);
        startingChipsContainer = contentView.findViewById(R.id.starting_chips_container);
        buyInContainer = contentView.findViewById(R.id.buyin_container);
        rebuyReentryContainer = contentView.findViewById(R.id.rebuy_or_reentry_container);
        blindIncreaseContainer = contentView.findViewById(R.id.blind_increase_container);
        registrationAllowedContainer = contentView.findViewById(R.id.registration_allowed_container);
        lateRegistrationContainer = contentView.findViewById(R.id.late_registration_container);

        minRegistrationContainer = contentView.findViewById(R.id.min_registration_container);
        rebuyChipsContainer = contentView.findViewById(R.id.rebuyChipsContainer);
        addonChipsContainer = contentView.findViewById(R.id.addonChipsContainer);
        maxRebuyContainer = contentView.findViewById(R.id.maxRebuyContainer);
        rebuysUsedContainer = contentView.findViewById(R.id.rebuysUsedContainer);
        addonBreakAfterContainer = contentView.findViewById(R.id.addonBreakAfterContainer);
        addonsUsedContainer = contentView.findViewById(R.id.addonsUsedContainer);
        breakContainer = contentView.findViewById(R.id.breakContainer);
        bountyContainer = contentView.findViewById(R.id.bountyContainer);

        return contentView;
    }

    @Override
    public void onGameServiceConnected(PokerData pokerData) {
        super.onGameServiceConnected(pokerData);

        // A missing TABLE_ID_PARAM or TABLE_TYPE_PARAM argument reads as 0.
        PokerData data = pokerData;
        Bundle bundle = getArguments();
        tableId = bundle.getInt(TournamentDetailsActivity.TABLE_ID_PARAM);
        TableType type = TableType.getByValue(bundle.getInt(TournamentDetailsActivity.TABLE_TYPE_PARAM));

        // Other table types leave the tab unfilled, because the summary is cast to
        // TournamentSummaries, which only these types are expected to return.
        if (type == TableType.TOURNAMENT || type == TableType.SPIN_N_GO || type == TableType.SIT_N_GO) {
            TournamentSummaries tournamentSummaries = (TournamentSummaries) data.getTableSummariesData(type, tableId);
            int myId = data.getMemberProfile().getId();
            // Currency stays null when there is no summary; tournamentInfo then returns before the
            // currency is used.
            CurrencyData currencyData = tournamentSummaries != null ? data.getCurrencyForId(tournamentSummaries.getCurrency()) : null;
            int breakTimeInMinutes = data.getSettings().getTournamentBreakMinutes();
            tournamentInfo(tournamentSummaries, myId, currencyData, breakTimeInMinutes, data.getSettings().shouldShortenNumbers());
        }
    }

    @Override
    public void tournamentInfo(TournamentSummaries tournamentSummaries, int playerId, CurrencyData currencyData,
                               int breakTime, boolean shorten) {
        // Ignores updates meant for other tables and summaries without information data, so a
        // callback for another tournament never overwrites this tab.
        if (tournamentSummaries == null || tournamentSummaries.getTournamentInformationData() == null || tournamentSummaries.getId() != tableId) {
            return;
        }
        // Add-ons count as used only when at least one has been taken. With zero used, the
        // add-ons-used row is hidden even if the tournament offers add-ons.
        populateUI(tournamentSummaries, currencyData, shorten, breakTime, tournamentSummaries.getNbAddonUsed() > 0);
    }

    /**
     * Cleared first because populateUI runs on every update. Without the clear, each update would
     * append the views again and the stripes would drift.
     */
    private void populateContainersInXmlOrder() {
        containers.clear();
        containers.add(dateContainer);
        containers.add(buyInContainer);
        containers.add(startingChipsContainer);
        containers.add(rebuyChipsContainer);
        containers.add(addonChipsContainer);
        containers.add(maxRebuyContainer);
        containers.add(rebuysUsedContainer);
        containers.add(rebuyReentryContainer);
        containers.add(addonBreakAfterContainer);
        containers.add(addonsUsedContainer);
        containers.add(blindIncreaseContainer);
        containers.add(registrationAllowedContainer);
        containers.add(lateRegistrationContainer);
        containers.add(breakContainer);
        containers.add(bountyContainer);

        containers.add(minRegistrationContainer);
    }

    /**
     * Must run after the populate helpers have set visibility, because only visible rows take part
     * in the striping.
     */
    private void setContainersBackground() {
        populateContainersInXmlOrder();

        // Only visible rows count toward the alternation. For example, if date, buy-in and
        // starting chips are visible, rebuy chips is gone and add-on chips is visible, the colours
        // go first, second, first, skip, second. This leaves no two adjacent rows the same colour.
        boolean isFirstColor = true;
        for(int i = 0; i < containers.size(); i++) {
            View container = containers.get(i);
            // Rows that are GONE or INVISIBLE keep whatever background they had and do not flip
            // the colour.
            if (container.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (isFirstColor) {
                container.setBackgroundColor(getResources().getColor(R.color.two_background_list_first_color));
                isFirstColor = false;
                continue;
            }
            container.setBackgroundColor(getResources().getColor(R.color.two_background_list_second_color));
            isFirstColor = true;
        }
    }

    /**
     * Rows whose visibility this method never changes keep the visibility set by the layout: date,
     * buy-in, starting chips, rebuy chips, blind increase, registration allowed, break and minimum
     * players.
     */
    private void populateUI(TournamentSummaries tournamentSummaries, CurrencyData currencyData, boolean shorten, int breakTime, boolean areAddonsUsed) {
        tournamentDescription.setText(tournamentSummaries.getDescriptionExt());
        // An empty description hides the label instead of leaving a blank gap at the top.
        tournamentDescription.setVisibility(tournamentSummaries.getDescriptionExt().isEmpty() ? View.GONE : View.VISIBLE);
        // The same row is labelled re-entry cost or re-buy cost depending on the tournament's
        // re-entry flag.
        rebuyOrReentryCost.setText(getString(tournamentSummaries.isReEntry() ? R.string.re_entry_cost : R.string.re_buy_cost));
        buyInValue.setText(TournamentUtil.getFormattedBuyInTitle(
                getContext(),
                currencyData,
                tournamentSummaries.getEntryFee(),
                tournamentSummaries.isRegistrationOnlyTickets(),
                tournamentSummaries.isInitialBuyFree(),
                tournamentSummaries.getHouseFeePercentage())
        );
        playersMinLabel.setText(String.valueOf(tournamentSummaries.getMinPlayers()));
        startingChipsLabel.setText(FormattingUtil.getFormattedValue(tournamentSummaries.getTournamentStartupChips(), shorten));
        blindIncreaseLabel.setText(String.format(Locale.getDefault(), "%d minutes", tournamentSummaries.getPeriodDuration()));
        // The count both selects the plural form and fills the placeholder. For example, 1 and 5
        // can yield different wording from the same resource.
        registrationAllowed.setText(getResources().getQuantityString(R.plurals.registration_allowed_label, tournamentSummaries.getTimeBeforeRegistration(), tournamentSummaries.getTimeBeforeRegistration()));

        populateStartDate(tournamentSummaries);
        populateLateRegistration(tournamentSummaries);
        populateRebuyOrRentryCost(tournamentSummaries, currencyData);
        populateBounty(tournamentSummaries);
        populateBreak(tournamentSummaries, breakTime);
        populateAddonUsedLabel(tournamentSummaries, areAddonsUsed, shorten);
        populateAddonChips(tournamentSummaries, shorten);
        populateAddonBreakAfter(tournamentSummaries);
        populateRebuyUsedAllPlayers(tournamentSummaries, shorten);
        populateRebuyMax(tournamentSummaries);
        populateRebuyReentryChips(tournamentSummaries, shorten);

        // Runs last, because the helpers above decide which rows are visible.
        setContainersBackground();
    }

    private void populateRebuyOrRentryCost(TournamentSummaries tournamentSummaries, CurrencyData currencyData) {
        // Cost text is written only when re-buys are allowed. The row's visibility then follows
        // whether the label holds any text, not the limit itself.
        if (tournamentSummaries.getReBuyNbLimit() > 0) {
            // With no fees on rebuys and add-ons, only the entry fee is formatted in the currency.
            // Otherwise TournamentUtil builds the title from the entry fee and the house fee
            // percentage.
            String costText = tournamentSummaries.isNoFeesOnRebuyAndAddOn()
                    ? currencyData.getUserFriendlyValue(tournamentSummaries.getEntryFee())
                    : TournamentUtil.getBuyInTitle(currencyData, tournamentSummaries.getEntryFee(), tournamentSummaries.getHouseFeePercentage());

            reBuyCost.setText(costText);
        }
        rebuyReentryContainer.setVisibility(reBuyCost.getText().toString().isEmpty()
                ? View.GONE
                : View.VISIBLE);
    }

    private void populateLateRegistration(TournamentSummaries tournamentSummaries) {
        // For example, a duration of 30 shows the row with "30 min"; 0 or less hides the row.
        if (tournamentSummaries.getLateRegistrationDuration() > 0) {
            AndroidUtil.showView(lateRegistrationContainer);
            lateRegistrationValue.setText(String.format(Locale.getDefault(), "%d min" , tournamentSummaries.getLateRegistrationDuration()));
        } else {
            AndroidUtil.hideView(lateRegistrationContainer);
        }
    }

    private void populateStartDate(TournamentSummaries tournamentSummaries) {
        String startDate = DateUtil.convertTournamentInfoDateDDMMYYYY(tournamentSummaries.getDateStarting());
        // Only the value label is hidden when the date cannot be converted. The date container
        // stays as the layout left it.
        if (startDate == null) {
            startDateValue.setVisibility(View.GONE);
        } else {
            startDateValue.setVisibility(View.VISIBLE);
            startDateValue.setText(startDate);
        }
    }

    private void populateBounty(TournamentSummaries tournamentSummaries) {
        // A bounty above 0 is shown through the percent format resource. For example, 25 fills its
        // number placeholder with 25, while 0 or less hides the row.
        if (tournamentSummaries.getBounty() > 0) {
            AndroidUtil.showView(bountyContainer);
            bountyValue.setText(getString(R.string.number_with_percent, tournamentSummaries.getBounty()));
        } else {
            AndroidUtil.hideView(bountyContainer);
        }
    }

    private void populateBreak(TournamentSummaries tournamentSummaries, int breakTime) {
        // Synchronized breaks use the break minutes from the settings. Otherwise the interval is
        // level length times levels per break. For example, 10-minute levels with a break every 6
        // levels gives 60.
        if (tournamentSummaries.isSynchronizedBreak()) {
            breakLabel.setText(getString(R.string.break_every_hour, breakTime));
        } else {
            breakLabel.setText(getString(R.string.every_time_minutes, tournamentSummaries.getPeriodDuration() * tournamentSummaries.getBreakEvery()));
        }
    }

    private void populateAddonBreakAfter(TournamentSummaries tournamentSummaries) {
        // 0 hides the row, and 1 to 3 use dedicated strings. Any other value, including negatives,
        // is shown with the generic numbered blind-level format.
        switch (tournamentSummaries.getAddonBreakOn()) {
            case 1:
                AndroidUtil.showView(addonBreakAfterContainer);
                addonBreakAfter.setText(getString(R.string.first_blind_level));
                break;
            case 2:
                AndroidUtil.showView(addonBreakAfterContainer);
                addonBreakAfter.setText(getString(R.string.second_blind_level));
                break;
            case 3:
                AndroidUtil.showView(addonBreakAfterContainer);
                addonBreakAfter.setText(getString(R.string.third_blind_level));
                break;
            case 0:
                AndroidUtil.hideView(addonBreakAfterContainer);
                break;
            default:
                AndroidUtil.showView(addonBreakAfterContainer);
                addonBreakAfter.setText(getString(R.string.xth_blind_level, tournamentSummaries.getAddonBreakOn()));
                break;
        }
    }

    private void populateRebuyUsedAllPlayers(TournamentSummaries tournamentSummaries, boolean shorten) {
        // The row is shown only when the re-buy limit is above 0. Its label and count are still
        // written while it is hidden.
        rebuysUsedContainer.setVisibility(tournamentSummaries.getReBuyNbLimit() > 0 ? View.VISIBLE : View.GONE);
        rebuyOrReentryUsed.setText(getString(tournamentSummaries.isReEntry() ? R.string.re_entries_used_all_players : R.string.re_buy_used_all_players));

        reBuyUsedAllPlayers.setText(FormattingUtil.getFormattedValue(tournamentSummaries.getNbRebuyUsed(), shorten));
    }

    private void populateRebuyMax(TournamentSummaries tournamentSummaries) {
        // Uses the same limit test as the used-count row, so the two rows appear and disappear
        // together.
        maxRebuyContainer.setVisibility(tournamentSummaries.getReBuyNbLimit() > 0 ? View.VISIBLE : View.GONE);
        maxRebuyOrReentry.setText(getString(tournamentSummaries.isReEntry() ? R.string.re_entry_number_of_times : R.string.re_buy_number_of_times));
        reBuyMaxValue.setText(String.valueOf(tournamentSummaries.getReBuyNbLimit()));
    }


    private void populateAddonUsedLabel(TournamentSummaries tournamentSummaries, boolean areAddonsUsed, boolean shorten) {
        // The used-count row needs both an add-on and at least one add-on taken. Otherwise it is
        // hidden.
        if (tournamentSummaries.hasAddOn()) {
            addonsUsedContainer.setVisibility(areAddonsUsed ? View.VISIBLE : View.GONE);
            addOnUsedAllPlayers.setText(FormattingUtil.getFormattedValue(tournamentSummaries.getNbAddonUsed(), shorten));
        } else {
            AndroidUtil.hideView(addonsUsedContainer);
        }
    }

    private void populateAddonChips(TournamentSummaries tournamentSummaries, boolean shorten) {
        if (tournamentSummaries.hasAddOn()) {
            AndroidUtil.showView(addonChipsContainer);
            // The add-on chip count is shown as twice the starting chips. For example, 10,000
            // starting chips shows 20,000. Multiplying by 2L does the product in long arithmetic.
            addonChipsLabel.setText(FormattingUtil.getFormattedValue(tournamentSummaries.getTournamentStartupChips() * 2L, shorten));
        } else {
            AndroidUtil.hideView(addonChipsContainer);
        }
    }


    /**
     * The chip count shown equals the starting chips. This method changes only text, and the row's
     * visibility comes from the layout.
     */
    private void populateRebuyReentryChips(TournamentSummaries tournamentSummaries, boolean shorten) {
        rebuyOrReentryChips.setText(getString(tournamentSummaries.isReEntry() ? R.string.re_entry_chips : R.string.re_buy_chips));
        reBuyChipsLabel.setText(FormattingUtil.getFormattedValue(tournamentSummaries.getTournamentStartupChips(), shorten));
    }

    @Override
    protected int getLayout(ScreenOrientation orientation) {
        return R.layout.portrait_tournament_details_info_layout;
    }
}
