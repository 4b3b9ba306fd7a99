package com.melsaro.mobilepoker.ui.stockUI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Describes a screen to open: its class and the bundle it reads back with
 * {@link StockActivity#getPokerIntentBundle()}. Passed to {@link StockActivity#startPokerActivity}.
 */
public class PokerActivityCreator {

    /**
     * Extra under which the screen bundle travels in the intent.
     */
    static final String KEY_POKER_INTENT_BUNDLE = "PokerActivityCreator.KEY_POKER_INTENT_BUNDLE";

    private final Context context;
    private final Class<? extends Activity> activityClass;
    private final Bundle bundle;

    private PokerActivityCreator(Context context, Class<? extends Activity> activityClass, Bundle bundle) {
        this.context = context;
        this.activityClass = activityClass;
        this.bundle = bundle;
    }

    public static PokerActivityCreator create(Context context, Class<? extends Activity> activityClass) {
        return new PokerActivityCreator(context, activityClass, null);
    }

    public static PokerActivityCreator create(Context context, Class<? extends Activity> activityClass, Bundle bundle) {
        return new PokerActivityCreator(context, activityClass, bundle);
    }

    /**
     * An open screen of that class comes to the front (the screens above it close) and gets the
     * intent through onNewIntent instead of being created again.
     */
    public static Intent getIntent(Context context, Class<? extends Activity> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public Intent getIntent() {
        Intent intent = getIntent(context, activityClass);
        if (bundle != null) {
            intent.putExtra(KEY_POKER_INTENT_BUNDLE, bundle);
        }
        return intent;
    }

    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
