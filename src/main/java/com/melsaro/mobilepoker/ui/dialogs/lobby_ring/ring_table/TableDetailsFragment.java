/*
 * Tab page that shows a ring table's short and extended descriptions from its cached summary.
 * onCreateView finds the two text views and onGameServiceConnected fills them, so that call must
 * come after the view exists.
 */
package com.melsaro.mobilepoker.ui.dialogs.lobby_ring.ring_table;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockFragment;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

public class TableDetailsFragment extends StockFragment{

    private static final String TAG = TableDetailsFragment.class.getSimpleName();
    /**
     * The class-name prefix keeps this key apart from PeopleOnTableFragment's table-id key.
     */
    private static final String ARGUMENT_TABLE_ID = TAG + "_argument_table_id";

    /**
     * Both fields are null until onCreateView assigns them.
     */
    private PokerTextView shortText, longText;

    public static Bundle makeBundle(int tableId) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_TABLE_ID, tableId);
        return bundle;
    }


    @Override
    protected int getLayout(ScreenOrientation screenOrientation) {
        return R.layout.fragment_table_details_layout;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        shortText = view.findViewById(R.id.table_details_short_text);
        longText = view.findViewById(R.id.table_details_long_text);
        return view;
    }

    @Override
    protected void onGameServiceConnected(PokerData pokerData) {
        super.onGameServiceConnected(pokerData);

        // The summary must exist for the id. The pager adds this page only when at least one
        // description is non-empty, so one of the two views may still show an empty string.
        RingSummariesData ringSummariesData = pokerData.getRingSummaries(getArguments().getInt(ARGUMENT_TABLE_ID));

        shortText.setText(ringSummariesData.getDescription());
        longText.setText(ringSummariesData.getDescriptionExt());
    }
}
