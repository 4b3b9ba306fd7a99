/*
 * Sends each log call to logcat at once. After init has set a file, it also queues a timestamped
 * line, followed by any stack trace, for the background writer, so callers never wait on disk.
 * Calls made before init reach logcat only.
 */
package com.melsaro.mobilepoker.util;

import android.content.Context;
import android.util.Log;

import com.melsaro.mobilepoker.theme.FileManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's log. Every line goes to logcat and, once {@link #init(Context)} has run, is also appended
 * to the log file that the debug "share logs" dialog sends (DebugController builds the same path).
 * File writes run on one background thread, in call order.
 */
public class PokerLog {

    private static final String TAG = "PokerLog";
    private static final String LOG_FILE_NAME = "2.5.2.232 PrivatePokerClub.log";

    private static final ExecutorService fileExecutor = Executors.newSingleThreadExecutor();
    /**
     * SimpleDateFormat is not thread-safe, but it is used only inside the single executor thread,
     * so its uses never overlap.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    /**
     * Volatile so that a file set by init on one thread is seen by loggers on other threads; null
     * means file logging is off.
     */
    private static volatile File logFile;

    private PokerLog() {
    }

    public static void init(Context context) {
        logFile = new File(new FileManager().getBasePath(context) + LOG_FILE_NAME);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        writeToFile("D", tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable throwable) {
        Log.d(tag, String.valueOf(msg), throwable);
        writeToFile("D", tag, msg, throwable);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        writeToFile("I", tag, msg, null);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        writeToFile("E", tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, String.valueOf(msg), throwable);
        writeToFile("E", tag, msg, throwable);
    }

    private static void writeToFile(String level, String tag, String msg, Throwable throwable) {
        // Read once into a local, so a later init cannot change the target between the null check
        // and the queued write.
        File file = logFile;
        if (file == null) {
            return;
        }
        // The time is taken on the caller's thread, so the stamp marks the log call, not when the
        // queue reaches it.
        long time = System.currentTimeMillis();
        fileExecutor.execute(() -> {
            File folder = file.getParentFile();
            if (folder != null) {
                folder.mkdirs();
            }
            // Each line reopens the file in append mode, so earlier lines are kept. A failed write
            // is reported to logcat only and never reaches the caller.
            try (PrintWriter writer = new PrintWriter(new FileWriter(file, true))) {
                writer.println(timeFormat.format(new Date(time)) + " " + level + "/" + tag + ": " + msg);
                if (throwable != null) {
                    throwable.printStackTrace(writer);
                }
            } catch (IOException e) {
                Log.w(TAG, "Cannot write the log file " + file, e);
            }
        });
    }
}
