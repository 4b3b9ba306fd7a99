/*
 * Builds a fan of seven card-back image views stacked inside a FrameLayout. Each card is turned 15
 * degrees further and pushed 4 dp lower than the one before it. The reversedCards style attribute
 * picks which way they turn. At runtime every card starts invisible, so callers reveal cards
 * through the list that getSideCardViews returns, which keeps them in creation order from least to
 * most turned.
 */
package com.melsaro.mobilepoker.ui.table.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.views.CardViewImageView;
import com.melsaro.mobilepoker.util.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayerSideCardsLayout extends FrameLayout {

  /**
   * Raw pixels used as left and right padding on every card; they are not converted from dp.
   */
  private static final int PADDING_IN_PX = 25;

  private final ArrayList<CardViewImageView> cardViewImageViewArrayList = new ArrayList<>();

  /**
   * Returns the internal list itself: index 0 is the card at 15 degrees and 4 dp, index 6 the card
   * at 105 degrees and 28 dp.
   */
  public List<CardViewImageView> getSideCardViews() {
    return cardViewImageViewArrayList;
  }

  public PlayerSideCardsLayout(Context context) {
    super(context);
    init(context, null);

  }

  public PlayerSideCardsLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public PlayerSideCardsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  public PlayerSideCardsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs);
  }

  private void init(Context context, @Nullable AttributeSet attrs) {
    final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlayerSideCardsLayout);
    // When it is true the multiplier is +1 and cards turn clockwise; otherwise they turn
    // counterclockwise.
    boolean reversed = a.getBoolean(R.styleable.PlayerSideCardsLayout_reversedCards, false);
    a.recycle();

    // Turned cards reach past the layout's bounds and padding, so clipping is switched off to let
    // them draw whole; the minimum width is in pixels.
    setClipToPadding(false);
    setClipChildren(false);
    setMinimumWidth(160);

    int margin = 4;
    int angle = 15;
    int rotateMultiplier = reversed ? 1 : -1;

    // Trace: pass 0 gives angle 15 and margin 4 dp; pass 6 gives angle 105 and margin 28 dp. With
    // reversedCards false these become rotations of -15 through -105.
    for (int i = 0; i < 7; i++) {
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.WRAP_CONTENT,
          FrameLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.setMargins(0, AndroidUtil.dpToPx(margin), 0, 0);
      CardViewImageView cardViewLayout = cardView(layoutParams, angle, rotateMultiplier);
      cardViewImageViewArrayList.add(cardViewLayout);
      // Inserting at index 0 puts each new card beneath the earlier ones in drawing order, so the
      // least turned card sits on top, while the list keeps creation order.
      addView(cardViewLayout, 0);
      angle += 15;
      margin += 4;
    }
  }

  private CardViewImageView cardView(FrameLayout.LayoutParams layoutParams,
                                     int angle,
                                     int rotateMultiplier) {
    CardViewImageView cardViewLayout = new CardViewImageView(getContext());
    cardViewLayout.setLayoutParams(layoutParams);
    cardViewLayout.setRotation(angle * rotateMultiplier);
    cardViewLayout.setPadding(PADDING_IN_PX, 0, PADDING_IN_PX, 0);
    // The layout editor preview shows the card backs; at runtime they stay hidden until a caller
    // shows them, and the image is set through the view's own setImage.
    if (isInEditMode()) {
      cardViewLayout.setVisibility(View.VISIBLE);
      cardViewLayout.setImageResource(R.drawable.card_back);
    } else {
      cardViewLayout.setVisibility(View.INVISIBLE);
      cardViewLayout.setImage(R.drawable.card_back);
    }
    return cardViewLayout;
  }
}
