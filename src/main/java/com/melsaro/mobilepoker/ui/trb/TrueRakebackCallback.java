package com.melsaro.mobilepoker.ui.trb;

import com.melsaro.mobilepoker.communication.server.retrofit.player.trb.themes.TrbTheme;
import com.melsaro.mobilepoker.communication.server.retrofit.player.trb.themesummary.TrbThemeSummaryResponse;
import com.melsaro.mobilepoker.core.controlers.Callback;

import java.util.List;

/**
 * The rakeback screen's answers: the themes (TRB_THEMES) and a theme's summary (TRB_THEME_SUMMARY).
 */
public interface TrueRakebackCallback extends Callback {

    void onTrbThemes(List<TrbTheme> themes);

    void onTrbThemeSummary(TrbThemeSummaryResponse summaryResponse);
}
