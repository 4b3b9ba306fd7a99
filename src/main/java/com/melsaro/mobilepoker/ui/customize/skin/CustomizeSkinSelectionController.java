/*
 * Shows six grids of choices (card front, card back, table, table background, player card size,
 * table card size) and an optional chip-slider switch, and lets the user pick one entry per grid.
 * Each grid has its own RecyclerAdapter. All the adapters share one holder factory, and each has a
 * binder that forwards to a category-specific bind method. Tapping an unselected entry sends a
 * LocalCustomizeSkinRequest, saves the choice through resources, and rebuilds that adapter's list
 * so that only the tapped entry is selected. initView attaches the adapters and looks up the
 * slider views, so it must run before updateAnimatedSlider. Subclasses supply the grid layout
 * through getLayoutManager.
 */
package com.melsaro.mobilepoker.ui.customize.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalCustomizeSkinData;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalCustomizeSkinRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.ChipSliderMode;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.RecyclerViewBinder;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.views.buttons.PokerSwitch;
import com.melsaro.mobilepoker.util.AndroidUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class CustomizeSkinSelectionController extends StockViewController<Object> {

    private LinearLayout animatedSliderContainer;
    private PokerSwitch animatedSliderSwitch;

    /**
     * Each binder casts the holder to SelectionItemViewHolder; that cast holds because every
     * adapter below is built with selectionItemHolderFactory. These binders must stay above the
     * adapters: field initializers run in textual order, so moving the binders below would pass
     * null binders to the adapter constructors.
     */
    private final RecyclerViewBinder<CustomizeSkinSelectionItem> cardBackViewBinder = new RecyclerViewBinder<>((itemHolder, item, position) -> {
        onBindCardBackItem(((SelectionItemHolderFactory.SelectionItemViewHolder) itemHolder), item);
    });
    private final RecyclerViewBinder<CustomizeSkinSelectionItem> cardFrontViewBinder = new RecyclerViewBinder<>((itemHolder, item, position) -> {
        onBindCardFrontItem(((SelectionItemHolderFactory.SelectionItemViewHolder) itemHolder), item);
    });
    private final RecyclerViewBinder<CustomizeSkinSelectionItem> tableViewBinder = new RecyclerViewBinder<>((itemHolder, item, position) -> {
        onBindTableItem(((SelectionItemHolderFactory.SelectionItemViewHolder) itemHolder), item);
    });
    private final RecyclerViewBinder<CustomizeSkinSelectionItem> tableBackgroundViewBinder = new RecyclerViewBinder<>((itemHolder, item, position) -> {
        onBindTableBackgroundItem(((SelectionItemHolderFactory.SelectionItemViewHolder) itemHolder), item);
    });
    private final RecyclerViewBinder<CustomizeSkinSelectionItem> playerCardSizeViewBinder = new RecyclerViewBinder<>((itemHolder, item, position) -> {
        onBindPlayerCardSizeItem(((SelectionItemHolderFactory.SelectionItemViewHolder) itemHolder), item);
    });
    private final RecyclerViewBinder<CustomizeSkinSelectionItem> tableCardSizeViewBinder = new RecyclerViewBinder<>((itemHolder, item, position) -> {
        onBindTableCardSizeItem(((SelectionItemHolderFactory.SelectionItemViewHolder) itemHolder), item);
    });

    /**
     * setupRecyclerView calls this once for each RecyclerView, so an implementation must return a
     * new instance on every call. RecyclerView rejects a LayoutManager that is already attached to
     * another RecyclerView.
     */
    protected abstract RecyclerView.LayoutManager getLayoutManager(Context context);

    /**
     * One factory serves all six adapters, so every row in every grid uses the same
     * SelectionItemViewHolder.
     */
    ItemHolderFactory selectionItemHolderFactory = new SelectionItemHolderFactory();
    RecyclerAdapter<CustomizeSkinSelectionItem> cardFrontAdapter = new RecyclerAdapter<>(
            selectionItemHolderFactory,
            cardFrontViewBinder
    );
    RecyclerAdapter<CustomizeSkinSelectionItem> cardBackAdapter = new RecyclerAdapter<>(
            selectionItemHolderFactory,
            cardBackViewBinder
    );
    RecyclerAdapter<CustomizeSkinSelectionItem> tableAdapter = new RecyclerAdapter<>(
            selectionItemHolderFactory,
            tableViewBinder
    );
    RecyclerAdapter<CustomizeSkinSelectionItem> tableBackgroundAdapter = new RecyclerAdapter<>(
            selectionItemHolderFactory,
            tableBackgroundViewBinder
    );
    RecyclerAdapter<CustomizeSkinSelectionItem> playerCardSizeAdapter = new RecyclerAdapter<>(
            selectionItemHolderFactory,
            playerCardSizeViewBinder
    );
    RecyclerAdapter<CustomizeSkinSelectionItem> tableCardSizeAdapter = new RecyclerAdapter<>(
            selectionItemHolderFactory,
            tableCardSizeViewBinder
    );

    /**
     * Card back rows show the skin image over a selected or unselected background. Tapping the
     * entry that is already selected does nothing, so repeated taps send no duplicate request.
     * Otherwise the request carries the resolved name and the numeric skin id is saved. For the
     * unnumbered "card_back" entry, getSkinId gives null. The grid is then rebuilt so the
     * highlight moves to this entry.
     */
    private void onBindCardBackItem(SelectionItemHolderFactory.SelectionItemViewHolder itemHolder, CustomizeSkinSelectionItem item) {
        setImageAndBackground(itemHolder, item, true);
        itemHolder.selectionItemImage.setOnClickListener(v -> {
            // item is the instance captured when this row was bound, so this check reads the
            // selected flag from that bind.
            if (item.isSelected()) {
                return;
            }
            uiMessageSender.sendLocalMessage(
                    LocalCustomizeSkinRequest.create(
                            LocalCustomizeSkinData.CustomizeSkinCategory.CARD_BACK,
                            item.getNonNullName()
                    )
            );
            resources.saveCardBackId(item.getSkinId());
            deselectAllButThis(cardBackAdapter, item);
        });
    }

    /**
     * Works like card back rows, but the saved id comes from the item's suffix. "_3" gives 3, and
     * the base entry with an empty suffix gives null.
     */
    private void onBindCardFrontItem(SelectionItemHolderFactory.SelectionItemViewHolder itemHolder, CustomizeSkinSelectionItem item) {
        setImageAndBackground(itemHolder, item, true);
        itemHolder.selectionItemImage.setOnClickListener(v -> {
            if (item.isSelected()) {
                return;
            }
            uiMessageSender.sendLocalMessage(
                    LocalCustomizeSkinRequest.create(
                            LocalCustomizeSkinData.CustomizeSkinCategory.CARD_FRONT,
                            item.getNonNullName()
                    )
            );
            resources.saveCardFront(item.getSkinId());
            deselectAllButThis(cardFrontAdapter, item);
        });
    }

    /**
     * Table rows pass withPadding false, so their image is always loaded as a Drawable by name,
     * whatever the API level.
     */
    private void onBindTableItem(SelectionItemHolderFactory.SelectionItemViewHolder itemHolder, CustomizeSkinSelectionItem item) {
        setImageAndBackground(itemHolder, item, false);
        itemHolder.selectionItemImage.setOnClickListener(v -> {
            if (item.isSelected()) {
                return;
            }
            uiMessageSender.sendLocalMessage(
                    LocalCustomizeSkinRequest.create(
                            LocalCustomizeSkinData.CustomizeSkinCategory.TABLE,
                            item.getNonNullName()
                    )
            );
            resources.saveTable(item.getSkinId());
            deselectAllButThis(tableAdapter, item);
        });
    }

    /**
     * Same flow as table rows, using the TABLE_BACKGROUND category and saveTableBackground.
     */
    private void onBindTableBackgroundItem(SelectionItemHolderFactory.SelectionItemViewHolder itemHolder, CustomizeSkinSelectionItem item) {
        setImageAndBackground(itemHolder, item, false);
        itemHolder.selectionItemImage.setOnClickListener(v -> {
            if (item.isSelected()) {
                return;
            }
            uiMessageSender.sendLocalMessage(
                    LocalCustomizeSkinRequest.create(
                            LocalCustomizeSkinData.CustomizeSkinCategory.TABLE_BACKGROUND,
                            item.getNonNullName()
                    )
            );
            resources.saveTableBackground(item.getSkinId());
            deselectAllButThis(tableBackgroundAdapter, item);
        });
    }

    /**
     * Size rows have no preview image. The image resource is reset to 0 to clear it, and the label
     * shows the string looked up by the item's name. The choice is saved by name rather than by
     * id, because getSkinId gives null here: names such as PLAYER_CARD_SIZE_NORMAL end in a
     * letter.
     */
    private void onBindPlayerCardSizeItem(SelectionItemHolderFactory.SelectionItemViewHolder itemHolder, CustomizeSkinSelectionItem item) {
        setItemBackground(itemHolder.selectionItemImage, item);
        itemHolder.selectionItemImage.setImageResource(0);
        AndroidUtil.showView(itemHolder.nameTextView);
        itemHolder.nameTextView.setText(resources.getStringIdByName(item.getNonNullName()));
        itemHolder.selectionItemImage.setOnClickListener(v -> {
            if (item.isSelected()) {
                return;
            }
            uiMessageSender.sendLocalMessage(
                    LocalCustomizeSkinRequest.create(
                            LocalCustomizeSkinData.CustomizeSkinCategory.PLAYER_CARD_SIZE,
                            item.getNonNullName()
                    )
            );
            resources.savePlayerCardSize(item.getNonNullName());
            deselectAllButThis(playerCardSizeAdapter, item);
        });
    }

    /**
     * Mirrors onBindPlayerCardSizeItem for the table card size grid, saving through
     * saveTableCardSize.
     */
    private void onBindTableCardSizeItem(SelectionItemHolderFactory.SelectionItemViewHolder itemHolder, CustomizeSkinSelectionItem item) {
        setItemBackground(itemHolder.selectionItemImage, item);
        itemHolder.selectionItemImage.setImageResource(0);
        AndroidUtil.showView(itemHolder.nameTextView);
        itemHolder.nameTextView.setText(resources.getStringIdByName(item.getNonNullName()));
        itemHolder.selectionItemImage.setOnClickListener(v -> {
            if (item.isSelected()) {
                return;
            }
            uiMessageSender.sendLocalMessage(
                    LocalCustomizeSkinRequest.create(
                            LocalCustomizeSkinData.CustomizeSkinCategory.TABLE_CARD_SIZE,
                            item.getNonNullName()
                    )
            );
            resources.saveTableCardSize(item.getNonNullName());
            deselectAllButThis(tableCardSizeAdapter, item);
        });
    }

    /**
     * Only the background marks the selection state; the image and click handling are set by the
     * callers.
     */
    private void setItemBackground(ImageView imageView, CustomizeSkinSelectionItem item) {
        int resId = item.isSelected()
                ? R.drawable.selection_item_selected_background
                : R.drawable.selection_item_not_selected_background;
        imageView.setBackground(resources.getDrawable(resId));
    }

    private void setImageAndBackground(
            SelectionItemHolderFactory.SelectionItemViewHolder itemHolder,
            CustomizeSkinSelectionItem item, boolean withPadding
    ) {
        setItemBackground(itemHolder.selectionItemImage, item);

        // Card back and card front rows (withPadding true) on API 23 or lower get their image by
        // resource id. All other rows, and those same rows on newer versions, get a Drawable
        // fetched by name. Both paths key on getNonNullName, so a card front item with a null name
        // still resolves to prefix + DEFAULT_CARD + suffix.
        if (withPadding && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            int id = resources.getDrawableId(item.getNonNullName());
            itemHolder.selectionItemImage.setImageResource(id);
        } else {
            Drawable drawable = resources.getDrawable(item.getNonNullName());
            itemHolder.selectionItemImage.setImageDrawable(drawable);
        }
    }

    @Override
    protected void initView() {
        // The slider views are kept in fields because updateAnimatedSlider uses them later. The
        // recycler views are needed only here, to attach their adapters.
        animatedSliderContainer = rootView.findViewById(R.id.selection_animated_slider_container);
        animatedSliderSwitch = rootView.findViewById(R.id.selection_animated_slider);
        RecyclerView cardFrontRecyclerView = rootView.findViewById(R.id.selection_card_front_recycler_view);
        RecyclerView cardBackRecyclerView = rootView.findViewById(R.id.selection_card_back_recycler_view);
        RecyclerView tableRecyclerView = rootView.findViewById(R.id.selection_table_recycler_view);
        RecyclerView tableBackgroundRecyclerView = rootView.findViewById(R.id.selection_table_background_recycler_view);
        RecyclerView playerCardsSizeRecyclerView = rootView.findViewById(R.id.selection_player_card_size_recycler_view);
        RecyclerView tableCardsSizeRecyclerView = rootView.findViewById(R.id.selection_table_card_size_recycler_view);

        setupRecyclerView(cardFrontRecyclerView, cardFrontAdapter, context);
        setupRecyclerView(cardBackRecyclerView, cardBackAdapter, context);
        setupRecyclerView(tableRecyclerView, tableAdapter, context);
        setupRecyclerView(tableBackgroundRecyclerView, tableBackgroundAdapter, context);
        setupRecyclerView(playerCardsSizeRecyclerView, playerCardSizeAdapter, context);
        setupRecyclerView(tableCardsSizeRecyclerView, tableCardSizeAdapter, context);
    }

    void setupRecyclerView(
            RecyclerView recyclerView,
            RecyclerAdapter<CustomizeSkinSelectionItem> adapter,
            Context context) {
        // getLayoutManager is invoked on each call, so each grid gets its own instance.
        recyclerView.setLayoutManager(getLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void updateData(Object dataContainer) {

    }

    /**
     * Each update method hands its list to the matching adapter. These lists carry the initial
     * selection, which deselectAllButThis later rewrites.
     */
    public void updateCardFrontList(List<CustomizeSkinSelectionItem> items) {
        cardFrontAdapter.updateList(items);
    }

    public void updateCardBackList(List<CustomizeSkinSelectionItem> items) {
        cardBackAdapter.updateList(items);
    }

    public void updateCardTableList(List<CustomizeSkinSelectionItem> items) {
        tableAdapter.updateList(items);
    }

    public void updateCardTableBackgroundList(List<CustomizeSkinSelectionItem> items) {
        tableBackgroundAdapter.updateList(items);
    }

    public void updatePlayerCardSizeList(List<CustomizeSkinSelectionItem> items) {
        playerCardSizeAdapter.updateList(items);
    }

    public void updateTableCardSizeList(List<CustomizeSkinSelectionItem> items) {
        tableCardSizeAdapter.updateList(items);
    }

    /**
     * Only ASK mode shows the switch. The switch is first set from tableSettingsPreferenceStorage,
     * then given a listener that writes each change back. Any other mode, including null, hides
     * the container. Both fields are assigned in initView, so this must run after it.
     */
    public void updateAnimatedSlider(ChipSliderMode mode) {
        if (mode == ChipSliderMode.ASK) {
            animatedSliderContainer.setVisibility(View.VISIBLE);
            animatedSliderSwitch.setChecked(tableSettingsPreferenceStorage.isChipSliderEnabled());
            animatedSliderSwitch.setOnChangeListener((pokerSwitch, checked) -> {
                tableSettingsPreferenceStorage.putChipSliderEnabled(checked);
            });
        } else {
            animatedSliderContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the list from the adapter's primary items. Each item is copied with selected set to
     * true only where its id equals the chosen item's id. For example, tapping id 2 in a list with
     * ids 0, 1, 2 gives copies flagged false, false, true. Items are immutable, so copying is the
     * only way to change the flag.
     */
    void deselectAllButThis(
            RecyclerAdapter<CustomizeSkinSelectionItem> adapter,
            CustomizeSkinSelectionItem selectedItem
    ) {
        adapter.updateList(() -> {
            List<CustomizeSkinSelectionItem> updatedList = new ArrayList<>();
            for (CustomizeSkinSelectionItem item : adapter.getPrimaryItems()) {
                updatedList.add(CustomizeSkinSelectionItem.copy(
                        item,
                        Objects.equals(selectedItem.getId(), item.getId())
                ));
            }
            return updatedList;
        });
    }
}
