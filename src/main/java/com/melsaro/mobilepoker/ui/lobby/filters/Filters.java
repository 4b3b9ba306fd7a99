/*
 * Holds a lobby's filter settings: table limits, speeds, stakes, game variants, privacy,
 * hide-empty/full, a table-name search, a sort choice and tournament buy-in/status options. It
 * also maps filter values to display strings. Each list-valued criterion treats a null or empty
 * list as "any", so its isX/getX methods report a match or the matching *_ANY sentinel. Setters
 * turn an *_ANY sentinel back into null or empty. The get*Filters builders produce FilterItem
 * id/text pairs whose ids are the same constants the setters accept. The isAny*FilterActive checks
 * read all of this state to tell whether any non-default criterion is set.
 */
package com.melsaro.mobilepoker.ui.lobby.filters;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.table.data.TableType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Filters implements Serializable {
    /**
     * Selectors for the filterId argument of getResIdForFilterValue; each picks which value table
     * is used to find a label.
     */
    public static final int LIMIT_ID = 0;
    public static final int SPEED_ID = 1;
    public static final int STAKE_ID = 2;
    public static final int PRIVACY_ID = 3;
    public static final int VARIANT_ID = 4;
    /**
     * Variant ids keep their own numbering, so a variant list holds these integers directly;
     * ANY_OMAHA's expansion uses thirteen of them.
     */
    public static final int FILTER_VARIANT_TEXAS_HOLDEM = 1;
    public static final int FILTER_VARIANT_TEXAS_HOLDEM_ROCK = 2;
    public static final int FILTER_VARIANT_TEXAS_HOLDEM_CAP = 3;
    public static final int FILTER_VARIANT_OMAHA = 10;
    public static final int FILTER_VARIANT_OMAHA3 = 9;
    public static final int FILTER_VARIANT_OMAHA_HI_LO = 11;
    public static final int FILTER_VARIANT_OMAHA5 = 12;
    public static final int FILTER_VARIANT_OMAHA5_HI_LO = 13;
    public static final int FILTER_VARIANT_OMAHA6 = 14;
    public static final int FILTER_VARIANT_TRI_OMAHA = 15;
    public static final int FILTER_VARIANT_OMAHA_CAP = 16;
    public static final int FILTER_VARIANT_2_7_TRIPLE_DRAW = 17;
    public static final int FILTER_VARIANT_BADUGI = 18;
    public static final int FILTER_VARIANT_BADEUCEY = 19;
    public static final int FILTER_VARIANT_SEVEN_STUD = 20;
    public static final int FILTER_VARIANT_SEVEN_STUD_HI_LO = 21;
    public static final int FILTER_VARIANT_OMAHA_5_CAP = 22;
    public static final int FILTER_VARIANT_OMAHA_6_CAP = 23;
    public static final int FILTER_VARIANT_OMAHA7 = 24;
    public static final int FILTER_VARIANT_RAZZ = 25;
    public static final int FILTER_VARIANT_FIVE_CARD_DRAW = 26;
    public static final int FILTER_VARIANT_OMAHA_7_CAP = 27;
    public static final int FILTER_VARIANT_SIX_PLUS_HOLDEM = 28;
    public static final int FILTER_VARIANT_2_7_SINGLE_DRAW = 29;
    public static final int FILTER_VARIANT_OMAHA_5_HI_LO_CAP = 30;
    public static final int FILTER_VARIANT_2_7_SINGLE_DRAW_CAP = 31;
    public static final int FILTER_VARIANT_A_5_TRIPLE_DRAW = 32;
    public static final int FILTER_VARIANT_BADACEY = 33;
    public static final int FILTER_VARIANT_TWO_SEVEN_RAZZ = 34;
    public static final int FILTER_VARIANT_MIX_TABLE = 100;
    /**
     * Sentinels are negative so they cannot collide with the positive real ids of their category;
     * each getter returns its sentinel when the matching list is null or empty.
     */
    public static final int FILTER_STAKE_ANY = -91;
    public static final int FILTER_SPEED_ANY = -99;
    public static final int FILTER_LIMIT_ANY = -98;
    public static final int FILTER_VARIANT_ANY = -92;
    public static final int FILTER_ANY_OMAHA = -100;
    /**
     * Tournament buy-in, general, status and sort values each start at 0 in separate namespaces,
     * so equal numbers mean different things depending on which list or field holds them.
     */
    public static final int FILTER_TOURNAMENT_BUY_IN_ALL = 0;
    /**
     * Header values have label strings in getResIdForFilterValue; they are not accepted specially
     * by setVariant, which would store one as an ordinary variant.
     */
    public static final int FILTER_OMAHA_HEADER = -2;
    public static final int FILTER_HOLDEM_HEADER = -1;
    public static final int FILTER_OTHER_GAMES_HEADER = -3;
    public static final int FILTER_TOURNAMENT_BUY_IN_LOW = 2;
    public static final int FILTER_TOURNAMENT_BUY_IN_HIGH = 4;
    public static final int FILTER_TOURNAMENT_BUY_IN_MEDIUM = 3;
    public static final int FILTER_TOURNAMENT_BUY_IN_FREE_ROLL = 1;
    public static final int FILTER_TOURNAMENT_GENERAL_SHOW_COMPLETE = 0;
    public static final int FILTER_TOURNAMENT_GENERAL_HIDE_SATELLITES = 1;
    public static final int FILTER_TOURNAMENT_STATUS_ALL = 0;
    public static final int FILTER_TOURNAMENT_STATUS_ANNOUNCED = 1;
    public static final int FILTER_TOURNAMENT_STATUS_REGISTERING = 2;
    public static final int FILTER_TOURNAMENT_STATUS_LATE_REGISTRATION = 3;
    public static final int FILTER_TOURNAMENT_STATUS_RUNNING = 4;
    public static final int FILTER_SORT_DEFAULT = 0;
    public static final int FILTER_SORT_HIGH_TO_LOW = 1;
    /**
     * Limit values are 1, 2 and 4; isFixedLimit and isPotLimit compare against these exactly.
     */
    public static final int FILTER_LIMIT_NO = 1;
    public static final int FILTER_LIMIT_POT = 2;
    public static final int FILTER_LIMIT_FIXED = 4;
    public static final int FILTER_STAKE_MICRO = 1;
    public static final int FILTER_STAKE_LOW = 2;
    public static final int FILTER_STAKE_MED = 3;
    public static final int FILTER_STAKE_HIGH = 4;
    /**
     * Ids for the hide-empty/full option list; they are converted to and from the two boolean
     * fields rather than stored.
     */
    public static final int FILTER_HIDE_NO_HIDE = 0;
    public static final int FILTER_HIDE_EMPTY = 1;
    public static final int FILTER_HIDE_FULL = 2;
    @JsonProperty("HideFull")
    private boolean hideFull;
    @JsonProperty("HideEmpty")
    private boolean hideEmpty;
    /**
     * Null or empty means no limit restriction; setLimit only ever leaves a single element here.
     */
    @JsonProperty("Limits")
    private List<Integer> limits;
    @JsonProperty("Speeds")
    private List<Integer> speeds;
    /**
     * Stakes is the only list that can hold several values through its setters (setStakes, or
     * setStake with multi-select).
     */
    @JsonProperty("Stakes")
    private List<Integer> stakes;
    @JsonProperty("Variants")
    private List<Integer> variants;
    @JsonProperty("NbSeats")
    private List<Integer> numberOfSeats;
    @JsonProperty("ShowPrivate")
    private boolean showPrivate;
    /**
     * Compared against FILTER_SORT_DEFAULT by both isAny*FilterActive checks; resetFilter does not
     * change it.
     */
    private int selectedSortType = FILTER_SORT_DEFAULT;
    private boolean onlyMyTournaments = false;
    /**
     * Final and never null, so "any" is represented by an empty list instead of null, unlike
     * limits, speeds, stakes and variants.
     */
    private final List<Integer> tournamentBuyIns = new ArrayList<>();
    private final List<Integer> tournamentStatuses = new ArrayList<>();
    private boolean showCompletedTournaments = false;
    private boolean hideSatelliteTournaments = false;
    /**
     * Null or empty disables the name search; see isTableNameSimilar.
     */
    private String searchedTableName;

    @JsonProperty("TableType")
    private int tableType;

    /**
     * Stores the int value of the given TableType; setTableType later accepts a raw int with no
     * range check.
     */
    public Filters(final TableType tableType) {
        this.tableType = tableType.getValue();
    }

    public boolean isHideFull() {
        return hideFull;
    }

    public void setHideFull(boolean hideFull) {
        this.hideFull = hideFull;
    }

    public boolean isHideEmpty() {
        return hideEmpty;
    }

    public void setHideEmpty(boolean hideEmpty) {
        this.hideEmpty = hideEmpty;
    }

    public boolean isShowPrivate() {
        return showPrivate;
    }

    public void setShowPrivate(boolean showPrivate) {
        this.showPrivate = showPrivate;
    }

    /**
     * Null and empty both count as "any"; resetFilter and the ANY setters use null, while an empty
     * list can come from setStakes.
     */
    @JsonIgnore
    public boolean isAnyLimit() {
        return limits == null || limits.isEmpty();
    }

    @JsonIgnore
    public boolean isAnySpeed() {
        return speeds == null || speeds.isEmpty();
    }

    @JsonIgnore
    public boolean isAnyStake() {
        return stakes == null || stakes.isEmpty();
    }

    @JsonIgnore
    public boolean isAnyVariant() {
        return variants == null || variants.isEmpty();
    }

    /**
     * Returns true for every value when no limit is chosen, so callers can use it directly as a
     * row predicate.
     */
    public boolean isLimit(int limit) {
        if (isAnyLimit())
            return true;

        return limits.contains(limit);
    }

    public boolean isVariant(int variant) {
        if (isAnyVariant())
            return true;

        return variants.contains(variant);
    }

    public boolean isSpeed(int speed) {
        if (isAnySpeed())
            return true;

        return speeds.contains(speed);
    }

    /**
     * Replaces, never appends: e.g. limits [1] then setLimit(4) gives [4]; FILTER_LIMIT_ANY (-98)
     * clears to null.
     */
    public void setLimit(int limit) {
        if (limit == FILTER_LIMIT_ANY) {
            limits = null;
            return;
        }

        limits = new ArrayList<>();
        limits.add(limit);
    }

    /**
     * Only the first element is reported, so a list that holds several limits shows up as its
     * first one.
     */
    public int getLimit() {
        return (limits == null || limits.isEmpty()) ? FILTER_LIMIT_ANY : limits.get(0);
    }

    public void setSpeed(int speed) {
        if (speed == FILTER_SPEED_ANY) {
            speeds = null;
            return;
        }

        speeds = new ArrayList<>();
        speeds.add(speed);
    }

    public int getSpeed() {
        return (speeds == null || speeds.isEmpty()) ? FILTER_SPEED_ANY : speeds.get(0);
    }

    /**
     * Passing a list that contains FILTER_STAKE_ANY, even alongside real stakes, clears the filter
     * entirely. An empty list leaves stakes empty, which still counts as "any".
     */
    public void setStakes(final List<Integer> items) {
        if (items.contains(FILTER_STAKE_ANY)) {
            stakes = null;
            return;
        }
        if (stakes == null)
            stakes = new ArrayList<>();

        // The copy is taken before clear() because items may be the very list held in stakes
        // (getStakes returns it). Clearing first would empty the source, and addAll would then add
        // nothing.
        final List<Integer> copy = new ArrayList<>(items);
        stakes.clear();
        stakes.addAll(copy);
    }

    /**
     * With multi-select the stake is appended without a duplicate check. Starting from [1],
     * setStake(3, true) gives [1, 3], and a second setStake(3, true) gives [1, 3, 3]. setStake(3,
     * false) gives [3].
     */
    public void setStake(int stake, boolean isMultiSelect) {
        if (stake == FILTER_STAKE_ANY) {
            stakes = null;
            return;
        }

        // A null list cannot be appended to, so the multi-select path also starts a fresh list
        // when nothing is selected yet.
        if (!isMultiSelect || stakes == null) {
            stakes = new ArrayList<>();
            stakes.add(stake);
        } else {
            stakes.add(stake);
        }
    }

    /**
     * Single-value view of a possibly multi-valued list: only the first selected stake is
     * returned.
     */
    public int getStake() {
        return (stakes == null || stakes.isEmpty()) ? FILTER_STAKE_ANY : stakes.get(0);
    }

    /**
     * When no stake is set, returns a fresh one-element list [FILTER_STAKE_ANY], so callers always
     * get a non-empty selection. Otherwise it returns the live internal list, and changes to it
     * change the filter.
     */
    @JsonIgnore
    public List<Integer> getStakes() {
        return (stakes == null || stakes.isEmpty()) ? new ArrayList<Integer>() {{
            add(FILTER_STAKE_ANY);
        }} : stakes;
    }

    /**
     * FILTER_ANY_OMAHA is expanded into the concrete Omaha ids, so isVariant matches real table
     * variants without knowing about the group sentinel.
     */
    public void setVariant(int variant) {
        if (variant == FILTER_VARIANT_ANY) {
            variants = null;
            return;
        }

        if (variant == FILTER_ANY_OMAHA) {
            variants = new ArrayList<>();
            variants.addAll(getAllOmahaGames());
        } else {
            variants = new ArrayList<>();
            variants.add(variant);
        }

    }

    /**
     * Builds a new list on each call in a fixed order. isAnyOmahaVariant compares with
     * List.equals, so that order matters.
     */
    private List<Integer> getAllOmahaGames() {
        final ArrayList<Integer> defaultOmahaGames = new ArrayList<>();
        defaultOmahaGames.add(FILTER_VARIANT_OMAHA);
        defaultOmahaGames.add(FILTER_VARIANT_OMAHA3);
        defaultOmahaGames.add(FILTER_VARIANT_OMAHA_HI_LO);
        defaultOmahaGames.add(FILTER_VARIANT_OMAHA5);
        defaultOmahaGames.add(FILTER_VARIANT_OMAHA5_HI_LO);
        defaultOmahaGames.add(FILTER_VARIANT_OMAHA6);
        defaultOmahaGames.add(FILTER_VARIANT_TRI_OMAHA);
        defaultOmahaGames.add(FILTER_VARIANT_OMAHA_CAP);
        defaultOmahaGames.add(FILTER_VARIANT_OMAHA_5_CAP);
        defaultOmahaGames.add(FILTER_VARIANT_OMAHA_5_HI_LO_CAP);
        defaultOmahaGames.add(FILTER_VARIANT_OMAHA_6_CAP);
        defaultOmahaGames.add(FILTER_VARIANT_OMAHA7);
        defaultOmahaGames.add(FILTER_VARIANT_OMAHA_7_CAP);
        return defaultOmahaGames;
    }

    /**
     * Order of checks matters: an empty list reports -92 before the Omaha test runs. A list equal
     * to the full Omaha group reports -100 instead of its first element, 10.
     */
    @JsonIgnore
    public int getVariant() {
        if (variants == null || variants.isEmpty()) {
            return FILTER_VARIANT_ANY;
        } else if (isAnyOmahaVariant()) {
            return FILTER_ANY_OMAHA;
        }
        return variants.get(0);
    }

    /**
     * Order-sensitive equality. The thirteen ids in the order getAllOmahaGames adds them give
     * true, but the same ids in another order, or with one missing, give false, and getVariant
     * then returns the first element.
     */
    @JsonIgnore
    public boolean isAnyOmahaVariant() {
        return variants != null && variants.equals(getAllOmahaGames());
    }

    public void setTableType(final int tableType) {
        this.tableType = tableType;
    }

    @JsonIgnore
    public int getTableType() {
        return tableType;
    }

    /**
     * Resolves the label resource via getResIdForFilterValue and loads it from the context's
     * resources.
     */
    public static String getFilterName( final Context context, int value, int filterId ) {
        return context.getString(getResIdForFilterValue(value, filterId));
    }

    /**
     * Unknown value/filterId pairs fall through to R.string.all. For example, (4, LIMIT_ID) gives
     * fixed_limit, but (3, LIMIT_ID) matches no case, breaks, and returns all.
     */
    public static int getResIdForFilterValue( final int value, final int filterId) {
        switch (filterId) {
            case LIMIT_ID:
                switch (value) {
                    case FILTER_LIMIT_NO:
                        return R.string.no_limit;
                    case FILTER_LIMIT_POT:
                        return R.string.pot_limit;
                    case FILTER_LIMIT_FIXED:
                        return R.string.fixed_limit;
                }
                break;
            case SPEED_ID :
                // A speed value with no GameSpeed match returns the "all" label here, so
                // FILTER_SPEED_ANY also gets that label.
                final GameSpeed gameSpeed = GameSpeed.getByIdOrNull( value );
                if ( gameSpeed == null ) return R.string.all;
                switch (gameSpeed) {
                    case NORMAL:
                        return R.string.normal;
                    case FAST:
                        return R.string.fast;
                    case HYPER:
                        return R.string.hyper;
                }
                break;
            case STAKE_ID:
                switch (value) {
                    case FILTER_STAKE_MICRO:
                        return R.string.micro;
                    case FILTER_STAKE_LOW:
                        return R.string.low;
                    case FILTER_STAKE_MED:
                        return R.string.medium;
                    case FILTER_STAKE_HIGH:
                        return R.string.high;
                }
                break;
            // Any non-zero value, not just 1, is labelled private.
            case PRIVACY_ID:
                if (value == 0) {
                    return R.string.public_word;
                } else {
                    return R.string.private_word;
                }
            // Besides real variants this covers the ANY and ANY_OMAHA sentinels and the three
            // header values, so one lookup can label every row of a variant list.
            case VARIANT_ID:
                switch (value) {
                    case FILTER_VARIANT_ANY:
                        return R.string.all;
                    case FILTER_ANY_OMAHA:
                        return R.string.omaha;
                    case FILTER_VARIANT_MIX_TABLE:
                        return R.string.mix_table;
                    case FILTER_OTHER_GAMES_HEADER:
                        return R.string.other_games;
                    case FILTER_OMAHA_HEADER:
                        return R.string.omaha_games;
                    case FILTER_HOLDEM_HEADER:
                        return R.string.holdem_games;
                    case FILTER_VARIANT_TEXAS_HOLDEM:
                        return R.string.hold_em;
                    case FILTER_VARIANT_TEXAS_HOLDEM_ROCK:
                        return R.string.hold_em_rock;
                    case FILTER_VARIANT_TEXAS_HOLDEM_CAP:
                        return R.string.hold_em_cap;
                    case FILTER_VARIANT_OMAHA3:
                        return R.string.omaha3;
                    case FILTER_VARIANT_OMAHA:
                        return R.string.omaha4;
                    case FILTER_VARIANT_OMAHA_HI_LO:
                        return R.string.omaha_hi_lo;
                    case FILTER_VARIANT_OMAHA5:
                        return R.string.omaha5;
                    case FILTER_VARIANT_OMAHA5_HI_LO:
                        return R.string.omaha5_hi_lo;
                    case FILTER_VARIANT_OMAHA6:
                        return R.string.omaha6;
                    case FILTER_VARIANT_TRI_OMAHA:
                        return R.string.tri_omaha;
                    case FILTER_VARIANT_OMAHA_CAP:
                        return R.string.omaha_cap;
                    case FILTER_VARIANT_2_7_TRIPLE_DRAW:
                        return R.string.triple_draw_2_7;
                    case FILTER_VARIANT_BADUGI:
                        return R.string.badugi;
                    case FILTER_VARIANT_BADEUCEY:
                        return R.string.badeucey;
                    case FILTER_VARIANT_SEVEN_STUD:
                        return R.string.seven_stud;
                    case FILTER_VARIANT_SEVEN_STUD_HI_LO:
                        return R.string.seven_stud_hi_lo;
                    case FILTER_VARIANT_OMAHA_5_CAP:
                        return R.string.omaha_5_cap;
                    case FILTER_VARIANT_OMAHA_6_CAP:
                        return R.string.omaha_6_cap;
                    case FILTER_VARIANT_OMAHA7:
                        return R.string.omaha7;
                    case FILTER_VARIANT_RAZZ:
                        return R.string.razz;
                    case FILTER_VARIANT_FIVE_CARD_DRAW:
                        return R.string.five_card_draw;
                    case FILTER_VARIANT_OMAHA_7_CAP:
                        return R.string.omaha_7_cap;
                    case FILTER_VARIANT_SIX_PLUS_HOLDEM:
                        return R.string.six_plus_holdem;
                    case FILTER_VARIANT_2_7_SINGLE_DRAW:
                        return R.string.single_draw_2_7;
                    case FILTER_VARIANT_OMAHA_5_HI_LO_CAP:
                        return R.string.omaha_5_hi_lo_cap;
                    case FILTER_VARIANT_2_7_SINGLE_DRAW_CAP:
                        return R.string.single_draw_2_7_cap;
                    case FILTER_VARIANT_A_5_TRIPLE_DRAW:
                        return R.string.triple_draw_a_5;
                    case FILTER_VARIANT_BADACEY:
                        return R.string.badacey;
                    case FILTER_VARIANT_TWO_SEVEN_RAZZ:
                        return R.string.two_seven_razz;
                }
                break;
        }
        return R.string.all;
    }

    /**
     * Clears the table-list criteria and the name search but leaves the sort type,
     * only-my-tournaments, tournament buy-ins, statuses and general flags, and the table type
     * unchanged.
     */
    public void resetFilter() {
        limits = null;
        variants = null;
        speeds = null;
        stakes = null;
        numberOfSeats = null;
        showPrivate = false;
        hideEmpty = false;
        hideFull = false;
        searchedTableName = null;
    }

    /**
     * Returns true on the first non-default criterion found. The only-my-tournaments flag and
     * numberOfSeats are not checked, so they never make this true.
     */
    @JsonIgnore
    public boolean isAnyFilterActive() {
        if (!isAnyVariant())
            return true;

        if (!isAnySpeed())
            return true;

        if (!isAnyLimit())
            return true;

        if (!isAnyStake())
            return true;

        if (showPrivate)
            return true;

        if (getSelectedSort() != FILTER_SORT_DEFAULT)
            return true;

        if (isHideFull())
            return true;

        if (isHideEmpty())
            return true;

        if (!isDefaultTournamentByIn())
            return true;

        if (!isDefaultTournamentStatus())
            return true;

        if (showCompletedTournaments)
            return true;

        if (hideSatelliteTournaments)
            return true;

        return !TextUtils.isEmpty(searchedTableName);

    }

    /**
     * Same checks as isAnyFilterActive except that variant and limit are skipped, so a variant or
     * limit choice alone leaves this false.
     */
    @JsonIgnore
    public boolean isAnyTileLobbyFilterActive() {

        if (!isAnySpeed())
            return true;

        if (!isAnyStake())
            return true;

        if (showPrivate)
            return true;

        if (getSelectedSort() != FILTER_SORT_DEFAULT)
            return true;

        if (isHideFull())
            return true;

        if (isHideEmpty())
            return true;

        if (!isDefaultTournamentByIn())
            return true;

        if (!isDefaultTournamentStatus())
            return true;

        if (showCompletedTournaments)
            return true;

        if (hideSatelliteTournaments)
            return true;

        return !TextUtils.isEmpty(searchedTableName);

    }

    public boolean isOnlyMyTournamentsFilterActive() {
        return onlyMyTournaments;
    }

    public void setOnlyMyTournaments(boolean onlyMyTournaments) {
        this.onlyMyTournaments = onlyMyTournaments;
    }

    /**
     * Case-insensitive substring match. Searching "ace" matches "Aces High", and a null or empty
     * table name also matches, so nameless tables are never filtered out by the search.
     */
    public boolean isTableNameSimilar(String tableName) {
        if (TextUtils.isEmpty(searchedTableName))
            return true;

        return TextUtils.isEmpty(tableName)
                || tableName.toLowerCase().contains(searchedTableName.toLowerCase());
    }

    public void setSearchedTableName(String searchedTableName) {
        this.searchedTableName = searchedTableName;
    }

    /**
     * Maps null to "" so callers can bind the value to text without a null check.
     */
    public String getSearchedTableName() {
        return searchedTableName == null ? "" : searchedTableName;
    }

    /**
     * Each builder returns a new list of FilterItem pairs whose ids are the constants the matching
     * setters and getters use, in display order.
     */
    public List<FilterItem> getSortFilters( final Context context ) {
        final List<FilterItem> result = new ArrayList<>();
        result.add(new FilterItem(FILTER_SORT_DEFAULT, context.getString(R.string.filters_sort_default)));
        result.add(new FilterItem(FILTER_SORT_HIGH_TO_LOW, context.getString(R.string.filters_sort_high_to_low)));
        return result;
    }

    /**
     * The first item carries FILTER_STAKE_ANY, which setStakes and setStake treat as clearing the
     * stake filter.
     */
    public List<FilterItem> getStakeFilters( final Context context ) {
        final List<FilterItem> result = new ArrayList<>();
        result.add(new FilterItem(FILTER_STAKE_ANY, context.getString(R.string.filters_stakes_all)));
        result.add(new FilterItem(FILTER_STAKE_MICRO, context.getString(R.string.micro)));
        result.add(new FilterItem(FILTER_STAKE_LOW, context.getString(R.string.low)));
        result.add(new FilterItem(FILTER_STAKE_MED, context.getString(R.string.medium)));
        result.add(new FilterItem(FILTER_STAKE_HIGH, context.getString(R.string.high)));
        return result;
    }

    public List<FilterItem> getHideEmptyFullTablesFilters( final Context context ) {
        final List<FilterItem> result = new ArrayList<>();
        result.add(new FilterItem(FILTER_HIDE_NO_HIDE, context.getString(R.string.all_tables)));
        result.add(new FilterItem(FILTER_HIDE_EMPTY, context.getString(R.string.hide_empty)));
        result.add(new FilterItem(FILTER_HIDE_FULL, context.getString(R.string.hide_full)));
        return result;
    }

    /**
     * The first item is BUY_IN_ALL (0), which setTournamentBuyIns turns into an empty list.
     */
    public List<FilterItem> getTournamentByInFilters( final Context context ) {
        final List<FilterItem> result = new ArrayList<>();
        result.add(new FilterItem(FILTER_TOURNAMENT_BUY_IN_ALL, context.getString(R.string.all_buy_in)));
        result.add(new FilterItem(FILTER_TOURNAMENT_BUY_IN_FREE_ROLL, context.getString(R.string.freeroll)));
        result.add(new FilterItem(FILTER_TOURNAMENT_BUY_IN_LOW, context.getString(R.string.low)));
        result.add(new FilterItem(FILTER_TOURNAMENT_BUY_IN_MEDIUM, context.getString(R.string.medium)));
        result.add(new FilterItem(FILTER_TOURNAMENT_BUY_IN_HIGH, context.getString(R.string.high)));
        return result;
    }

    public List<FilterItem> getTournamentStatusFilters( final Context context ) {
        final List<FilterItem> result = new ArrayList<>();
        result.add(new FilterItem(FILTER_TOURNAMENT_STATUS_ALL, context.getString(R.string.all)));
        result.add(new FilterItem(FILTER_TOURNAMENT_STATUS_ANNOUNCED, context.getString(R.string.lobby_status_announced)));
        result.add(new FilterItem(FILTER_TOURNAMENT_STATUS_REGISTERING, context.getString(R.string.registering)));
        result.add(new FilterItem(FILTER_TOURNAMENT_STATUS_LATE_REGISTRATION, context.getString(R.string.late_reg)));
        result.add(new FilterItem(FILTER_TOURNAMENT_STATUS_RUNNING, context.getString(R.string.lobby_status_running)));
        return result;
    }

    public List<FilterItem> getTournamentGeneralFilters( final Context context ) {
        final List<FilterItem> result = new ArrayList<>();
        result.add(new FilterItem(FILTER_TOURNAMENT_GENERAL_SHOW_COMPLETE, context.getString(R.string.show_complete)));
        result.add(new FilterItem(FILTER_TOURNAMENT_GENERAL_HIDE_SATELLITES, context.getString(R.string.hide_satellites)));
        return result;
    }

    @JsonIgnore
    public int getSelectedSort() {
        return selectedSortType;
    }

    public void setSelectedSortType(int selectedSortType) {
        this.selectedSortType = selectedSortType;
    }

    /**
     * Encodes the two booleans as ids. With neither set it gives [FILTER_HIDE_NO_HIDE]; with both
     * set it gives [FILTER_HIDE_FULL, FILTER_HIDE_EMPTY], i.e. [2, 1], full listed first.
     */
    @JsonIgnore
    public List<Integer> getHideEmptyFullTables() {
        List<Integer> items;
        if (!isHideEmpty() && !isHideFull()) {
            items = new ArrayList<>();
            items.add(FILTER_HIDE_NO_HIDE);
        } else {
            items = new ArrayList<>();

            if (isHideFull())
                items.add(FILTER_HIDE_FULL);

            if (isHideEmpty())
                items.add(FILTER_HIDE_EMPTY);
        }

        return items;
    }

    /**
     * At most one id is returned. Show-completed wins when both flags are set, giving [0], and
     * neither flag gives an empty list.
     */
    @JsonIgnore
    public List<Integer> getGeneralTournamentFilters() {
        List<Integer> generalTournamentFilters;

        if (showCompletedTournaments) {
            generalTournamentFilters = new ArrayList<>();
            generalTournamentFilters.add(FILTER_TOURNAMENT_GENERAL_SHOW_COMPLETE);
        } else if (hideSatelliteTournaments) {
            generalTournamentFilters = new ArrayList<>();
            generalTournamentFilters.add(FILTER_TOURNAMENT_GENERAL_HIDE_SATELLITES);
        } else {
            generalTournamentFilters = new ArrayList<>();
        }

        return generalTournamentFilters;
    }

    /**
     * Empty, or containing BUY_IN_ALL, counts as default. Only the setter prevents ALL being
     * stored, so the contains check covers lists filled elsewhere.
     */
    public boolean isDefaultTournamentByIn() {
        return tournamentBuyIns.isEmpty() || tournamentBuyIns.contains(FILTER_TOURNAMENT_BUY_IN_ALL);
    }

    public boolean isDefaultTournamentStatus() {
        return tournamentStatuses.isEmpty() || tournamentStatuses.contains(FILTER_TOURNAMENT_STATUS_ALL);
    }

    /**
     * Returns a fresh [FILTER_TOURNAMENT_BUY_IN_ALL] when nothing is chosen; otherwise it returns
     * the live internal list, so callers see and can change the stored selection.
     */
    public List<Integer> getTournamentBuyIns() {
        if (tournamentBuyIns.isEmpty()) {
            final List<Integer> defaults = new ArrayList<>();

            defaults.add(FILTER_TOURNAMENT_BUY_IN_ALL);

            return defaults;
        } else {
            return tournamentBuyIns;
        }
    }

    public List<Integer> getTournamentStatuses() {
        if (tournamentStatuses.isEmpty()) {
            final List<Integer> defaults = new ArrayList<>();

            defaults.add(FILTER_TOURNAMENT_STATUS_ALL);

            return defaults;
        } else {
            return tournamentStatuses;
        }
    }

    /**
     * A list containing BUY_IN_ALL clears the selection, even if other buy-ins are listed with it.
     * Otherwise the stored list is replaced by the given values.
     */
    public void setTournamentBuyIns( final List<Integer> tournamentBuyIn ) {
        if (tournamentBuyIn.contains(FILTER_TOURNAMENT_BUY_IN_ALL)) {
            this.tournamentBuyIns.clear();
            return;
        }

        // Copied before clearing because the argument may be the list getTournamentBuyIns
        // returned, which is this same field; clearing first would lose its contents.
        // setTournamentStatuses does the same for statuses.
        final List<Integer> copy = new ArrayList<>(tournamentBuyIn);
        this.tournamentBuyIns.clear();
        this.tournamentBuyIns.addAll(copy);
    }

    public void setTournamentStatuses( final List<Integer> tournamentStatus  ) {
        if (tournamentStatus.contains(FILTER_TOURNAMENT_STATUS_ALL)) {
            this.tournamentStatuses.clear();
            return;
        }

        final List<Integer> copy = new ArrayList<>(tournamentStatus);
        this.tournamentStatuses.clear();
        this.tournamentStatuses.addAll(copy);
    }

    public void setShowCompletedTournaments(boolean showCompletedTournaments) {
        this.showCompletedTournaments = showCompletedTournaments;
    }

    public void setHideSatelliteTournaments(boolean hideSatelliteTournaments) {
        this.hideSatelliteTournaments = hideSatelliteTournaments;
    }

    /**
     * Static helpers that compare a raw limit value with the FILTER_LIMIT_* constants, so they
     * need no Filters instance.
     */
    public static boolean isFixedLimit(final int limit) {
        return limit == FILTER_LIMIT_FIXED;
    }

    public static boolean isPotLimit(final int limit) {
        return limit == FILTER_LIMIT_POT;
    }

    /**
     * Immutable pair of a filter id and its display text, produced by the get*Filters builders so
     * a list row can show text while reporting the constant behind it.
     */
    public static final class FilterItem {
        public final int id;
        public final String text;

        public FilterItem(int id, String text) {
            this.id = id;
            this.text = text;
        }
    }


}
