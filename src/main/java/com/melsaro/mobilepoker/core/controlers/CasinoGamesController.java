package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalOpenCasinoData;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.retrofit.casino.CasinoLaunchUrlResponse;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

/**
 * Sends the casino lobby its data through CasinoGamesCallback: the categories and games
 * (CASINO_CATEGORIES_AND_GAMES), a game's launch address (CASINO_LAUNCH_URL), and whether a game
 * the user picked (LOCAL_OPEN_CASINO_MESSAGE) may open now; a game kept pending for want of a
 * verified profile is offered again after each UPDATE_PROFILE.
 */
public class CasinoGamesController extends DefaultController<CasinoGamesCallback> {

    /**
     * Why a casino game may not open now; CasinoGamesCallback.openCasino gets null when it may.
     */
    public enum OpenCasinoError {
        UpdateMemberProfile
    }

    private final PokerData pokerData;

    public CasinoGamesController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        if (data == null) {
            return;
        }
        switch (responseType) {
            case CASINO_CATEGORIES_AND_GAMES:
                dispatchData(callback -> {
                    callback.onCasinoCategoryAndGames(pokerData.getCasinoCategoriesAndGames());
                    callback.onTopMenuCategories(pokerData.getTopMenuCasinoCategories());
                });
                break;
            case CASINO_LAUNCH_URL:
                CasinoLaunchUrlResponse launch = (CasinoLaunchUrlResponse) data;
                dispatchData(callback -> callback.launchCasino(launch.getUrl(), launch.getPokerAppToken(),
                        launch.isLandscapeMode(), launch.getErrorMessage()));
                break;
            case UPDATE_PROFILE:
                String pendingGame = pokerData.getPendingCasinoGameName();
                if (pendingGame != null) {
                    OpenCasinoError error = getOpenCasinoError();
                    String pendingCasino = pokerData.getPendingCasinoName();
                    dispatchData(callback -> callback.openCasino(error, pendingGame, pendingCasino));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleRequest(LocalMessageRequest request) {
        super.handleRequest(request);
        if (request.getLocalRequestType() == LocalRequestType.LOCAL_OPEN_CASINO_MESSAGE) {
            LocalOpenCasinoData openCasinoData = (LocalOpenCasinoData) request.getData();
            OpenCasinoError error = getOpenCasinoError();
            dispatchData(callback -> callback.openCasino(error, openCasinoData.getGameCode(), openCasinoData.getCasinoName()));
        }
    }

    /**
     * Casino games are for verified members only.
     */
    private OpenCasinoError getOpenCasinoError() {
        return pokerData.getMemberProfile().isVerified() ? null : OpenCasinoError.UpdateMemberProfile;
    }
}
