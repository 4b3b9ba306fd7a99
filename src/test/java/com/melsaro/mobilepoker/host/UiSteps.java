package com.melsaro.mobilepoker.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.melsaro.mobilepoker.ui.views.widget.PokerSpinner;

import org.robolectric.RuntimeEnvironment;

/**
 * What a person does on a screen and reads off it, on the real views.
 */
public final class UiSteps {

    private UiSteps() {
    }

    /**
     * Opens the spinner's drop-down with a tap and taps the item at the position.
     */
    public static void pick(PokerSpinner<?> spinner, int position) {
        spinner.performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    /**
     * The ids the spinner's drop-down offers.
     */
    public static java.util.List<Integer> ids(PokerSpinner<?> spinner) {
        spinner.performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((PokerSpinner.PokerSpinnerItem) list.getAdapter().getItem(i)).getId());
        }
        popup.dismiss();
        return ids;
    }

    /**
     * The texts of the views with this id in the rows laid out so far, under the root, in order.
     */
    public static java.util.List<String> texts(android.view.View root, int id) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        collect(root, id, texts);
        return texts;
    }

    private static void collect(android.view.View view, int id, java.util.List<String> texts) {
        if (view.getId() == id && view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, texts);
            }
        }
    }

    /**
     * The dialog fragment shown under the tag, or null.
     */
    public static DialogFragment dialog(FragmentActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The message text of the alert shown under the tag, or null when none is shown.
     */
    public static String alertMessage(FragmentActivity activity, String tag) {
        DialogFragment fragment = dialog(activity, tag);
        Dialog dialog = fragment == null ? null : fragment.getDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /**
     * Lays the view out on a phone-sized screen, so lists bind their rows.
     */
    public static <V extends android.view.View> V layOut(V root) {
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /**
     * The visible text view showing exactly this text under the laid-out root, or null.
     */
    public static TextView find(android.view.View root, String text) {
        return findIn(layOut(root), text);
    }

    private static TextView findIn(android.view.View view, String text) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findIn(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the text shown under the root: the text view itself or the nearest parent that listens.
     */
    public static void tap(android.view.View root, String text) {
        android.view.View target = find(root, text);
        if (target == null) {
            throw new AssertionError("No \"" + text + "\" shown");
        }
        while (!target.hasOnClickListeners() && target != root && target.getParent() instanceof android.view.View) {
            target = (android.view.View) target.getParent();
        }
        target.performClick();
    }

    /**
     * Lets the view's animated scrolling run to its end (a drawer sliding open or shut), frame by frame as a
     * phone's screen would draw it.
     */
    public static void runFrames(android.view.View view) {
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            view.computeScroll();
        }
    }

    /**
     * Taps the item of the popup menu shown last whose menu id is given.
     */
    public static void pickMenuItem(int itemId) {
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            if (((android.view.MenuItem) list.getAdapter().getItem(position)).getItemId() == itemId) {
                list.performItemClick(null, position, list.getAdapter().getItemId(position));
                return;
            }
        }
        throw new AssertionError("No menu item " + itemId);
    }
}
