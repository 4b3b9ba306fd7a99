/*
 * Routes HTTP answers to TrueRakebackCallback listeners by response type, after the base class
 * handles every message. For TRB_THEMES it casts to TrbThemesResponse and dispatches only its
 * theme list to onTrbThemes. For TRB_THEME_SUMMARY it dispatches the whole response to
 * onTrbThemeSummary. Other types get only the base handling.
 */
package com.melsaro.mobilepoker.ui.trb;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.retrofit.player.trb.themes.TrbThemesResponse;
import com.melsaro.mobilepoker.communication.server.retrofit.player.trb.themesummary.TrbThemeSummaryResponse;
import com.melsaro.mobilepoker.core.controlers.DefaultController;
import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * Hands the rakeback answers (TRB_THEMES, TRB_THEME_SUMMARY, over HTTP) to the rakeback screen.
 */
public class TrueRakebackController extends DefaultController<TrueRakebackCallback> {

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        if (responseType == ResponseType.TRB_THEMES) {
            // The cast assumes TRB_THEMES data is always a TrbThemesResponse; any other object
            // throws ClassCastException here.
            TrbThemesResponse themesResponse = (TrbThemesResponse) data;
            dispatchData(callback -> callback.onTrbThemes(themesResponse.getThemes()));
        } else if (responseType == ResponseType.TRB_THEME_SUMMARY) {
            TrbThemeSummaryResponse summaryResponse = (TrbThemeSummaryResponse) data;
            dispatchData(callback -> callback.onTrbThemeSummary(summaryResponse));
        }
    }
}
