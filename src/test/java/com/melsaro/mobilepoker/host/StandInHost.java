package com.melsaro.mobilepoker.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.melsaro.mobilepoker.core.GameService;
import com.melsaro.mobilepoker.service.FlavorGameService;
import com.melsaro.mobilepoker.standin.StandInGameServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The host's part, which a phone plays: it points the app's server setting at the stand-in game server,
 * creates the game service and answers bindService with its binder, and runs the main looper while the
 * app waits for the server.
 */
public class StandInHost {

    private final StandInGameServer server = new StandInGameServer();
    private ServiceController<FlavorGameService> serviceController;

    public StandInGameServer start() throws Exception {
        return start(null);
    }

    /** As start, with the app's server setting at another address (null: the stand-in's), such as a failing server. */
    public StandInGameServer start(String serverHttp) throws Exception {
        server.setHandPauseMillis(100);
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("server_prefs", Context.MODE_PRIVATE).edit()
                .putString("server_http", serverHttp != null ? serverHttp : server.getHttpUrl()).commit();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        startProcessLifecycle(app);
        ComponentName name = createService();
        // As on a phone: unbinding does not call onServiceDisconnected (only a dying service process does).
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = name;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        return server;
    }

    /**
     * What a phone does as the app's process starts: the manifest's lifecycle-process provider starts the process
     * lifecycle, which counts the screens started and stopped. Robolectric creates no provider, and its one process
     * keeps the counts of earlier tests' screens, which a new process has not.
     */
    private static void startProcessLifecycle(Application app) {
        Object owner = ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(owner, "mStartedCounter", 0);
        ReflectionHelpers.setField(owner, "mResumedCounter", 0);
        ReflectionHelpers.setField(owner, "mPauseSent", true);
        ReflectionHelpers.setField(owner, "mStopSent", true);
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, app.getPackageName() + ".lifecycle-process");
    }

    private ComponentName createService() {
        Application app = RuntimeEnvironment.getApplication();
        serviceController = Robolectric.buildService(FlavorGameService.class).create();
        ComponentName name = new ComponentName(app, FlavorGameService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name, serviceController.get().onBind(null));
        return name;
    }

    /**
     * What a phone does once the app stopped its service (a logout) and no screen is bound: the service is
     * destroyed, and the next bind creates a new one.
     */
    public void destroyStoppedService() {
        if (shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null) {
            serviceController.destroy();
            createService();
        }
    }

    /** What a phone does to an app left alone for days: its service is gone, and the next start creates a new one. */
    public void endService() {
        serviceController.destroy();
        createService();
    }

    public GameService getService() {
        return serviceController.get();
    }

    /**
     * Waits for the server config in PokerData, where the start screen reads it on connecting: it can come
     * before a screen (or a test) has set its callback.
     */
    public void waitForServerConfig() throws InterruptedException {
        waitFor("the server config", () -> !TextUtils.isEmpty(getService().getPokerData().getServerConfigData().getServerHttp()));
    }

    /**
     * Runs the main looper until the condition holds; fails after thirty seconds (a busy machine can be slow to answer).
     * From the first second on, the app's clock moves with the time waited, as a phone's does, so that a retry the
     * app schedules (a server that did not answer) comes.
     */
    public void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long start = System.currentTimeMillis();
        long end = start + 30_000;
        while (true) {
            if (System.currentTimeMillis() - start < 1000) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    public void stop() throws Exception {
        if (serviceController != null) {
            serviceController.destroy();
        }
        server.shutdown();
    }
}
