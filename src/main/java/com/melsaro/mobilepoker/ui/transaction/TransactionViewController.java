/*
 * Drives one paged transaction list. initView attaches a RecyclerView with a LinearLayoutManager
 * to the root view, backed by a RecyclerAdapter whose binder sends data rows to onBind and empty
 * rows to setUpLoadingView. updateData hands each list to the adapter with the no-data and loading
 * strings, and getOffset reports how many primary items the adapter holds. When onBind binds the
 * last adapter position, it calls the FetchDataCallback. init should run before rows are bound,
 * because onBind reads the callback and the balance flag that init sets.
 */
package com.melsaro.mobilepoker.ui.transaction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.recycler.EmptyRecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.IRecyclerViewBinder;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;
import com.melsaro.mobilepoker.ui.stockUI.LoadingViewController;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.quatania.annotation.GenerateNullClass;

import java.util.List;

/**
 * The list of one transaction tab, put into the tab's frame: date, type, description, amount (red
 * below zero, green otherwise) and, on the balance tab, the balance after it. Binding the last row
 * asks the tab for the next page.
 */
@GenerateNullClass
public class TransactionViewController extends LoadingViewController<List<TransactionUIData>> {

    /**
     * The tab that loads the next page.
     */
    public interface FetchDataCallback {
        void fetchData();
    }

    /**
     * Adapts the generic binder to this class: data rows are cast to ItemViewHolder, which holds
     * because the factory below makes one for every type but 3.
     */
    private final IRecyclerViewBinder<TransactionUIData> viewBinder = new IRecyclerViewBinder<TransactionUIData>() {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, TransactionUIData item, int position) {
            onBind((ItemViewHolder) holder, item, position);
        }

        @Override
        public void onEmptyItem(EmptyItemViewHolder holder, EmptyRecyclerData item) {
            setUpLoadingView(holder, item);
        }
    };

    /**
     * One adapter per controller; the RecyclerView built in initView uses this same instance, and
     * getOffset reads from it.
     */
    private final RecyclerAdapter<TransactionUIData> recyclerAdapter = new RecyclerAdapter<>(new TransactionItemHolderFactory(), viewBinder);

    private FetchDataCallback fetchDataCallback;
    private boolean isBalance;

    @Override
    protected void initView() {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(recyclerAdapter);
        ((ViewGroup) rootView).addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * @param isBalance true on the balance tab, whose rows show the balance after each entry
     */
    public void init(FetchDataCallback fetchDataCallback, boolean isBalance) {
        this.fetchDataCallback = fetchDataCallback;
        this.isBalance = isBalance;
    }

    @Override
    public void updateData(List<TransactionUIData> data) {
        // The two strings are the no-data and loading messages the adapter shows in its empty row.
        recyclerAdapter.updateList(data, 0, R.string.no_transactions_available, R.string.loading_transactions);
    }

    /**
     * Where the next page starts: the rows shown so far.
     */
    public int getOffset() {
        // Counts the adapter's primary items, e.g. with 40 rows loaded the next page is requested
        // from offset 40.
        return recyclerAdapter.getPrimaryItems().size();
    }

    private void onBind(ItemViewHolder holder, TransactionUIData data, int position) {
        holder.dateTextView.setText(data.date);
        holder.typeTextView.setText(TransactionCategoryTypeUtil.getDisplayValue(data.type, context));
        holder.descriptionTextView.setText(data.description);
        // A null or empty description hides the line so the row leaves no blank gap.
        holder.descriptionTextView.setVisibility(data.description == null || data.description.isEmpty() ? View.GONE : View.VISIBLE);
        holder.amountTextView.setText(data.amount);
        holder.amountTextView.setTextColor(resources.getColor(data.isPositive ? R.color.green : R.color.red));
        // Visibility is set on every bind because holders are recycled between rows.
        holder.balanceTextView.setVisibility(isBalance ? View.VISIBLE : View.GONE);
        holder.balanceTextView.setText(data.balance);

        // Fires when the bound position is the last adapter position: with 20 items, binding
        // position 19 gives 20 <= 20 and requests the next page. Binding that row again, for
        // example after scrolling back, calls it again.
        if (recyclerAdapter.getItemCount() <= position + 1 && fetchDataCallback != null) {
            fetchDataCallback.fetchData();
        }
    }

    private static class TransactionItemHolderFactory implements ItemHolderFactory {

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Type 3 gets the empty or loading row; every other type becomes a transaction row.
            if (viewType == 3) {
                return new EmptyItemViewHolder(parent);
            }
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_item_layout, parent, false));
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        final PokerTextView dateTextView;
        final PokerTextView typeTextView;
        final PokerTextView descriptionTextView;
        final PokerTextView amountTextView;
        final PokerTextView balanceTextView;

        ItemViewHolder(View itemView) {
            super(itemView);
            dateTextView = itemView.findViewById(R.id.transaction_item_date);
            typeTextView = itemView.findViewById(R.id.transaction_item_type);
            descriptionTextView = itemView.findViewById(R.id.transaction_item_description);
            amountTextView = itemView.findViewById(R.id.transaction_item_amount);
            balanceTextView = itemView.findViewById(R.id.transaction_item_balance);
        }
    }
}
