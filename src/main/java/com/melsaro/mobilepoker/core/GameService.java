/*
 * Runs as an Android foreground service that owns the poker connection, its data and its
 * controllers. onCreate goes to the foreground, then builds the socket controller, data controller
 * and controllers manager and links them. It also registers for network changes, and onDestroy
 * closes all of these. Bound clients reach the running FlavorGameService through LocalPokerBinder
 * and use the getters and send methods, which forward to the data or socket controller. stop() may
 * be called before onCreate has run; the kill is then deferred through shouldKill and carried out
 * once onCreate has gone to the foreground.
 */
package com.melsaro.mobilepoker.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalKillAppRequest;
import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.retrofit.RetrofitMessageRequest;
import com.melsaro.mobilepoker.core.controlers.Callback;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.core.maincontrolers.KillServiceController;
import com.melsaro.mobilepoker.notification.NotificationController;
import com.melsaro.mobilepoker.reconnect.NetworkChangeReceiver;
import com.melsaro.mobilepoker.service.FlavorGameService;
import com.melsaro.mobilepoker.util.AndroidUtil;
import com.melsaro.mobilepoker.util.PokerLog;

public abstract class GameService extends Service implements NetworkChangeReceiver.ConnectionChanged {

    private static final String TAG = GameService.class.getSimpleName();

    /**
     * Intent action that, when delivered through onStartCommand, makes the service send a local
     * kill-app request.
     */
    public static final String LOCAL_KILL_APP_NOTIFICATION = GameService.class.getSimpleName() + ".LOCAL_KILL_APP_NOTIFICATION";

    private final IBinder binder = new LocalPokerBinder();
    /**
     * Built with this service as the ConnectionChanged listener, so network changes arrive in
     * onConnectionAvailable.
     */
    private final NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver(this);
    private ServiceDataController serviceDataController;
    private ServiceControllersManager serviceControllersManager;
    private ServiceSocketController serviceSocketController;

    /**
     * Set by stop() when onCreate has not yet run; onCreate reads it to stop right away.
     */
    private boolean shouldKill = false;
    private boolean serviceWasStarted = false;


    @Override
    public void onCreate() {
        super.onCreate();
        PokerLog.i(TAG, "onCreate: Started service");
        // Called before any early return, because a service started with startForegroundService
        // must call startForeground soon after it is created, even if it is about to stop.
        startForeground(9002, NotificationController.getInstance().getForegroundNotification());
        serviceWasStarted = true;

        if (shouldKill) {
            PokerLog.i(TAG, "onCreate: Stop service was called, killing service.");
            stop();
            return;
        }

        // Build order matters: the data controller takes the socket controller, and the manager
        // takes objects from the data controller. The socket controller is initialised only after
        // the manager's action controllers exist.
        serviceSocketController = new ServiceSocketController(AndroidUtil.getAndroidDeviceId(this), new SystemFileReader(getApplicationContext()));
        serviceDataController = new ServiceDataController(getApplicationContext(), serviceSocketController);
        serviceControllersManager = new ServiceControllersManager(serviceDataController.getPokerData(), serviceDataController.getPokerConnection(), serviceDataController.getPokerDataController(), new KillServiceController(this), serviceSocketController);
        serviceSocketController.init(serviceControllersManager.getActionControllers());
        NetworkChangeReceiver.registerReceiver(this, networkChangeReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        PokerLog.i(TAG, "onBind: Bound to service");
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is accepted. Both paths return START_NOT_STICKY, so the system does not
        // recreate the service after killing it unless intents are pending.
        if (intent != null && LOCAL_KILL_APP_NOTIFICATION.equals(intent.getAction())) {
            serviceSocketController.sendRequest(LocalKillAppRequest.create());
            return Service.START_NOT_STICKY;
        }
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        PokerLog.i(TAG, "onDestroy: Stopped service");
        // The controllers and the receiver only exist when onCreate did not stop the service early
        if (serviceSocketController != null) {
            // Closed in the reverse order of their dependencies: the socket first, then the
            // controllers that use it, then the data.
            serviceSocketController.close();
            serviceControllersManager.close();
            serviceDataController.close();
            unregisterReceiver(networkChangeReceiver);
        }
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public void onConnectionAvailable() {
        // Network is back, so the socket controller is told the connection is alive.
        serviceSocketController.onConnectionAlive();
    }

    public void setCallback(Callback callback) {
        serviceControllersManager.setCallback(callback);
    }

    public void removeCallback(Callback callback) {
        serviceControllersManager.removeCallback(callback);
    }

    public PokerData getPokerData() {
        return serviceDataController.getPokerData();
    }

    public PokerConnection getPokerConnection() {
        return serviceDataController.getPokerConnection();
    }

    public void sendRetrofitMessage(RetrofitMessageRequest<?,?> request) {
        // The HTTP base URL is read from the server config on each call, so a changed config
        // applies to the next request.
        final String serverUrl = serviceDataController.getPokerData().getServerConfigData().getServerHttp();
        serviceSocketController.sendRequest(serverUrl, request);
    }

    public void sendMessage(MessageRequest request) {
        serviceSocketController.sendMessage(request);
    }

    public void sendLocalMessage(LocalMessageRequest request) {
        serviceSocketController.sendRequest(request);
    }

    public void stop() {
        //If onCreate has not run yet, startForeground was not called either, so the kill is scheduled for onCreate.
        if (serviceWasStarted) {
            PokerLog.i(TAG, "stop: Stopping started service");
            stopForeground(true);
            // stopSelf leads to onDestroy, which closes the controllers built in onCreate.
            stopSelf();
        } else {
            shouldKill = true;
            PokerLog.i(TAG, "stop: Trying to stop service which was not started. Scheduling for kill.");
        }
    }

    /**
     * Helper method for starting the service.
     * @param context Context of the application.
     */
    public static void start(Context context) {
        // Targets the FlavorGameService subclass, because this class is abstract.
        // startForegroundService is why onCreate must call startForeground.
        Intent service = new Intent(context, FlavorGameService.class);
        ContextCompat.startForegroundService(context, service);
    }

    /**
     * Helper method for stopping the service.
     * @param context Context of the application.
     */
    public static void stop(Context context) {
        Intent service = new Intent(context, FlavorGameService.class);
        context.stopService(service);
    }


    public class LocalPokerBinder extends Binder {
        public FlavorGameService getService() {
            // The cast holds because start() always launches FlavorGameService.
            return (FlavorGameService) GameService.this;
        }
    }


}
