/*
 * Builds the end-of-pot banner, which names every winner of a pot and the first winner's hand. It
 * colours the names and animates the banner into the table. displayWinner builds the text and
 * always shows the banner. animateHandWonVisibility can also hide it, and resetState hides it at
 * once and ends the animations on the table container.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerHandResultData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PotData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.HandType;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.AndroidUtil;
import com.melsaro.mobilepoker.util.PokerUtil;
import com.melsaro.mobilepoker.util.TableAnimationUtil;

import java.util.List;

public class HandWonViewController extends StockViewController<Void> {

    /**
     * Duration handed to TableAnimationUtil each time the banner is shown or hidden.
     */
    public static final int HAND_WON_ANIMATION_DURATION = 600;

    private FrameLayout handWonContainer;
    private PokerTextView handWonTextView;
    private ViewGroup tableContainer;

    @Override
    protected void initView() {
        handWonContainer = rootView.findViewById(R.id.handWonContainer);
        handWonTextView = handWonContainer.findViewById(R.id.informationTextView);
        // The root view itself is the container the animation utility works on.
        tableContainer = (ViewGroup) rootView;
    }

    public void displayWinner(TableData tableData, PotData winningPotData) {
        Context context = handWonTextView.getContext();
        StringBuilder potAmountStringBuilder = new StringBuilder();
        // Each winner found at the table adds its name and a space, so two winners A and B give "A
        // B ". Ids not found at the table add nothing.
        for (PlayerHandResultData winnerResult : winningPotData.getWinnersResult()) {
            PlayerData playerWon = tableData.getPlayer(winnerResult.getIdPlayer());
            if (playerWon != null) {
                potAmountStringBuilder
                        .append(playerWon.getName())
                        .append(" ");
            }
        }

        // Only the first winner's cards and hand type describe the hand, even when several players
        // share the pot.
        PlayerHandResultData winnerResult = winningPotData.getWinnersResult().get(0);
        String wonAmountString;
        List<CardData> cardDataList = winnerResult.getCardDataList();
        // With cards, the text is the names, then "won with a ", then a Hi: or Lo: tag in hi-lo
        // games, then the hand name. With no cards, the text is the names followed by "won the
        // pot".
        if (cardDataList != null && !cardDataList.isEmpty()) {
            HandType winningHandType = HandType.getByValue(winnerResult.getHandResult());
            String handResultText = PokerUtil.getHandTypeText(winningHandType, cardDataList, context);
            StringBuilder roundNameStringBuilder = new StringBuilder(potAmountStringBuilder)
                    .append("won with a ");
            if (PokerUtil.isHiLo(tableData.getVariant())) {
                if (winningHandType == HandType.LO) {
                    roundNameStringBuilder.append("Lo: ");
                } else {
                    roundNameStringBuilder.append("Hi: ");
                }
            }
            wonAmountString = roundNameStringBuilder
                    .append(handResultText)
                    .toString();
        } else {
            wonAmountString = potAmountStringBuilder + "won the pot";
        }
        SpannableString handWonSpannableString = new SpannableString(wonAmountString);
        // The span runs from 0 to the length of the names part, which is the same prefix in both
        // text forms, so only the names are coloured.
        handWonSpannableString.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.accent)),
                0,
                potAmountStringBuilder.toString().length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        setHandWinnerText(handWonSpannableString);
    }

    private void setHandWinnerText(SpannableString handWinnerString) {
        animateHandWonVisibility(true);
        handWonTextView.setText(handWinnerString);
    }

    public void animateHandWonVisibility(boolean showHandWon) {
        TableAnimationUtil.animateInformation(showHandWon, handWonContainer, tableContainer, HAND_WON_ANIMATION_DURATION);
    }

    public void resetState() {
        AndroidUtil.hideView(handWonContainer);
        TableAnimationUtil.endAnimations(tableContainer);
    }
}
