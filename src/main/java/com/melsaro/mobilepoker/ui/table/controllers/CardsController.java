/*
 * Drives the local player's card views at the table. These are a main row of up to seven face
 * cards, a second seven-slot row for draw R2T cards, and a left or right strip of face-down side
 * cards. populateCardsList must run first: it binds the views, caches padding values from
 * resources and layout, and resets everything. Every other method relies on those lists and on
 * playerSideCardsView. addCards chooses between face cards in the main row and card backs in the
 * side strip, revealCards turns cards face up, and the hand-lifecycle callbacks clear the rows.
 * Each card after the first gets its spacing from addPaddingIfNeeded.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardData;
import com.melsaro.mobilepoker.theme.ThemeManager;
import com.melsaro.mobilepoker.ui.customize.skin.CustomizeSkinSelectionItem;
import com.melsaro.mobilepoker.ui.table.customViews.CardView;
import com.melsaro.mobilepoker.ui.table.customViews.PlayerSideCardsLayout;
import com.melsaro.mobilepoker.ui.table.data.CardConfig;
import com.melsaro.mobilepoker.ui.views.CardViewImageView;
import com.melsaro.mobilepoker.util.AndroidUtil;
import com.melsaro.mobilepoker.util.CardSortingUtil;

import java.util.ArrayList;
import java.util.List;

public class CardsController {

    /**
     * Filled by populateCardsList with seven views in slot order; slot i shows the i-th card after
     * sorting.
     */
    private final List<CardView> mainCards = new ArrayList<>();
    private final List<CardView> drawR2TCards = new ArrayList<>();
    private PlayerSideCardsLayout playerSideCardsView;
    /**
     * Left padding read from the second main card's layout, restored when cards are neither
     * animating nor set next to each other.
     */
    private int defaultPadding;
    private int nextToEachOtherPadding;
    /**
     * Left margin used while animating: the enlarged padding plus the normal visible area.
     */
    private int largerCardsPadding;
    private int normalCardsPadding;

    public void populateCardsList(View fragmentView, boolean leftSide) {
        View commonCardsLayout = fragmentView.findViewById(R.id.player_cards_layout);

        PlayerSideCardsLayout playerRightSideCardsView = fragmentView.findViewById(R.id.player_right_side_cards);
        playerRightSideCardsView.setVisibility(View.GONE);
        PlayerSideCardsLayout playerLeftSideCardsView = fragmentView.findViewById(R.id.player_left_side_cards);
        playerLeftSideCardsView.setVisibility(View.GONE);
        // Both strips are hidden first, so only the chosen side's strip ends up visible.
        playerSideCardsView = leftSide ? playerLeftSideCardsView : playerRightSideCardsView;
        playerSideCardsView.setVisibility(View.VISIBLE);
        commonCardsLayout.setVisibility(View.VISIBLE);

        View drawCardsLayout = fragmentView.findViewById(R.id.player_cards_draw_r2t_layout);

        mainCards.add(commonCardsLayout.findViewById(R.id.card1));
        mainCards.add(commonCardsLayout.findViewById(R.id.card2));
        mainCards.add(commonCardsLayout.findViewById(R.id.card3));
        mainCards.add(commonCardsLayout.findViewById(R.id.card4));
        mainCards.add(commonCardsLayout.findViewById(R.id.card5));
        mainCards.add(commonCardsLayout.findViewById(R.id.card6));
        mainCards.add(commonCardsLayout.findViewById(R.id.card7));

        drawR2TCards.add(drawCardsLayout.findViewById(R.id.card1));
        drawR2TCards.add(drawCardsLayout.findViewById(R.id.card2));
        drawR2TCards.add(drawCardsLayout.findViewById(R.id.card3));
        drawR2TCards.add(drawCardsLayout.findViewById(R.id.card4));
        drawR2TCards.add(drawCardsLayout.findViewById(R.id.card5));
        drawR2TCards.add(drawCardsLayout.findViewById(R.id.card6));
        drawR2TCards.add(drawCardsLayout.findViewById(R.id.card7));

        Context context = fragmentView.getContext();
        // The app's Resources object is a ThemeManager here. The chosen card size applies only to
        // the main row, not to the draw row.
        String playerCardSize = ((ThemeManager) context.getResources()).getPlayerCardSize(CustomizeSkinSelectionItem.DEFAULT_PLAYER_CARD_SIZE);
        for (CardView card : mainCards) {
            card.setCardSize(playerCardSize);
        }
        defaultPadding = mainCards.get(1).getPaddingLeft();
        nextToEachOtherPadding = (int) context.getResources().getDimension(R.dimen.next_to_each_other_card_visible_area);
        largerCardsPadding = (int) (context.getResources().getDimension(R.dimen.enlarged_cards_padding) + context.getResources().getDimension(R.dimen.card_visible_area));
        normalCardsPadding = (int) context.getResources().getDimension(R.dimen.card_visible_area);
        resetCards();
    }

    /**
     * Clears the row first, so slots past the list's end stay GONE, and a null list leaves the row
     * empty. Hidden or null cards keep their slot as INVISIBLE, so later cards keep their
     * positions. A list of more than seven cards would run past drawR2TCards. Drawables use a
     * fixed card type and a fresh default CardConfig; only the spacing follows the caller's
     * config.
     */
    public void addDrawR2TCards(List<CardData> tableCards, CardConfig cardConfig, boolean animate) {
        resetDrawCards();
        if (tableCards == null) {
            return;
        }

        for (int i = 0; i < tableCards.size(); i++) {
            CardData cardData = tableCards.get(i);
            CardView cardView = drawR2TCards.get(i);
            boolean show = cardData != null && !cardData.isHidden();
            if (show) {
                cardView.setCardDrawable("card_player_type", cardData, new CardConfig(), true, animate);
            }
            addPaddingIfNeeded(i == 0, cardConfig, cardView, animate);
            cardView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void addCards(Context context, List<CardData> tableCards, String cardType, CardConfig config, boolean animate) {
        // The main row is used when animating, when any card is face up, or when the config
        // forbids side cards. Otherwise, for example, two hidden cards without animation become
        // two card backs in the side strip. That path neither clears the main row nor hides unused
        // side slots.
        if (animate || hasAnyPublicCards(tableCards) || config.shouldNotUseSideCards()) {
            resetMainCards();
            if (tableCards == null) {
                return;
            }

            // Sorting happens before slots are assigned, so slot order is display order rather
            // than arrival order.
            tableCards = CardSortingUtil.sortCards(tableCards, config.getCardSortType());

            // More cards than the seven main slots is an error, reported with the list's contents.
            if (tableCards.size() > mainCards.size()) {
                throw new IllegalStateException("Too many cards! " + tableCards);
            }

            for (int i = 0; i < tableCards.size(); i++) {
                CardData cardData = tableCards.get(i);
                CardView cardView = mainCards.get(i);
                cardView.setCardDrawable(cardType, cardData, config, animate, animate);
                addPaddingIfNeeded(i == 0, config, cardView, animate);
            }
        } else {
            if (tableCards == null) {
                return;
            }

            ThemeManager themeManager = (ThemeManager) context.getResources();
            for (int i = 0; i < tableCards.size(); i++) {
                // Index i must exist in the side strip; more cards than side views throws.
                CardViewImageView imageView = playerSideCardsView.getSideCardViews().get(i);
                imageView.setImage(themeManager.getCardBack());
                AndroidUtil.showView(imageView);
            }
        }
    }

    /**
     * Mutates the passed CardData objects: each is unhidden, and is marked already animated when
     * not animating. Unlike addCards, it has no size check before indexing mainCards.
     */
    public void revealCards(List<CardData> tableCards, String cardType, CardConfig config, boolean animate) {
        resetMainCards();
        if (tableCards == null) {
            return;
        }
        tableCards = CardSortingUtil.sortCards(tableCards, config.getCardSortType());

        for (int i = 0; i < tableCards.size(); i++) {
            CardData cardData = tableCards.get(i);
            CardView cardView = mainCards.get(i);
            cardData.setHidden(false);
            cardData.setAlreadyAnimated(!animate);
            cardView.setCardDrawable(cardType, cardData, config, animate, animate);
            addPaddingIfNeeded(i == 0, config, cardView, animate);
        }
    }

    /**
     * The first card keeps its layout position, and each later card gets the larger left margin
     * while animating. For padding, cards set next to each other get the default plus the extra
     * visible area. Non-animated cards that are not next to each other get the default back.
     * Animated cards that are not next to each other keep whatever padding they had. The cast
     * assumes the card sits in a RelativeLayout.
     */
    protected void addPaddingIfNeeded(boolean first, CardConfig cardConfig, CardView cardView, boolean shouldAnimate) {
        boolean cardsNextToEachOther = cardConfig.isCardsNextToEachOther();
        if (!first) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
            layoutParams.leftMargin = shouldAnimate ? largerCardsPadding : normalCardsPadding;
            cardView.setLayoutParams(layoutParams);

            if (cardsNextToEachOther) {
                // This sets the left padding to the default padding plus the next-to-each-other area.
                cardView.setPadding(defaultPadding + nextToEachOtherPadding, cardView.getPaddingTop(), cardView.getPaddingRight(), cardView.getPaddingBottom());
            }
            if (!shouldAnimate && !cardsNextToEachOther) {
                cardView.setPadding(defaultPadding, cardView.getPaddingTop(), cardView.getPaddingRight(), cardView.getPaddingBottom());
            }
        }
    }

    public void onDiscardCards() {
        resetMainCards();
    }

    public void onPlayerFold() {
        resetMainCards();
        resetDrawCards();
    }

    public void onHandStart() {
        resetMainCards();
        resetDrawCards();
    }

    public void resetDrawCards() {
        for (CardView card : drawR2TCards) {
            card.resetData();
            card.setVisibility(View.GONE);
        }
    }

    public void resetCards() {
        resetMainCards();
        resetDrawCards();
    }

    /**
     * Also hides the side strip, using INVISIBLE so the layout keeps its space. Because of this,
     * hand start, fold and discard clear both the face cards and the card backs.
     */
    private void resetMainCards() {
        for (CardView card : mainCards) {
            card.resetData();
            card.setVisibility(View.GONE);
        }
        for (ImageView imageView : playerSideCardsView.getSideCardViews()) {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null list counts as having no public cards.
     */
    private boolean hasAnyPublicCards(List<CardData> tableCards) {
        if (tableCards == null) {
            return false;
        }

        for (CardData tableCard : tableCards) {
            if (!tableCard.isHidden()) {
                return true;
            }
        }
        return false;
    }
}
