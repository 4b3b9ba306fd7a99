/*
 * Shows the app's version changelog as a divided vertical list, one row per VersionLog with its
 * version name and its change text. The list itself comes from PokerData when
 * onGameServiceConnected runs and is handed straight to the adapter. Before the text is shown,
 * each entry's change text goes through getStringTranslation. Escaped newline and tab sequences
 * are then turned into real control characters.
 */
package com.melsaro.mobilepoker.ui.dialogs.version_changelog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.VersionLog;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.RecyclerViewBinder;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;

import java.util.List;

public class VersionChangelogDialog extends StockDialogFragment {

    /**
     * Created with the fragment, so the list can be attached in onDialogViewCreated and filled in
     * onGameServiceConnected through one shared adapter.
     */
    private final RecyclerAdapter<VersionLog> listRecyclerAdapter = new RecyclerAdapter<>(new VersionChangelogItemHolderFactory(),
            new RecyclerViewBinder<>((holder, versionLog, position) -> bindItem((VersionChangelogItemHolderFactory.ItemViewHolder) holder, versionLog)));

    private void bindItem(VersionChangelogItemHolderFactory.ItemViewHolder viewHolder, final VersionLog versionLog) {
        viewHolder.versionNameTextView.setText(versionLog.getLogVersionName());

        // The raw changes value goes through getStringTranslation first, and only the returned
        // text is unescaped and shown.
        String changes = getStringTranslation(versionLog.getChanges());
        // TextUtils.isEmpty is true for both null and empty text, so a missing translation is
        // passed to setText as is, without calling replace on it.
        if (!TextUtils.isEmpty(changes)) {
            // Turns the two-character sequence backslash followed by n into a real line break, so
            // "Fixes\\nNew lobby" is shown on two lines; tabs are handled the same way on the next
            // line.
            changes = changes.replace("\\n", "\n");
            changes = changes.replace("\\t", "\t");
        }

        viewHolder.changesTextView.setText(changes);
    }

    @Override
    protected Dialog onDialogViewCreated(View view, AlertDialog.Builder builder, Bundle savedInstanceState) {
        // Kept in a local so its orientation, vertical by default, can set the direction of the
        // divider decoration below.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView = view.findViewById(R.id.versionsRecyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), linearLayoutManager.getOrientation()));
        recyclerView.setAdapter(listRecyclerAdapter);
        return builder.create();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_version_changelog_layout;
    }

    @Override
    protected void onGameServiceConnected(final PokerData pokerData) {
        super.onGameServiceConnected(pokerData);
        // The version logs come from PokerData each time this runs and replace the adapter's list.
        updateUI(pokerData.getVersionLogs());
    }

    private void updateUI(final List<VersionLog> versionLogs) {
        listRecyclerAdapter.updateList(versionLogs);
    }

    @Override
    protected int getDialogTitle() {
        return R.string.changelog;
    }
}
