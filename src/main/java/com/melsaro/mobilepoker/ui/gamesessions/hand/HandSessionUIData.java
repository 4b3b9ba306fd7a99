/*
 * Turns one HandSession record from the server into display-ready values for one row of the hand
 * sessions list. It produces a formatted start date, the balance and main pot as text formatted by
 * the session's currency data, the winners string, and a list of cards parsed from a
 * comma-separated code string. The raw balance is kept next to its text so the row can be colored
 * by sign. create maps a list in order, and equality and hashing use only the id handed to
 * RecyclerData.
 */
package com.melsaro.mobilepoker.ui.gamesessions.hand;

import android.text.TextUtils;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardData;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.hand.HandSession;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;
import com.melsaro.mobilepoker.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HandSessionUIData extends RecyclerData {
    final String startedAt;
    final String handBalance;
    final long handBalanceAmount;
    final String mainPotWinners;
    final String mainPot;

    final List<CardData> cards;

    public HandSessionUIData(HandSession handSession) {
        super(handSession.getHandId());
        startedAt = DateUtil.dateToHandSessionString(DateUtil.parseDate(handSession.getStartedAt()));

        handBalanceAmount = handSession.getHandBalance();
        handBalance = handSession.getCurrencyData().getUserFriendlyValueWitRespectToTournament(handBalanceAmount);
        mainPotWinners = handSession.getMainPotWinners();
        mainPot = handSession.getCurrencyData().getUserFriendlyValueWitRespectToTournament(handSession.getMainPot());

        cards = new ArrayList<>();
        // Empty pieces from a leading, trailing or doubled comma are skipped, so an empty cards
        // string yields an empty list instead of a CardData built from an empty code.
        for (String code: handSession.getCards().split(",")) {
            if (!TextUtils.isEmpty(code)) {
                cards.add(new CardData(code));
            }
        }
    }

    public static List<HandSessionUIData> create(List<HandSession> handSessions) {
        ArrayList<HandSessionUIData> handSessionUIDataList = new ArrayList<>();

        for (int i = 0; i < handSessions.size(); i++) {
            HandSession handSession = handSessions.get(i);

            HandSessionUIData data = new HandSessionUIData(handSession);
            handSessionUIDataList.add(data);
        }

        return handSessionUIDataList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HandSessionUIData that = (HandSessionUIData) o;
        // Only the id counts, so two rows built from the same hand compare equal even if their
        // other values differ.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
