/*
 * Dialog for one ring table that shows the table name as its title and holds tabbed pages. Its
 * overrides supply a RingDetailDialogSectionPagerAdapter and an extras bundle carrying the table
 * id and whether a details tab is needed. Take seat sends a local ring join request, starts
 * PokerTableActivity and closes the dialog.
 */
package com.melsaro.mobilepoker.ui.dialogs.lobby_ring.ring_table;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalJoinTableRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.common.SectionPagerAdapter;
import com.melsaro.mobilepoker.ui.stockUI.PokerActivityCreator;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.ui.table.PokerTableActivity;
import com.melsaro.mobilepoker.ui.table.data.TableType;

public class RingTableDetailsDialog extends StockDialogFragment {

    /**
     * This public key is shared by makeBundle and by every read of the table id in this dialog.
     */
    public static final String ARGUMENT_TABLE_ID = RingTableDetailsDialog.class.getSimpleName() + "_argument_table_id";

    public static Bundle makeBundle(int tableID) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_TABLE_ID, tableID);
        return bundle;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_ring_table_details_layout;
    }

    @Override
    protected Dialog onDialogViewCreated(@NonNull View view, @NonNull AlertDialog.Builder builder, @Nullable Bundle savedInstanceState) {

        view.findViewById(R.id.ring_details_dialog_cancel_button).setOnClickListener(view1 -> {
            dismiss();
        });

        view.findViewById(R.id.ring_details_dialog_take_seat_button).setOnClickListener(view1 -> {
            // The table id is read from the arguments at click time. The join request is sent
            // first, then the table activity is started, then the dialog is dismissed.
            sendLocalMessage(LocalJoinTableRequest.create(getArguments().getInt(ARGUMENT_TABLE_ID), TableType.RING));
            getStockActivity().startPokerActivity(PokerActivityCreator.create(requireContext(), PokerTableActivity.class));
            dismiss();
        });
        return builder.create();
    }

    @Override
    protected void onGameServiceConnected(PokerData data) {
        super.onGameServiceConnected(data);

        // The summary for the id must exist, because its name is used straight away as the dialog
        // title.
        RingSummariesData ringSummariesData = data.getRingSummaries(getArguments().getInt(ARGUMENT_TABLE_ID));
        setTitle(ringSummariesData.getName());
    }

    @Override
    protected SectionPagerAdapter getSectionPagerAdapter() {
        // The adapter is given the child fragment manager and this dialog's lifecycle, so the tab
        // fragments belong to the dialog.
        return new RingDetailDialogSectionPagerAdapter(getChildFragmentManager(), getLifecycle());
    }

    @Override
    protected Bundle getSectionPagerAdapterBundle(PokerData data) {
        Bundle sectionPagerBundle = super.getSectionPagerAdapterBundle(data);

        Bundle args = getArguments();
        if (args != null) {
            RingSummariesData ringSummariesData = data.getRingSummaries(args.getInt(ARGUMENT_TABLE_ID));
            // The details tab is wanted when either description is non-empty, so an empty short
            // text with a non-empty extended text still shows it. Both descriptions must be
            // non-null.
            sectionPagerBundle.putBoolean(RingDetailDialogSectionPagerAdapter.KEY_SHOULD_SHOW_DETAILS,
                    !ringSummariesData.getDescription().isEmpty() || !ringSummariesData.getDescriptionExt().isEmpty());
            sectionPagerBundle.putInt(RingDetailDialogSectionPagerAdapter.KEY_TABLE_ID, args.getInt(ARGUMENT_TABLE_ID));
        }
        return sectionPagerBundle;
    }
}
