/*
 * Plays back a recorded poker hand as if it were live server traffic. handleMessage stores the
 * replay data from HAND_REPLAY_DATA responses. handleRequest reacts to leave, play/pause, skip and
 * stop requests by changing isPlaying and posting or removing the runnable on the Handler. After
 * each of these it reports the play state through messageHandler as HAND_REPLAY_PLAY_PAUSE. While
 * playing, the runnable sends one step and reposts itself 750 ms later until the events run out.
 * Each event is wrapped in a one-entry ServerMessageResponse, and event types listed in
 * ignoreMessages are sent straight on together with the following event rather than taking a step
 * of their own.
 */
package com.melsaro.mobilepoker.core;

import android.os.Handler;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalHandReplayPlayPauseData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalHandReplaySkipNextRequestData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalHandReplayStopData;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalLeaveTableData;
import com.melsaro.mobilepoker.communication.server.MessageHandler;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.HandReplayData;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.response.HandReplayIsPlayingResponse;
import com.melsaro.mobilepoker.communication.server.messages.response.HandReplayResponse;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.util.PokerLog;

import java.util.ArrayList;
import java.util.List;

public class HandReplayManager {

    private static final String TAG = HandReplayManager.class.getSimpleName();

    /**
     * msgType values checked in sendNextEvent.
     */
    private final List<Integer> ignoreMessages = new ArrayList<>();
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so this must be
     * built on a thread with a looper, and playback steps run on that thread.
     */
    private final Handler handler;
    private final MessageHandler messageHandler;
    /**
     * Replaced by each HAND_REPLAY_DATA response; events are pulled from it one by one through
     * getNextEvent.
     */
    private HandReplayData handReplayData;
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself while a step was sent; when events run out it only clears isPlaying
            // and sends no play-state update.
            if (sendNextEvent()) {
                handler.postDelayed(runnable, 750);
            } else {
                isPlaying = false;
            }
        }
    };

    private boolean isPlaying = false;

    public HandReplayManager(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
        handler = new Handler();

        // Message types that are sent without waiting for the next replay step
        ignoreMessages.add(22);
        ignoreMessages.add(42);
        ignoreMessages.add(59);
        ignoreMessages.add(46);
        ignoreMessages.add(44);
        ignoreMessages.add(9900);
        ignoreMessages.add(9903);
        ignoreMessages.add(9902);
        ignoreMessages.add(3);
        ignoreMessages.add(81);
        ignoreMessages.add(20);
        ignoreMessages.add(5);
        ignoreMessages.add(6);
        ignoreMessages.add(13);
        ignoreMessages.add(12);
        ignoreMessages.add(21);
    }

    public void handleMessage(ResponseType responseType, BaseObject data) {
        // Null payloads are logged and dropped, so earlier replay data stays in place.
        if (data == null) {
            PokerLog.d(TAG, "Data was null for response: " + responseType.getValue());
            return;
        }

        if (responseType == ResponseType.HAND_REPLAY_DATA) {
            final HandReplayResponse response = (HandReplayResponse) data;
            // The new data replaces the old without cancelling the runnable, so a running playback
            // continues on the new events.
            handReplayData = response.getData();
        }
    }

    public void handleRequest(LocalMessageRequest request) {
        // Request types not listed here are ignored and produce no play-state response.
        switch (request.getLocalRequestType()) {
            case LOCAL_LEAVE_HAND_REPLAY_TABLE:
                isPlaying = false;
                handler.removeCallbacks(runnable);
                final LocalLeaveTableData leaveTableData = (LocalLeaveTableData) request.getData();
                messageHandler.handleMessage(new HandReplayIsPlayingResponse(false, leaveTableData.getTableId()), ResponseType.HAND_REPLAY_PLAY_PAUSE);
                break;
            case LOCAL_HAND_REPLAY_PLAY_PAUSE_MESSAGE:
                // onPlayPause toggles first, so the reported state is the new one. For example,
                // paused then pressed gives isPlaying true, posts the runnable and reports true.
                onPlayPause();
                final LocalHandReplayPlayPauseData playPauseData = (LocalHandReplayPlayPauseData) request.getData();
                messageHandler.handleMessage(new HandReplayIsPlayingResponse(isPlaying, playPauseData.getTableId()), ResponseType.HAND_REPLAY_PLAY_PAUSE);
                break;
            case LOCAL_HAND_REPLAY_SKIP_NEXT_MESSAGE:
                // onNext always leaves playback paused, so this always reports false.
                onNext();
                final LocalHandReplaySkipNextRequestData skipNextRequestData = (LocalHandReplaySkipNextRequestData) request.getData();
                messageHandler.handleMessage(new HandReplayIsPlayingResponse(isPlaying, skipNextRequestData.getTableId()), ResponseType.HAND_REPLAY_PLAY_PAUSE);
                break;
            case LOCAL_HAND_REPLAY_STOP_MESSAGE:
                // Only the timer is cancelled; handReplayData is kept.
                onStop();
                final LocalHandReplayStopData stopData = (LocalHandReplayStopData) request.getData();
                messageHandler.handleMessage(new HandReplayIsPlayingResponse(false, stopData.getTableId()), ResponseType.HAND_REPLAY_PLAY_PAUSE);
                break;
        }
    }

    private void onNext() {
        // Cancelling the timed step first keeps it from firing in addition to the manual step.
        isPlaying = false;
        handler.removeCallbacks(runnable);
        sendNextEvent();
    }

    private void onPlayPause() {
        isPlaying = !isPlaying;
        if (isPlaying) {
            // Posted without delay, so the first step runs on the next loop pass, and later ones
            // follow 750 ms apart.
            handler.post(runnable);
        } else {
            handler.removeCallbacks(runnable);
        }
    }

    private void onStop() {
        isPlaying = false;
        handler.removeCallbacks(runnable);
    }

    /**
     * Returns true when an event of a non-ignored type was sent, and false when there is no data
     * or no event left. With events of types 22, 22 and 7, one call sends all three and returns
     * true. If the last events are all ignored types, the recursion reaches the end and returns
     * false, which ends playback.
     */
    private boolean sendNextEvent() {
        if (handReplayData != null) {
            final ServerMessageData data = handReplayData.getNextEvent();
            if (data != null) {
                final ServerMessageData handReplayMessage = ServerMessageData.createHandReplayServerMessageData(data);
                // The check uses the msgType of the wrapped message, not of the raw event.
                final boolean ignoreMessage = ignoreMessages.contains(handReplayMessage.getMsgType());
                // Ignored types are still delivered; they only skip the wait.
                sendServerMessage(handReplayMessage);
                if (ignoreMessage) {
                    return sendNextEvent();
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    private void sendServerMessage(ServerMessageData data) {
        // Each event goes out in its own response holding a single data entry.
        ServerMessageResponse response = new ServerMessageResponse();
        List<ServerMessageData> dataList = new ArrayList<>();
        dataList.add(data);
        response.setData(dataList);
        messageHandler.handleMessage(response, ResponseType.SERVER_MESSAGE);
    }

}
