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
}
