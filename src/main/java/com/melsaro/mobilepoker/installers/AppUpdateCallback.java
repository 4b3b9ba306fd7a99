package com.melsaro.mobilepoker.installers;

public interface AppUpdateCallback {

    /**
     * The update file is downloaded; isForce tells whether the update is mandatory.
     */
    default void onDownloadComplete(boolean isForce) {
    }
}
