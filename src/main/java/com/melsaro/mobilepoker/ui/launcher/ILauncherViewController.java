package com.melsaro.mobilepoker.ui.launcher;

/**
 * The launcher's look: the standard one shows nothing of the loading, the Cantobyte one counts it up.
 */
public interface ILauncherViewController {

    /**
     * The settings are in and the app goes on to log in.
     */
    default void finishLoading() {
    }
}
