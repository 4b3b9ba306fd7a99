package com.melsaro.mobilepoker.ui.table.customViews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatTextView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardData;
import com.melsaro.mobilepoker.theme.ThemeManager;
import com.melsaro.mobilepoker.ui.table.data.CardConfig;

/**
 * One playing card, at a seat, on the board or in the draw popup. The face is the skin's
 * drawable for the card when it has one, else the rank and suit written on a plain card; a hidden
 * card shows the skin's card back. A card can be marked for discard (draw games), which lifts and
 * dims it.
 */
public class CardView extends AppCompatTextView {

    private static final String[] SUIT_SYMBOLS = {"\u2663", "\u2666", "\u2665", "\u2660"};
    private static final String[] SUIT_NAMES = {"club", "diamond", "heart", "spade"};
    private static final int DEAL_ANIMATION_DURATION = 300;
    private static final float NORMAL_SCALE = 0.85f;
    private static final int CARD_WIDTH_DP = 40;
    private static final int CARD_HEIGHT_DP = 56;

    private CardData cardData;
    private boolean selectedForDiscard;

    public CardView(Context context) {
        super(context);
        init();
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.TOP | Gravity.START);
        setCornerPadding(Math.round(CARD_WIDTH_DP * getResources().getDisplayMetrics().density));
    }

    /**
     * The face fills the card: the left padding that CardsController adds for cards shown next to each other is not
     * applied. A seat lays each card over the one before it, whose corner stays seen in the visible area, in every
     * game; five cards side by side would not fit a seat beside the board on a phone.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(0, top, right, bottom);
    }

    /** The rank and suit stand in the card's corner, in the strip that the next card leaves visible. */
    private void setCornerPadding(int cardWidth) {
        super.setPadding(0, 0, Math.max(0, cardWidth - getResources().getDimensionPixelSize(R.dimen.card_visible_area)), 0);
    }

    /**
     * Shows the card and makes the view visible.
     *
     * @param cardType the skin's card family, e.g. "card_player_type"
     * @param enlarged drawn at full size (own and shown cards); otherwise slightly smaller
     * @param animate  slides the card in, unless the card says it was already animated
     */
    public void setCardDrawable(String cardType, CardData cardData, CardConfig cardConfig, boolean enlarged, boolean animate) {
        this.cardData = cardData;
        this.selectedForDiscard = cardData.isSelectedForDiscard();
        ThemeManager themeManager = (ThemeManager) getResources();
        if (cardData.isHidden()) {
            setText(null);
            setCardBackground(themeManager.getDrawable(themeManager.getCardBack()), Color.rgb(40, 70, 160));
        } else {
            String rank = CardData.getCardNumberString(cardData.getNumber());
            String suitName = cardData.getSuit() >= 0 && cardData.getSuit() < SUIT_NAMES.length ? SUIT_NAMES[cardData.getSuit()] : "";
            Drawable front = themeManager.getDrawable(themeManager.getCardFront(cardType + "_" + suitName + "_" + rank.toLowerCase()));
            if (front != null) {
                setText(null);
            } else {
                String suit = cardData.getSuit() >= 0 && cardData.getSuit() < SUIT_SYMBOLS.length ? SUIT_SYMBOLS[cardData.getSuit()] : "";
                setText(rank + suit);
                setTextColor(cardData.getSuit() == 1 || cardData.getSuit() == 2 ? Color.RED : Color.BLACK);
            }
            setCardBackground(front, Color.WHITE);
        }
        float scale = enlarged ? 1f : NORMAL_SCALE;
        setScaleX(scale);
        setScaleY(scale);
        setAlpha(cardData.isFaded() ? 0.5f : 1f);
        updateSelection();
        setVisibility(View.VISIBLE);
        if (animate && !cardData.isAlreadyAnimated()) {
            cardData.setAlreadyAnimated(true);
            startDealAnimation();
        }
    }

    /**
     * Shows the card at full size, without animation and with the default configuration.
     */
    public void setCardDrawable(String cardType, CardData cardData) {
        setCardDrawable(cardType, cardData, null, true, false);
    }

    /**
     * The width in pixels of a card of the given size key (…_normal, …_large, …_very_large).
     */
    public static int getCardWidth(Context context, String cardSize) {
        return Math.round(CARD_WIDTH_DP * getSizeFactor(cardSize) * context.getResources().getDisplayMetrics().density);
    }

    public static int getCardHeight(Context context, String cardSize) {
        return Math.round(CARD_HEIGHT_DP * getSizeFactor(cardSize) * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Gives the card the size of that size key.
     */
    public void setCardSize(String cardSize) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = getCardWidth(getContext(), cardSize);
        params.height = getCardHeight(getContext(), cardSize);
        setLayoutParams(params);
        setCornerPadding(params.width);
    }

    private static float getSizeFactor(String cardSize) {
        if (cardSize != null && cardSize.endsWith("_very_large")) {
            return 1.5f;
        }
        return cardSize != null && cardSize.endsWith("_large") ? 1.25f : 1f;
    }

    private void setCardBackground(Drawable drawable, int fallbackColor) {
        if (drawable != null) {
            setBackground(drawable);
        } else {
            setBackgroundColor(fallbackColor);
        }
    }

    private void startDealAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, 0f));
        set.setDuration(DEAL_ANIMATION_DURATION);
        startAnimation(set);
    }

    /**
     * Clears the card, its discard mark and any running animation; visibility is left to the
     * caller.
     */
    public void resetData() {
        clearAnimation();
        cardData = null;
        selectedForDiscard = false;
        setText(null);
        setBackground(null);
        setAlpha(1f);
        setTranslationY(0f);
    }

    public boolean isSelectedForDiscard() {
        return selectedForDiscard;
    }

    /**
     * Toggles the discard mark, on the view and on the card it shows.
     */
    public void selectDeselectCard() {
        selectedForDiscard = !selectedForDiscard;
        if (cardData != null) {
            cardData.setSelectedForDiscard(selectedForDiscard);
        }
        updateSelection();
    }

    private void updateSelection() {
        setTranslationY(selectedForDiscard ? -getHeight() / 5f : 0f);
        if (cardData != null && !cardData.isFaded()) {
            setAlpha(selectedForDiscard ? 0.6f : 1f);
        }
    }
}
