/*
 * Shows one mixed ring table: its name, its player and waiting counts, its rotation interval and a
 * list of its game variants, with optional cancel and take-seat buttons. onDialogViewCreated
 * builds the view and fills the view fields. onGameServiceConnected then reads the table summary
 * from PokerData and fills the header. It then either renders cached mix details or sends a
 * MixTableDetailsRequest and shows the loader. onMixTableDetails hides the loader and replaces the
 * variant list, and take seat sends a local ring join request for the same table id.
 */
package com.melsaro.mobilepoker.ui.dialogs.lobby_ring.mix_table;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalJoinTableRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.MixTableDetailsData;
import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.communication.server.messages.requests.MixTableDetailsRequest;
import com.melsaro.mobilepoker.core.controlers.MixTableDetailsCallback;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.RecyclerViewBinder;
import com.melsaro.mobilepoker.ui.lobby.filters.Filters;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.table.data.TableType;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.PokerUtil;

public class MixTableDetailsDialog extends StockDialogFragment implements MixTableDetailsCallback {

    private static final String TABLE_ID = "table_id";
    private static final String SHOW_BUTTONS = "show_buttons";

    /**
     * The returned bundle must be set as the fragment arguments, because the table id and the
     * button flag are both read back through getArguments().
     */
    public static Bundle makeBundle(int tableId, boolean showButtons) {
        Bundle args = new Bundle();
        args.putInt(TABLE_ID, tableId);
        args.putBoolean(SHOW_BUTTONS, showButtons);
        return args;
    }

    /**
     * The adapter is created with the fragment, so it exists before any view does. bindItem binds
     * each row and casts the holder to the factory's ItemViewHolder, so the factory and the binder
     * must stay paired.
     */
    private final RecyclerAdapter<MixTableGameVariantUIData> listRecyclerAdapter = new RecyclerAdapter<>(
            new MixTableVariantItemHolderFactory(),
            new RecyclerViewBinder<>((holder, data, position) ->
            bindItem(((MixTableVariantItemHolderFactory.ItemViewHolder) holder), data, position)),
            true,
            false);
    /**
     * onDialogViewCreated assigns these fields and they are null until then, so
     * onGameServiceConnected and onMixTableDetails depend on the view having been created first.
     */
    private PokerTextView tableNameTextView;
    private PokerTextView numOfPlayersTextView;
    private PokerTextView rotateEveryTextView;
    private ProgressBar loaderProgressBar;

    @Override
    protected int getLayout() {
        return R.layout.dialog_mix_table_details_layout;
    }

    @Override
    protected boolean showLogo() {
        return false;
    }

    @Override
    protected boolean showCloseButton() {
        return false;
    }

    /**
     * The first column is the adapter position, a period, the variant title found through Filters
     * for VARIANT_ID, and ", DB" for a double-board variant. Ante and bring-in show the
     * currency-formatted amount only when it is above zero and "-" otherwise, so ante 0 with
     * bring-in 50 gives "-" and the formatted 50.
     */
    private void bindItem(MixTableVariantItemHolderFactory.ItemViewHolder holder, MixTableGameVariantUIData data, int position) {
        String title = getContext().getString(Filters.getResIdForFilterValue(data.getVariant(), Filters.VARIANT_ID));
        holder.variantTextView.setText("" + position + ". " + title + (data.isDoubleBoard() ? ", DB" : ""));
        holder.limitTextView.setText(PokerUtil.getLimitTitle(getContext(), data.getLimit()));
        if (data.getAnte() > 0) {
            holder.anteTextView.setText(data.getUserFriendlyValue(data.getAnte()));
        } else {
            holder.anteTextView.setText("-");
        }
        if (data.getBringIn() > 0) {
            holder.bringInTextView.setText(data.getUserFriendlyValue(data.getBringIn()));
        } else {
            holder.bringInTextView.setText("-");
        }
        // The blinds column is the currency's stake title for this variant's blind and limit.
        holder.blindsTextView.setText(data.getStakeTitle());
    }

    @Override
    protected Drawable getBackground() {
        // The dialog window gets a transparent background, so it draws no colour of its own behind
        // the layout.
        return new ColorDrawable(getResources().getColor(android.R.color.transparent));
    }

    @Override
    protected Dialog onDialogViewCreated(@NonNull View view, @NonNull AlertDialog.Builder builder, @Nullable Bundle savedInstanceState) {

        int tableId = getArguments().getInt(TABLE_ID);
        // A missing SHOW_BUTTONS reads as true, although makeBundle always sets it.
        boolean showButtons = getArguments().getBoolean(SHOW_BUTTONS, true);

        RecyclerView variantsRecyclerView = view.findViewById(R.id.variantsRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        variantsRecyclerView.setLayoutManager(layoutManager);
        variantsRecyclerView.addItemDecoration(new DividerItemDecoration(variantsRecyclerView.getContext(), layoutManager.getOrientation()));
        variantsRecyclerView.setAdapter(listRecyclerAdapter);

        tableNameTextView = view.findViewById(R.id.tableNameTextView);
        numOfPlayersTextView = view.findViewById(R.id.numOfPlayersTextView);
        rotateEveryTextView = view.findViewById(R.id.rotateEveryTextView);
        loaderProgressBar = view.findViewById(R.id.loaderProgressBar);

        View cancelButton = view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(v -> dismiss());
        View takeSeatButton = view.findViewById(R.id.takeSeatButton);
        // The two buttons share one flag, so when showButtons is false neither cancel nor take
        // seat is shown.
        takeSeatButton.setVisibility(showButtons ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(showButtons ? View.VISIBLE : View.GONE);
        // Only the local join request for this table id is sent before the dialog is dismissed; no
        // activity is started from here.
        takeSeatButton.setOnClickListener(v -> {
            openTable(tableId);
            dismiss();
        });

        return builder.create();
    }

    private void openTable(int tableId) {
        sendLocalMessage(LocalJoinTableRequest.create(tableId, TableType.RING));
    }

    @Override
    protected void onGameServiceConnected(PokerData pokerData) {
        super.onGameServiceConnected(pokerData);

        int tableId = getArguments().getInt(TABLE_ID);
        RingSummariesData ringSummariesData = pokerData.getRingSummaries(tableId);
        // The dialog closes at once if no summary exists for the id, because both the header and
        // the currency come from the summary.
        if (ringSummariesData == null) {
            dismiss();
            return;
        }
        // The table's own currency is used only when cached details are rendered below; the
        // request path does not pass it on.
        CurrencyData currencyData = pokerData.getCurrencyForId(ringSummariesData.getCurrency());
        updateTableDataUI(ringSummariesData);

        // With no cached details the server is asked for them and the loader is shown. Otherwise
        // the cached details are rendered straight away through the same method the callback uses.
        if (ringSummariesData.getMixTableDetailsData() == null) {
            sendMessage(MixTableDetailsRequest.create(tableId));
            displayLoader(true);
        } else {
            onMixTableDetails(ringSummariesData.getMixTableDetailsData(), currencyData);
        }
    }

    private void displayLoader(boolean isVisible) {
        loaderProgressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onMixTableDetails(MixTableDetailsData mixTableDetailsData, CurrencyData currencyData) {
        if (mixTableDetailsData == null) {
            return;
        }
        displayLoader(false);
        rotateEveryTextView.setText(getString(R.string.rotate_every_with_placeholder, mixTableDetailsData.getRotateEvery()));
        listRecyclerAdapter.updateList(() -> MixTableGameVariantUIData.create(mixTableDetailsData.getTables(), currencyData));
    }

    /**
     * The waiting part is appended only when someone is waiting. With 4 of 6 seated and 2 waiting
     * the line is the players string for 4 and 6, then " • ", then the waiting string for 2; with
     * 0 waiting only the first part is shown.
     */
    private void updateTableDataUI(RingSummariesData ringSummariesData) {
        tableNameTextView.setText(ringSummariesData.getName());

        int numOfPlayers = ringSummariesData.getPlayerCount();
        int maxPlayers = ringSummariesData.getMaxPlayers();
        int playersWaiting = ringSummariesData.getWaitingList();
        String playersStr = getString(R.string.players_with_placeholder, numOfPlayers, maxPlayers);
        String playersWaitingStr = getString(R.string.players_waiting_with_placeholder, playersWaiting);


        StringBuilder numOfPlayerText = new StringBuilder(playersStr);
        if (playersWaiting > 0) {
            numOfPlayerText.append(" • ");
            numOfPlayerText.append(playersWaitingStr);
        }
        numOfPlayersTextView.setText(numOfPlayerText);
    }

    @Override
    public void mixTableVariantUpdated(TableData mixTableData) {

    }
}
