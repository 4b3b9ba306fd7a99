/*
 * Routes the card events in each SERVER_MESSAGE batch to the table screen's callback, one entry at
 * a time, and drops any whose table is not the active one in PokerData. A PLAYER_TURN_CHANGE
 * becomes a show-card prompt only when its showCard flag is set. TablePlayerStatusController
 * handles the opposite case. Reveal and shown-card events carry the table's card configuration and
 * an animation flag taken from the entry's replay marker. The two hand-strength events carry the
 * user's player id from the table.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardDiscardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardsShownData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CommunityCardsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.HandStrengthData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTurnChangeData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.RevealCardData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.callbacks.TableCardsCallback;
import com.melsaro.mobilepoker.ui.table.data.TableData;

/**
 * Card events of the active table (all SERVER_MESSAGE): the user may show his cards
 * (PLAYER_TURN_CHANGE with showCard), COMMUNITY_CARDS, REVEAL_CARD, CARD_DISCARD, a player showed
 * part of his cards (CARDS_SHOWN), and the user's hand strength (HAND_STRENGTH, and
 * SECOND_HAND_STRENGTH for the second board). Replayed events are not animated.
 */
public class TableCardsController extends DefaultController<TableCardsCallback> {

    private final PokerData pokerData;

    public TableCardsController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        // Only SERVER_MESSAGE with a payload is read, and the payload is then cast to
        // ServerMessageResponse.
        if (responseType != ResponseType.SERVER_MESSAGE || data == null) {
            return;
        }
        // Entries are handled in batch order, so COMMUNITY_CARDS followed by HAND_STRENGTH in one
        // batch reach listeners in that order.
        for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
            handleCardEvent(serverMessageData);
        }
    }

    private void handleCardEvent(ServerMessageData serverMessageData) {
        // Computed once per entry but passed only to the reveal and shown-card calls; an entry
        // with isHandReplay true gives false here.
        boolean canAnimate = !serverMessageData.isHandReplay();
        switch (serverMessageData.getMsgType()) {
            case ServerMessageData.PLAYER_TURN_CHANGE: {
                PlayerTurnChangeData turnChange = serverMessageData.getPlayerTurnChange();
                TableData tableData = getActiveTable(pokerData, turnChange.getIdTable());
                // A turn change with showCard set prompts here. TablePlayerStatusController takes
                // the same message when showCard is false, so a turn change on the active table
                // goes to exactly one of the two.
                if (tableData != null && turnChange.isShowCard()) {
                    dispatchData(callback -> callback.askShowCard(tableData, pokerData.getCustomizedSettingsData()));
                }
                break;
            }
            case ServerMessageData.COMMUNITY_CARDS: {
                CommunityCardsData communityCards = serverMessageData.getCommunityCards();
                // Community-card and discard events only need the table to be active; their data
                // is passed unchanged, without the table's card configuration.
                if (getActiveTable(pokerData, communityCards.getIdTable()) != null) {
                    dispatchData(callback -> callback.communityCards(communityCards));
                }
                break;
            }
            case ServerMessageData.REVEAL_CARD: {
                RevealCardData revealCard = serverMessageData.getRevealCard();
                // The table is kept, not just checked, because its card configuration goes along
                // with the revealed card.
                TableData tableData = getActiveTable(pokerData, revealCard.getIdTable());
                if (tableData != null) {
                    dispatchData(callback -> callback.revealCard(revealCard, tableData.getCardConfig(), canAnimate));
                }
                break;
            }
            case ServerMessageData.CARD_DISCARD: {
                CardDiscardData cardDiscard = serverMessageData.getCardDiscard();
                if (getActiveTable(pokerData, cardDiscard.getIdTable()) != null) {
                    dispatchData(callback -> callback.cardDiscard(cardDiscard));
                }
                break;
            }
            case ServerMessageData.CARDS_SHOWN: {
                CardsShownData cardsShown = serverMessageData.getCardsShown();
                // The hidden and shown cards travel as two separate arguments, together with the
                // table's card configuration and the animation flag.
                TableData tableData = getActiveTable(pokerData, cardsShown.getIdTable());
                if (tableData != null) {
                    // The table screen reads the third argument as the table id and the fourth as
                    // the player's.
                    dispatchData(callback -> callback.sendCardHidden(cardsShown.getHiddenCards(), cardsShown.getShownCards(),
                            cardsShown.getIdTable(), cardsShown.getIdPlayer(), tableData.getCardConfig(), canAnimate));
                }
                break;
            }
            case ServerMessageData.HAND_STRENGTH: {
                // Both strength types read the same getHandStrength field; only the callback
                // method differs, which keeps the first and second board apart.
                HandStrengthData handStrength = serverMessageData.getHandStrength();
                TableData tableData = getActiveTable(pokerData, handStrength.getTableId());
                if (tableData != null) {
                    // The user's player id, taken from the table, goes along with the strength
                    // data.
                    dispatchData(callback -> callback.handStrengthChanged(handStrength, tableData.getMyPlayerId()));
                }
                break;
            }
            case ServerMessageData.SECOND_HAND_STRENGTH: {
                HandStrengthData handStrength = serverMessageData.getHandStrength();
                TableData tableData = getActiveTable(pokerData, handStrength.getTableId());
                if (tableData != null) {
                    dispatchData(callback -> callback.secondHandStrengthChanged(handStrength, tableData.getMyPlayerId()));
                }
                break;
            }
            // Other message types are ignored by this controller.
            default:
                break;
        }
    }
}
