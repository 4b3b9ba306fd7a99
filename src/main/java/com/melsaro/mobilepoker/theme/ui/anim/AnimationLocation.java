package com.melsaro.mobilepoker.theme.ui.anim;

/**
 * Screen area in which a theme animation plays; StockActivity#getAnimationLocation names the one
 * of a screen (null: none).
 */
public enum AnimationLocation {
    LOBBY
}
