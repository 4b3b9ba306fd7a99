package com.melsaro.mobilepoker.downloader;

import android.net.Uri;

/**
 * Listener of one {@link PokerDownloadManger} download.
 */
public interface DownloadProgress {

    void downloadAlreadyInProgress(boolean isSilent);

    /**
     * @param progress percent, 0 to 100
     */
    void onProgressChanged(int progress);

    void onComplete(String absolutePath, Uri downloadedFileUri);

    void onCancel();
}
