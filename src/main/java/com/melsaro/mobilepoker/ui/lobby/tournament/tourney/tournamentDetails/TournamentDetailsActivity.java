/*
 * Shows one tournament's details screen: a status banner, start date, player count, buy-in and
 * prize, feature badges, live countdown or elapsed-time labels, and the register, unregister or
 * view-my-table button. The tournament is picked by the table id and type placed in the bundle by
 * makeBundle; onGameServiceConnected reads them and looks up the summary in PokerData, and later
 * tournamentInfo callbacks redraw the screen only for that same id. populateUI cancels the three
 * CountDownTimer fields, picks a branch from the TourneyStatus, and that branch starts the needed
 * timers and sets the flags that setupRegisterButton uses. onStop cancels all timers, and only a
 * later populateUI starts them again.
 */
package com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalOpenTournamentTableRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalSwitchTableRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentInformationData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.communication.server.messages.requests.JoinTableRequest;
import com.melsaro.mobilepoker.communication.server.messages.requests.TableDetailsRequest;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.ui.common.SectionPagerAdapter;
import com.melsaro.mobilepoker.ui.dialogs.TournamentRegistrationDialog;
import com.melsaro.mobilepoker.ui.dialogs.TournamentSpellLegendDialog;
import com.melsaro.mobilepoker.ui.dialogs.mistery_bounty.MysteryBountyLevelInfoDialog;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.TournamentDetailsCallback;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.TourneyStatus;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.tables.TournamentDetailsTableData;
import com.melsaro.mobilepoker.ui.stockUI.PokerActivityCreator;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;
import com.melsaro.mobilepoker.ui.table.PokerTableActivity;
import com.melsaro.mobilepoker.ui.table.data.TableType;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.AndroidUtil;
import com.melsaro.mobilepoker.util.DateUtil;
import com.melsaro.mobilepoker.util.TournamentUtil;

import java.util.Date;
import java.util.Locale;

public class TournamentDetailsActivity extends StockActivity implements TournamentDetailsCallback {

    /**
     * Keys are prefixed with TAG so they stay distinct inside a shared bundle, e.g. TABLE_ID_PARAM
     * is "TournamentDetailsActivitytable_id".
     */
    public static final String TAG = "TournamentDetailsActivity";
    public static final String TABLE_TYPE_PARAM = TAG + "table_type";
    public static final String TABLE_ID_PARAM = TAG + "table_id";

    private ViewGroup statusContainer;
    private ImageView spellBook;
    private PokerButton registerButton;
    private PokerButton registerButtonDisabled;
    private PokerButton unregisterButton;
    private PokerButton viewMyTableButton;
    private PokerTextView tournamentStatus;
    private PokerTextView tournamentTimeAndDate;
    private PokerTextView registrationOpensTimer;
    private View circleRegistrationRunning;
    private PokerTextView registrationRunningLabel;
    private PokerTextView registrationRunningTimer;
    private PokerTextView nextLevelTimerLabel;
    private ViewGroup registrationOpensContainer;
    private ViewGroup lateRegistrationContainer;
    private ViewGroup lateRegistrationFeature;
    private ViewGroup anteFeature;
    private ViewGroup reBuyFeature;
    private ViewGroup reEntryFeature;
    private ViewGroup bountyFeature;
    private PokerTextView buyIn;
    private PokerTextView prizePool;
    private PokerTextView numberOfPlayers;
    private PokerTextView registrationOpensLabel;
    /**
     * Shown when a countdown ends, when its end time has already passed, or when a start date
     * cannot be parsed.
     */
    private final String defaultTime = "00:00:00";
    /**
     * Counts down to the registration opening (ANNOUNCED) or to the tournament start
     * (REGISTRATION_OPEN); null means no countdown is running.
     */
    private CountDownTimer tournamentStartsTimer;
    /**
     * Counts down to the next blind increase; null when none is running or when no players are
     * active.
     */
    private CountDownTimer nextLevelTimeTimer;
    /**
     * Shared by two modes: a countdown to the end of late registration, or an open-ended count up
     * of running time. Only one mode is live at a time because populateUI cancels it before
     * choosing.
     */
    private CountDownTimer runningTimeTimer;
    /**
     * Assigned in onGameServiceConnected and compared with each summary's id, so updates for other
     * tournaments are ignored; it stays 0 until that call.
     */
    private int tableId;

    /**
     * The table type is stored as its int value and turned back into an enum with
     * TableType.getByValue when read.
     */
    public static Bundle makeBundle(TableType tableType, int tableId) {
        Bundle bundle = new Bundle();
        bundle.putInt(TABLE_TYPE_PARAM, tableType.getValue());
        bundle.putInt(TABLE_ID_PARAM, tableId);
        return bundle;
    }

    @Override
    public void onGameServiceConnected(PokerData pokerData) {
        super.onGameServiceConnected(pokerData);
        // tableId must be set before populateUI runs, because populateUI returns early for any
        // summary whose id differs from it.
        tableId = this.getPokerIntentBundle().getInt(TABLE_ID_PARAM);
        TableType tableType = TableType.getByValue(this.getPokerIntentBundle().getInt(TABLE_TYPE_PARAM));
        // Only the three tournament-style types are shown; for any other type the views keep their
        // layout defaults. The cast relies on these types being stored as TournamentSummaries.
        if (tableType == TableType.TOURNAMENT || tableType == TableType.SPIN_N_GO || tableType == TableType.SIT_N_GO) {
            TournamentSummaries tournamentSummaries =
                    (TournamentSummaries) pokerData.getTableSummariesData(tableType, tableId);
            CurrencyData currencyData = pokerData.getCurrencyForId(tournamentSummaries.getCurrency());
            int playerId = pokerData.getMemberProfile().getId();
            populateUI(tournamentSummaries, currencyData, playerId);
        }
    }

    /**
     * Adds the four tab-visibility flags from settings, then forwards the same table id and type.
     * When there is no intent bundle, those two keys are simply left out.
     */
    @Override
    protected Bundle getSectionPagerAdapterBundle(PokerData pokerData) {
        final Bundle sectionPagerAdapterBundle = super.getSectionPagerAdapterBundle(pokerData);

        sectionPagerAdapterBundle.putBoolean("KEY_SHOULD_HAVE_TOURNAMENT_INFO_TAB", pokerData.getSettings().shouldHaveTournamentInfoTab());
        sectionPagerAdapterBundle.putBoolean("KEY_SHOULD_HAVE_TOURNAMENT_STRUCTURE_TAB", pokerData.getSettings().shouldHaveTournamentStructureTab());
        sectionPagerAdapterBundle.putBoolean("KEY_SHOULD_HAVE_PLAYER_N_PRIZES_TAB", pokerData.getSettings().shouldHavePlayersAndPrizesTab());
        sectionPagerAdapterBundle.putBoolean("KEY_SHOULD_HAVE_TOURNAMENT_TABLES_TAB", pokerData.getSettings().shouldHaveTournamentTablesTab());

        Bundle pokerIntentBundle = this.getPokerIntentBundle();
        if (pokerIntentBundle != null) {
            sectionPagerAdapterBundle.putInt(TABLE_ID_PARAM, pokerIntentBundle.getInt(TABLE_ID_PARAM));
            sectionPagerAdapterBundle.putInt(TABLE_TYPE_PARAM, pokerIntentBundle.getInt(TABLE_TYPE_PARAM));
        }
        return sectionPagerAdapterBundle;
    }


    /**
     * Looks up every view that populateUI writes to. The view-my-table button starts hidden and is
     * shown only when setupRegisterButton finds the player seated with chips. The spell book opens
     * the spell legend dialog.
     */
    @Override
    protected void initActivityViews(ScreenOrientation screenOrientation, Bundle savedInstanceState) {
        super.initActivityViews(screenOrientation, savedInstanceState);
        viewMyTableButton = findViewById(R.id.viewMyTableButton);
        AndroidUtil.hideView(viewMyTableButton);

        spellBook = findViewById(R.id.spell_book_image);
        spellBook.setOnClickListener(v -> this.showPokerDialog(TournamentSpellLegendDialog.class));
        tournamentStatus = findViewById(R.id.tournament_status);
        tournamentTimeAndDate = findViewById(R.id.tournament_time_date);
        registrationOpensTimer = findViewById(R.id.registration_opens_timer);
        circleRegistrationRunning = findViewById(R.id.circle_registration_running_label);
        registrationRunningLabel = findViewById(R.id.registration_running_label);
        registrationRunningTimer = findViewById(R.id.registration_time);
        nextLevelTimerLabel = findViewById(R.id.next_level_time);
        registrationOpensContainer = findViewById(R.id.registration_opens_container);
        lateRegistrationContainer = findViewById(R.id.late_registration_container);
        lateRegistrationFeature = findViewById(R.id.late_registration_feature);
        anteFeature = findViewById(R.id.ante_feature);
        reBuyFeature = findViewById(R.id.rebuy_feature);
        reEntryFeature = findViewById(R.id.re_entry_feature);
        bountyFeature = findViewById(R.id.bounty_feature);
        buyIn = findViewById(R.id.buy_in);
        prizePool = findViewById(R.id.prize_pool);
        numberOfPlayers = findViewById(R.id.number_of_players);
        statusContainer = findViewById(R.id.statusContainer);
        registerButton = findViewById(R.id.registerButton);
        registerButtonDisabled = findViewById(R.id.registerButtonDisabled);
        unregisterButton = findViewById(R.id.unregisterButton);
        registrationOpensLabel = findViewById(R.id.registrationOpens);
    }

    @Override
    protected SectionPagerAdapter getSectionPagerAdapter() {
        return new TournamentDetailsSectionPagerAdapter(getSupportFragmentManager(), getLifecycle());
    }

    @Override
    protected String getPokerTitle() {
        // Left empty because populateUI sets the tournament name as the title once data arrives.
        return "";
    }

    @Override
    protected ThemeType getThemeType() {
        return ThemeType.THEME_WITH_ACTION_BAR;
    }

    @Override
    protected int getLayout(ScreenOrientation screenOrientation) {
        return R.layout.portrait_tournament_details_activity_layout;
    }

    @Override
    protected boolean shouldCenterToolbarTitle() {
        return true;
    }

    /**
     * Stops the countdowns from ticking while the activity is stopped. They are started again only
     * by a later populateUI call.
     */
    @Override
    protected void onStop() {
        super.onStop();
        cancelAllTimers();
    }

    /**
     * Ignores summaries that have no information data or that belong to another tournament. Hiding
     * the table button first means it reappears only if setupRegisterButton still finds the player
     * seated.
     */
    @Override
    public void tournamentInfo(TournamentSummaries tournamentSummaries, int playerId, CurrencyData currencyData, int breakTimeInMinutes, boolean shouldShortenNumbers) {
        if (tournamentSummaries.getTournamentInformationData() == null) {
            return;
        }
        if (tournamentSummaries.getId() == tableId) {
            AndroidUtil.hideView(viewMyTableButton);
            populateUI(tournamentSummaries, currencyData, playerId);
        }
    }

    /**
     * Sends, in this order, the local open request, the table-details and join requests for the
     * seat's table id, opens the table activity, and then sends the local switch to that table.
     */
    private void openTournamentTable(TournamentDetailsTableData tournamentData) {
        sendLocalMessage(LocalOpenTournamentTableRequest.create(tournamentData));
        sendMessage(TableDetailsRequest.create(tournamentData.getTableId()));
        sendMessage(JoinTableRequest.create(tournamentData.getTableId()));
        startPokerActivity(PokerActivityCreator.create(this, PokerTableActivity.class));
        sendLocalMessage(LocalSwitchTableRequest.create(tournamentData.getTableId()));
    }

    /**
     * A null result from the formatter hides the date line instead of showing an empty label.
     */
    private void populateTournamentStartDateTime(TournamentSummaries tournamentSummaries) {
        String formattedDate = DateUtil.convertTournamentStartDateToDatehhmmDDMMYYYY((tournamentSummaries.getDateStarting()));
        if (formattedDate == null) {
            tournamentTimeAndDate.setVisibility(View.GONE);
        } else {
            tournamentTimeAndDate.setVisibility(View.VISIBLE);
            tournamentTimeAndDate.setText(formattedDate);
        }
    }

    /**
     * Timers are cancelled first so every refresh restarts them from the new summary. Without
     * this, the early-return guards in the start methods would keep an old timer running toward a
     * stale end time. The guard repeats the tournamentInfo checks because onGameServiceConnected
     * calls this method directly.
     */
    private void populateUI(TournamentSummaries tournamentSummaries, CurrencyData currencyData, int playerId) {
        cancelAllTimers();
        if (tournamentSummaries.getTournamentInformationData() == null || tournamentSummaries.getId() != tableId) {
            return;
        }
        // These defaults decide the button state when a branch leaves them alone: with all flags
        // false and no player, every registration button is hidden.
        String status = "";
        TournamentInformationData.Player player = null;
        boolean lateRegistration = false;
        boolean registrationPhase = false;
        boolean registrationOpen = false;
        Drawable statusDrawable = null;
        int statusColor = R.color.blue;
        TourneyStatus tourneyStatus = TourneyStatus.getByValue(tournamentSummaries.getStatus2());
        // Flags by status: ANNOUNCED sets only registrationPhase (so the disabled register button
        // shows), REGISTRATION_OPEN sets phase and open, late registration sets all three, and the
        // running, completed and cancelled states set none.
        switch (tourneyStatus) {
            case ANNOUNCED:
                status = getString(R.string.lobby_status_announced);
                statusDrawable = AppCompatResources.getDrawable(this, R.drawable.status_announced);
                statusColor = R.color.tournament_announced_color;
                // The registration start arrives as epoch milliseconds and is wrapped directly,
                // whereas the start date arrives as a string and is parsed.
                populateAnnouncedOrRegisteringView(getString(R.string.tour_registration_opens), new Date(tournamentSummaries.getRegistrationsStartTimestamp()));
                registrationPhase = true;
                break;
            case REGISTRATION_OPEN:
                status = getString(R.string.registering);
                statusDrawable = AppCompatResources.getDrawable(this, R.drawable.status_registering);
                statusColor = R.color.tournament_registering_color;
                populateAnnouncedOrRegisteringView(getString(R.string.tour_starts), DateUtil.parseDate(tournamentSummaries.getDateStarting()));
                registrationOpen = true;
                registrationPhase = true;
                break;
            case RUNNING_WITH_LATE_REGISTRATION:
                lateRegistration = true;
                // The player's seat is looked up only in the two running states, so the
                // view-my-table button can appear only while the tournament is in play.
                player = getMyPlayer(tournamentSummaries, playerId);
                status = getString(R.string.tournament_late_registration_text);
                statusDrawable = AppCompatResources.getDrawable(this, R.drawable.status_late);
                populateLateRegistrationOrRunningView(tournamentSummaries, true);
                statusColor = R.color.tournament_late_reg_color;
                registrationOpen = true;
                registrationPhase = true;
                break;
            case RUNNING_REGISTRATION_CLOSED:
                player = getMyPlayer(tournamentSummaries, playerId);
                status = getString(R.string.lobby_status_running);
                statusDrawable = AppCompatResources.getDrawable(this, R.drawable.status_running);
                populateLateRegistrationOrRunningView(tournamentSummaries, false);
                statusColor = R.color.tournament_running_color;
                break;
            case COMPLETED:
                status = getString(R.string.tour_status_complete);
                statusDrawable = AppCompatResources.getDrawable(this, R.drawable.status_complete);
                // Completed reuses the running layout with lateRegistration false; once an end
                // date exists, its timer branch shows the fixed total duration.
                populateLateRegistrationOrRunningView(tournamentSummaries, false);
                statusColor = android.R.color.black;
                break;
            // Cancelled changes neither timer container and sets no status icon, so both stay as
            // earlier calls or the layout left them.
            case CANCELED:
                status = getString(R.string.tournament_cancelled_text);
                statusColor = android.R.color.black;
                break;
        }
        this.setPokerTitle(tournamentSummaries.getName());
        tournamentStatus.setText(status);
        tournamentStatus.setCompoundDrawablesWithIntrinsicBounds(statusDrawable, null, null, null);
        // statusColor holds a colour resource id, which is resolved to an actual colour here.
        statusContainer.setBackgroundColor(getResources().getColor(statusColor));
        // The spell book icon, which opens the legend, appears only for spell tournaments.
        spellBook.setVisibility(tournamentSummaries.isSpellTournament() ? View.VISIBLE : View.GONE);
        populateTournamentStartDateTime(tournamentSummaries);
        populateTourPlayersAndPrizes(tournamentSummaries, currencyData);
        populateTournamentFeatures(tournamentSummaries);
        setupRegisterButton(tournamentSummaries, lateRegistration, registrationOpen, registrationPhase, player);
    }

    /**
     * Returns the first entry that matches the player id and still has chips. An eliminated
     * player, with 0 chips, counts as not seated, so the caller falls back to the registration
     * buttons. Returns null on no match or an empty list.
     */
    private TournamentInformationData.Player getMyPlayer(TournamentSummaries tournamentSummaries, int playerId) {
        for (TournamentInformationData.Player player : tournamentSummaries.getTournamentInformationData().getPlayerDataList()) {
            if (player.getIdPlayer() == playerId && player.getNbChips() > 0) {
                return player;
            }
        }
        return null;
    }

    private void populateTourPlayersAndPrizes(TournamentSummaries tournamentSummaries, CurrencyData currencyData) {
        // The string's two placeholders are filled in order: players registered, then the maximum.
        numberOfPlayers.setText(getResources().getString(R.string.players_registered_with_placeholders,
                tournamentSummaries.getNbPlayerRegistered(), tournamentSummaries.getMaxPlayers()));
        buyIn.setText(TournamentUtil.getFormattedBuyInTitle(this, currencyData, tournamentSummaries.getEntryFee(),
                tournamentSummaries.isRegistrationOnlyTickets(), tournamentSummaries.isInitialBuyFree(),
                tournamentSummaries.getHouseFeePercentage()));
        prizePool.setText(getPrizeValue(tournamentSummaries, currencyData));
    }

    private void populateTournamentFeatures(TournamentSummaries tournamentSummaries) {
        // Each badge is shown only when its limit or amount is positive, or when its boolean flag
        // is true.
        lateRegistrationFeature.setVisibility(tournamentSummaries.getLateRegistrationPeriod() > 0 ? View.VISIBLE : View.GONE);
        reBuyFeature.setVisibility(tournamentSummaries.getReBuyNbLimit() > 0 ? View.VISIBLE : View.GONE);
        reEntryFeature.setVisibility(tournamentSummaries.isReEntry() ? View.VISIBLE : View.GONE);
        bountyFeature.setVisibility(tournamentSummaries.getBounty() > 0 ? View.VISIBLE : View.GONE);
        // A mystery bounty's prize levels open from its badge.
        bountyFeature.setOnClickListener(tournamentSummaries.getMysteryBountyPrizeTable() == null ? null : v -> showPokerDialog(
                MysteryBountyLevelInfoDialog.class, MysteryBountyLevelInfoDialog.makeBundle(tournamentSummaries.getMysteryBountyPrizeTable())));
        anteFeature.setVisibility(tournamentSummaries.isAnte() ? View.VISIBLE : View.GONE);
    }

    /**
     * A positive guarantee takes precedence over the live pool. For example, a guarantee of 10000
     * against a pool of 6500 shows 10000, and a guarantee of 0 shows the pool.
     */
    private String getPrizeValue(TournamentSummaries tournamentSummaries, CurrencyData currencyData) {
        long value;
        if (tournamentSummaries.getPrizeGuaranteed() > 0) {
            value = tournamentSummaries.getPrizeGuaranteed();
        } else {
            value = tournamentSummaries.getTotalPrizePool();
        }
        return currencyData.getUserFriendlyValue(value);
    }

    /**
     * Decided in priority order: a seated player sees only the view-my-table button; outside the
     * registration phase all three buttons are hidden; in the phase but not yet open, only the
     * disabled button shows; when open, either unregister or register shows.
     */
    private void setupRegisterButton(TournamentSummaries tournamentSummaries, boolean lateRegistration, boolean registrationOpen, boolean registrationPhase, TournamentInformationData.Player player) {
        if (player != null) {
            // The table data is built from the summary, but its table id is replaced with the
            // table where the player is actually seated.
            TournamentDetailsTableData tournamentDetailsTableData = new TournamentDetailsTableData(tournamentSummaries);
            tournamentDetailsTableData.setTableId(player.getIdTable());
            unregisterButton.setVisibility(View.GONE);
            registerButton.setVisibility(View.GONE);
            registerButtonDisabled.setVisibility(View.GONE);
            AndroidUtil.showView(viewMyTableButton);
            viewMyTableButton.setOnClickListener(view -> openTournamentTable(tournamentDetailsTableData));
        } else {
            if (!registrationPhase) {
                unregisterButton.setVisibility(View.GONE);
                registerButton.setVisibility(View.GONE);
                registerButtonDisabled.setVisibility(View.GONE);
            } else {
                // Only ANNOUNCED reaches this with registrationOpen false, so the disabled button
                // tells the player that registration has not opened yet.
                if (!registrationOpen) {
                    unregisterButton.setVisibility(View.GONE);
                    registerButton.setVisibility(View.GONE);
                    registerButtonDisabled.setVisibility(View.VISIBLE);
                } else {
                    //player has registered and can not do a re-entry in late registration, so only unregistering is offered
                    if (tournamentSummaries.getImRegistered() && (!lateRegistration || !tournamentSummaries.isReEntry())) {
                        registerButton.setVisibility(View.GONE);
                        registerButtonDisabled.setVisibility(View.GONE);
                        unregisterButton.setVisibility(View.VISIBLE);
                    } else {
                        unregisterButton.setVisibility(View.GONE);
                        registerButtonDisabled.setVisibility(View.GONE);
                        registerButton.setVisibility(View.VISIBLE);
                        // For example, a registered player during late registration in a re-entry
                        // tournament fails the unregister test and gets "late register", which
                        // offers the re-entry. The same player without re-entry gets unregister.
                        registerButton.setText(lateRegistration ? R.string.late_register : R.string.register);
                    }
                }
            }
        }
        // Both listeners are reset on every refresh whether or not their buttons are visible. Each
        // captures the current summary; true asks the dialog to register and false asks it to
        // unregister.
        registerButton.setOnClickListener(v -> this.showPokerDialog(TournamentRegistrationDialog.class, TournamentRegistrationDialog.makeBundle(tournamentSummaries.getId(), true, tournamentSummaries.isVariableBuyIn())));
        unregisterButton.setOnClickListener(v -> this.showPokerDialog(TournamentRegistrationDialog.class, TournamentRegistrationDialog.makeBundle(tournamentSummaries.getId(), false, tournamentSummaries.isVariableBuyIn())));
    }

    /**
     * The label and the target date change with the status: the registration opening time while
     * announced, and the start time while registering.
     */
    private void populateAnnouncedOrRegisteringView(String registrationOpens, Date registrationStartDate) {
        lateRegistrationContainer.setVisibility(View.GONE);
        registrationOpensContainer.setVisibility(View.VISIBLE);
        registrationOpensLabel.setText(registrationOpens);
        startTournamentStartsTimer(registrationStartDate);
    }

    /**
     * The dot turns orange for late registration and purple for running or completed.
     */
    private void populateLateRegistrationOrRunningView(TournamentSummaries tournamentSummaries, boolean lateRegistration) {
        registrationOpensContainer.setVisibility(View.GONE);
        lateRegistrationContainer.setVisibility(View.VISIBLE);
        registrationRunningLabel.setText(lateRegistration ? getString(R.string.late_reg_ends) : getString(R.string.running_time));
        circleRegistrationRunning.setBackgroundTintList(ContextCompat.getColorStateList(this, lateRegistration ? R.color.orange : R.color.purple));
        startLateRegistrationOrRunningTimer(tournamentSummaries, lateRegistration);
        startNextLevelTimeTimer(tournamentSummaries);
    }

    /**
     * Returns early if a countdown already exists. Because populateUI cancels it first, that
     * happens only on repeated direct calls. A target that is null or already past gives a
     * duration of 0 or less, and CountDownTimer then calls onFinish at once, which shows
     * defaultTime.
     */
    private void startTournamentStartsTimer(Date time) {
        if (tournamentStartsTimer != null) {
            return;
        }
        tournamentStartsTimer = new CountDownTimer(getTimeDifference(new Date(), time), 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 3,725,000 ms gives 1 h, 2 min, 5 s, shown as "01:02:05". Hours are
                // not wrapped at 24, so 50 hours shows "50:00:00". Locale.US keeps the digits
                // ASCII.
                int hours = (int) (millisUntilFinished / 3600000L);
                int minutes = (int) (millisUntilFinished % 3600000L / 60000L);
                int seconds = (int) (millisUntilFinished % 60000L / 1000L);
                String timeString = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
                registrationOpensTimer.setText(timeString);
            }

            @Override
            public void onFinish() {
                registrationOpensTimer.setText(defaultTime);
                // Clearing the field lets a later refresh start a new countdown.
                tournamentStartsTimer = null;
            }
        }.start();
    }

    /**
     * During late registration, counts down to the start plus the late-registration minutes; for
     * example, a 20:00 start with a duration of 90 ends at 21:30. Otherwise it counts running time
     * up, or shows a fixed duration once an end date exists.
     */
    private void startLateRegistrationOrRunningTimer(TournamentSummaries tournamentSummaries, boolean lateRegistration) {
        if (lateRegistration) {
            Date startDate = DateUtil.parseDate(tournamentSummaries.getDateStarting());
            if (startDate == null) {
                registrationRunningTimer.setText(defaultTime);
                return;
            }
            Date endDate = new Date(startDate.getTime() + DateUtil.minutesToMilliseconds(tournamentSummaries.getLateRegistrationDuration()));
            // Once the end has passed, shows zeros without creating a timer and drops any timer
            // still running.
            if (new Date().after(endDate)) {
                if (runningTimeTimer != null) {
                    runningTimeTimer.cancel();
                    runningTimeTimer = null;
                }
                registrationRunningTimer.setText(defaultTime);
                return;
            }
            if (runningTimeTimer != null) {
                return;
            }
            // Uses the same hour, minute and second split as the start countdown; onFinish clears
            // the field so a refresh can start a new one.
            runningTimeTimer = new CountDownTimer(getTimeDifference(new Date(), endDate), 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int hours = (int) (millisUntilFinished / 3600000L);
                    int minutes = (int) (millisUntilFinished % 3600000L / 60000L);
                    int seconds = (int) (millisUntilFinished % 60000L / 1000L);
                    String timeString = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
                    registrationRunningTimer.setText(timeString);
                }

                @Override
                public void onFinish() {
                    registrationRunningTimer.setText(defaultTime);
                    runningTimeTimer = null;

                }
            }.start();
        } else {
            if (tournamentSummaries.getTournamentDateTimeEnded() == null) {
                if (runningTimeTimer != null) {
                    return;
                }
                // While the tournament has no end date, the elapsed time is measured from the
                // parsed start; an unparseable start shows defaultTime.
                String dateString = tournamentSummaries.getDateStarting();
                Date startDate = DateUtil.parseDate(dateString);
                if (startDate == null) {
                    registrationRunningTimer.setText(defaultTime);
                    return;
                }
                long startTime = startDate.getTime();
                long currentTime = System.currentTimeMillis();
                long elapsedTime = currentTime - startTime;

                // Start the timer
                runningTimeTimer = new CountDownTimer(Long.MAX_VALUE, 1000L) {
                    // Seeded from the start offset and incremented on every tick, including the
                    // one CountDownTimer fires as soon as it starts. For example, a tournament
                    // that started 125 s ago shows "00:02:06" first.
                    long elapsedSeconds = elapsedTime / 1000L;
                    @Override
                    public void onTick(long millisUntilFinished) {
                        elapsedSeconds++;
                        int hours = (int) (elapsedSeconds / 3600);
                        int minutes = (int) ((elapsedSeconds % 3600) / 60);
                        int seconds = (int) (elapsedSeconds % 60);
                        String timeString = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
                        registrationRunningTimer.setText(timeString);
                    }

                    @Override
                    public void onFinish() {
                    }
                }.start();
            } else {
                // With an end date known, any count-up timer is dropped and the total duration is
                // shown once, without a timer.
                if (runningTimeTimer != null) {
                    runningTimeTimer.cancel();
                    runningTimeTimer = null;
                }
                Date startDate = DateUtil.parseDate(tournamentSummaries.getDateStarting());
                Date endDate = null;
                if (tournamentSummaries.getTournamentDateTimeEnded() != null) {
                    endDate = DateUtil.parseDate(tournamentSummaries.getTournamentDateTimeEnded());
                }
                if (startDate != null && endDate != null) {
                    // For example, a start of 18:00:00 and an end of 21:15:30 give 11,730 s, shown
                    // as "03:15:30". If either date cannot be parsed, defaultTime is shown
                    // instead.
                    long durationMillis = endDate.getTime() - startDate.getTime();
                    long durationSeconds = durationMillis / 1000;
                    int hours = (int) (durationSeconds / 3600);
                    int minutes = (int) ((durationSeconds % 3600) / 60);
                    int seconds = (int) (durationSeconds % 60);
                    String timeString = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
                    registrationRunningTimer.setText(timeString);
                } else {
                    registrationRunningTimer.setText(defaultTime);
                }
            }
        }
    }

    /**
     * With no active players, shows "/" and stops any countdown. Otherwise counts down to the
     * blind-increase timestamp in epoch milliseconds; a timestamp already past makes onFinish run
     * at once, which shows the next-hand text.
     */
    private void startNextLevelTimeTimer(TournamentSummaries tournamentSummaries) {
        if (tournamentSummaries.getNbPlayersActive() == 0) {
            nextLevelTimerLabel.setText("/");
            if (nextLevelTimeTimer != null) {
                nextLevelTimeTimer.cancel();
                nextLevelTimeTimer = null;
            }
            return;
        }
        if (nextLevelTimeTimer != null) {
            return;
        }
        // The remaining time is the blind-increase timestamp minus the device clock.
        long timeRest = tournamentSummaries.getBlindIncreaseTimestamp() - System.currentTimeMillis();
        nextLevelTimeTimer = new CountDownTimer(timeRest, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                nextLevelTimerLabel.setText(DateUtil.printDifference(millisUntilFinished, false));
            }

            @Override
            public void onFinish() {
                nextLevelTimerLabel.setText(getString(R.string.next_hand));

            }
        }.start();
    }

    /**
     * Each timer is cancelled and set to null so the null checks in the start methods allow fresh
     * timers.
     */
    private void cancelAllTimers() {
        if (tournamentStartsTimer != null) {
            tournamentStartsTimer.cancel();
            tournamentStartsTimer = null;
        }
        if (nextLevelTimeTimer != null) {
            nextLevelTimeTimer.cancel();
            nextLevelTimeTimer = null;
        }
        if (runningTimeTimer != null) {
            runningTimeTimer.cancel();
            runningTimeTimer = null;
        }
    }

    /**
     * Returns the target minus now in milliseconds. This is negative once the target has passed,
     * and 0 when either date is null, so a timer built from it finishes immediately.
     */
    private long getTimeDifference(Date now, Date time) {
        if (time == null || now == null) {
            return 0L;
        }
        return time.getTime() - now.getTime();
    }
}
