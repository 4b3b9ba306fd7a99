/*
 * Drives the AoF toggle icon for a table, with the preference stored per table and player. A tap
 * flips the stored value and sends the new status to the server. requestServerChange sends a
 * disable request when the table has AoF on but the stored preference is off. The icon is shown
 * only for a non-replay table where the local player is seated and AoF is enabled.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.view.View;
import android.widget.ImageView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.requests.AoFStatusChangeRequest;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.quatania.annotation.GenerateNullClass;

@GenerateNullClass
public class AoFViewController extends StockViewController<Void> {

    private ImageView aofIcon;

    @Override
    protected void initView() {
        aofIcon = rootView.findViewById(R.id.aof_icon);
        // Hidden until updateVisibility decides otherwise.
        aofIcon.setVisibility(View.GONE);
    }

    public void init(TableData pokerTable) {
        int tableId = pokerTable.getTableInformation().getId();
        int playerId = pokerTable.getMyPlayerId();
        boolean isEnabled = tableSettingsPreferenceStorage.isTableAoFEnabled(tableId, playerId);
        // The tap handler does not redraw the icon; update reads the stored preference to do so.
        aofIcon.setImageResource(isEnabled ? R.drawable.aof_on : R.drawable.aof_off);
        aofIcon.setOnClickListener(v -> {
            // Read at tap time rather than captured, so each tap flips the current stored value.
            final boolean isEnabledAoF = tableSettingsPreferenceStorage.isTableAoFEnabled(tableId, playerId);
            tableSettingsPreferenceStorage.putTableAoFEnabled(tableId, playerId, !isEnabledAoF);
            uiMessageSender.sendMessage(AoFStatusChangeRequest.create(!isEnabledAoF, tableId));
        });
    }

    public void requestServerChange(TableData pokerTable) {
        updateVisibility(pokerTable);
        int playerId = pokerTable.getMyPlayerId();
        int tableId = pokerTable.getTableInformation().getId();
        // Only seated players on AoF tables send this request, and only to turn AoF off.
        if (pokerTable.getTableSummariesData().isEnabledAoF() && pokerTable.getPlayer(playerId) != null) {
            if (!tableSettingsPreferenceStorage.isTableAoFEnabled(tableId, playerId)) {
                uiMessageSender.sendMessage(AoFStatusChangeRequest.create(false, tableId));
            }
        }
    }

    public void update(boolean enable, int tableId, int playerId) {
        boolean isEnabled = tableSettingsPreferenceStorage.isTableAoFEnabled(tableId, playerId);
        // The icon follows the stored preference for tableId and playerId.
        aofIcon.setImageResource(isEnabled ? R.drawable.aof_on : R.drawable.aof_off);
    }

    public void updateVisibility(TableData pokerTable) {
        aofIcon.setVisibility(View.GONE);
        if (!pokerTable.isHandReplay() && pokerTable.getPlayer(pokerTable.getMyPlayerId()) != null && pokerTable.getTableSummariesData().isEnabledAoF()) {
            aofIcon.setVisibility(View.VISIBLE);
        } else {
            aofIcon.setVisibility(View.GONE);
        }
    }
}
