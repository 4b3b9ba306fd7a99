package com.melsaro.mobilepoker.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Small helpers over the Android APIs: device facts, network state, keyboard, view visibility and
 * simple alert dialogs.
 */
public class AndroidUtil {

    private AndroidUtil() {
    }

    public static String getAndroidDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean hasBluetooth(PackageManager packageManager) {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
    }

    public static boolean hasNFC(PackageManager packageManager) {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_NFC);
    }

    /**
     * Guesses from the build properties whether this is one of the common emulator images (the SDK
     * emulator, Genymotion).
     */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.PRODUCT.startsWith("sdk")
                || Build.PRODUCT.contains("emulator")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }

    /** True when the active network is connected (it may still lack a route to the server). */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isAtLeastN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** Converts dp to whole pixels with the system display density. */
    public static int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    /** Hides the soft keyboard from the focused view, or from the window when nothing has focus. */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Makes the view VISIBLE. A null view (one a layout does not have) is ignored. */
    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Makes the view GONE. A null view (one a layout does not have) is ignored. */
    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** Switches between VISIBLE and GONE; an INVISIBLE view becomes VISIBLE. */
    public static void toggleVisibility(View view) {
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public static void makeTextStrikeThrough(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Shows a message dialog with an OK button under the given fragment tag. An empty title shows
     * none. The returned dialog takes the dismiss callback.
     */
    public static AlertDialogFragment showAlertDialog(FragmentManager fragmentManager, String tag, String title, String message) {
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(title, message);
        dialog.show(fragmentManager, tag);
        return dialog;
    }

    /** As above, without a title, on the activity's fragment manager. */
    public static AlertDialogFragment showAlertDialog(FragmentActivity activity, String tag, String message) {
        return showAlertDialog(activity.getSupportFragmentManager(), tag, "", message);
    }
}
