/*
 * Keeps PokerData and PokerConnection up to date with each server response and local request,
 * before the other controllers read them. handleMessage switches on the response type. A
 * SERVER_MESSAGE bundle is passed entry by entry to handleServerMessage. Most table events find
 * their TableData by table id and do nothing when that table is not open. Bids and returned money
 * go through moveChips into the pot of the current turn, and addLogEvent appends a log line.
 * Several paths set the active table id: opening, joining or switching a table, and a turn of the
 * user's.
 */
package com.melsaro.mobilepoker.core.data;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.melsaro.mobilepoker.R;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalAddOnConsumedData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalAllowPlayerReplaceCardsData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalCardSortData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalChangeActiveTableData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalChangeCurrencyData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalConsumePlayAgainTournamentData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalLeaveTableData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalOpenCasinoData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalSendEmoticonData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalSwitchTableData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalJoinTableData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalUpdateFilterData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalWebLoginData;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.AntiBotQuestionData;
import com.melsaro.mobilepoker.communication.server.messages.data.AppUpdateData;
import com.melsaro.mobilepoker.communication.server.messages.data.ClubData;
import com.melsaro.mobilepoker.communication.server.messages.data.AvatarUploadData;
import com.melsaro.mobilepoker.communication.server.messages.data.CasinoInfoData;
import com.melsaro.mobilepoker.communication.server.messages.data.LobbyChatHistoryData;
import com.melsaro.mobilepoker.communication.server.messages.data.MemberProfileMessageData;
import com.melsaro.mobilepoker.communication.server.messages.data.MemberProfilePreferencesMessageData;
import com.melsaro.mobilepoker.communication.server.messages.data.PlayerLevelStatusData;
import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerConfigData;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentInformationData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.communication.server.messages.response.HandReplayIsPlayingResponse;
import com.melsaro.mobilepoker.communication.server.messages.response.HandReplayResponse;
import com.melsaro.mobilepoker.communication.server.messages.response.JackpotInfo;
import com.melsaro.mobilepoker.communication.server.messages.response.PlayerStatistic;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.response.TableOpenResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.AskQuestionData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BattleShipsAskToHitData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BattleShipsBoardInfoData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BattleShipsHitData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ChatData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.EmoticonCountData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.EndOfHandData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ErrorData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.GameStatusChangedData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.HandForHandData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.HandStartData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.HandStrengthData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.MixTableVariantData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayAgainTournament;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBidData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBuyChipsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerStatusData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTakeSeatData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTurnChangeData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PotData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ReturnBackMoneyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TableInformationData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TablePlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TablePlayerEventData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.WinnerData;
import com.melsaro.mobilepoker.communication.server.retrofit.casino.CasinoCategoriesAndGamesResponse;
import com.melsaro.mobilepoker.communication.server.retrofit.casino.CasinoLaunchUrlResponse;
import com.melsaro.mobilepoker.communication.server.retrofit.countries.CountriesResponse;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.hand.HandSessionsResponse;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.table.TableSessionsResponse;
import com.melsaro.mobilepoker.communication.server.retrofit.themes.PokerThemesResponse;
import com.melsaro.mobilepoker.communication.server.retrofit.transaction.TransactionsResponse;
import com.melsaro.mobilepoker.communication.server.websocket.ErrorType;
import com.melsaro.mobilepoker.core.controlers.ActionController;
import com.melsaro.mobilepoker.notification.NotificationController;
import com.melsaro.mobilepoker.storage.TableSettingsPreferenceStorage;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizedSettingsData;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.tables.TournamentDetailsTableData;
import com.melsaro.mobilepoker.ui.table.data.AskPlayerAddOnData;
import com.melsaro.mobilepoker.ui.table.data.LogEvent;
import com.melsaro.mobilepoker.ui.table.data.PlayerRebuyData;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.table.data.TableSummariesData;
import com.melsaro.mobilepoker.util.PokerUtil;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * The writer of PokerData and PokerConnection: the first action controller, it stores what each
 * server message and local request brings before the other controllers read it. The hand events
 * that TableDataController and TableGameController apply to a table themselves (hand end, all in,
 * played in this round) are left to them. Hand start, bids, pot results and winners also become
 * lines of the table's log (TableHistoryController sends the new ones).
 */
public class PokerDataController implements ActionController {

    /**
     * The server's refusals of a login (or of the session it had): the user is logged out.
     */
    private static final Set<ErrorType> LOGIN_REFUSALS = EnumSet.of(
            ErrorType.LOGIN_CONNECTION_DETECTED_IN_ANOTHER_DEVICE,
            ErrorType.LOGIN_BLACK_LIST,
            ErrorType.LOGIN_USER_NOT_FOUND,
            ErrorType.DEVICE_USED_WITH_ANOTHER_ACCOUNT,
            ErrorType.LOGIN_SKIN_MISMATCH,
            ErrorType.LOGIN_WRONG_PASSWORD,
            ErrorType.LOGIN_EMAIL_NOT_CONFIRMED,
            ErrorType.LOGIN_ACCOUNT_LOCKED,
            ErrorType.LOGIN_RESTRICTED_ACCOUNT,
            ErrorType.LOGIN_BLOCKED_COUNTRY,
            ErrorType.CONNECTION_FROM_ANOTHER_DEVICE,
            ErrorType.LOGIN_SELF_EXCLUSION);

    /**
     * The store that every handler writes to. Tables, profile, summaries and casino state are all
     * read back from it by the other controllers.
     */
    private final PokerDataImpl pokerData;
    /**
     * Connection and login state. Only errors, SERVER_CONFIG, LOGIN and the web login request
     * write to it here.
     */
    private final PokerConnection pokerConnection;
    /**
     * Only written when the user picks a card order, so the choice outlives this run.
     */
    private final TableSettingsPreferenceStorage tableSettings;

    /**
     * @param tableSettings where a card order the user picks is kept for the next start
     */
    public PokerDataController(PokerDataImpl pokerData, PokerConnection pokerConnection, TableSettingsPreferenceStorage tableSettings) {
        this.pokerData = pokerData;
        this.pokerConnection = pokerConnection;
        this.tableSettings = tableSettings;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        // A null payload is dropped here, before the switch. So no case below checks data for null
        // before casting and reading it.
        if (data == null) {
            return;
        }

        // Each case casts data to the class that goes with its response type. A payload of another
        // class would throw ClassCastException.
        switch (responseType) {
            case ERROR:
                handleError((ErrorData) data);
                break;
            case SERVER_MESSAGE:
                // Entries are handled in list order, so each one sees what the earlier ones
                // changed. For example, a HAND_START before a BET in the same bundle resets the
                // pot before the bid adds to it.
                for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
                    handleServerMessage(serverMessageData);
                }
                break;
            case TABLE_OPEN:
                handleTableOpen((TableOpenResponse) data);
                break;
            case HAND_REPLAY_DATA:
                pokerData.setHandReplayData(((HandReplayResponse) data).getData());
                break;
            case HAND_REPLAY_PLAY_PAUSE: {
                HandReplayIsPlayingResponse playingResponse = (HandReplayIsPlayingResponse) data;
                // The play or pause flag is set only on a replay table that is already open. For
                // an unknown id it is dropped.
                TableData tableData = pokerData.getTableData(playingResponse.getTableId());
                if (tableData != null) {
                    tableData.setHandReplayPlaying(playingResponse.isPlaying());
                }
                break;
            }
            case SERVER_CONFIG: {
                ServerConfigData serverConfigData = (ServerConfigData) data;
                pokerData.setServerConfigData(serverConfigData);
                // Besides being stored whole, the config feeds the connection with its HTTP server
                // URL, skin name and platform version.
                pokerConnection.setServerUrl(serverConfigData.getServerHttp());
                pokerConnection.setSkinName(serverConfigData.getSkinName());
                pokerConnection.setPlatformVersion(serverConfigData.getPlatformVersion());
                break;
            }
            case SETTINGS:
                pokerData.setSettings((SettingsData) data);
                break;
            case LOGIN:
                // The order is profile first, then the token as credentials, then the status
                // logged in. So anyone seeing the logged-in status also finds the token and
                // profile in place.
                pokerData.setLoginData((MemberProfileMessageData) data);
                pokerConnection.setCredentials(((MemberProfileMessageData) data).getToken());
                pokerConnection.setLoginStatus(true);
                break;
            case MEMBER_PROFILE:
            case UPDATE_PROFILE:
                // Both response types replace the whole stored profile with the one received.
                pokerData.setMemberProfile((MemberProfileMessageData) data);
                break;
            case AVATAR_UPLOAD:
                // An avatar the server names is in use at once; none means it waits for approval.
                String avatarFilename = ((AvatarUploadData) data).getAvatarFilename();
                // TextUtils.isEmpty is true for null and for "". Without a stored profile there is
                // nothing to update, and the filename is dropped.
                if (!TextUtils.isEmpty(avatarFilename) && pokerData.getMemberProfile() != null) {
                    pokerData.getMemberProfile().setAvatar(avatarFilename);
                }
                break;
            case JOIN_CLUB:
                // The club joined is the member's club from now on
                if (((ClubData) data).isJoined() && pokerData.getMemberProfile() != null) {
                    pokerData.getMemberProfile().setClub((ClubData) data);
                }
                break;
            case MEMBER_PROFILE_PREFERENCES:
                pokerData.setMemberProfilePreferences((MemberProfilePreferencesMessageData) data);
                break;
            case RING_SUMMARY:
                pokerData.putRingSummaries((RingSummariesData) data);
                break;
            case TOURNAMENT_SUMMARY:
                pokerData.putTournamentSummaries((TournamentSummaries) data);
                break;
            case TOURNAMENT_INFORMATION:
                pokerData.setTournamentInformation((TournamentInformationData) data);
                break;
            case PLAYER_BALANCE:
                // The balance is merged into the stored balances rather than replacing them all.
                pokerData.addOrUpdateBalance((PlayerBalanceData) data);
                break;
            case PLAYER_STATISTIC:
                // Merged into the active table's list of statistics; see handlePlayerStatistic.
                handlePlayerStatistic((PlayerStatistic) data);
                break;
            case LOBBY_CHAT_HISTORY:
                pokerData.setLobbyChatMessages(((LobbyChatHistoryData) data).getMessages());
                break;
            case PLAYER_LEVEL_STATUS:
                pokerData.setPlayerLevelStatus((PlayerLevelStatusData) data);
                break;
            case JACKPOT_INFO:
                pokerData.putJackpotInfo((JackpotInfo) data);
                break;
            case ANTI_BOT_QUESTION:
                pokerData.setAntiBotQuestionData((AntiBotQuestionData) data);
                break;
            case APP_UPDATE:
                pokerData.setAppUpdateData((AppUpdateData) data);
                break;
            case CASINO_INFO:
                pokerData.putCasinoInfo((CasinoInfoData) data);
                break;
            case THEMES:
                pokerData.setThemes(((PokerThemesResponse) data).getThemes());
                break;
            case COUNTRIES:
                pokerData.setCountries(((CountriesResponse) data).getCountries());
                break;
            case HAND_SESSIONS: {
                HandSessionsResponse handSessionsResponse = (HandSessionsResponse) data;
                // Only a session's pages are kept per session: the last hands are shown as they came.
                if (handSessionsResponse.isPageOfSession()) {
                    // The total goes with the page so the sessions screen can compare loaded hands
                    // against it.
                    pokerData.addHandSessions(handSessionsResponse.getHandSessions(), handSessionsResponse.getTotalHandSessions());
                }
                break;
            }
            case TABLE_SESSIONS:
                pokerData.setTableSessions(((TableSessionsResponse) data).getTableSessions());
                break;
            case TRANSACTIONS:
                pokerData.addTransactions(((TransactionsResponse) data).getTransactions());
                break;
            case CASINO_CATEGORIES_AND_GAMES: {
                CasinoCategoriesAndGamesResponse casinoResponse = (CasinoCategoriesAndGamesResponse) data;
                pokerData.updateCasinoCategories(casinoResponse.getTopMenuCategories(),
                        casinoResponse.getHomeCategories(), casinoResponse.getCategoriesAndGames());
                break;
            }
            case CASINO_LAUNCH_URL: {
                CasinoLaunchUrlResponse launchResponse = (CasinoLaunchUrlResponse) data;
                // The launch counts only when there is no error text and the URL is non-empty. A
                // response with both a URL and an error message does not mark the casino launched.
                if (TextUtils.isEmpty(launchResponse.getErrorMessage()) && !TextUtils.isEmpty(launchResponse.getUrl())) {
                    pokerData.casinoLaunched();
                }
                break;
            }
            default:
                // The rest carries nothing PokerData keeps.
                break;
        }
    }

    @Override
    public void handleRequest(LocalMessageRequest request) {
        // Unlike handleMessage, there is no null check on the request data. Each case casts
        // getData() to the class its request type carries.
        switch (request.getLocalRequestType()) {
            case LOCAL_WEB_LOGIN_MESSAGE:
                pokerConnection.setCredentials(((LocalWebLoginData) request.getData()).getToken());
                break;
            case LOCAL_CHANGE_ACTIVE_TABLE_MESSAGE: {
                LocalChangeActiveTableData activeTableData = (LocalChangeActiveTableData) request.getData();
                // A change request without data means no table is active. It stores
                // PokerData.NO_ACTIVE_TABLE.
                pokerData.setActiveTableId(activeTableData == null ? PokerData.NO_ACTIVE_TABLE : activeTableData.getTableId());
                break;
            }
            case LOCAL_SWITCH_TABLE_MESSAGE:
                // Only the active id changes here; the table must already be open for screens to
                // find it.
                pokerData.setActiveTableId(((LocalSwitchTableData) request.getData()).getTableId());
                break;
            case LOCAL_JOIN_TABLE_MESSAGE: {
                LocalJoinTableData joinData = (LocalJoinTableData) request.getData();
                // The summaries come from the lobby's lists for the table's type and id. If the
                // lobby has none and the table is not open, openTable changes nothing.
                openTable(joinData.getTableId(), pokerData.getTableSummariesData(joinData.getTableType(), joinData.getTableId()));
                break;
            }
            case LOCAL_OPEN_TOURNAMENT_TABLE_MESSAGE: {
                TournamentDetailsTableData tournamentTable = (TournamentDetailsTableData) request.getData();
                // A tournament table carries its tournament's summaries in the request itself, not
                // in the lobby's lists.
                openTable(tournamentTable.getTableId(), tournamentTable.getTournamentSummaries());
                break;
            }
            case LOCAL_LEAVE_TABLE_MESSAGE:
                // Leaving closes whatever table is active at that moment, so it relies on the left
                // table being the active one. A replay table instead names its own id.
                pokerData.closeTable(pokerData.getActiveTableId());
                break;
            case LOCAL_LEAVE_HAND_REPLAY_TABLE:
                pokerData.closeTable(((LocalLeaveTableData) request.getData()).getTableId());
                break;
            case LOCAL_CARD_SORT_MESSAGE:
                // Kept in memory for the tables opened later in this run: createTable gets
                // getCardSortType. It is also written to storage.
                pokerData.setCardSortType(((LocalCardSortData) request.getData()).getCardSortType());
                tableSettings.putCardSortType(((LocalCardSortData) request.getData()).getCardSortType());
                break;
            case LOCAL_UPDATE_FILTER_MESSAGE:
                pokerData.updateFilters((LocalUpdateFilterData) request.getData());
                break;
            case LOCAL_CHANGE_CURRENCY_MESSAGE:
                pokerData.setSelectedCurrencyId(((LocalChangeCurrencyData) request.getData()).getCurrencyId());
                break;
            case LOCAL_CACHE_CUSTOMIZATION_MESSAGE:
                pokerData.setCustomizedSettingsData((CustomizedSettingsData) request.getData());
                break;
            case LOCAL_OPEN_CASINO_MESSAGE: {
                LocalOpenCasinoData openCasinoData = (LocalOpenCasinoData) request.getData();
                // Only remembered here, as the game code and casino name. The screens take it back
                // through the consume request below.
                pokerData.setPendingCasinoGame(openCasinoData.getGameCode(), openCasinoData.getCasinoName());
                break;
            }
            case LOCAL_CONSUME_OPEN_CASINO_MESSAGE:
                // Drops the pending game once the screen has opened it.
                pokerData.consumePendingCasinoGame();
                break;
            case LOCAL_INVALIDATE_CASINO_MESSAGE:
                pokerData.invalidateCasino();
                break;
            case LOCAL_ADD_ON_CONSUMED_MESSAGE: {
                TableData tableData = pokerData.getTableData(((LocalAddOnConsumedData) request.getData()).getTableId());
                if (tableData != null) {
                    // Dropping the table's add-on question marks it as answered. Later reads of
                    // the table find none until ASK_PLAYER_ADD_ON brings a new one.
                    tableData.setAskPlayerAddOnData(null);
                }
                break;
            }
            case LOCAL_CONSUME_PLAY_AGAIN_TOURNAMENT_MESSAGE: {
                TableData tableData = pokerData.getTableData(((LocalConsumePlayAgainTournamentData) request.getData()).getTableId());
                if (tableData != null) {
                    // Same as for the add-on: the table's offer is dropped until
                    // PLAY_AGAIN_TOURNAMENT sends another.
                    tableData.setPlayAgainTournament(null);
                }
                break;
            }
            case LOCAL_RESET_PLAYER_REBUY_DATA_MESSAGE: {
                // The request names no table, so the rebuy question of the active table is the one
                // cleared.
                TableData tableData = pokerData.getActiveTable();
                if (tableData != null) {
                    tableData.setPlayerRebuyData(null);
                }
                break;
            }
            case LOCAL_ALLOW_PLAYER_REPLACE_CARDS_MESSAGE: {
                // The draw's commands show: the user's cards on the table may now be picked for replacing.
                TableData tableData = pokerData.getActiveTable();
                // Needs both an active table and a seat of the user's on it. Otherwise the flag is
                // dropped.
                if (tableData != null && tableData.getMyData() != null) {
                    tableData.getMyData().setAllowReplaceCards(((LocalAllowPlayerReplaceCardsData) request.getData()).isAllowed());
                }
                break;
            }
            case LOCAL_SEND_EMOTICON_MESSAGE: {
                TableData tableData = pokerData.getActiveTable();
                // Only an emoticon raises the table's count, by one, as the user sends it. An
                // EMOTICON_COUNT from the server later sets the count outright.
                if (tableData != null && ((LocalSendEmoticonData) request.getData()).isEmoticon()) {
                    tableData.setEmoticonCount(tableData.getEmoticonCount() + 1);
                }
                break;
            }
            default:
                // The rest changes nothing PokerData keeps.
                break;
        }
    }

    @Override
    public void close() {
    }

    private void handleError(ErrorData errorData) {
        // The error's numeric type is mapped to an ErrorType. A type in none of the three groups
        // below changes nothing.
        ErrorType errorType = ErrorType.getByValue(errorData.getType());
        // Both UI-level disconnects, the lost link and the server's cutoff, mark the connection
        // lost.
        if (errorType == ErrorType.CONNECTION_LOST_UI || errorType == ErrorType.DISCONNECTED_BY_SERVER_UI) {
            pokerConnection.connectionLost();
        } else if (errorType == ErrorType.CONNECTION_RETRIEVED_UI) {
            pokerConnection.connectionRetrieved();
        } else if (LOGIN_REFUSALS.contains(errorType)) {
            // Any of the refusals sets the user logged out, whatever the status was before.
            pokerConnection.setLoginStatus(false);
            // The socket stays open after a refused login: the next login is on a connection still opened.
            if (pokerConnection.isConnectionAlive()) {
                // Marks the still-open socket as retrieved again for the login that follows.
                pokerConnection.connectionRetrieved();
            }
        }
    }

    /**
     * The table screen starts with the join: the table opens at once from the lobby's summaries and is active, its
     * information coming with TABLE_OPEN and TABLE_INFORMATION.
     */
    private void openTable(int tableId, TableSummariesData<?> summaries) {
        // A table is created only if it is not open yet and the lobby gave summaries. It is not
        // seated yet, which is the false passed here. An open table is left as it is, with its
        // hand, log and chat.
        if (pokerData.getTableData(tableId) == null && summaries != null) {
            pokerData.createTable(tableId, summaries, false, pokerData.getCardSortType());
        }
        // Checked again after creation, so a join whose table could not be created leaves the
        // active table unchanged.
        if (pokerData.getTableData(tableId) != null) {
            pokerData.setActiveTableId(tableId);
        }
    }

    /**
     * Opens the table under the id the server gave, with the user's card order, and makes it the
     * active one (the table screen shows the active table). A table already open only gets the new
     * summaries.
     */
    private void handleTableOpen(TableOpenResponse tableOpenResponse) {
        TableData tableData = pokerData.getTableData(tableOpenResponse.getTableId());
        if (tableData == null) {
            // Whether the user is already seated comes from the server. The card order is the one
            // picked earlier in this run.
            pokerData.createTable(tableOpenResponse.getTableId(), tableOpenResponse.getTableSummariesData(),
                    tableOpenResponse.isSitting(), pokerData.getCardSortType());
        } else {
            tableData.setTableSummariesData(tableOpenResponse.getTableSummariesData());
        }
        // Done in both branches, so a TABLE_OPEN for a table already open still brings it to the
        // front.
        pokerData.setActiveTableId(tableOpenResponse.getTableId());
    }

    /**
     * The statistics of one player at the active table replace his earlier ones.
     */
    private void handlePlayerStatistic(PlayerStatistic playerStatistic) {
        // The statistic names a player but no table, so it goes to the active table. With none
        // active it is dropped.
        TableData tableData = pokerData.getActiveTable();
        if (tableData == null) {
            return;
        }
        // A new list is built and set rather than changing the table's list in place. It keeps
        // every other player's entry, then appends the new one. For example, [A(1), B(2)] plus
        // B'(2) gives [A(1), B'(2)].
        List<PlayerStatistic> statistics = new ArrayList<>();
        for (PlayerStatistic statistic : tableData.getPlayerStatistics()) {
            if (statistic.getPlayerId() != playerStatistic.getPlayerId()) {
                statistics.add(statistic);
            }
        }
        statistics.add(playerStatistic);
        tableData.setPlayerStatistics(statistics);
    }

    /**
     * A bid moves the player's chips into his bet and the pot as it comes; the table's log tells of it.
     * Returns the player, or null when the table or the player is not known.
     */
    private PlayerData applyBid(PlayerBidData bid, @StringRes int textResId) {
        // Bids for a table that is not open are dropped whole: no chips move and no log line is
        // written.
        TableData tableData = pokerData.getTableData(bid.getTableId());
        if (tableData == null) {
            return null;
        }
        // Chips move first, so the log line is written after the player's stack and the pot have
        // changed.
        PlayerData player = moveChips(tableData, bid.getPlayerId(), bid.getAmount());
        // The name falls back to the player's id when he is not seated at this table.
        addLogEvent(tableData, textResId, playerName(tableData, bid.getPlayerId()),
                formatAmount(tableData, bid.getAmount()));
        return player;
    }

    /**
     * The chips go from the player's stack to his bet and the pot the turn shows (back when negative);
     * returns the player, or null when the table does not know him.
     */
    private static PlayerData moveChips(TableData tableData, int playerId, long amount) {
        // The pot changes even when the player is unknown. Only the stack and bet are skipped
        // then.
        PlayerData player = tableData.getPlayer(playerId);
        if (player != null) {
            player.bid(amount);
        }
        PlayerTurnChangeData turn = tableData.getPlayerTurnChangeData();
        // The amount is signed. With a pot of 300, a bid of 100 gives 400; a return of 50, passed
        // as -50, then gives 350.
        turn.setPot(turn.getPot() + amount);
        return player;
    }

    /**
     * The next line of the table's log; format arguments the string does not use are ignored.
     */
    private void addLogEvent(TableData tableData, @StringRes int textResId, Object... formatArgs) {
        // Each event's index is the log's size before it is added: 0 for the first, 1 for the
        // next. So the indexes run in order of arrival for as long as the log only grows.
        tableData.addLogEvent(new LogEvent(tableData.getLogEvents().size(), textResId, formatArgs));
    }

    /**
     * The seated player's name, or his id when the table does not know him (any more).
     */
    private String playerName(TableData tableData, int playerId) {
        PlayerData player = tableData.getPlayer(playerId);
        // For example, an unknown player 42 shows as "42".
        return player == null ? String.valueOf(playerId) : player.getName();
    }

    /**
     * Chips at a tournament table, money at a ring table.
     */
    private String formatAmount(TableData tableData, long amount) {
        // The same amount reads as chips or as money, depending on the table's currency data.
        return tableData.getCurrencyData().getUserFriendlyValueWitRespectToTournament(amount);
    }

    /**
     * Handles one entry of a SERVER_MESSAGE bundle, switching on its numeric msgType. Table events
     * look up their table by id and are dropped when it is not open.
     */
    private void handleServerMessage(ServerMessageData serverMessageData) {
        switch (serverMessageData.getMsgType()) {
            case ServerMessageData.TABLE_INFORMATION: {
                TableInformationData tableInformation = serverMessageData.getTableInformation();
                // The first lookup is by the table's own id. Only when that finds nothing is the
                // tournament id tried.
                TableData tableData = pokerData.getTableData(tableInformation.getId());
                if (tableData == null) {
                    // Tournament tables may be stored under the tournament id
                    tableData = pokerData.getTableData(tableInformation.getIdTournament());
                }
                if (tableData != null) {
                    // The whole table information is replaced. The replay and straddle flags are
                    // copied out of this same message.
                    tableData.setTableInformation(tableInformation);
                    tableData.setHandReplay(serverMessageData.isHandReplay());
                    tableData.setStraddleEnabled(tableInformation.isStraddleEnabled());
                }
                break;
            }
            case ServerMessageData.END_OF_HAND: {
                EndOfHandData endOfHand = serverMessageData.getEndOfHand();
                TableData tableData = pokerData.getTableData(endOfHand.getIdTable());
                // A replayed hand offers no hunt
                if (tableData != null && endOfHand.isRabbitHuntingOffered() && !serverMessageData.isHandReplay()) {
                    // The currency for a charged hunt is looked up by the id in the message. The
                    // free count, charge type and amount are passed as they came.
                    tableData.offerRabbitHunting(endOfHand.getRabbitHuntingFreeRequests(), endOfHand.getRabbitHuntingChargeType(),
                            endOfHand.getRabbitHuntingChargeAmount(), pokerData.getCurrencyForId(endOfHand.getRabbitHuntingCurrency()));
                }
                break;
            }
            case ServerMessageData.PLAYER_STATUS: {
                // The answer to the user's straddle choice
                PlayerStatusData playerStatus = serverMessageData.getPlayerStatus();
                TableData tableData = pokerData.getTableData(playerStatus.getIdTable());
                // The straddle choice is taken only from the user's own status. Other players'
                // statuses only update the player below.
                if (tableData != null && playerStatus.getIdPlayer() == tableData.getMyPlayerId()) {
                    tableData.setStraddleOnForTable(playerStatus.isStraddle());
                }
                // The status itself is set for any seated player, the user included.
                PlayerData player = pokerData.getPlayer(playerStatus.getIdTable(), playerStatus.getIdPlayer());
                if (player != null) {
                    player.setStatus(playerStatus.getStatus());
                }
                break;
            }
            case ServerMessageData.PLAYER_BUY_CHIPS: {
                PlayerBuyChipsData buyChips = serverMessageData.getPlayerBuyChips();
                PlayerData player = pokerData.getPlayer(buyChips.getIdTable(), buyChips.getIdPlayer());
                if (player != null) {
                    // Bought chips are added to the player's money; a player not seated at the
                    // table is skipped.
                    player.addMoney(buyChips.getAmount());
                }
                break;
            }
            case ServerMessageData.GAME_STATUS_CHANGED: {
                // The new round, and the whole board when the message gives it
                GameStatusChangedData gameStatus = serverMessageData.getGameStatusChanged();
                TableData tableData = pokerData.getTableData(gameStatus.getIdTable());
                // Without table information yet there is nothing to update, and the round change
                // is dropped.
                if (tableData != null && tableData.getTableInformation() != null) {
                    tableData.getTableInformation().setStatus(gameStatus.getStatus());
                    if (gameStatus.getAllCardsList() != null) {
                        // The table keeps its own copy of the message's card list.
                        tableData.getTableInformation().setPublicCards(new ArrayList<>(gameStatus.getAllCardsList()));
                    }
                }
                break;
            }
            case ServerMessageData.RETURN_BACK_MONEY: {
                ReturnBackMoneyData back = serverMessageData.getReturnBackMoney();
                TableData tableData = pokerData.getTableData(back.getIdTable());
                if (tableData != null) {
                    // The returned amount is negated, so it leaves the pot and goes back to the
                    // player.
                    moveChips(tableData, back.getIdPlayer(), -back.getAmount());
                }
                break;
            }
            case ServerMessageData.MOVE_TO_POT: {
                TableData tableData = pokerData.getTableData(serverMessageData.getMoveToPot().getIdTable());
                // Every seated player's bet is cleared as the bets are gathered. The pot in the
                // turn data keeps its sum.
                if (tableData != null && tableData.getTableInformation() != null && tableData.getTableInformation().getPlayers() != null) {
                    for (PlayerData player : tableData.getTableInformation().getPlayers()) {
                        player.clearMoneyBid();
                    }
                }
                break;
            }
            case ServerMessageData.HAND_START: {
                HandStartData handStart = serverMessageData.getHandStart();
                TableData tableData = pokerData.getTableData(handStart.getIdTable());
                if (tableData != null) {
                    // Reset at each hand, so a replayed hand and a live one are told apart per
                    // hand.
                    tableData.setHandReplay(serverMessageData.isHandReplay());
                    // An offer holds for the hand that ended only
                    tableData.setRabbitHuntingActive(false);
                    // No turn yet in the new hand: its pot is empty and no pre-action is kept from the last one
                    tableData.setPlayerTurnChangeData(new PlayerTurnChangeData());
                    // The hand's id is the log line's only argument.
                    addLogEvent(tableData, R.string.table_log_hand_start, handStart.getIdHand());
                }
                break;
            }
            // All bid kinds share applyBid and differ only in the log text chosen.
            case ServerMessageData.CHECK:
                applyBid(serverMessageData.getPlayerBid(), R.string.table_log_check);
                break;
            case ServerMessageData.BET:
                applyBid(serverMessageData.getPlayerBid(), R.string.table_log_bet);
                break;
            case ServerMessageData.CALL:
                applyBid(serverMessageData.getPlayerBid(), R.string.table_log_call);
                break;
            case ServerMessageData.RAISE:
                applyBid(serverMessageData.getPlayerBid(), R.string.table_log_raise);
                break;
            case ServerMessageData.ALL_IN:
                applyBid(serverMessageData.getPlayerBid(), R.string.table_log_all_in);
                break;
            case ServerMessageData.FOLD: {
                // A fold also goes through applyBid. The chip move and its log line come before
                // the player is marked folded.
                PlayerData player = applyBid(serverMessageData.getPlayerBid(), R.string.table_log_fold);
                // The player is out of the hand as the fold comes, not only at the next table information
                if (player != null) {
                    player.fold();
                }
                break;
            }
            case ServerMessageData.POT_RESULT: {
                PotData pot = serverMessageData.getPot();
                TableData tableData = pokerData.getTableData(pot.getTableId());
                if (tableData != null) {
                    // Logged first, with the amount the message gives, and only then is the
                    // table's pot cleared.
                    addLogEvent(tableData, R.string.table_log_pot, formatAmount(tableData, pot.getAmount()));
                    // The pot is paid out: the table holds none until the next hand's bets
                    tableData.getPlayerTurnChangeData().setPot(0);
                }
                break;
            }
            case ServerMessageData.WINNER_BY_STRONGEST_HAND:
            case ServerMessageData.WINNER_BY_SPLIT:
            // All three kinds of win are handled alike. Each adds the amount to the winner and
            // writes a log line. A split sends one such message per winner only if the server does
            // so.
            case ServerMessageData.WINNER_BY_FOLD: {
                WinnerData winner = serverMessageData.getWinner();
                TableData tableData = pokerData.getTableData(winner.getIdTable());
                if (tableData != null) {
                    PlayerData player = tableData.getPlayer(winner.getIdPlayer());
                    if (player != null) {
                        // The winner's stack grows by the amount won; the log line still names an
                        // unknown winner by id.
                        player.addMoney(winner.getAmount());
                    }
                    addLogEvent(tableData, R.string.table_log_winner, playerName(tableData, winner.getIdPlayer()),
                            formatAmount(tableData, winner.getAmount()));
                }
                break;
            }
            case ServerMessageData.PLAYER_TURN_CHANGE: {
                PlayerTurnChangeData turnChange = serverMessageData.getPlayerTurnChange();
                TableData tableData = pokerData.getTableData(turnChange.getIdTable());
                if (tableData != null) {
                    // A pre-action the user ticked holds until his turn, whatever turns come before it
                    turnChange.setPreActionStatus(tableData.getPlayerTurnChangeData().getPreActionStatus());
                    turnChange.setPreActionMoneyBalance(tableData.getPlayerTurnChangeData().getPreActionMoneyBalance());
                    tableData.setPlayerTurnChangeData(turnChange);
                    if (tableData.getTableInformation() != null) {
                        tableData.getTableInformation().setCurrentPlayerTurn(turnChange.getIdPlayer());
                        // The user's turn at another table brings it forward, as the user's preference and the
                        // active table allow
                        if (turnChange.isMyTurn() && PokerUtil.shouldJumpToTable(tableData, pokerData)) {
                            // Switches the active table to the one where it is now the user's
                            // turn.
                            pokerData.setActiveTableId(turnChange.getIdTable());
                        }
                        // Shown only while the app is in the background; its tap opens the table from the lobby
                        if (turnChange.isMyTurn() && !serverMessageData.isHandReplay()) {
                            // Reads the stored profile's username and the settings. Both must have
                            // come from LOGIN and SETTINGS before a turn of the user's arrives.
                            NotificationController.getInstance().createPlayerTurnChangeNotification(turnChange.getIdTable(),
                                    tableData.getTableSummariesData().getType(), pokerData.getMemberProfile().getUsername(),
                                    pokerData.getSettings().isTileLobbyEnabled());
                        }
                    }
                }
                break;
            }
            case ServerMessageData.HAND_STRENGTH: {
                HandStrengthData handStrength = serverMessageData.getHandStrength();
                TableData tableData = pokerData.getTableData(handStrength.getTableId());
                if (tableData != null) {
                    // Replaces the table's hand strength with the latest one sent.
                    tableData.setHandStrengthData(handStrength);
                }
                break;
            }
            case ServerMessageData.SECOND_HAND_STRENGTH: {
                // The second board's strength comes in the handStrength field.
                HandStrengthData handStrength = serverMessageData.getHandStrength();
                TableData tableData = pokerData.getTableData(handStrength.getTableId());
                if (tableData != null) {
                    // Kept apart from the first board's strength, so both can be shown.
                    tableData.setSecondHandStrengthData(handStrength);
                }
                break;
            }
            case ServerMessageData.ASK_QUESTION: {
                AskQuestionData askQuestion = serverMessageData.getAskQuestion();
                // Stamped on arrival, before it is stored, so its age can be measured from the
                // time it was received.
                askQuestion.setQuestionReceivedTimeInMillis(System.currentTimeMillis());
                // A popup waits for the next table screen to start; the game commands' question stays with its table
                TableData tableData = pokerData.getTableData(askQuestion.getTableId());
                // A popup question is kept even when its table is not open. Any other mode needs
                // the table and is dropped without it.
                if (askQuestion.getDisplayMode() == AskQuestionData.DisplayMode.POPUP) {
                    pokerData.setAskQuestion(askQuestion);
                } else if (tableData != null) {
                    tableData.setAskQuestion(askQuestion);
                }
                break;
            }
            case ServerMessageData.CHAT: {
                ChatData chat = serverMessageData.getChat();
                TableData tableData = pokerData.getTableData(chat.getTableId());
                if (tableData != null) {
                    // A chat for an open table goes to that table. Table id 0, with no open table
                    // under it, goes to the lobby. Any other unknown id is dropped.
                    tableData.addChatMessage(chat);
                } else if (chat.getTableId() == 0) {
                    // Table id 0: a message of the lobby chat
                    pokerData.addLobbyChatMessage(chat);
                }
                break;
            }
            case ServerMessageData.BLIND_LEVEL:
                // Stored once for the whole app, not on a table.
                pokerData.setBlindLevel(serverMessageData.getBlindLevel());
                break;
            case ServerMessageData.STATS_PLAYER_ONLINE:
                pokerData.setPlayerOnline(serverMessageData.getStatsPlayerOnline());
                break;
            case ServerMessageData.PLAYER_EMOTICONS_MUTED:
            case ServerMessageData.PLAYER_EMOTICONS_UNMUTED: {
                TablePlayerEventData mute = serverMessageData.getPlayerEmoticonsMute();
                PlayerData player = pokerData.getPlayer(mute.getIdTable(), mute.getIdPlayer());
                if (player != null) {
                    // The same handler serves both messages: true for muted, false for unmuted.
                    player.setMuted(serverMessageData.getMsgType() == ServerMessageData.PLAYER_EMOTICONS_MUTED);
                }
                break;
            }
            case ServerMessageData.PLAYER_TAKE_SEAT: {
                PlayerTakeSeatData takeSeat = serverMessageData.getPlayerTakeSeat();
                TableData tableData = pokerData.getTableData(takeSeat.getIdTable());
                if (tableData != null && tableData.getTableInformation() != null) {
                    // The seated player is put into the table information's players. This needs
                    // that information to exist, or the seat is dropped.
                    tableData.getTableInformation().putPlayer(takeSeat.getPlayer());
                }
                break;
            }
            case ServerMessageData.ASK_PLAYER_REBUY: {
                PlayerRebuyData rebuy = serverMessageData.getAskPlayerRebuy();
                TableData tableData = pokerData.getTableData(rebuy.getIdTable());
                if (tableData != null) {
                    // The rebuy question stays on the table until
                    // LOCAL_RESET_PLAYER_REBUY_DATA_MESSAGE clears it.
                    tableData.setPlayerRebuyData(rebuy);
                }
                break;
            }
            case ServerMessageData.ASK_PLAYER_ADD_ON: {
                AskPlayerAddOnData addOn = serverMessageData.getAskPlayerAddOn();
                TableData tableData = pokerData.getTableData(addOn.getIdTable());
                if (tableData != null) {
                    // Stays until LOCAL_ADD_ON_CONSUMED_MESSAGE clears it for this table.
                    tableData.setAskPlayerAddOnData(addOn);
                }
                break;
            }
            case ServerMessageData.HAND_FOR_HAND: {
                HandForHandData handForHand = serverMessageData.getHandForHand();
                // Applied to every open table of the tournament; with none open, nothing changes.
                for (TableData tableData : pokerData.getTablesByTournamentId(handForHand.getIdTournament())) {
                    tableData.setHandForHandEnabled(handForHand.isEnabled());
                }
                break;
            }
            case ServerMessageData.EMOTICON_COUNT: {
                EmoticonCountData emoticonCount = serverMessageData.getEmoticonCount();
                TableData tableData = pokerData.getTableData(emoticonCount.getIdTable());
                if (tableData != null) {
                    tableData.setEmoticonCount(emoticonCount.getCount());
                }
                break;
            }
            case ServerMessageData.MIX_TABLE_VARIANT: {
                MixTableVariantData mixTableVariant = serverMessageData.getMixTableVariant();
                TableData tableData = pokerData.getTableData(mixTableVariant.getIdTable());
                if (tableData != null) {
                    // The variant and its table data change together, so a mixed game's table
                    // always matches its current variant.
                    tableData.setVariant(mixTableVariant.getVariant());
                    tableData.setMixVariantTableData(mixTableVariant.getMixVariantTableData());
                }
                break;
            }
            case ServerMessageData.BATTLE_SHIPS_BOARD_INFO: {
                BattleShipsBoardInfoData boardInfo = serverMessageData.getBattleShipsBoardInfo();
                // The board belongs to the tournament, so each open table of it gets the same
                // board.
                for (TableData tableData : pokerData.getTablesByTournamentId(boardInfo.getIdTournament())) {
                    tableData.setBattleShipsBoardInfoData(boardInfo);
                }
                break;
            }
            case ServerMessageData.BATTLE_SHIPS_ASK_TO_HIT: {
                BattleShipsAskToHitData askToHit = serverMessageData.getBattleShipsAskToHit();
                // The ask is set on each of the tournament's open tables.
                for (TableData tableData : pokerData.getTablesByTournamentId(askToHit.getIdTournament())) {
                    tableData.setMyAskToHitData(askToHit);
                }
                break;
            }
            case ServerMessageData.BATTLE_SHIPS_AUTO_HIT:
                // The server hit for the user: his hit is no longer asked for.
                for (TableData tableData : pokerData.getTablesByTournamentId(
                        serverMessageData.getBattleShipsAutoHit().getIdTournament())) {
                    // Cleared on every open table of the tournament.
                    tableData.setMyAskToHitData(null);
                }
                break;
            case ServerMessageData.BATTLE_SHIPS_HIT: {
                // The answer names no table: the user hit from the active one.
                TableData tableData = pokerData.getActiveTable();
                if (tableData != null
                        && serverMessageData.getBattleShipsHit().getErrorCode() == BattleShipsHitData.Error.NO_ERROR) {
                    tableData.setMyAskToHitData(null);
                }
                break;
            }
            case ServerMessageData.PLAY_AGAIN_TOURNAMENT: {
                PlayAgainTournament playAgainTournament = serverMessageData.getPlayAgainTournament();
                TableData tableData = pokerData.getTableData(playAgainTournament.getTableId());
                if (tableData != null) {
                    // The offer stays until LOCAL_CONSUME_PLAY_AGAIN_TOURNAMENT_MESSAGE clears it.
                    tableData.setPlayAgainTournament(playAgainTournament);
                }
                break;
            }
            case ServerMessageData.RABBIT_HUNTING: {
                // A player asked for the hunt: the table's offer is taken (the screen hides it).
                TablePlayerData rabbitHunting = serverMessageData.getRabbitHunting();
                TableData tableData = pokerData.getTableData(rabbitHunting.getIdTable());
                if (tableData != null) {
                    // Clears the same flag that HAND_START clears, ending the offer early.
                    tableData.setRabbitHuntingActive(false);
                }
                break;
            }
            default:
                // The other events change nothing PokerData keeps, or TableDataController and
                // TableGameController apply them to the table.
                break;
        }
    }
}
