package com.melsaro.mobilepoker.core.maincontrolers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.core.GameService;
import com.melsaro.mobilepoker.core.controlers.ActionController;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.notification.NotificationController;

/**
 * Stops the game service when the app is killed (LocalKillAppRequest: the notification's kill
 * action or a screen's), and takes the app's notifications away with it.
 */
public class KillServiceController implements ActionController {

    private final GameService gameService;

    public KillServiceController(GameService gameService) {
        this.gameService = gameService;
    }

    public GameService getGameService() {
        return gameService;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        // No server message kills the service
    }

    @Override
    public void handleRequest(LocalMessageRequest request) {
        if (request.getLocalRequestType() == LocalRequestType.LOCAL_KILL_APP_MESSAGE) {
            NotificationController.getInstance().clearAllNotifications();
            gameService.stop();
        }
    }

    @Override
    public void close() {
        // Holds nothing
    }
}
