/*
 * Shows the legend of tournament feature icons as a vertical list: makeBundle packs the chosen
 * LegendItem list into the fragment arguments, and onDialogViewCreated reads it back and hands it
 * to a LobbyLegendRecyclerAdapter on a LinearLayoutManager.
 */
package com.melsaro.mobilepoker.ui.dialogs.lobby_legend;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Explains the feature icons of a tournament row; the rows come from makeBundle.
 */
public class LobbyLegendDialog extends StockDialogFragment {

    private static final String ITEMS_ARG = "LobbyLegendDialog_items";

    /**
     * Takes an ArrayList rather than a List because putSerializable needs a Serializable value;
     * the enum entries serialize by name.
     */
    public static Bundle makeBundle(ArrayList<LobbyLegendRecyclerAdapter.LegendItem> items) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ITEMS_ARG, items);
        return bundle;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Dialog onDialogViewCreated(View containerView, AlertDialog.Builder alertDialogBuilder, Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when the dialog was shown without
        // arguments; an empty list gives a legend with no rows.
        List<LobbyLegendRecyclerAdapter.LegendItem> items = (List<LobbyLegendRecyclerAdapter.LegendItem>) requireArguments().getSerializable(ITEMS_ARG);
        RecyclerView recyclerView = containerView.findViewById(R.id.lobby_legend_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new LobbyLegendRecyclerAdapter(items));
        return alertDialogBuilder.create();
    }

    @Override
    protected int getDialogTitle() {
        return R.string.lobby_legend_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_lobby_legend_layout;
    }
}
