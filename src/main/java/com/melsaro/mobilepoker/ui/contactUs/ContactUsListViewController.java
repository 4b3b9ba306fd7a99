/*
 * Shows contacts in a RecyclerView. updateData turns incoming ContactData into ContactUIData rows
 * for a single adapter, and the binder callback fills each row with name and image and a click
 * that opens the contact's URL. initView attaches that adapter to the recycler view found in
 * rootView, while updateData only replaces the adapter's list, so rows appear once both have
 * happened.
 */
package com.melsaro.mobilepoker.ui.contactUs;

import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.ContactData;
import com.melsaro.mobilepoker.theme.ui.ImageLoadingCallback;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.RecyclerViewBinder;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.util.ImageUtil;

import java.util.List;

public class ContactUsListViewController extends StockViewController<List<ContactData>> {

    /**
     * Built once per controller. The binder lambda casts the generic holder and data to this
     * list's types, so ContactItemHolderFactory must produce ItemViewHolder instances for the cast
     * to hold.
     */
    private final RecyclerAdapter<ContactUIData> recyclerAdapter = new RecyclerAdapter<>(new ContactItemHolderFactory(), new RecyclerViewBinder(
            (holder, data, pos) -> onBind((ContactItemHolderFactory.ItemViewHolder) holder, (ContactUIData) data))
    );


    @Override
    public void updateData(List<ContactData> data) {
        // Conversion is wrapped in a supplier, so the adapter decides when it runs. A null data
        // list makes create return null.
        recyclerAdapter.updateList(() -> ContactUIData.create(data));
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = rootView.findViewById(R.id.contact_list_recycler_view);
        recyclerView.setAdapter(recyclerAdapter);
    }

    /**
     * Runs for each bound row, so the click listener, text and image are set again every time a
     * holder is reused for another contact. The name doubles as the image's accessibility
     * description.
     */
    private void onBind(ContactItemHolderFactory.ItemViewHolder holder, final ContactUIData data) {
        holder.container.setOnClickListener(v -> openUrl(data.getContactUrl()));
        holder.contactText.setText(data.getContactName());
        holder.contactImage.setContentDescription(data.getContactName());
        // When the image resource is ready, the callback puts the drawable on the row's image view
        // itself.
        ImageUtil.setContactImage(holder.contactImage, data.getContactImage(), new ImageLoadingCallback() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target target,
                                           DataSource dataSource, boolean isFirstResource) {
                holder.contactImage.setImageDrawable(resource);
                return false;
            }
        });
    }

    
}
