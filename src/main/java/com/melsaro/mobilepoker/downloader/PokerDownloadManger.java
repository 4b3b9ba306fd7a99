/*
 * Starts and follows downloads through the system DownloadManager and reports them to one
 * DownloadProgress listener. startDownload either picks up a download still running for the key or
 * clears the key's old state, enqueues a new request, stores its id, silent flag and path, and
 * starts polling. followProgress polls the system's row for that id on the main thread until it
 * succeeds, fails or disappears; onStop ends the polling without touching the download. The status
 * and path queries all read the same stored id and path, so they keep working for a download
 * started by an earlier instance.
 */
package com.melsaro.mobilepoker.downloader;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.melsaro.mobilepoker.theme.FileManager;

import java.io.File;

/**
 * Keyed downloads through the system DownloadManager. The download id, the silent flag and the
 * target path are kept per key in preferences, so a download can be followed again after the screen
 * or the process was recreated. Files land in {@link FileManager#getBasePath} + folder + key.
 */
public class PokerDownloadManger {

    /**
     * Entries are stored as key plus suffix in this one preferences file; for example, key
     * "update" gives "update_id", "update_silent" and "update_path".
     */
    private static final String PREFS_NAME = "poker_downloads";
    private static final String KEY_ID = "_id";
    private static final String KEY_SILENT = "_silent";
    private static final String KEY_PATH = "_path";
    /**
     * Default of getDownloadId when nothing is stored; getStatus, doCleanUp and
     * getUriForDownloadedFile skip the system call for it.
     */
    private static final long NO_DOWNLOAD = -1;
    /**
     * Delay between two polls of followProgress.
     */
    private static final long PROGRESS_INTERVAL_MILLIS = 500;

    public enum FolderType {
        APP_UPDATE("app_update"),
        THEMES("themes");

        private final String folderName;

        FolderType(String folderName) {
            this.folderName = folderName;
        }

        public String getFolderName() {
            return folderName;
        }
    }

    private final Context appContext;
    private final DownloadProgress downloadProgress;
    /**
     * Every poll and every listener call runs on the main thread through this handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FileManager fileManager = new FileManager();
    /**
     * The poll currently scheduled, null when none; each terminal branch nulls it so a later
     * onStop has nothing to remove.
     */
    private Runnable progressRunnable;

    public PokerDownloadManger(Context context, DownloadProgress downloadProgress) {
        // The application context is kept because polling can outlive the activity that called
        // startDownload.
        this.appContext = context.getApplicationContext();
        this.downloadProgress = downloadProgress;
    }

    /**
     * A download already running for the key is only followed again (downloadAlreadyInProgress).
     * Otherwise a new one starts; a silent download shows no system notification.
     */
    public void startDownload(String url, FragmentActivity activity, String key, boolean isSilent, FolderType folderType, String notificationTitle) {
        // Only pending, running or paused counts as running; a failed, successful or unknown
        // download for the key is started again.
        if (isDownloadRunning(activity, key)) {
            downloadProgress.downloadAlreadyInProgress(isDownloadSilent(activity, key));
            followProgress(getDownloadId(activity, key), getFilePathForDownloadedFile(activity, key));
            return;
        }
        // keepFile false removes any earlier download of the key from the system, with its file,
        // before the new one is stored under the same names.
        doCleanUp(activity, key, false);

        // For example, a base of ".../files/" with THEMES and key "dark" gives
        // ".../files/themes/dark".
        File target = new File(fileManager.getBasePath(activity) + folderType.getFolderName() + File.separator + key);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(notificationTitle)
                .setDestinationUri(Uri.fromFile(target))
                .setNotificationVisibility(isSilent ? DownloadManager.Request.VISIBILITY_HIDDEN : DownloadManager.Request.VISIBILITY_VISIBLE);
        // The id returned here is what every later status, URI and progress query looks up.
        long id = getDownloadManager(activity).enqueue(request);

        getPreferences(activity).edit()
                .putLong(key + KEY_ID, id)
                .putBoolean(key + KEY_SILENT, isSilent)
                .putString(key + KEY_PATH, target.getAbsolutePath())
                .apply();
        followProgress(id, target.getAbsolutePath());
    }

    public boolean isDownloadRunning(Context context, String key) {
        // With no stored id getStatus gives 0, which matches none of the three states, so the
        // answer is false.
        int status = getStatus(context, getDownloadId(context, key));
        return status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PAUSED;
    }

    public boolean isDownloadSilent(Context context, String key) {
        return getPreferences(context).getBoolean(key + KEY_SILENT, false);
    }

    /**
     * True when the download for the key succeeded and its file is in the given folder.
     */
    public boolean isDownloadFinished(Context context, String key, FolderType folderType) {
        // The stored path must equal the one this folder gives, so a key downloaded into another
        // folder counts as not finished.
        String expected = fileManager.getBasePath(context) + folderType.getFolderName() + File.separator + key;
        String path = getFilePathForDownloadedFile(context, key);
        return expected.equals(path)
                && getStatus(context, getDownloadId(context, key)) == DownloadManager.STATUS_SUCCESSFUL
                && fileManager.fileExists(path);
    }

    /**
     * Forgets the download of the key: removes it from the DownloadManager (which cancels it if
     * running and deletes its file) and clears the stored state. With keepFile the file stays.
     */
    public void doCleanUp(Context context, String key, boolean keepFile) {
        long id = getDownloadId(context, key);
        // With keepFile the system entry and its file stay, but the stored id, flag and path are
        // cleared all the same, so this class forgets them.
        if (id != NO_DOWNLOAD && !keepFile) {
            getDownloadManager(context).remove(id);
        }
        getPreferences(context).edit()
                .remove(key + KEY_ID)
                .remove(key + KEY_SILENT)
                .remove(key + KEY_PATH)
                .apply();
    }

    public Uri getUriForDownloadedFile(Context context, String key) {
        long id = getDownloadId(context, key);
        return id == NO_DOWNLOAD ? null : getDownloadManager(context).getUriForDownloadedFile(id);
    }

    public String getFilePathForDownloadedFile(Context context, String key) {
        return getPreferences(context).getString(key + KEY_PATH, null);
    }

    /**
     * Stops following the progress; the download itself goes on.
     */
    public void onStop(Context context) {
        if (progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
            progressRunnable = null;
        }
    }

    /**
     * Each call first cancels the previous poll, so one instance follows at most one download at a
     * time.
     */
    private void followProgress(long id, String path) {
        onStop(appContext);
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
                try (Cursor cursor = getDownloadManager(appContext).query(query)) {
                    // The row is gone (removed through doCleanUp or by the system), which is
                    // reported as a cancel.
                    if (cursor == null || !cursor.moveToFirst()) {
                        progressRunnable = null;
                        downloadProgress.onCancel();
                        return;
                    }
                    int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        progressRunnable = null;
                        // A final 100 is sent before onComplete so the listener's progress always
                        // ends full.
                        downloadProgress.onProgressChanged(100);
                        downloadProgress.onComplete(path, getDownloadManager(appContext).getUriForDownloadedFile(id));
                        return;
                    }
                    if (status == DownloadManager.STATUS_FAILED) {
                        progressRunnable = null;
                        downloadProgress.onCancel();
                        return;
                    }
                    long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    long done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    // The total size is -1 until it is known, so no progress is reported then; for
                    // 2,500,000 of 10,000,000 bytes it reports 25.
                    if (total > 0) {
                        downloadProgress.onProgressChanged((int) (done * 100 / total));
                    }
                }
                // Reached only for pending, running or paused; the three terminal branches return
                // before rescheduling.
                handler.postDelayed(this, PROGRESS_INTERVAL_MILLIS);
            }
        };
        // The first poll is posted rather than run here, so the listener is called after
        // startDownload returns.
        handler.post(progressRunnable);
    }

    private int getStatus(Context context, long id) {
        if (id == NO_DOWNLOAD) {
            // 0 is no DownloadManager status, so callers treat it as no download.
            return 0;
        }
        try (Cursor cursor = getDownloadManager(context).query(new DownloadManager.Query().setFilterById(id))) {
            if (cursor == null || !cursor.moveToFirst()) {
                return 0;
            }
            return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
        }
    }

    private long getDownloadId(Context context, String key) {
        return getPreferences(context).getLong(key + KEY_ID, NO_DOWNLOAD);
    }

    private DownloadManager getDownloadManager(Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
