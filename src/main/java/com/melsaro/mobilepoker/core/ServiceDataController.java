package com.melsaro.mobilepoker.core;

import android.content.Context;

import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerConnectionImpl;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.core.data.PokerDataController;
import com.melsaro.mobilepoker.core.data.PokerDataImpl;
import com.melsaro.mobilepoker.storage.TableSettingsPreferenceStorage;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizedSettingsData;

/**
 * Holds the service's data: the PokerData the screens read, the PokerConnection state and the
 * writer that fills both from the messages (the first action controller).
 */
public class ServiceDataController {

    private final PokerDataImpl pokerData;
    private final PokerConnection pokerConnection;
    private final PokerDataController pokerDataController;

    /**
     * The card order starts as the one the user saved. The socket controller gets the PokerData
     * from ServiceControllersManager; the data needs nothing of it.
     */
    public ServiceDataController(Context context, ServiceSocketController serviceSocketController) {
        pokerData = new PokerDataImpl();
        TableSettingsPreferenceStorage tableSettings = new TableSettingsPreferenceStorage(context);
        pokerData.setCardSortType(tableSettings.getCardSortType());
        // The user's saved game buttons, before any screen reads them.
        pokerData.setCustomizedSettingsData(CustomizedSettingsData.fetchData(context));
        pokerConnection = new PokerConnectionImpl();
        pokerDataController = new PokerDataController(pokerData, pokerConnection, tableSettings);
    }

    public PokerData getPokerData() {
        return pokerData;
    }

    public PokerConnection getPokerConnection() {
        return pokerConnection;
    }

    public PokerDataController getPokerDataController() {
        return pokerDataController;
    }

    public void close() {
        pokerDataController.close();
    }
}
