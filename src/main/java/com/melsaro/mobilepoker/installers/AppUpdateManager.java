/*
 * Drives one app-update download through the download manager, always under the same fixed key
 * string and the APP_UPDATE folder, and passes its progress events outward. The instance registers
 * itself as the download manager's progress listener at construction, so events from startInstall
 * or resumeInstall come back through the overridden methods and are forwarded to the callbacks.
 * Each constructor fills the callback it does not receive with an empty anonymous implementation,
 * so the forwarding methods call both fields without null checks.
 */
package com.melsaro.mobilepoker.installers;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.downloader.DownloadProgress;
import com.melsaro.mobilepoker.downloader.PokerDownloadManger;

public class AppUpdateManager implements DownloadProgress {

    private final PokerDownloadManger pokerDownloadManger;


    private final InstallerCallback installerCallback;
    private final AppUpdateCallback appUpdateCallback;

    private final boolean isForce;


    public AppUpdateManager(Context context, InstallerCallback listener, boolean isForce) {
        this.pokerDownloadManger = new PokerDownloadManger(context, this);
        this.installerCallback = listener;
        // Empty implementation so onComplete can call appUpdateCallback unconditionally when this
        // manager was built from a plain Context.
        this.appUpdateCallback = new AppUpdateCallback() {};
        this.isForce  = isForce;
    }

    public AppUpdateManager(FragmentActivity activity, AppUpdateCallback listener, boolean isForce) {
        this.pokerDownloadManger = new PokerDownloadManger(activity, this);
        this.appUpdateCallback = listener;
        this.installerCallback = new InstallerCallback() {};
        this.isForce  = isForce;
    }

    public boolean isForce(){
        return this.isForce;
    }

    public void startInstall(FragmentActivity activity, String url, boolean isSilent) {
        pokerDownloadManger.startDownload(url, activity, "2.5.2.232", isSilent, PokerDownloadManger.FolderType.APP_UPDATE, activity.getString(R.string.app_downloading));
    }

    /**
     * Returns true when a download is still running, after restarting it with its stored silent
     * flag, or when a finished download is already on disk; false means neither, and the caller
     * must start a fresh install.
     */
    public boolean resumeInstall(FragmentActivity activity, String url) {
        if (pokerDownloadManger.isDownloadRunning(activity, "2.5.2.232")) {
            boolean isSilent = pokerDownloadManger.isDownloadSilent(activity, "2.5.2.232");
            startInstall(activity, url, isSilent);
            return true;
        }

        return pokerDownloadManger.isDownloadFinished(activity, "2.5.2.232", PokerDownloadManger.FolderType.APP_UPDATE);
    }

    public void cleanUp(FragmentActivity activity) {
        pokerDownloadManger.doCleanUp(activity, "2.5.2.232", false);
    }

    public Uri getUriForDownloadedFile(FragmentActivity activity) {
        return pokerDownloadManger.getUriForDownloadedFile(activity, "2.5.2.232");
    }

    public String getFilePathForDownloadedFile(FragmentActivity activity) {
        return pokerDownloadManger.getFilePathForDownloadedFile(activity, "2.5.2.232");
    }

    public void onStop(Context context) {
        pokerDownloadManger.onStop(context);
    }

    @Override
    public void downloadAlreadyInProgress(boolean isSilent) {
        installerCallback.onInstallResume("2.5.2.232", isSilent);
    }

    @Override
    public void onProgressChanged(int newProgress) {
        installerCallback.onInstallProgress("2.5.2.232", newProgress, InstallerPhase.DOWNLOAD);
    }

    @Override
    public void onComplete(String absolutePath, Uri downloadedFileUri) {
        installerCallback.onInstallFinished("2.5.2.232");
        appUpdateCallback.onDownloadComplete(isForce);
    }

    @Override
    public void onCancel() {
        installerCallback.onInstallCanceled("2.5.2.232");
    }

    public boolean isAppDownloaded(FragmentActivity activity) {
        return pokerDownloadManger.isDownloadFinished(activity, "2.5.2.232", PokerDownloadManger.FolderType.APP_UPDATE);
    }
}
