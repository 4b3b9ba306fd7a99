package com.melsaro.mobilepoker.installers;

/**
 * Progress of a keyed installation. Every method has an empty default, so a listener implements
 * only what it needs.
 */
public interface InstallerCallback {

    /**
     * A download for the key was already running and is followed again.
     */
    default void onInstallResume(String key, boolean isSilent) {
    }

    default void onInstallProgress(String key, int progress, InstallerPhase phase) {
    }

    default void onInstallFinished(String key) {
    }

    default void onInstallCanceled(String key) {
    }
}
