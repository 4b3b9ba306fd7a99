/*
 * Manages the straddle icon and its toggle popup at the table. initView builds a reusable,
 * non-focusable popup. updateIconVisibility only shows or collapses the icon, while
 * updateIconState picks the on or off background from the table's straddle flag and rebinds the
 * click handler. Clicking opens the popup, whose switch sends the player's straddle choice to the
 * server.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.content.res.ResourcesCompat;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.requests.SetStraddleRequest;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.views.buttons.PokerSwitch;
import com.quatania.annotation.GenerateNullClass;

@GenerateNullClass
public class StraddleViewController extends StockViewController<Void> {

    private ImageView straddleIcon;
    protected PopupWindow popupWindow;

    @Override
    protected void initView() {
        straddleIcon = rootView.findViewById(R.id.straddleIcon);

        LayoutInflater popUpWindowLayoutInflate = LayoutInflater.from(context);
        View popUpWindowLayoutView = popUpWindowLayoutInflate.inflate(R.layout.straddle_info_pop_up_layout, null);
        popupWindow = new PopupWindow(popUpWindowLayoutView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
    }

    public void updateIconVisibility(boolean isVisible) {
        straddleIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void updateIconState(TableData tableData) {
        boolean isStraddleOnForTable = tableData.isStraddleOnForTable();
        Context context = straddleIcon.getContext();
        if (isStraddleOnForTable) {
            straddleIcon.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.straddle_background_on, context.getTheme()));
        } else {
            straddleIcon.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.straddle_background_off, context.getTheme()));
        }

        // Rebinding on each call means the popup always works from the most recent TableData.
        straddleIcon.setOnClickListener(v -> openStraddlePopup(tableData));
    }


    private void openStraddlePopup(TableData tableData) {
        if (popupWindow.getContentView() != null) {
            View contentView = popupWindow.getContentView();
            final PokerSwitch straddleSwitch = contentView.findViewById(R.id.straddleSwitch);
            // The switch is synced to the current table state before the listener is set. Each
            // later toggle sends a SetStraddleRequest with the table id and the new value, and the
            // popup drops below the icon.
            straddleSwitch.setChecked(tableData.isStraddleOnForTable());
            straddleSwitch.setOnChangeListener((view1, isChecked) -> {
                uiMessageSender.sendMessage(SetStraddleRequest.create(tableData.getTableInformation().getId(), isChecked));
            });
            popupWindow.showAsDropDown(straddleIcon);
        }
    }

}
