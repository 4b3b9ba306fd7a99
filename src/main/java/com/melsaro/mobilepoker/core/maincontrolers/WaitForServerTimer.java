package com.melsaro.mobilepoker.core.maincontrolers;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-shot timeout on the main thread: reports the server as not answering unless stopped in
 * time (the screen stops it once the server's data has come).
 */
public class WaitForServerTimer {

    private static final int DEFAULT_TIMEOUT_MILLIS = 30000;

    private final int timeoutMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable timeout;

    public WaitForServerTimer() {
        this(DEFAULT_TIMEOUT_MILLIS);
    }

    public WaitForServerTimer(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Starts the wait again from now; a wait already running is dropped.
     */
    public void start(ServerErrorCallback callback) {
        stop();
        timeout = callback::onServerError;
        handler.postDelayed(timeout, timeoutMillis);
    }

    public void stop() {
        if (timeout != null) {
            handler.removeCallbacks(timeout);
            timeout = null;
        }
    }

    public interface ServerErrorCallback {
        void onServerError();
    }
}
