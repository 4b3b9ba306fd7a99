/*
 * Declares access to the client's poker state: settings, currencies and balances, lobby summaries
 * and filters, table and hand sessions, tickets, jackpots, casino data, profile, chat and open
 * tables. Most lookups are keyed by a currency, table, session, tournament or ticket id. Nearly
 * every member reads; the ones that create or change state are removeMeFromWaitList,
 * consumeAskQuestion and createTable. The interface also exposes the constant NO_ACTIVE_TABLE.
 */
package com.melsaro.mobilepoker.core.data;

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
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.communication.server.messages.data.VersionLog;
import com.melsaro.mobilepoker.communication.server.messages.response.JackpotInfo;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.AskQuestionData;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface PokerData {

    /**
     * SettingsData supplies the per-currency stake thresholds and the private-table setting that
     * FiltersChecker reads.
     */
    SettingsData getSettings();

    EmoticonInfoData getEmoticonById(int emoticonId);

    /**
     * PlayerSessionsPokerDataImpl has a private lookup of the same name that returns a new copy,
     * or null for an unknown id. This declaration fixes neither behavior.
     */
    CurrencyData getCurrencyForId(int id);

    boolean shouldShowPointsForCurrency(int currencyId);

    boolean isUserInClub();

    List<GiftData> getGiftsForCurrency(int currencyId);

    /**
     * BalancePokerDataSet treats entries with the same type and currency as one item and orders
     * them by type, then currency.
     */
    List<PlayerBalanceData> getPlayerBalanceList();

    PlayerBalanceData getEmotikenBalance();

    CurrencyData getEmotikenCurrency();

    CurrencyPackage getCurrencyPackageForId(int id);

    PlayerBalanceData getPointsCurrencyBalance(int currencyId);

    List<EmotikenPackageData> getEmotikenPackagesForCurrency(int currencyId);

    PlayerBalanceData getCashCurrencyBalance(int currencyId);

    List<RakebackLevelStructure> getRakebackLevelStructures();

    List<VersionLog> getVersionLogs();

    PlayerLevelStatusData getPlayerLevelStatusForCurrency(int currencyId);

    List<CasinoInfoData> getCasinosInfo();

    List<TableSession> getTableSessions(TableSessionType tableSessionType);

    /**
     * PlayerSessionsPokerDataImpl offers the same pair of hand-session lookups by session id,
     * returning an empty list and 0 for an id it has nothing for.
     */
    List<HandSession> getHandSessions(int sessionId);

    int getTotalAmountOfHandSessions(int sessionId);

    RingSummariesData getRingSummaries(int id);

    TournamentSummaries getTournamentSummaries(int id);

    TournamentSummaries getSitNGoSummaries(int id);

    TournamentSummaries getSpinNGoSummaries(int id);

    PokerTheme getThemeForCurrency(int currencyId);

    List<PokerTheme> getThemes();

    boolean hasData();

    HandReplayData getHandReplayData();

    JackpotInfo getJackpotInfoById(int jackpotId);

    List<JackpotInfo> getJackpots();

    void removeMeFromWaitList(int currentTableId);

    boolean amIOnWaitList(int currentTableId);

    /**
     * FiltersChecker.isSummaryRespectingFilters throws IllegalArgumentException for a null
     * Filters, so a null result must be handled before it is passed there.
     */
    Filters getFilters(TableType tableType);

    Map<Integer, Filters> getFilters();

    Map<Integer, TableFiltersData> getAllTableFilters();

    CustomizedSettingsData getCustomizedSettingsData();

    /**
     * Both overloads return a wildcard-typed summary. FiltersChecker shows the pattern of testing
     * isAnyTournament before casting to TournamentSummaries.
     */
    TableSummariesData<?> getTableSummariesData(int tableId);

    TableSummariesData<?> getTableSummariesData(TableType tableType, int tableId);

    TournamentSummaries getAnyTournamentSummaries(int tournamentId);

    <T extends TableSummariesData<?>> ArrayList<T> getTableSummariesDataList(TableType
                                                                                     tableType);

    <T extends TableSummariesData<?>> ArrayList<T> getTableSummariesDataList(TableType
                                                                                     tableType, int currencyId);

    ArrayList<TournamentSummaries> getMyRegisteredTournamentSummaries();

    List<Country> getCountries();

    List<Transaction> getTransactionList(TransactionCategoryType type);

    MemberProfileMessageData getMemberProfile();

    MemberProfilePreferencesMessageData getMemberProfilePreferences();

    List<RecentTableUIData> getRecentTablesList();

    List<ChatData> getLobbyChatMessages();

    void consumeAskQuestion();

    AskQuestionData getAskQuestion();

    List<EmoticonInfoData> getTextEmoticonsList(boolean forLobby);

    List<EmoticonInfoData> getGifEmoticonsList(boolean forLobby);

    List<PaymentGatewayData> getDepositGateways();

    List<PaymentGatewayData> getWithdrawGateways();

    StatsPlayerOnlineData getPlayerOnline();

    int getWorldCurrencyId();

    List<CasinoCategoryAndGames> getCasinoCategoriesAndGames();

    List<CasinoCategory> getTopMenuCasinoCategories();

    boolean shouldInvalidateCasino();

    boolean isCasinoRunning();

    String getPendingCasinoGameName();

    String getPendingCasinoName();

    AntiBotQuestionData getAntiBotQuestionData();

    List<RAFBonusData> getRAFBonusesForCurrency(int currencyId);

    List<Ticket> getTickets();

    List<Ticket> getTicketsForCurrency(int currencyId);

    Ticket getTicketForId(int ticketId);

    List<JackpotInfo> getJackpotsInfoForTable(List<Integer> tablesId);

    /**
     * Overload of getTicketsForCurrency that takes the CurrencyData itself instead of its id.
     */
    List<Ticket> getTicketsForCurrency(CurrencyData currencyData);

    ServerConfigData getServerConfigData();

    List<CurrencyData> getAllCurrencies();

    List<CurrencyData> getPlayableCurrencies();

    AppUpdateData getAppUpdateData();

    PlayerData getPlayer(int tableId, int playerId);

    boolean isExternalAlignmentActive();

    CurrencyData getVirtualCurrency();

    boolean isAppReadyToLaunch();

    CurrencyData getDefaultCurrency();

    PlayNowFilters getPlayNowFilters();

    int getActiveTableSize();

    boolean hasActiveTable();

    int getActiveTableId();

    TableData getActiveTable();

    /**
     * Takes the summary the table is opened from, whether the player is seated, and the card sort
     * to apply.
     */
    TableData createTable(int tableId, TableSummariesData<?> tablesSummaries, boolean isSitting, CardSortType cardSortType);

    List<TableData> getTablesByTournamentId(int tournamentid);

    CardSortType getCardSortType();

    TableData getTableData(int tableId);

    Set<Integer> getTableIds();

    TableInformationData getTableInformation(int tableId);

    EmotikenPackageData getEmotikenPackageById(int currentPurchasingEmotikenPackage);

    /**
     * Interface fields are implicitly public, static and final, so callers read
     * PokerData.NO_ACTIVE_TABLE without an instance.
     */
    int NO_ACTIVE_TABLE = 0;

    List<CasinoCategory> getHomeCasinoCategories();
}
