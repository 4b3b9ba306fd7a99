/*
 * Asks whether to share the log file and, on confirmation, hands it to the system share chooser
 * through a FileProvider URI. The path travels in the fragment arguments built by makeBundle, so
 * it is still there when the fragment is recreated.
 */
package com.melsaro.mobilepoker.ui.stockUI;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.melsaro.mobilepoker.R;

import java.io.File;

public class DebugDialog extends StockDialogFragment {

    private static final String FILE_NAME_ID = "file_name_id";

    public DebugDialog() {
    }

    public static Bundle makeBundle(String fileName) {
        Bundle bundle = new Bundle();
        bundle.putString(FILE_NAME_ID, fileName);
        return bundle;
    }

    @Override
    protected int getDialogTitle() {
        return R.string.should_share_logs;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_debug_layout;
    }

    @Override
    protected Dialog onDialogViewCreated(View view, AlertDialog.Builder builder, Bundle savedInstanceState) {

        view.findViewById(R.id.cancel_button).setOnClickListener(v -> dismiss());

        view.findViewById(R.id.share_log).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The authority must match a provider declared for this package with the ".provider"
            // suffix; a file outside that provider's configured roots makes getUriForFile throw
            // IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(getContext().getApplicationContext(), getContext().getPackageName() + ".provider", new File(getArguments().getString(FILE_NAME_ID)));
            // The wildcard text MIME type lets any app that handles text receive the log.
            intent.setType("text/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, "Share log file using"));
            // The dialog is dismissed right after the chooser launches, so it does not stay behind
            // it.
            dismiss();
        });
        return builder.create();
    }
}
