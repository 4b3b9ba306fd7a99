package com.melsaro.mobilepoker.installers;

/**
 * Stage of an installation reported through {@link InstallerCallback#onInstallProgress}.
 */
public enum InstallerPhase {
    DOWNLOAD
}
