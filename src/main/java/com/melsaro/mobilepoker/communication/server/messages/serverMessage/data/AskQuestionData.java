/*
 * Describes a timed yes/no prompt: an answer id, the table and tournament it concerns, the
 * question with its two button texts, the answer window and a display mode. Only the receive stamp
 * has a setter, and together with timeForAnswer it gives the deadline: received at 1,000,000 ms
 * with 15,000 ms to answer, the window closes at 1,015,000 ms.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A yes/no question from the server. The receive time (epoch millis) is stamped by the client;
 * the time for an answer is in millis.
 */
public class AskQuestionData extends BaseObject {

    private int answerId;
    private int tableId;
    private int tournamentId;
    private String question;
    private String yesText;
    private String noText;
    private long timeForAnswer;
    /**
     * Stays 0 until setQuestionReceivedTimeInMillis is called; no other code in the class writes
     * it.
     */
    private long questionReceivedTimeInMillis;
    private DisplayMode displayMode;

    private AskQuestionData() {
    }

    public int getAnswerId() {
        return answerId;
    }

    public int getTableId() {
        return tableId;
    }

    public int getTournamentId() {
        return tournamentId;
    }

    public String getQuestion() {
        return question;
    }

    public String getYesText() {
        return yesText;
    }

    public String getNoText() {
        return noText;
    }

    public long getTimeForAnswer() {
        return timeForAnswer;
    }

    public long getQuestionReceivedTimeInMillis() {
        return questionReceivedTimeInMillis;
    }

    public void setQuestionReceivedTimeInMillis(long questionReceivedTimeInMillis) {
        this.questionReceivedTimeInMillis = questionReceivedTimeInMillis;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    /**
     * getDisplayMode yields one of these two values, or null when the field was never filled.
     */
    public enum DisplayMode {
        GAME_COMMANDS,
        POPUP
    }
}
