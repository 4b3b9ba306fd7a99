package com.melsaro.mobilepoker.ui.stockUI;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melsaro.mobilepoker.storage.LobbySettingsPreferenceStorage;
import com.melsaro.mobilepoker.storage.TableSettingsPreferenceStorage;
import com.melsaro.mobilepoker.theme.ThemeManager;
import com.melsaro.mobilepoker.util.AndroidUtil;
import com.melsaro.mobilepoker.util.PokerLog;

/**
 * Base of the view logic of a screen or a part of one. The fields are filled by {@link Factory}
 * before {@link #initView()} runs; a controller sends through {@link #uiMessageSender}, i.e. through
 * the connection of the screen that owns it, and gets its data from that screen.
 *
 * @param <T> the data taken by {@link #updateData}
 */
public abstract class StockViewController<T> {
    private static final String TAG = "StockViewController";

    protected StockActivity stockActivity;
    /**
     * The owning fragment or dialog, or the activity itself.
     */
    protected UIMessageSender uiMessageSender;
    protected Context context;
    protected ThemeManager resources;
    protected Resources.Theme theme;
    /**
     * The view the controller works on: the owner's root view, for an activity its window's decor
     * view.
     */
    protected View rootView;
    /**
     * The activity's decor view, also for controllers of a fragment or dialog.
     */
    protected View activityRootView;
    protected Window window;
    /**
     * The activity's fragment manager, where the poker dialogs live.
     */
    protected FragmentManager fragmentManager;
    protected ScreenOrientation screenOrientation;
    protected PokerMediaPlayer pokerMediaPlayer;
    protected TableSettingsPreferenceStorage tableSettingsPreferenceStorage;
    protected LobbySettingsPreferenceStorage lobbySettingsPreferenceStorage;
    protected DrawerHandler drawerHandler;
    protected PagerHandler pagerHandler;

    /**
     * Finds the views and sets the listeners; called once by the Factory.
     */
    protected abstract void initView();

    /**
     * Shows new data; does nothing unless overridden.
     */
    public void updateData(T data) {
    }

    protected void showPokerDialog(Class<? extends DialogFragment> dialogClass) {
        stockActivity.showPokerDialog(dialogClass);
    }

    protected void showPokerDialog(Class<? extends DialogFragment> dialogClass, Bundle bundle) {
        stockActivity.showPokerDialog(dialogClass, bundle);
    }

    protected void showPokerDialog(Class<? extends DialogFragment> dialogClass, Bundle bundle, boolean displayImmediately) {
        stockActivity.showPokerDialog(dialogClass, bundle, displayImmediately);
    }

    protected void showPokerDialog(Class<? extends DialogFragment> dialogClass, Bundle bundle, boolean displayImmediately, String tag) {
        stockActivity.showPokerDialog(dialogClass, bundle, displayImmediately, tag);
    }

    protected void dismissPokerDialog(Class<? extends DialogFragment> dialogClass) {
        stockActivity.dismissPokerDialog(dialogClass);
    }

    protected void startPokerActivity(Class<? extends Activity> activityClass) {
        stockActivity.startPokerActivity(PokerActivityCreator.create(stockActivity, activityClass));
    }

    protected void startPokerActivity(Class<? extends Activity> activityClass, Bundle bundle) {
        stockActivity.startPokerActivity(PokerActivityCreator.create(stockActivity, activityClass, bundle));
    }

    /**
     * The fragment shown under tag, or under the class's simple name when tag is null (the tag
     * {@link StockActivity#showPokerDialog} uses); null when there is none.
     */
    @SuppressWarnings("unchecked")
    protected <F extends Fragment> F findFragmentByTag(Class<F> fragmentClass, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag != null ? tag : fragmentClass.getSimpleName());
        return fragmentClass.isInstance(fragment) ? (F) fragment : null;
    }

    /**
     * Closes the dialog that owns this controller; does nothing for other owners.
     */
    protected void dismiss() {
        if (uiMessageSender instanceof DialogFragment) {
            ((DialogFragment) uiMessageSender).dismiss();
        }
    }

    protected void finishActivity() {
        stockActivity.finish();
    }

    protected boolean isActivityFinishing() {
        return stockActivity.isFinishing();
    }

    protected void recreateActivity() {
        stockActivity.recreate();
    }

    protected void hideSoftKeyboard() {
        AndroidUtil.hideSoftKeyboard(stockActivity);
    }

    /**
     * Opens the url in the app that handles it, usually the browser. Empty urls are ignored.
     */
    protected void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            stockActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            PokerLog.e(TAG, "No application can open " + url);
        }
    }

    /**
     * Wires a controller to its screen and calls {@link #initView()}.
     */
    public static class Factory {

        private Factory() {
        }

        /**
         * For a controller of the activity itself: it sends through the activity and works on the
         * window's decor view. May be called before the activity's onCreate.
         */
        public static <C extends StockViewController<?>> C create(C controller, StockActivity activity) {
            View decorView = activity.getWindow().getDecorView();
            return create(controller, activity, activity, decorView);
        }

        /**
         * For a controller of a fragment or dialog: it sends through owner's connection and works on
         * root.
         */
        public static <C extends StockViewController<?>> C create(C controller, StockActivity activity, UIMessageSender owner, View root) {
            controller.stockActivity = activity;
            controller.uiMessageSender = owner;
            controller.context = activity;
            controller.resources = activity.getResources();
            controller.theme = activity.getTheme();
            controller.window = activity.getWindow();
            controller.activityRootView = activity.getWindow().getDecorView();
            controller.rootView = root;
            controller.fragmentManager = activity.getSupportFragmentManager();
            controller.screenOrientation = activity.getScreenOrientation();
            controller.pokerMediaPlayer = activity.getPokerMediaPlayer();
            controller.tableSettingsPreferenceStorage = activity.getTableSettingsStorage();
            controller.lobbySettingsPreferenceStorage = activity.getLobbySettingsPreferenceStorage();
            controller.drawerHandler = activity;
            controller.pagerHandler = activity;
            controller.initView();
            return controller;
        }
    }
}
