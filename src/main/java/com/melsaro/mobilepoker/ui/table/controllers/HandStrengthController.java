/*
 * Shows the name of the player's current hand and, in split games, a second hand, with labels that
 * depend on the variant. Each hand's text is cached so that, whichever hand is updated, the
 * primary label can be rebuilt with the right prefix. reset clears both caches and hides both
 * labels, so a new hand starts bare.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.text.TextUtils;
import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.HandStrengthData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.HandType;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.AndroidUtil;
import com.melsaro.mobilepoker.util.PokerUtil;

import java.util.ArrayList;
import java.util.List;

public class HandStrengthController extends StockViewController<Void> {

    private PokerTextView primaryHandStrengthTextView;
    private PokerTextView secondaryHandStrengthTextView;

    /**
     * Texts from the latest updates. Each update method reads the other's text to choose labels,
     * and a null text counts as empty.
     */
    private String primaryHandText;
    private String secondaryHandText;

    @Override
    protected void initView() {
        primaryHandStrengthTextView = rootView.findViewById(R.id.handStrength);
        secondaryHandStrengthTextView = rootView.findViewById(R.id.secondHandStrength);
    }

    /**
     * Reads the cached secondary text, so if secondCardsChanged ran earlier the primary gets its
     * HS1: prefix at once. The label is hidden when the hand text is empty.
     */
    public void cardsChanged(HandStrengthData handStrengthData, int variant) {
        boolean isHiLo = PokerUtil.isHiLo(variant);
        primaryHandText = PokerUtil.getHandTypeText(getHandType(handStrengthData), getCards(handStrengthData), context);

        primaryHandStrengthTextView.setVisibility(TextUtils.isEmpty(primaryHandText) ? View.GONE : View.VISIBLE);
        primaryHandStrengthTextView.setText(getPrimaryText(isHiLo, !TextUtils.isEmpty(secondaryHandText), primaryHandText));
    }

    public void secondCardsChanged(HandStrengthData secondHandStrengthData, int variant) {
        boolean isHiLo = PokerUtil.isHiLo(variant);
        secondaryHandText = PokerUtil.getHandTypeText(getHandType(secondHandStrengthData), getCards(secondHandStrengthData), context);
        boolean hasSecondHandStrength = !TextUtils.isEmpty(secondaryHandText);

        secondaryHandStrengthTextView.setVisibility(hasSecondHandStrength ? View.VISIBLE : View.GONE);
        secondaryHandStrengthTextView.setText(getSecondaryText(isHiLo, secondaryHandText));
        // The primary label is rewritten here because its prefix depends on whether a secondary
        // hand now exists.
        primaryHandStrengthTextView.setText(getPrimaryText(isHiLo, hasSecondHandStrength, primaryHandText));
    }

    private List<CardData> getCards(HandStrengthData handStrengthData) {
        if (handStrengthData != null && handStrengthData.getCards() != null && !handStrengthData.getCards().isEmpty()) {
            return handStrengthData.getCards();
        }
        return new ArrayList<>();
    }

    /**
     * Data without cards is treated as a hidden hand. getCards returns an empty list in the same
     * case, so PokerUtil always gets a matching pair.
     */
    private HandType getHandType(HandStrengthData handStrengthData) {
        if (handStrengthData != null && handStrengthData.getCards() != null && !handStrengthData.getCards().isEmpty()) {
            return HandType.getByValue(handStrengthData.getValue());
        }
        return HandType.HIDDEN;
    }

    private String getSecondaryText(boolean isHiLo, String secondHandStrength) {
        return isHiLo ? "Lo: " + secondHandStrength : "HS2: " + secondHandStrength;
    }

    /**
     * Hi-lo games always get Hi:. Other games get HS1: only while a second hand is shown, and no
     * prefix otherwise. For example, a flush with a pair as the second hand reads HS1: followed by
     * the flush text.
     */
    private String getPrimaryText(boolean isHiLo, boolean hasSecondHandStrength, String primaryHandText) {
        String primaryHandStrength;
        if (isHiLo) {
            primaryHandStrength = "Hi: " + primaryHandText;
        } else if (hasSecondHandStrength) {
            primaryHandStrength = "HS1: " + primaryHandText;
        } else {
            primaryHandStrength = primaryHandText;
        }
        return primaryHandStrength;
    }

    public void reset() {
        AndroidUtil.hideView(primaryHandStrengthTextView);
        AndroidUtil.hideView(secondaryHandStrengthTextView);
        primaryHandText = null;
        secondaryHandText = null;
    }
}
