/*
 * A base for shop sections. A subclass supplies its title and getOffers, and initControllers
 * attaches the adapter and calls showOffers. showOffers turns the app's data into Offer rows and
 * hands them to the adapter together with the shop_nothing_offered string. The binder fills each
 * row from the Offer's fields, and a tap goes to the onOfferPicked hook, which subclasses may
 * override. showOffers is final, so a section changes what is listed only through getOffers.
 */
package com.melsaro.mobilepoker.ui.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.ui.common.ExpirationView;
import com.melsaro.mobilepoker.ui.common.recycler.EmptyRecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.IRecyclerViewBinder;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * A shop section: the offers the app's data holds for it, one row each (a name, a detail and, for
 * an offer that expires, the hourglass that shows when).
 * The list shows its empty row when there is none.
 */
public abstract class ShopListActivity extends StockActivity {

    /**
     * Binds two kinds of rows: offers through onBindViewHolder, and the empty row through
     * onEmptyItem.
     */
    private final RecyclerAdapter<Offer> recyclerAdapter = new RecyclerAdapter<>(new OfferHolderFactory(), new IRecyclerViewBinder<Offer>() {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, Offer item, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.nameTextView.setText(item.name);
            // A null detail collapses the detail line with GONE, so the row takes no space for it;
            // otherwise it is shown.
            itemViewHolder.detailTextView.setVisibility(item.detail == null ? View.GONE : View.VISIBLE);
            itemViewHolder.detailTextView.setText(item.detail);
            // Gets null for offers made with the three-argument constructor.
            itemViewHolder.expirationView.updateDate(item.expiration);
            // Rebound on each bind, so a recycled row reports the offer it shows now, not an
            // earlier one.
            itemViewHolder.itemView.setOnClickListener(v -> onOfferPicked(item));
        }

        @Override
        public void onEmptyItem(EmptyItemViewHolder holder, EmptyRecyclerData item) {
            // The empty row's title is the string resource held in the item's noDataId.
            holder.title.setText(item.noDataId);
        }
    });

    /**
     * The section's offers, from the app's data.
     */
    protected abstract List<Offer> getOffers(PokerData pokerData);

    @Override
    protected ThemeType getThemeType() {
        return ThemeType.THEME_WITH_ACTION_BAR;
    }

    @Override
    protected int getLayout(ScreenOrientation screenOrientation) {
        return R.layout.activity_shop_list;
    }

    @Override
    public void initControllers(ScreenOrientation screenOrientation, PokerData pokerData, PokerConnection pokerConnection) {
        super.initControllers(screenOrientation, pokerData, pokerConnection);
        RecyclerView recyclerView = findViewById(R.id.shop_list_recycler_view);
        recyclerView.setAdapter(recyclerAdapter);
        // The first fill happens here. Subclasses can call showOffers again later with newer data
        // to refresh the list.
        showOffers(pokerData);
    }

    /**
     * Lists the section's offers (again).
     */
    protected final void showOffers(PokerData pokerData) {
        // getOffers is called afresh on each call, so the rows always come from the PokerData
        // passed in.
        recyclerAdapter.updateList(getOffers(pokerData), 0, R.string.shop_nothing_offered, 0);
    }

    /**
     * A tap on an offer; nothing by default.
     */
    protected void onOfferPicked(Offer offer) {
    }

    /**
     * One offer of a section.
     */
    protected static class Offer extends RecyclerData {
        /**
         * Package-private so the binder reads the fields directly; all three are fixed at
         * construction.
         */
        final String name;
        final String detail;
        final Date expiration;

        public Offer(long id, String name, String detail) {
            this(id, name, detail, null);
        }

        /**
         * @param expiration when the offer expires; null when it does not
         */
        public Offer(long id, String name, String detail, Date expiration) {
            super(id);
            this.name = name;
            this.detail = detail;
            this.expiration = expiration;
        }

        /**
         * Two offers are equal only when they are of the exact same class and match in id, name,
         * detail and expiration, so a change to any shown value makes them differ.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Offer offer = (Offer) o;
            return id == offer.id && Objects.equals(name, offer.name) && Objects.equals(detail, offer.detail)
                    && Objects.equals(expiration, offer.expiration);
        }

        @Override
        public int hashCode() {
            // Hashes the same four fields that equals compares, keeping the two consistent.
            return Objects.hash(id, name, detail, expiration);
        }
    }

    private static class OfferHolderFactory implements ItemHolderFactory {

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 3) {
                return new EmptyItemViewHolder(parent);
            }
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_item_layout, parent, false));
        }
    }

    /**
     * Looks up the three views once per inflated row, so binding does not search the view tree
     * again.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        final PokerTextView nameTextView;
        final PokerTextView detailTextView;
        final ExpirationView expirationView;

        ItemViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.shop_item_name);
            detailTextView = itemView.findViewById(R.id.shop_item_detail);
            expirationView = itemView.findViewById(R.id.shop_item_expiration);
        }
    }
}
