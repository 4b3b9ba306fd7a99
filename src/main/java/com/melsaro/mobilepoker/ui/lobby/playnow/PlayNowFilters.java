package com.melsaro.mobilepoker.ui.lobby.playnow;

/**
 * The filters of the play-now page. PokerData hands them out; no screen of the app fills or reads
 * them yet, so they carry no values.
 */
public class PlayNowFilters {
}
