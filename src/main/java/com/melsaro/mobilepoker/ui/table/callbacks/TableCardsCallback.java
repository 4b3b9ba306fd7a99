/*
 * Declares the card events a table view receives: a prompt to show cards, community cards, a
 * revealed or discarded card, hidden cards being sent, and changes to a player's first or second
 * hand-strength value. It extends Callback and has no default methods, so every implementer must
 * handle all seven.
 */
package com.melsaro.mobilepoker.ui.table.callbacks;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardDiscardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CommunityCardsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.HandStrengthData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.RevealCardData;
import com.melsaro.mobilepoker.core.controlers.Callback;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizedSettingsData;
import com.melsaro.mobilepoker.ui.table.data.CardConfig;
import com.melsaro.mobilepoker.ui.table.data.TableData;

import java.util.List;

public interface TableCardsCallback extends Callback {
    void askShowCard(TableData table, CustomizedSettingsData customizedSettingsData);

    void communityCards(CommunityCardsData data);

    /**
     * The boolean tells the implementer whether it may animate the reveal, and cardConfig is
     * passed along with the reveal data.
     */
    void revealCard(RevealCardData revealCard, CardConfig cardConfig, boolean canAnimate);

    void cardDiscard(CardDiscardData cardDiscard);

    /**
     * Takes the community and hole card lists together with two player ids, a sent one and a real
     * one, plus the same CardConfig and animation flag that revealCard gets.
     */
    void sendCardHidden(List<CardData> communityCards, List<CardData> holeCards, int sentPokerPlayerId, int realPokerPlayerId, CardConfig cardConfig, boolean canAnimate);

    void handStrengthChanged(HandStrengthData handStrengthData, int pokerPlayerId);

    /**
     * Same signature as handStrengthChanged, but for the second hand-strength value of the given
     * player id.
     */
    void secondHandStrengthChanged(HandStrengthData handStrengthData, int pokerPlayerId);

}
