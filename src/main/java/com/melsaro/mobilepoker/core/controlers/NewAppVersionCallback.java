package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.data.AppUpdateData;

/**
 * The server announced a newer app version (APP_UPDATE).
 */
public interface NewAppVersionCallback extends Callback {

    void onNewAppVersion(AppUpdateData appUpdateData);
}
