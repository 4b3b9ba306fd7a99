/*
 * Routes the service's server messages and local requests to typed hook methods, and delivers
 * subclass results to matching listeners on the Android main thread. The constructor resolves the
 * subclass's callback type once by reflection, and addCallback fills the listener list with
 * callbacks of that type. handleMessage and handleRequest switch on the message or request type
 * and call the hooks. dispatchData posts a loop over the listeners to the main looper, and close
 * cancels pending posts and empties the list.
 */
package com.melsaro.mobilepoker.core.controlers;

import android.os.Handler;
import android.os.Looper;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalHandReplayStopData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalLeaveTableData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalSwitchTableData;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.LiveLobbySelectedData;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.data.TipResponseData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentInformationData;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BlindLevelData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.EndOfHandData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.GamePauseData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.GameStatusChangedData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.HandStartData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.InfoTableData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.MoveToPotData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBidData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerStatusData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PotData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ReturnBackMoneyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TableInformationData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.WinnerData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

import java.lang.reflect.ParameterizedType;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the service-side controllers. The service hands every server message and every local
 * request to {@link #handleMessage} and {@link #handleRequest}; they are decoded here into the
 * handle* hooks (empty by default), and a subclass overrides the hooks it cares about and sends
 * their outcome to its listeners with {@link #dispatchData}.
 * <p>
 * The listeners are the registered {@link Callback}s that implement T, the type argument the
 * subclass gives (class X extends DefaultController&lt;XCallback&gt;).
 */
public abstract class DefaultController<T extends Callback> implements ActionController {

    /**
     * One call on one listener, e.g. {@code callback -> callback.handStart(tableData, handId)}.
     */
    protected interface CallbackCall<T> {
        /**
         * Called once per listener on the main thread, inside the posted loop.
         */
        void call(T callback);
    }

    /**
     * Copy-on-write, so the main-thread loop iterates a snapshot while other threads add or remove
     * listeners without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<T> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so every dispatched call runs on the UI thread whatever thread
     * handled the message; close clears its queue.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The listener interface T as a Class. It is needed at run time because generics are erased
     * and addCallback must test arbitrary Callbacks.
     */
    private final Class<?> callbackType;

    protected DefaultController() {
        // Resolved once here, so each addCallback is a plain isInstance test.
        callbackType = findCallbackType();
    }

    /**
     * Keeps the callback if it implements this controller's callback type; once only.
     */
    @SuppressWarnings("unchecked")
    public void addCallback(Callback callback) {
        // A callback of another interface is ignored, and so is null, since isInstance(null) is
        // false. One Callback may therefore be offered to several controllers, and only those
        // whose type it implements keep it.
        if (callbackType.isInstance(callback)) {
            // The cast is backed by the isInstance test; addIfAbsent keeps a second registration
            // of the same object from causing double calls.
            callbacks.addIfAbsent((T) callback);
        }
    }

    public void removeCallback(Callback callback) {
        // Removing a callback that was never added does nothing.
        callbacks.remove(callback);
    }

    protected boolean hasCallbacks() {
        // Lets a subclass skip building data when no one listens.
        return !callbacks.isEmpty();
    }

    /**
     * Runs the call on the main thread for every listener registered at that moment, so a screen
     * that has left in between is not called.
     */
    protected void dispatchData(CallbackCall<T> callbackCall) {
        // The list is read when the posted runnable runs, not when dispatchData is called; any
        // shared data the call expression reads is also read then.
        mainHandler.post(() -> {
            for (T callback : callbacks) {
                callbackCall.call(callback);
            }
        });
    }

    /**
     * A message from the server (or one made up by the demo table or the hand replay). The service
     * must have stored its data in PokerData before, as the hooks read it from there.
     */
    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        // Null data returns before any hook runs, so no cast below sees null.
        if (data == null) {
            return;
        }

        switch (responseType) {
            case SERVER_MESSAGE:
                // Entries of one batch reach the hooks one by one in batch order, e.g. a BET
                // followed by MOVE_TO_POT calls handleBidAction and then handleMoveToPotMoney.
                for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
                    handleServerMessage(serverMessageData);
                }
                break;
            case TOURNAMENT_INFORMATION:
                // Each case casts data to the class that this response type carries; a mismatch
                // would throw ClassCastException.
                handleTournamentInformationData((TournamentInformationData) data);
                break;
            case LIVE_LOBBY_SELECTED:
                handleLiveLobbySelected((LiveLobbySelectedData) data);
                break;
            case TIP_CHANGE:
                handleTipChange((TipResponseData) data);
                break;
            case TIP_UPGRADE:
                handleTipUpgrade((TipResponseData) data);
                break;
            // Any other response type is left to subclasses that override handleMessage and check
            // it themselves.
            default:
                break;
        }
    }

    /**
     * A request of the screens, given to every controller.
     */
    @Override
    public void handleRequest(LocalMessageRequest request) {
        // The request must not be null; each case casts its data to the class that this request
        // type carries.
        switch (request.getLocalRequestType()) {
            case LOCAL_LEAVE_HAND_REPLAY_TABLE:
                handleLeaveTableLocal((LocalLeaveTableData) request.getData());
                break;
            case LOCAL_HAND_REPLAY_STOP_MESSAGE:
                handleHandReplayStop((LocalHandReplayStopData) request.getData());
                break;
            case LOCAL_SWITCH_TABLE_MESSAGE:
                // Only the table id is passed on to the hook.
                handleSwitchTable(((LocalSwitchTableData) request.getData()).getTableId());
                break;
            case LOCAL_BBS_TOURNAMENT_MESSAGE:
                handleLocalBBsTournamentStatus();
                break;
            case LOCAL_BBS_RING_MESSAGE:
                handleLocalBBsRingStatus();
                break;
            default:
                break;
        }
    }

    /**
     * Drops every listener and every call not yet run.
     */
    @Override
    public void close() {
        // Passing null removes every pending post of this handler, so calls already dispatched but
        // not yet run are dropped.
        mainHandler.removeCallbacksAndMessages(null);
        callbacks.clear();
    }

    private void handleServerMessage(ServerMessageData data) {
        // msgType is matched against the ServerMessageData constants; types with no case, such as
        // bounties and emoticon counts, fall to default and are left to subclasses.
        switch (data.getMsgType()) {
            case ServerMessageData.TABLE_INFORMATION:
                handleTableInfo(data.getTableInformation());
                break;
            case ServerMessageData.HAND_START:
                handleHandStart(data.getHandStart());
                break;
            case ServerMessageData.PLAYER_STATUS:
                handlePlayerStatus(data.getPlayerStatus());
                break;
            case ServerMessageData.GAME_STATUS_CHANGED:
                handleGameStatusChanged(data.getGameStatusChanged());
                break;
            case ServerMessageData.BLIND_LEVEL:
                handleBlindLevel(data.getBlindLevel());
                break;
            case ServerMessageData.INFO_TABLE:
                handleInfoTable(data.getInfoTable());
                break;
            case ServerMessageData.CHECK:
                // The six bid types share one hook, which gets the PlayerBidData plus the matching
                // PlayerBidData.Type.
                handleBidAction(data.getPlayerBid(), PlayerBidData.Type.CHECK);
                break;
            case ServerMessageData.BET:
                handleBidAction(data.getPlayerBid(), PlayerBidData.Type.BET);
                break;
            case ServerMessageData.CALL:
                handleBidAction(data.getPlayerBid(), PlayerBidData.Type.CALL);
                break;
            case ServerMessageData.RAISE:
                handleBidAction(data.getPlayerBid(), PlayerBidData.Type.RAISE);
                break;
            case ServerMessageData.ALL_IN:
                handleBidAction(data.getPlayerBid(), PlayerBidData.Type.ALL_IN);
                break;
            case ServerMessageData.FOLD:
                handleBidAction(data.getPlayerBid(), PlayerBidData.Type.FOLD);
                break;
            case ServerMessageData.MOVE_TO_POT:
                handleMoveToPotMoney(data.getMoveToPot());
                break;
            case ServerMessageData.SPLIT_POT:
                // SPLIT_POT reads the same MoveToPotData payload as MOVE_TO_POT but goes to its
                // own hook.
                handleSplitPot(data.getMoveToPot());
                break;
            case ServerMessageData.POT_RESULT:
                handlePotResultResponse(data.getPot());
                break;
            case ServerMessageData.WINNER_BY_STRONGEST_HAND:
                handleWinnerByStrongestHand(data.getWinner());
                break;
            case ServerMessageData.WINNER_BY_SPLIT:
                handleWinnerBySplit(data.getWinner());
                break;
            case ServerMessageData.WINNER_BY_FOLD:
                handleWinnerByFold(data.getWinner());
                break;
            case ServerMessageData.RETURN_BACK_MONEY:
                handleReturnBackMoney(data.getReturnBackMoney());
                break;
            case ServerMessageData.END_OF_HAND:
                handleEndOfHand(data.getEndOfHand());
                break;
            case ServerMessageData.GAME_PAUSE:
                handleGamePause(data.getGamePause());
                break;
            default:
                break;
        }
    }

    /**
     * The stored table, or null when it is unknown or not the active one.
     */
    protected static TableData getActiveTable(PokerData pokerData, int tableId) {
        // Both conditions must hold: with table 7 stored but table 3 active the result is null,
        // and an unknown id gives null even if it equals the active id.
        TableData tableData = pokerData.getTableData(tableId);
        return tableData != null && tableId == pokerData.getActiveTableId() ? tableData : null;
    }

    /**
     * T as the subclass that extends DefaultController directly names it.
     */
    private Class<?> findCallbackType() {
        // Starts at the runtime class, which may be a subclass of a subclass.
        Class<?> type = getClass();
        // Climbs to the class whose direct superclass is DefaultController, which is the one that
        // wrote the type argument.
        while (type.getSuperclass() != DefaultController.class) {
            type = type.getSuperclass();
        }
        // E.g. for DrawerDataController extends DefaultController<DrawerDataCallback>, the generic
        // superclass is DefaultController<DrawerDataCallback> and argument 0 is
        // DrawerDataCallback.class. The argument must be a concrete class, since a type variable
        // there would not cast to Class.
        return (Class<?>) ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
    }

    // Local requests

    protected void handleLeaveTableLocal(LocalLeaveTableData localLeaveTableData) {
    }

    /**
     * Every hook runs on the thread that called handleMessage or handleRequest; only what is
     * passed to dispatchData moves to the main thread.
     */
    protected void handleHandReplayStop(LocalHandReplayStopData localHandReplayStopData) {
    }

    /**
     * Public, unlike the other hooks; it is reached through LOCAL_SWITCH_TABLE_MESSAGE with only
     * the new table id.
     */
    public void handleSwitchTable(int switchTableId) {
    }

    protected void handleLocalBBsTournamentStatus() {
    }

    protected void handleLocalBBsRingStatus() {
    }

    // Server responses

    protected void handleTournamentInformationData(TournamentInformationData tournamentInformationData) {
    }

    protected void handleLiveLobbySelected(LiveLobbySelectedData liveLobbySelectedData) {
    }

    protected void handleTipChange(TipResponseData tipResponseData) {
    }

    protected void handleTipUpgrade(TipResponseData tipResponseData) {
    }

    // Events of a SERVER_MESSAGE

    protected void handleTableInfo(TableInformationData tableInformationData) {
    }

    protected void handleHandStart(HandStartData handStartData) {
    }

    protected void handlePlayerStatus(PlayerStatusData playerStatusData) {
    }

    protected void handleGameStatusChanged(GameStatusChangedData gameStatusChangedData) {
    }

    protected void handleBlindLevel(BlindLevelData blindLevelData) {
    }

    protected void handleInfoTable(InfoTableData infoTableData) {
    }

    /**
     * One hook for all bids; the type tells which the message was.
     */
    protected void handleBidAction(PlayerBidData playerBidData, PlayerBidData.Type type) {
    }

    protected void handleMoveToPotMoney(MoveToPotData moveToPotData) {
    }

    protected void handleSplitPot(MoveToPotData moveToPotData) {
    }

    protected void handlePotResultResponse(PotData potData) {
    }

    protected void handleWinnerByStrongestHand(WinnerData winnerData) {
    }

    protected void handleWinnerBySplit(WinnerData winnerData) {
    }

    protected void handleWinnerByFold(WinnerData winnerData) {
    }

    protected void handleReturnBackMoney(ReturnBackMoneyData returnBackMoneyData) {
    }

    protected void handleEndOfHand(EndOfHandData endOfHandData) {
    }

    protected void handleGamePause(GamePauseData gamePauseData) {
    }
}
