/*
 * Shows a list of mystery bounty prize levels in a dialog, one row per prize entry with its player
 * count, bounty percent and prize. The prize table travels in the fragment arguments built by
 * makeBundle. onDialogViewCreated attaches the adapter to the list. onGameServiceConnected reads
 * the table back out and fills the adapter. Both callbacks use the same adapter field, which
 * exists from construction, so neither depends on the other having run first.
 */
package com.melsaro.mobilepoker.ui.dialogs.mistery_bounty;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.MysteryBountyPrizeTableData;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.RecyclerViewBinder;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;

public class MysteryBountyLevelInfoDialog extends StockDialogFragment {

    private static final String KEY_PRIZE_TABLE_DATA = "Prize_table_list";

    /**
     * The binder casts each holder to the factory's ItemViewHolder, so the factory passed here
     * must produce that holder type for every row.
     */
    private final RecyclerAdapter<MysteryBountyLevelInfoUIData> adapter = new RecyclerAdapter<>(new MisteryBountyLevelInfoItemHolderFactory(),
            new RecyclerViewBinder<>((holder, item, position) -> onBind((MisteryBountyLevelInfoItemHolderFactory.ItemViewHolder) holder, item)));
    private MysteryBountyPrizeTableData prizeTableData;

    /**
     * Callers must pass the result of this method as the fragment arguments, because
     * onGameServiceConnected reads the table back under the same key.
     */
    public static Bundle makeBundle(final MysteryBountyPrizeTableData prizeTableData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PRIZE_TABLE_DATA, prizeTableData);
        return bundle;
    }

    @Override
    protected Dialog onDialogViewCreated(View view, AlertDialog.Builder builder, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.bounty_level_info_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        return builder.create();
    }

    @Override
    protected void onGameServiceConnected(PokerData pokerData) {
        super.onGameServiceConnected(pokerData);
        // getArguments() is dereferenced directly, so the dialog must be created with arguments
        // from makeBundle, or this line throws.
        prizeTableData = (MysteryBountyPrizeTableData) getArguments().getSerializable(KEY_PRIZE_TABLE_DATA);
        // The UI rows are built inside the supplier from the table's prize list, one row per prize
        // entry, in list order.
        adapter.updateList(() -> MysteryBountyLevelInfoUIData.create(prizeTableData.getPrizeTableList()));
    }

    private void onBind(final MisteryBountyLevelInfoItemHolderFactory.ItemViewHolder viewHolder, final MysteryBountyLevelInfoUIData item) {
        // The three values are already Strings, so they are shown as given rather than looked up
        // as resource ids.
        viewHolder.numOfPlayers.setText(item.getCount());
        viewHolder.bountyPercent.setText(item.getPercent());
        viewHolder.prize.setText(item.getPrize());
    }

    @Override
    protected boolean showCloseButton() {
        return false;
    }

    @Override
    protected boolean showLogo() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_mistery_bounty_level_info_layout;
    }
}
