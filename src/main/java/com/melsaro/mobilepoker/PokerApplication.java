/*
 * At process start, registers a process-wide lifecycle listener, creates the
 * NotificationController instance, turns on Crashlytics collection and sets up logging. It then
 * records the device checks in static flags and initialises the RetainingController last. The
 * listener reports to the NotificationController whether the whole app has gone to the background
 * or come back to the foreground, so that instance must exist before the first start event
 * arrives.
 */
package com.melsaro.mobilepoker;

import android.app.Application;
import android.content.pm.PackageManager;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melsaro.mobilepoker.notification.NotificationController;
import com.melsaro.mobilepoker.util.AndroidUtil;
import com.melsaro.mobilepoker.util.PokerLog;

/**
 * Application class
 */
public class PokerApplication extends Application {

	private final RetainingController retainingController = new RetainingController();
	public static PokerAppConfiguration pokerAppConfiguration = new FlavorPokerAppConfiguration();
	public static boolean isEmulator;
	public static boolean noBluetoothNFC;

	public static boolean isAppRunningOnEmulator;

	@Override
	public void onCreate() {
		super.onCreate();
		// The listener calls NotificationController.getInstance(), which depends on the
		// createInstance call on the next line.
		ProcessLifecycleOwner.get().getLifecycle().addObserver(
			new AppLifecycleListener());
		NotificationController.createInstance(this);
		FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
		PokerLog.init(this);
		// The call also sets noBluetoothNFC and isEmulator as side effects, so all three flags are
		// filled here.
		isAppRunningOnEmulator = isAppRunningOnEmulator(getPackageManager());
		retainingController.init(this);
	}

	public RetainingController getRetainingController() {
		return retainingController;
	}

	private boolean isAppRunningOnEmulator(PackageManager packageManeger) {
		boolean hasBluetooth = AndroidUtil.hasBluetooth(packageManeger);
		boolean hasNFC = AndroidUtil.hasNFC(packageManeger);
		// This is true only when both features are missing; a device with NFC but no Bluetooth
		// gives false.
		noBluetoothNFC = !(hasBluetooth || hasNFC);
		isEmulator = AndroidUtil.isEmulator();
		// Either condition counts, so a real phone with neither Bluetooth nor NFC is also reported
		// as an emulator.
		return noBluetoothNFC || isEmulator;
	}

	/**
	 * Application LifeCycleListener
	 */
	private static class AppLifecycleListener implements DefaultLifecycleObserver {
		@Override
		public void onStart(LifecycleOwner owner) {
			// A process-wide start means at least one activity has become visible again.
			NotificationController.getInstance().setIsApplicationInBackground(false);
		}

		@Override
		public void onStop(LifecycleOwner owner) {
			NotificationController.getInstance().setIsApplicationInBackground(true);
		}
	}
}
