/*
 * Shows the ring-table bounty amount and serves as the anchor for bounty chip animations.
 * parseBounty shows the bounty layout with its formatted amount only when the table's ring bounty
 * is above zero, and hides it otherwise; resetState just hides it. Tapping the visible layout
 * opens an info popup inflated once in initView.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.customViews.ChipsView;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.AndroidUtil;

public class TableBountyViewController extends StockViewController<Void> {

    private RelativeLayout tableBountyLayout;
    private PokerTextView tableBountyTextView;
    protected PopupWindow popupWindow;

    @Override
    protected void initView() {
        tableBountyLayout = rootView.findViewById(R.id.tableBountyLayout);
        tableBountyTextView = rootView.findViewById(R.id.tableBountyTextView);

        LayoutInflater popUpWindowLayoutInflate = LayoutInflater.from(context);
        View popUpWindowLayoutView = popUpWindowLayoutInflate.inflate(R.layout.bounty_info_pop_up_layout, null);
        popupWindow = new PopupWindow(popUpWindowLayoutView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
    }

    public void resetState() {
        AndroidUtil.hideView(tableBountyLayout);
    }

    public void parseBounty(TableData tableData) {
        if (tableData.getTableInformation().getRingBounty() > 0) {
            // The table's currency data converts the raw bounty into display text.
            final String bountyAmountText = tableData.getCurrencyData().getUserFriendlyValue(tableData.getTableInformation().getRingBounty());
            tableBountyTextView.setText(bountyAmountText);
            tableBountyLayout.setOnClickListener(v -> openPopupWindow());

            AndroidUtil.showView(tableBountyLayout);
        } else {
            AndroidUtil.hideView(tableBountyLayout);
        }
    }

    private void openPopupWindow() {
        // A y offset of minus the layout height moves the popup from below the layout up to its
        // top edge, and Gravity.RIGHT lines up the right edges. For example, a 40-pixel-tall
        // layout shifts the popup up 40 pixels.
        popupWindow.showAsDropDown(tableBountyLayout, 0, -tableBountyLayout.getHeight(), Gravity.RIGHT);
    }

    /**
     * Chips fly out of the bounty layout when a bounty is won, and into it when one is collected.
     */
    public void animateBountyWon(ChipsView wonBountyChipsView) {
        wonBountyChipsView.moveFromViewAnimation(tableBountyLayout);
    }

    public void animateBountyCollected(ChipsView collectedBountyChipsView) {
        collectedBountyChipsView.moveToViewAnimation(tableBountyLayout);
    }
}
