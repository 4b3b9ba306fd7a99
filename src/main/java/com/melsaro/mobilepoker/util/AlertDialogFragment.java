package com.melsaro.mobilepoker.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melsaro.mobilepoker.R;

/**
 * Simple dialogs: a message with an OK button ({@link #newInstance}), or a spinner with a message
 * that the user cannot close and the app removes by its type ({@link #createIndeterminate},
 * {@link #cancelIndeterminate}).
 */
public class AlertDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_INDETERMINATE = "indeterminate";

    /**
     * The button that closed the dialog, {@link DialogInterface#BUTTON_POSITIVE} for OK, 0 when it
     * was closed otherwise.
     */
    private int result;
    private Callback callback;

    /**
     * Kinds of waiting dialogs; at most one of each is shown at a time.
     */
    public enum IndeterminateDialogType {
        /**
         * Waiting for the connection to the server to come back.
         */
        CONNECTION,
        /**
         * Waiting for the server to answer a request.
         */
        WAITING;

        String getTag() {
            return "AlertDialogFragment." + name();
        }
    }

    /**
     * Told when the dialog closes.
     */
    public interface Callback {
        /**
         * @param result the button that closed it ({@link DialogInterface#BUTTON_POSITIVE}), or 0.
         */
        void onDialogResult(AlertDialogFragment dialog, int result);
    }

    /**
     * A message dialog with an OK button; an empty title shows none.
     */
    public static AlertDialogFragment newInstance(String title, String message) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows a spinner with the message, which the user cannot close, unless one of this type is
     * already shown (its message then stays). The dialog is added even after the activity saved
     * its state.
     */
    public static void createIndeterminate(FragmentManager fragmentManager, String message, IndeterminateDialogType type) {
        if (fragmentManager.findFragmentByTag(type.getTag()) != null) {
            return;
        }
        AlertDialogFragment fragment = newInstance("", message);
        fragment.getArguments().putBoolean(ARG_INDETERMINATE, true);
        fragment.setCancelable(false);
        fragmentManager.beginTransaction().add(fragment, type.getTag()).commitNowAllowingStateLoss();
    }

    /**
     * Removes the waiting dialog of this type; does nothing when none is shown.
     */
    public static void cancelIndeterminate(FragmentManager fragmentManager, IndeterminateDialogType type) {
        Fragment fragment = fragmentManager.findFragmentByTag(type.getTag());
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /**
     * The callback is not kept when the activity is recreated.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String title = args.getString(ARG_TITLE);
        String message = args.getString(ARG_MESSAGE);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (args.getBoolean(ARG_INDETERMINATE)) {
            builder.setView(createProgressView(message));
        } else {
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> result = which);
        }
        return builder.create();
    }

    private LinearLayout createProgressView(String message) {
        int padding = getResources().getDimensionPixelSize(R.dimen.alert_dialog_progress_padding);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(requireContext()));
        TextView text = new TextView(requireContext());
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        return layout;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onDialogResult(this, result);
        }
    }
}
