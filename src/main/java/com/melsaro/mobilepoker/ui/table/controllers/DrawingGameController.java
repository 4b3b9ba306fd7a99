/*
 * Runs the player's own hand during draw rounds. Up to six card views live in a popup placed over
 * the first seat, and tapping a card toggles it for discard. The chosen positions go to the server
 * as a comma-separated index list. initView must run first, because it builds the popup, fills the
 * card list and attaches the tap listeners that the other methods use. Each selection change and
 * each reload of cards posts the current discard count as a local message. The controller also
 * sets the round title for the draw and betting phases from the table status.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalCardSelectedRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalDiscardCountRequest;
import com.melsaro.mobilepoker.communication.server.messages.requests.ReplaceCardsRequest;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.GameStatus;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.stockUI.UIMessageSender;
import com.melsaro.mobilepoker.ui.table.customViews.CardView;
import com.melsaro.mobilepoker.ui.table.data.CardConfig;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.AndroidUtil;
import com.melsaro.mobilepoker.util.PokerUtil;

import java.util.ArrayList;
import java.util.List;

public class DrawingGameController extends StockViewController<Void> {

    /**
     * Holds the six popup card views in layout order. A card's index here is the position reported
     * in selection messages and in the discard list. Only initView fills it.
     */
    private final List<CardView> myCards = new ArrayList<>();

    private PopupWindow cardsPopupWindow;
    private View popupCardView;
    private View popupAnchor;
    private PokerTextView roundNameTextView;

    /**
     * Walks every slot, hidden ones included, and counts those whose discard flag is on; with none
     * marked it returns 0.
     */
    private int countSelectedCards() {
        int count = 0;
        for (CardView myCard : myCards) {
            if (myCard.isSelectedForDiscard()) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void initView() {
        roundNameTextView = rootView.findViewById(R.id.roundNameTextView);

        ViewGroup playerView1 = rootView.findViewById(R.id.tablePlayerView1);
        // The first seat's background is the anchor that toggleMyCards positions the popup
        // against.
        popupAnchor = playerView1.findViewById(R.id.player_background);

        // Inflated with no parent because the layout becomes the popup's own content, not part of
        // the table hierarchy.
        View cardsLayout = LayoutInflater.from(context).inflate(R.layout.my_cards_layout, null);
        cardsPopupWindow = new PopupWindow(cardsLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardsPopupWindow.setOutsideTouchable(true);

        popupCardView = cardsPopupWindow.getContentView();
        // Cleared first so that a repeated initView cannot leave stale views ahead of the new ones
        // and shift every index.
        myCards.clear();
        myCards.add(popupCardView.findViewById(R.id.myCard1));
        myCards.add(popupCardView.findViewById(R.id.myCard2));
        myCards.add(popupCardView.findViewById(R.id.myCard3));
        myCards.add(popupCardView.findViewById(R.id.myCard4));
        myCards.add(popupCardView.findViewById(R.id.myCard5));
        myCards.add(popupCardView.findViewById(R.id.myCard6));

        setMyCardsListener();
    }

    /**
     * Resets all six slots, then shows and draws one slot per card, in order. A null list, or one
     * longer than the six slots, leaves every slot hidden. The count posted at the end is
     * recomputed from the views.
     */
    public void setMyCards(List<CardData> cardsServerData, CardConfig cardConfig) {
        resetCardsInternal();
        if (cardsServerData != null && cardsServerData.size() <= myCards.size()) {
            for (int i = 0; i < cardsServerData.size(); i++) {
                CardData cardServerData = cardsServerData.get(i);
                CardView myCard = myCards.get(i);
                AndroidUtil.showView(myCard);
                myCard.setCardDrawable("card_player_type", cardServerData, cardConfig, false, true);
            }
        }

        int countSelectedCards = countSelectedCards();
        uiMessageSender.sendLocalMessage(LocalDiscardCountRequest.create(countSelectedCards));
    }

    /**
     * Does nothing unless the player has cards and may replace them. The cards are reloaded on
     * every call, so both opening and closing the popup reset the slots first.
     */
    public void toggleMyCards(PlayerData imagePlayer, CardConfig cardConfig) {
        if (imagePlayer.getCardDatas() != null && !imagePlayer.getCardDatas().isEmpty()) {
            if (imagePlayer.shouldAllowReplaceCards()) {
                setMyCards(imagePlayer.getCardDatas(), cardConfig);
                if (cardsPopupWindow.isShowing()) {
                    cardsPopupWindow.dismiss();
                } else {
                    // Measuring with unspecified specs gives the popup its natural size before it
                    // has ever been laid out, and the offsets below need that size.
                    popupCardView.measure(0, 0);
                    // A drop-down sits below the anchor by default. Subtracting the anchor height
                    // plus the popup height lifts it fully above the seat. With a 600-wide popup
                    // and a 200-wide anchor, xOffset is (600 - 200) / 2 = 200, passed as -200.
                    int xOffset = (popupCardView.getMeasuredWidth() - popupAnchor.getMeasuredWidth()) / 2,
                            yOffset = popupCardView.getMeasuredHeight() + popupAnchor.getMeasuredHeight();
                    cardsPopupWindow.showAsDropDown(popupAnchor, -xOffset, -yOffset, Gravity.CENTER_HORIZONTAL);
                }
            }
        }
    }

    /**
     * Posts a zero discard count, clears and hides every slot, and closes the popup.
     */
    public void resetMyCards(UIMessageSender uiMessageSender) {
        uiMessageSender.sendLocalMessage(LocalDiscardCountRequest.create(0));
        resetCardsInternal();
        cardsPopupWindow.dismiss();
    }

    private void resetCardsInternal() {
        for (CardView myCard : myCards) {
            myCard.resetData();
            AndroidUtil.hideView(myCard);
        }
    }

    private void setMyCardsListener() {
        for (CardView myCard : myCards) {
            // Toggles the tapped card, reports its index and new state, and then posts the new
            // total, so the count message always follows the per-card message.
            myCard.setOnClickListener(view -> {
                if (view instanceof CardView) {
                    CardView cardView = (CardView) view;
                    cardView.selectDeselectCard();

                    // The index matches the positions used by discardSelectedCards. A view not
                    // found in the list gives -1, and then no selection message is sent.
                    int index = myCards.indexOf(cardView);
                    if (index != -1) {
                        uiMessageSender.sendLocalMessage(LocalCardSelectedRequest.create(index, cardView.isSelectedForDiscard()));
                    }

                    int countSelectedCards = countSelectedCards();
                    uiMessageSender.sendLocalMessage(LocalDiscardCountRequest.create(countSelectedCards));
                }
            });
        }
    }

    /**
     * A title is shown only when PokerUtil allows it and the status maps to one of the three draw
     * rounds or four betting rounds. An unknown status, any other status, or an empty string
     * leaves the title hidden.
     */
    public void updateRoundNameAndVisibility(final TableData tableData) {
        if (PokerUtil.shouldShowGameRoundName(tableData)) {
            String roundName = null;
            Context context = roundNameTextView.getContext();
            GameStatus gameStatus = GameStatus.getByValue(tableData.getTableInformation().getStatus());
            if (gameStatus != null) {
                switch (gameStatus) {
                    case REPLACE_CARDS_1: {
                        roundName = context.getString(R.string.triple_draw_drawing_round_1);
                        break;
                    }
                    case REPLACE_CARDS_2: {
                        roundName = context.getString(R.string.triple_draw_drawing_round_2);
                        break;
                    }
                    case REPLACE_CARDS_3: {
                        roundName = context.getString(R.string.triple_draw_drawing_round_3);
                        break;
                    }
                    case TRIPLE_DRAW_BETTING_ROUND_1: {
                        roundName = context.getString(R.string.triple_draw_betting_round_1);
                        break;
                    }
                    case TRIPLE_DRAW_BETTING_ROUND_2: {
                        roundName = context.getString(R.string.triple_draw_betting_round_2);
                        break;
                    }
                    case TRIPLE_DRAW_BETTING_ROUND_3: {
                        roundName = context.getString(R.string.triple_draw_betting_round_3);
                        break;
                    }
                    case TRIPLE_DRAW_BETTING_ROUND_4: {
                        roundName = context.getString(R.string.triple_draw_betting_round_4);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(roundName)) {
                AndroidUtil.showView(roundNameTextView);
                roundNameTextView.setText(roundName);
            } else {
                AndroidUtil.hideView(roundNameTextView);
            }
        } else {
            AndroidUtil.hideView(roundNameTextView);
        }
    }

    /**
     * With skipDiscard the request carries an empty index list, the same as when nothing is
     * selected. Otherwise each selected slot index is followed by a comma and the last comma is
     * cut. For example, slots 0 and 2 give "0,2," and then "0,2".
     */
    public void discardSelectedCards(UIMessageSender uiMessageSender, int tableId, int handId, boolean skipDiscard) {
        StringBuilder cardsDiscardStringBuilder = new StringBuilder();

        if (skipDiscard) {
            uiMessageSender.sendMessage(ReplaceCardsRequest.create(tableId, handId, cardsDiscardStringBuilder.toString()));
            return;
        }

        for (int cardIndex = 0; cardIndex < myCards.size(); cardIndex++) {
            CardView cardView = myCards.get(cardIndex);
            if (cardView.isSelectedForDiscard()) {
                cardsDiscardStringBuilder.append(cardIndex);
                cardsDiscardStringBuilder.append(",");
            }
        }
        // Math.max keeps the end index at zero when nothing was appended, so an empty builder
        // yields an empty string instead of failing.
        String cardsDiscardStringBuilderWithoutLast = cardsDiscardStringBuilder.substring(0, Math.max(0, cardsDiscardStringBuilder.length() - 1));
        uiMessageSender.sendMessage(ReplaceCardsRequest.create(tableId, handId, new StringBuilder(cardsDiscardStringBuilderWithoutLast).toString()));
    }
}
