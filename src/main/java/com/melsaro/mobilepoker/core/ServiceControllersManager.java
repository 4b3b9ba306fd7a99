package com.melsaro.mobilepoker.core;

import com.melsaro.mobilepoker.core.controlers.ActionController;
import com.melsaro.mobilepoker.core.controlers.Callback;
import com.melsaro.mobilepoker.core.controlers.DefaultController;
import com.melsaro.mobilepoker.core.controlers.TableDataController;
import com.melsaro.mobilepoker.core.controlers.TableGameController;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.core.data.PokerDataController;
import com.melsaro.mobilepoker.core.maincontrolers.KillServiceController;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the service's controllers and registers the screens' callbacks on them.
 */
public class ServiceControllersManager {

    private final KillServiceController killServiceController;
    private final List<DefaultController<?>> defaultControllers;
    private final List<ActionController> actionControllers = new ArrayList<>();

    public ServiceControllersManager(PokerData pokerData, PokerConnection pokerConnection, PokerDataController pokerDataController, KillServiceController killServiceController, ServiceSocketController serviceSocketController) {
        this.killServiceController = killServiceController;
        serviceSocketController.setPokerData(pokerData);
        defaultControllers = createDefaultControllers(pokerData, pokerConnection, serviceSocketController);
        // The PokerData writer must come first: the socket controller hands it every message before
        // the others, which read PokerData.
        actionControllers.add(pokerDataController);
        actionControllers.add(killServiceController);
        actionControllers.addAll(defaultControllers);
    }

    /**
     * The one list of callback controllers, one per callback family: a new controller goes here.
     */
    private static List<DefaultController<?>> createDefaultControllers(PokerData pokerData, PokerConnection pokerConnection, ServiceSocketController serviceSocketController) {
        List<DefaultController<?>> controllers = new ArrayList<>();
        controllers.add(new TableDataController(pokerData));
        controllers.add(new TableGameController(pokerData));
        return controllers;
    }

    /**
     * The PokerData writer, the kill controller, then every callback controller.
     */
    public List<ActionController> getActionControllers() {
        return actionControllers;
    }

    /**
     * Each controller keeps the callback only if it implements the controller's callback type.
     */
    public void setCallback(Callback callback) {
        for (DefaultController<?> controller : defaultControllers) {
            controller.addCallback(callback);
        }
    }

    public void removeCallback(Callback callback) {
        for (DefaultController<?> controller : defaultControllers) {
            controller.removeCallback(callback);
        }
    }

    /**
     * Closes the kill controller and the callback controllers; the PokerData writer belongs to
     * ServiceDataController.
     */
    public void close() {
        killServiceController.close();
        for (DefaultController<?> controller : defaultControllers) {
            controller.close();
        }
    }
}
