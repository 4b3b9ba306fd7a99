package com.melsaro.mobilepoker.core.data;

import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalUpdateFilterData;
import com.melsaro.mobilepoker.communication.server.messages.data.AntiBotQuestionData;
import com.melsaro.mobilepoker.communication.server.messages.data.AppUpdateData;
import com.melsaro.mobilepoker.communication.server.messages.data.CasinoInfoData;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyPackage;
import com.melsaro.mobilepoker.communication.server.messages.data.EmoticonInfoData;
import com.melsaro.mobilepoker.communication.server.messages.data.EmotikenPackageData;
import com.melsaro.mobilepoker.communication.server.messages.data.GiftData;
import com.melsaro.mobilepoker.communication.server.messages.data.HandReplayData;
import com.melsaro.mobilepoker.communication.server.messages.data.MemberProfileMessageData;
import com.melsaro.mobilepoker.communication.server.messages.data.MemberProfilePreferencesMessageData;
import com.melsaro.mobilepoker.communication.server.messages.data.PaymentGatewayData;
import com.melsaro.mobilepoker.communication.server.messages.data.PlayerLevelStatusData;
import com.melsaro.mobilepoker.communication.server.messages.data.RAFBonusData;
import com.melsaro.mobilepoker.communication.server.messages.data.RakebackLevelStructure;
import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerConfigData;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.data.Ticket;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentInformationData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.communication.server.messages.data.VersionLog;
import com.melsaro.mobilepoker.communication.server.messages.response.JackpotInfo;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.AskQuestionData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BlindLevelData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ChatData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.StatsPlayerOnlineData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TableFiltersData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TableInformationData;
import com.melsaro.mobilepoker.communication.server.retrofit.casino.CasinoCategory;
import com.melsaro.mobilepoker.communication.server.retrofit.casino.CasinoCategoryAndGames;
import com.melsaro.mobilepoker.communication.server.retrofit.countries.Country;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.hand.HandSession;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.table.TableSession;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.table.TableSessionType;
import com.melsaro.mobilepoker.communication.server.retrofit.themes.PokerTheme;
import com.melsaro.mobilepoker.communication.server.retrofit.transaction.Transaction;
import com.melsaro.mobilepoker.communication.server.retrofit.transaction.TransactionCategoryType;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizedSettingsData;
import com.melsaro.mobilepoker.ui.lobby.filters.Filters;
import com.melsaro.mobilepoker.ui.lobby.playnow.PlayNowFilters;
import com.melsaro.mobilepoker.ui.recentTableBar.RecentTableUIData;
import com.melsaro.mobilepoker.ui.table.data.CardSortType;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.table.data.TableSummariesData;
import com.melsaro.mobilepoker.ui.table.data.TableType;
import com.melsaro.mobilepoker.ui.transaction.TransactionCategoryTypeUtil;
import com.melsaro.mobilepoker.util.PokerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The service's copy of what the server sent and of the app state the screens changed. The getters
 * are the PokerData the screens and controllers read; the other public methods are the write side,
 * called by PokerDataController only (on the main thread, in message order). The screens read from
 * the main thread too, but the collections stay safe to read from any thread.
 */
public class PokerDataImpl implements PokerData {

    /**
     * PlayerBalanceData types: the money a player plays with, his rakeback points and his emotikens
     * (the currency emoticons and gifts are bought with).
     */
    public static final int BALANCE_TYPE_CASH = 0;
    public static final int BALANCE_TYPE_POINTS = 1;
    public static final int BALANCE_TYPE_EMOTIKEN = 2;

    private final PlayerSessionsPokerData playerSessions = new PlayerSessionsPokerDataImpl();
    private final BalancePokerDataSet balances = new BalancePokerDataSet();
    private final FiltersChecker filtersChecker = new FiltersChecker();

    // Empty until the server config arrives: the launcher asks its address first.
    private volatile ServerConfigData serverConfigData = new ServerConfigData();
    private volatile SettingsData settings;
    private volatile boolean themesReceived;
    private volatile boolean loginDataReceived;
    private volatile MemberProfileMessageData memberProfile;
    private volatile MemberProfilePreferencesMessageData memberProfilePreferences;
    private volatile HandReplayData handReplayData;
    private volatile AppUpdateData appUpdateData;
    private volatile AntiBotQuestionData antiBotQuestionData;
    private volatile AskQuestionData askQuestion;
    private volatile StatsPlayerOnlineData playerOnline;
    private volatile CustomizedSettingsData customizedSettingsData;
    private volatile PlayNowFilters playNowFilters;
    private volatile CardSortType cardSortType = CardSortType.NO_USER_PREFERENCE;
    private volatile int activeTableId = NO_ACTIVE_TABLE;
    /**
     * The currency picked in the lobby menu; 0 until one is picked.
     */
    private volatile int selectedCurrencyId;
    private volatile int worldCurrencyId;
    private volatile int virtualCurrencyId;
    private volatile boolean externalAlignmentActive;

    private volatile String pendingCasinoGameName;
    private volatile String pendingCasinoName;
    private volatile boolean casinoRunning;
    private volatile boolean invalidateCasino;

    private final CopyOnWriteArrayList<PokerTheme> themes = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Country> countries = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<CurrencyData> currencies = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<EmoticonInfoData> emoticons = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<GiftData> gifts = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<CurrencyPackage> currencyPackages = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<EmotikenPackageData> emotikenPackages = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<RakebackLevelStructure> rakebackLevelStructures = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<VersionLog> versionLogs = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<PaymentGatewayData> depositGateways = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<PaymentGatewayData> withdrawGateways = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<RAFBonusData> rafBonuses = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Ticket> tickets = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<ChatData> lobbyChatMessages = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<CasinoCategory> topMenuCasinoCategories = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<CasinoCategory> homeCasinoCategories = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<CasinoCategoryAndGames> casinoCategoriesAndGames = new CopyOnWriteArrayList<>();

    private final ConcurrentSkipListMap<Integer, CasinoInfoData> casinosInfo = new ConcurrentSkipListMap<>();
    private final ConcurrentSkipListMap<Integer, JackpotInfo> jackpots = new ConcurrentSkipListMap<>();
    private final ConcurrentHashMap<Integer, PlayerLevelStatusData> playerLevelStatuses = new ConcurrentHashMap<>();
    private final ConcurrentSkipListMap<Integer, RingSummariesData> ringSummaries = new ConcurrentSkipListMap<>();
    private final ConcurrentSkipListMap<Integer, TournamentSummaries> tournamentSummaries = new ConcurrentSkipListMap<>();
    /**
     * The lobby filters, by TableType value; one for every table type.
     */
    private final ConcurrentHashMap<Integer, Filters> filters = new ConcurrentHashMap<>();
    /**
     * The server's filter choices, by currency id.
     */
    private final ConcurrentHashMap<Integer, TableFiltersData> tableFilters = new ConcurrentHashMap<>();
    /**
     * The open tables by the id they were opened under (a tournament table may be under the
     * tournament id), in id order.
     */
    private final ConcurrentSkipListMap<Integer, TableData> tables = new ConcurrentSkipListMap<>();
    /**
     * Every transaction received, by id, in the order of arrival.
     */
    private final Map<Long, Transaction> transactions = new LinkedHashMap<>();

    public PokerDataImpl() {
        for (TableType tableType : TableType.values()) {
            filters.put(tableType.getValue(), new Filters(tableType));
        }
    }

    // Read side (PokerData)

    @Override
    public SettingsData getSettings() {
        return settings;
    }

    @Override
    public EmoticonInfoData getEmoticonById(int emoticonId) {
        for (EmoticonInfoData emoticon : emoticons) {
            if (emoticon.getId() == emoticonId) {
                return emoticon;
            }
        }
        return null;
    }

    @Override
    public CurrencyData getCurrencyForId(int id) {
        for (CurrencyData currency : currencies) {
            if (currency.getId() == id) {
                return currency;
            }
        }
        return null;
    }

    /**
     * Points are shown for a currency the player holds rakeback points in.
     */
    @Override
    public boolean shouldShowPointsForCurrency(int currencyId) {
        return getPointsCurrencyBalance(currencyId) != null;
    }

    @Override
    public boolean isUserInClub() {
        MemberProfileMessageData profile = memberProfile;
        return profile != null && profile.getClub() != null;
    }

    @Override
    public List<GiftData> getGiftsForCurrency(int currencyId) {
        List<GiftData> result = new ArrayList<>();
        for (GiftData gift : gifts) {
            if (gift.getCurrencyId() == currencyId) {
                result.add(gift);
            }
        }
        return result;
    }

    @Override
    public List<PlayerBalanceData> getPlayerBalanceList() {
        List<PlayerBalanceData> result = new ArrayList<>();
        for (PlayerBalanceData balance : balances) {
            result.add(balance);
        }
        return result;
    }

    @Override
    public PlayerBalanceData getEmotikenBalance() {
        for (PlayerBalanceData balance : balances) {
            if (balance.getType() == BALANCE_TYPE_EMOTIKEN) {
                return balance;
            }
        }
        return null;
    }

    /**
     * The currency of the emotiken balance.
     */
    @Override
    public CurrencyData getEmotikenCurrency() {
        PlayerBalanceData emotikenBalance = getEmotikenBalance();
        return emotikenBalance == null ? null : getCurrencyForId(emotikenBalance.getCurrency());
    }

    @Override
    public CurrencyPackage getCurrencyPackageForId(int id) {
        for (CurrencyPackage currencyPackage : currencyPackages) {
            if (currencyPackage.getId() == id) {
                return currencyPackage;
            }
        }
        return null;
    }

    @Override
    public PlayerBalanceData getPointsCurrencyBalance(int currencyId) {
        return getBalance(BALANCE_TYPE_POINTS, currencyId);
    }

    @Override
    public List<EmotikenPackageData> getEmotikenPackagesForCurrency(int currencyId) {
        List<EmotikenPackageData> result = new ArrayList<>();
        for (EmotikenPackageData emotikenPackage : emotikenPackages) {
            if (emotikenPackage.getCurrencyId() == currencyId) {
                result.add(emotikenPackage);
            }
        }
        return result;
    }

    @Override
    public PlayerBalanceData getCashCurrencyBalance(int currencyId) {
        return getBalance(BALANCE_TYPE_CASH, currencyId);
    }

    @Override
    public List<RakebackLevelStructure> getRakebackLevelStructures() {
        return new ArrayList<>(rakebackLevelStructures);
    }

    @Override
    public List<VersionLog> getVersionLogs() {
        return new ArrayList<>(versionLogs);
    }

    @Override
    public PlayerLevelStatusData getPlayerLevelStatusForCurrency(int currencyId) {
        return playerLevelStatuses.get(currencyId);
    }

    @Override
    public List<CasinoInfoData> getCasinosInfo() {
        return new ArrayList<>(casinosInfo.values());
    }

    @Override
    public List<TableSession> getTableSessions(TableSessionType tableSessionType) {
        List<TableSession> result = new ArrayList<>();
        for (TableSession tableSession : playerSessions.getTableSessions()) {
            if (tableSession.getSessionType() == tableSessionType.getId()) {
                result.add(tableSession);
            }
        }
        return result;
    }

    @Override
    public List<HandSession> getHandSessions(int sessionId) {
        return playerSessions.getHandSessions(sessionId);
    }

    @Override
    public int getTotalAmountOfHandSessions(int sessionId) {
        return playerSessions.getTotalAmountOfHandSessions(sessionId);
    }

    @Override
    public RingSummariesData getRingSummaries(int id) {
        return ringSummaries.get(id);
    }

    /**
     * A tournament's summaries (not a Sit&Go's or a Spin&Go's).
     */
    @Override
    public TournamentSummaries getTournamentSummaries(int id) {
        return getTournamentSummaries(TableType.TOURNAMENT, id);
    }

    @Override
    public TournamentSummaries getSitNGoSummaries(int id) {
        return getTournamentSummaries(TableType.SIT_N_GO, id);
    }

    @Override
    public TournamentSummaries getSpinNGoSummaries(int id) {
        return getTournamentSummaries(TableType.SPIN_N_GO, id);
    }

    /**
     * The first theme of the currency; null when none has it.
     */
    @Override
    public PokerTheme getThemeForCurrency(int currencyId) {
        for (PokerTheme theme : themes) {
            if (theme.getCurrencyId() == currencyId) {
                return theme;
            }
        }
        return null;
    }

    @Override
    public List<PokerTheme> getThemes() {
        return new ArrayList<>(themes);
    }

    /**
     * True once the login answer arrived.
     */
    @Override
    public boolean hasData() {
        return loginDataReceived;
    }

    @Override
    public HandReplayData getHandReplayData() {
        return handReplayData;
    }

    @Override
    public JackpotInfo getJackpotInfoById(int jackpotId) {
        return jackpots.get(jackpotId);
    }

    @Override
    public List<JackpotInfo> getJackpots() {
        return new ArrayList<>(jackpots.values());
    }

    /**
     * Takes the user's name off the ring table's waiting list.
     */
    @Override
    public void removeMeFromWaitList(int currentTableId) {
        RingSummariesData summaries = ringSummaries.get(currentTableId);
        MemberProfileMessageData profile = memberProfile;
        if (summaries != null && profile != null) {
            synchronized (summaries) {
                summaries.getWaitingListName().remove(profile.getUsername());
            }
        }
    }

    /**
     * Whether the ring table's waiting list has the user's name.
     */
    @Override
    public boolean amIOnWaitList(int currentTableId) {
        RingSummariesData summaries = ringSummaries.get(currentTableId);
        MemberProfileMessageData profile = memberProfile;
        if (summaries == null || profile == null) {
            return false;
        }
        synchronized (summaries) {
            return summaries.getWaitingListName().contains(profile.getUsername());
        }
    }

    @Override
    public Filters getFilters(TableType tableType) {
        return filters.get(tableType.getValue());
    }

    /**
     * Every table type's filters, keyed by TableType value.
     */
    @Override
    public Map<Integer, Filters> getFilters() {
        return new HashMap<>(filters);
    }

    /**
     * The server's filter choices, keyed by currency id.
     */
    @Override
    public Map<Integer, TableFiltersData> getAllTableFilters() {
        return new HashMap<>(tableFilters);
    }

    @Override
    public CustomizedSettingsData getCustomizedSettingsData() {
        return customizedSettingsData;
    }

    /**
     * A ring table's summaries, else a tournament's (of any kind).
     */
    @Override
    public TableSummariesData<?> getTableSummariesData(int tableId) {
        RingSummariesData ring = ringSummaries.get(tableId);
        if (ring != null) {
            return ring;
        }
        return tournamentSummaries.get(tableId);
    }

    /**
     * Ring and play-now tables are looked up among the ring summaries, the rest among the
     * tournaments; ALL looks in both.
     */
    @Override
    public TableSummariesData<?> getTableSummariesData(TableType tableType, int tableId) {
        switch (tableType) {
            case ALL:
                return getTableSummariesData(tableId);
            case RING:
            case PLAY_NOW:
                return ringSummaries.get(tableId);
            default:
                return tournamentSummaries.get(tableId);
        }
    }

    /**
     * A tournament, Sit&Go or Spin&Go.
     */
    @Override
    public TournamentSummaries getAnyTournamentSummaries(int tournamentId) {
        return tournamentSummaries.get(tournamentId);
    }

    /**
     * The summaries of the table type (every type for ALL) that pass the type's filters, in id
     * order. Nothing is filtered before the settings arrived.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends TableSummariesData<?>> ArrayList<T> getTableSummariesDataList(TableType tableType) {
        ArrayList<T> result = new ArrayList<>();
        Filters typeFilters = getFilters(tableType);
        SettingsData currentSettings = settings;
        for (TableSummariesData<?> summaries : getAllSummaries()) {
            if (tableType != TableType.ALL && summaries.getType() != tableType.getValue()) {
                continue;
            }
            if (currentSettings == null || filtersChecker.isSummaryRespectingFilters(typeFilters, currentSettings, summaries)) {
                result.add((T) summaries);
            }
        }
        return result;
    }

    /**
     * As above, of one currency only.
     */
    @Override
    public <T extends TableSummariesData<?>> ArrayList<T> getTableSummariesDataList(TableType tableType, int currencyId) {
        ArrayList<T> result = new ArrayList<>();
        for (T summaries : this.<T>getTableSummariesDataList(tableType)) {
            if (summaries.getCurrency() == currencyId) {
                result.add(summaries);
            }
        }
        return result;
    }

    @Override
    public ArrayList<TournamentSummaries> getMyRegisteredTournamentSummaries() {
        ArrayList<TournamentSummaries> result = new ArrayList<>();
        for (TournamentSummaries summaries : tournamentSummaries.values()) {
            if (summaries.getImRegistered()) {
                result.add(summaries);
            }
        }
        return result;
    }

    @Override
    public List<Country> getCountries() {
        return new ArrayList<>(countries);
    }

    /**
     * The transactions received that belong to the category (all of them for BALANCE).
     */
    @Override
    public List<Transaction> getTransactionList(TransactionCategoryType type) {
        List<Transaction> result = new ArrayList<>();
        synchronized (transactions) {
            for (Transaction transaction : transactions.values()) {
                if (TransactionCategoryTypeUtil.belongsToCategory(transaction.getTransactionType(), type)) {
                    result.add(transaction);
                }
            }
        }
        return result;
    }

    @Override
    public MemberProfileMessageData getMemberProfile() {
        return memberProfile;
    }

    @Override
    public MemberProfilePreferencesMessageData getMemberProfilePreferences() {
        return memberProfilePreferences;
    }

    /**
     * One entry per open table, in table id order.
     */
    @Override
    public List<RecentTableUIData> getRecentTablesList() {
        return RecentTableUIData.create(new ArrayList<>(tables.values()));
    }

    @Override
    public List<ChatData> getLobbyChatMessages() {
        return new ArrayList<>(lobbyChatMessages);
    }

    /**
     * The question was shown; it is not offered again.
     */
    @Override
    public void consumeAskQuestion() {
        askQuestion = null;
    }

    /**
     * The last question the server asked and that was not consumed yet.
     */
    @Override
    public AskQuestionData getAskQuestion() {
        return askQuestion;
    }

    /**
     * The text emoticons. No emoticon is kept for the lobby or the table only, so forLobby does not
     * narrow the list.
     */
    @Override
    public List<EmoticonInfoData> getTextEmoticonsList(boolean forLobby) {
        List<EmoticonInfoData> result = new ArrayList<>();
        for (EmoticonInfoData emoticon : emoticons) {
            if (emoticon.isText()) {
                result.add(emoticon);
            }
        }
        return result;
    }

    /**
     * The picture (gif) emoticons; as for the text ones, forLobby does not narrow the list.
     */
    @Override
    public List<EmoticonInfoData> getGifEmoticonsList(boolean forLobby) {
        List<EmoticonInfoData> result = new ArrayList<>();
        for (EmoticonInfoData emoticon : emoticons) {
            if (!emoticon.isText()) {
                result.add(emoticon);
            }
        }
        return result;
    }

    @Override
    public List<PaymentGatewayData> getDepositGateways() {
        return new ArrayList<>(depositGateways);
    }

    @Override
    public List<PaymentGatewayData> getWithdrawGateways() {
        return new ArrayList<>(withdrawGateways);
    }

    @Override
    public StatsPlayerOnlineData getPlayerOnline() {
        return playerOnline;
    }

    @Override
    public int getWorldCurrencyId() {
        return worldCurrencyId;
    }

    @Override
    public List<CasinoCategoryAndGames> getCasinoCategoriesAndGames() {
        return new ArrayList<>(casinoCategoriesAndGames);
    }

    @Override
    public List<CasinoCategory> getTopMenuCasinoCategories() {
        return new ArrayList<>(topMenuCasinoCategories);
    }

    /**
     * True after the casino game screen closed, until the next game is launched.
     */
    @Override
    public boolean shouldInvalidateCasino() {
        return invalidateCasino;
    }

    /**
     * True from a game's launch address until the casino game screen closes.
     */
    @Override
    public boolean isCasinoRunning() {
        return casinoRunning;
    }

    /**
     * The game code of the casino game asked for and not launched yet; null when none is.
     */
    @Override
    public String getPendingCasinoGameName() {
        return pendingCasinoGameName;
    }

    @Override
    public String getPendingCasinoName() {
        return pendingCasinoName;
    }

    @Override
    public AntiBotQuestionData getAntiBotQuestionData() {
        return antiBotQuestionData;
    }

    @Override
    public List<RAFBonusData> getRAFBonusesForCurrency(int currencyId) {
        List<RAFBonusData> result = new ArrayList<>();
        for (RAFBonusData bonus : rafBonuses) {
            if (bonus.getCurrencyId() == currencyId) {
                result.add(bonus);
            }
        }
        return result;
    }

    @Override
    public List<Ticket> getTickets() {
        return new ArrayList<>(tickets);
    }

    @Override
    public List<Ticket> getTicketsForCurrency(int currencyId) {
        List<Ticket> result = new ArrayList<>();
        for (Ticket ticket : tickets) {
            if (ticket.getCurrencyId() == currencyId) {
                result.add(ticket);
            }
        }
        return result;
    }

    @Override
    public Ticket getTicketForId(int ticketId) {
        for (Ticket ticket : tickets) {
            if (ticket.getId() == ticketId) {
                return ticket;
            }
        }
        return null;
    }

    /**
     * The jackpots played at any of these tables.
     */
    @Override
    public List<JackpotInfo> getJackpotsInfoForTable(List<Integer> tablesId) {
        List<JackpotInfo> result = new ArrayList<>();
        for (JackpotInfo jackpot : jackpots.values()) {
            if (jackpot.getTableIds() != null && !Collections.disjoint(jackpot.getTableIds(), tablesId)) {
                result.add(jackpot);
            }
        }
        return result;
    }

    @Override
    public List<Ticket> getTicketsForCurrency(CurrencyData currencyData) {
        return getTicketsForCurrency(currencyData.getId());
    }

    @Override
    public ServerConfigData getServerConfigData() {
        return serverConfigData;
    }

    @Override
    public List<CurrencyData> getAllCurrencies() {
        return new ArrayList<>(currencies);
    }

    /**
     * The currencies the player has money in.
     */
    @Override
    public List<CurrencyData> getPlayableCurrencies() {
        List<CurrencyData> result = new ArrayList<>();
        for (CurrencyData currency : currencies) {
            if (getCashCurrencyBalance(currency.getId()) != null) {
                result.add(currency);
            }
        }
        return result;
    }

    @Override
    public AppUpdateData getAppUpdateData() {
        return appUpdateData;
    }

    /**
     * A player seated at an open table; null if the table is not open or he does not sit there.
     */
    @Override
    public PlayerData getPlayer(int tableId, int playerId) {
        TableData tableData = tables.get(tableId);
        return tableData == null ? null : tableData.getPlayer(playerId);
    }

    @Override
    public boolean isExternalAlignmentActive() {
        return externalAlignmentActive;
    }

    @Override
    public CurrencyData getVirtualCurrency() {
        return getCurrencyForId(virtualCurrencyId);
    }

    /**
     * The settings and the themes arrived: the launcher may go on to the login.
     */
    @Override
    public boolean isAppReadyToLaunch() {
        return settings != null && themesReceived;
    }

    /**
     * The currency picked in the lobby menu; before any pick the first playable currency, or the
     * first currency of all when the player has money in none.
     */
    @Override
    public CurrencyData getDefaultCurrency() {
        CurrencyData selected = getCurrencyForId(selectedCurrencyId);
        if (selected != null) {
            return selected;
        }
        List<CurrencyData> playable = getPlayableCurrencies();
        if (!playable.isEmpty()) {
            return playable.get(0);
        }
        return currencies.isEmpty() ? null : currencies.get(0);
    }

    @Override
    public PlayNowFilters getPlayNowFilters() {
        return playNowFilters;
    }

    /**
     * How many lobby ring tables are in play (seat at least two players), as the lobby counts them.
     */
    @Override
    public int getActiveTableSize() {
        return PokerUtil.getNumOfTablesWithAtLeastTwoPlayers(this.<RingSummariesData>getTableSummariesDataList(TableType.RING));
    }

    @Override
    public boolean hasActiveTable() {
        return activeTableId != NO_ACTIVE_TABLE;
    }

    @Override
    public int getActiveTableId() {
        return activeTableId;
    }

    /**
     * The open table the user looks at; null when none is.
     */
    @Override
    public TableData getActiveTable() {
        return tables.get(activeTableId);
    }

    /**
     * Opens a table under the id: a new TableData of the summaries' currency for the user, kept
     * until the table is closed. The seating flag is the server's and is not kept: the table
     * information tells who sits where.
     */
    @Override
    public TableData createTable(int tableId, TableSummariesData<?> tablesSummaries, boolean isSitting, CardSortType cardSortType) {
        MemberProfileMessageData profile = memberProfile;
        CurrencyData currency = getCurrencyForId(tablesSummaries.getCurrency());
        // A tournament's table plays for chips: its copy of the currency shows them as such.
        if (currency != null && tablesSummaries.isAnyTournament()) {
            currency = new CurrencyData(currency);
            currency.setTournament(true);
        }
        TableData tableData = new TableData(tablesSummaries, currency, profile == null ? 0 : profile.getId(), cardSortType);
        tables.put(tableId, tableData);
        return tableData;
    }

    /**
     * The open tables of the tournament whose table information arrived.
     */
    @Override
    public List<TableData> getTablesByTournamentId(int tournamentid) {
        List<TableData> result = new ArrayList<>();
        for (TableData tableData : tables.values()) {
            TableInformationData information = tableData.getTableInformation();
            if (information != null && information.getIdTournament() == tournamentid) {
                result.add(tableData);
            }
        }
        return result;
    }

    @Override
    public CardSortType getCardSortType() {
        return cardSortType;
    }

    @Override
    public TableData getTableData(int tableId) {
        return tables.get(tableId);
    }

    @Override
    public Set<Integer> getTableIds() {
        return Collections.unmodifiableSet(tables.keySet());
    }

    /**
     * The last table information of an open table; null for a table that is not open.
     */
    @Override
    public TableInformationData getTableInformation(int tableId) {
        TableData tableData = tables.get(tableId);
        return tableData == null ? null : tableData.getTableInformation();
    }

    @Override
    public EmotikenPackageData getEmotikenPackageById(int currentPurchasingEmotikenPackage) {
        for (EmotikenPackageData emotikenPackage : emotikenPackages) {
            if (emotikenPackage.getId() == currentPurchasingEmotikenPackage) {
                return emotikenPackage;
            }
        }
        return null;
    }

    @Override
    public List<CasinoCategory> getHomeCasinoCategories() {
        return new ArrayList<>(homeCasinoCategories);
    }

    // Write side (PokerDataController)

    public void setServerConfigData(ServerConfigData serverConfigData) {
        this.serverConfigData = serverConfigData;
    }

    public void setSettings(SettingsData settings) {
        this.settings = settings;
        currencies.clear();
        currencies.addAll(settings.getCurrencies());
        playerSessions.setCurrencies(settings.getCurrencies());
        versionLogs.clear();
        versionLogs.addAll(settings.getVersionLogs());
        tableFilters.clear();
        for (TableFiltersData filters : settings.getTableFilters()) {
            tableFilters.put(filters.getCurrencyId(), filters);
        }
        virtualCurrencyId = settings.getVirtualCurrencyId();
        emotikenPackages.clear();
        emotikenPackages.addAll(settings.getEmotikenPackages());
        depositGateways.clear();
        depositGateways.addAll(settings.getDepositGateways());
        withdrawGateways.clear();
        withdrawGateways.addAll(settings.getWithdrawGateways());
        emoticons.clear();
        emoticons.addAll(settings.getEmoticons());
    }

    public void setThemes(List<PokerTheme> themes) {
        this.themes.clear();
        this.themes.addAll(themes);
        themesReceived = true;
    }

    public void setCountries(List<Country> countries) {
        this.countries.clear();
        this.countries.addAll(countries);
    }

    /**
     * The login answer: the member's profile (and his preferences when it holds them), with his
     * tickets, gifts and refer-a-friend bonuses. From now on hasData() is true.
     */
    public void setLoginData(MemberProfileMessageData memberProfile) {
        setMemberProfile(memberProfile);
        replace(tickets, memberProfile.getTickets());
        replace(gifts, memberProfile.getGifts());
        replace(rafBonuses, memberProfile.getRafBonuses());
        loginDataReceived = true;
    }

    /**
     * A new profile; the preferences it holds, if any, replace the kept ones.
     */
    public void setMemberProfile(MemberProfileMessageData memberProfile) {
        this.memberProfile = memberProfile;
        if (memberProfile.getPreferencesMessageData() != null) {
            memberProfilePreferences = memberProfile.getPreferencesMessageData();
        }
    }

    public void setMemberProfilePreferences(MemberProfilePreferencesMessageData memberProfilePreferences) {
        this.memberProfilePreferences = memberProfilePreferences;
    }

    /**
     * Replaces the balance of the same type and currency, or adds it.
     */
    public void addOrUpdateBalance(PlayerBalanceData balance) {
        balances.addOrUpdateAll(Collections.singletonList(balance));
    }

    /**
     * Replaces the ring table's summaries, also at the table if it is open.
     */
    public void putRingSummaries(RingSummariesData summaries) {
        RingSummariesData old = ringSummaries.put(summaries.getId(), summaries);
        if (old != null && summaries.getMixTableDetailsData() == null) {
            summaries.setMixTableDetailsData(old.getMixTableDetailsData());
        }
        replaceOpenTablesSummaries(summaries);
    }

    /**
     * Replaces the tournament's summaries, also at its open tables. The blind level and the
     * tournament information kept for the old summaries stay when the new ones bring none.
     */
    public void putTournamentSummaries(TournamentSummaries summaries) {
        TournamentSummaries old = tournamentSummaries.put(summaries.getId(), summaries);
        if (old != null) {
            if (summaries.getBlindLevelData() == null) {
                summaries.setBlindLevelData(old.getBlindLevelData());
            }
            if (summaries.getTournamentInformationData() == null) {
                summaries.setTournamentInformationData(old.getTournamentInformationData());
            }
        }
        replaceOpenTablesSummaries(summaries);
    }

    /**
     * Kept with the tournament's summaries; dropped when the tournament is not known.
     */
    public void setTournamentInformation(TournamentInformationData tournamentInformation) {
        TournamentSummaries summaries = tournamentSummaries.get(tournamentInformation.getIdTournament());
        if (summaries != null) {
            summaries.setTournamentInformationData(tournamentInformation);
        }
    }

    /**
     * The new blind level of a tournament table, kept with the summaries of that open table.
     */
    public void setBlindLevel(BlindLevelData blindLevel) {
        TableData tableData = tables.get(blindLevel.getIdTable());
        if (tableData != null && tableData.getTableSummariesData() instanceof TournamentSummaries) {
            ((TournamentSummaries) tableData.getTableSummariesData()).setBlindLevelData(blindLevel);
        }
    }

    public void setPlayerLevelStatus(PlayerLevelStatusData playerLevelStatus) {
        playerLevelStatuses.put(playerLevelStatus.getCurrencyId(), playerLevelStatus);
    }

    public void putJackpotInfo(JackpotInfo jackpotInfo) {
        jackpots.put(jackpotInfo.getId(), jackpotInfo);
    }

    public void putCasinoInfo(CasinoInfoData casinoInfo) {
        casinosInfo.put(casinoInfo.getId(), casinoInfo);
    }

    public void setAntiBotQuestionData(AntiBotQuestionData antiBotQuestionData) {
        this.antiBotQuestionData = antiBotQuestionData;
    }

    public void setAppUpdateData(AppUpdateData appUpdateData) {
        this.appUpdateData = appUpdateData;
    }

    public void setHandReplayData(HandReplayData handReplayData) {
        this.handReplayData = handReplayData;
    }

    public void setAskQuestion(AskQuestionData askQuestion) {
        this.askQuestion = askQuestion;
    }

    public void addLobbyChatMessage(ChatData chatData) {
        lobbyChatMessages.add(chatData);
    }

    /**
     * The lobby chat's history replaces the lines kept so far.
     */
    public void setLobbyChatMessages(List<ChatData> messages) {
        lobbyChatMessages.clear();
        lobbyChatMessages.addAll(messages);
    }

    public void setPlayerOnline(StatsPlayerOnlineData playerOnline) {
        this.playerOnline = playerOnline;
    }

    public void setTableSessions(List<TableSession> tableSessions) {
        playerSessions.setTableSessions(tableSessions);
    }

    public void addHandSessions(List<HandSession> handSessions, int totalHandSessions) {
        playerSessions.addHandSessions(handSessions, totalHandSessions);
    }

    /**
     * Adds the transactions not known yet (by id) and replaces the known ones.
     */
    public void addTransactions(List<Transaction> newTransactions) {
        synchronized (transactions) {
            for (Transaction transaction : newTransactions) {
                transactions.put(transaction.getId(), transaction);
            }
        }
    }

    /**
     * A casino answer: the menu and home categories it brings replace the kept ones, and each
     * category with its games replaces the kept one of the same id or is added.
     */
    public void updateCasinoCategories(List<CasinoCategory> topMenuCategories, List<CasinoCategory> homeCategories,
                                       List<CasinoCategoryAndGames> categoriesAndGames) {
        if (!topMenuCategories.isEmpty()) {
            topMenuCasinoCategories.clear();
            topMenuCasinoCategories.addAll(topMenuCategories);
        }
        if (!homeCategories.isEmpty()) {
            homeCasinoCategories.clear();
            homeCasinoCategories.addAll(homeCategories);
        }
        for (CasinoCategoryAndGames category : categoriesAndGames) {
            int index = -1;
            for (int i = 0; i < casinoCategoriesAndGames.size(); i++) {
                if (casinoCategoriesAndGames.get(i).getCategoryId() == category.getCategoryId()) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                casinoCategoriesAndGames.set(index, category);
            } else {
                casinoCategoriesAndGames.add(category);
            }
        }
    }

    /**
     * A casino game was asked for; it waits until consumed.
     */
    public void setPendingCasinoGame(String gameName, String casinoName) {
        pendingCasinoGameName = gameName;
        pendingCasinoName = casinoName;
    }

    public void consumePendingCasinoGame() {
        pendingCasinoGameName = null;
        pendingCasinoName = null;
    }

    /**
     * A casino game got its launch address.
     */
    public void casinoLaunched() {
        casinoRunning = true;
        invalidateCasino = false;
    }

    /**
     * The casino game screen closed.
     */
    public void invalidateCasino() {
        casinoRunning = false;
        invalidateCasino = true;
    }

    public void setActiveTableId(int activeTableId) {
        this.activeTableId = activeTableId;
    }

    /**
     * Forgets the open table. When it was the active one, the lowest open table id becomes active,
     * or none when no table is left.
     */
    public void closeTable(int tableId) {
        tables.remove(tableId);
        if (activeTableId == tableId) {
            activeTableId = tables.isEmpty() ? NO_ACTIVE_TABLE : tables.firstKey();
        }
    }

    /**
     * The user's card order, for the tables opened later and the open ones.
     */
    public void setCardSortType(CardSortType cardSortType) {
        this.cardSortType = cardSortType;
        for (TableData tableData : tables.values()) {
            tableData.setCardSortType(cardSortType);
        }
    }

    public void setSelectedCurrencyId(int selectedCurrencyId) {
        this.selectedCurrencyId = selectedCurrencyId;
    }

    public void setCustomizedSettingsData(CustomizedSettingsData customizedSettingsData) {
        this.customizedSettingsData = customizedSettingsData;
    }

    /**
     * Applies the values the change carries to the filters of its table type, and to the ALL
     * filters, which the lobby's filter drawer, quick filter tabs and search field show.
     */
    public void updateFilters(LocalUpdateFilterData change) {
        applyFilterChange(getFilters(change.getTableType()), change);
        if (change.getTableType() != TableType.ALL) {
            applyFilterChange(getFilters(TableType.ALL), change);
        }
    }

    private static void applyFilterChange(Filters typeFilters, LocalUpdateFilterData change) {
        synchronized (typeFilters) {
            if (change.getVariant() != null) {
                typeFilters.setVariant(change.getVariant());
            }
            if (change.getLimit() != null) {
                typeFilters.setLimit(change.getLimit());
            }
            if (change.getSpeed() != null) {
                typeFilters.setSpeed(change.getSpeed());
            }
            if (change.getStake() != null) {
                typeFilters.setStake(change.getStake(), change.isStakeMultiSelect());
            }
            if (change.getShowPrivate() != null) {
                typeFilters.setShowPrivate(change.getShowPrivate());
            }
            if (change.getTableFilterName() != null) {
                typeFilters.setSearchedTableName(change.getTableFilterName());
            }
        }
    }

    // Helpers

    /**
     * The list's new content; none (null) leaves it empty.
     */
    private static <T> void replace(List<T> list, List<T> content) {
        list.clear();
        if (content != null) {
            list.addAll(content);
        }
    }

    private PlayerBalanceData getBalance(int type, int currencyId) {
        for (PlayerBalanceData balance : balances) {
            if (balance.getType() == type && balance.getCurrency() == currencyId) {
                return balance;
            }
        }
        return null;
    }

    private TournamentSummaries getTournamentSummaries(TableType tableType, int id) {
        TournamentSummaries summaries = tournamentSummaries.get(id);
        return summaries != null && summaries.getType() == tableType.getValue() ? summaries : null;
    }

    private List<TableSummariesData<?>> getAllSummaries() {
        List<TableSummariesData<?>> all = new ArrayList<>(ringSummaries.values());
        all.addAll(tournamentSummaries.values());
        return all;
    }

    /**
     * Open tables opened with summaries of the same id and kind get the new ones.
     */
    private void replaceOpenTablesSummaries(TableSummariesData<?> summaries) {
        for (TableData tableData : tables.values()) {
            TableSummariesData<?> current = tableData.getTableSummariesData();
            if (current.getId() == summaries.getId() && current.isRing() == summaries.isRing()) {
                tableData.setTableSummariesData(summaries);
            }
        }
    }
}
