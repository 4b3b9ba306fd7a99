package com.melsaro.mobilepoker.host;

import android.app.DownloadManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * The host's part, which a phone's DownloadManager plays: an enqueued download is fetched from its address into its
 * destination file, and then reported as done (or failed). A test that lets the app download names this shadow.
 */
@Implements(DownloadManager.class)
public class HostDownloadManager extends ShadowDownloadManager {

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        ShadowRequest download = Shadow.extract(request);
        try (InputStream in = new URL(download.getUri().toString()).openStream()) {
            byte[] bytes = in.readAllBytes();
            Files.write(new File(download.getDestination().getPath()).toPath(), bytes);
            download.setTotalSize(bytes.length);
            download.setBytesSoFar(bytes.length);
            download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        } catch (IOException e) {
            download.setStatus(DownloadManager.STATUS_FAILED);
        }
        return id;
    }
}
