/*
 * Drives the lobby filter drawer. It keeps Filters per table-type value and TableFiltersData per
 * currency, chooses the GameFilters for the active type and currency, and hands them to
 * FiltersRecyclerAdapter while pointing the search controller at the same type. Tapping an option
 * writes the value into the stored Filters, sends a LocalUpdateFilterRequest, then refreshes and
 * collapses that category's header. Callers supply data through init, updateCurrency and
 * updateFilters. The list changes only on updateFiltersType, updateFilters or onDrawerClose.
 */
package com.melsaro.mobilepoker.ui.lobby.filters;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalUpdateFilterRequest;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.GameFilters;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TableFiltersData;
import com.melsaro.mobilepoker.ui.common.ExpandableFilterItemViewHolder;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.binder.RecyclerViewBinder;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.data.TableType;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class FiltersUIController extends StockViewController<Void> {

    /**
     * Starts as NullSearchTableViewController and is replaced in initView, so a call to
     * updateFiltersType before initView goes to that object instead.
     */
    private SearchTableViewController searchTableViewController = new NullSearchTableViewController();

    private LobbyFilterSettings lobbyFilterSettings;
    /**
     * Both maps are private copies refilled by init and updateFilters. The Filters objects inside
     * are still the caller's, so option clicks change them in place.
     */
    private final Map<Integer, Filters> filtersMap = new HashMap<>();
    private final Map<Integer, TableFiltersData> tableFiltersDataMap = new HashMap<>();

    /**
     * Stays -1 until updateCurrency is called; unless tableFiltersDataMap has a -1 key, the lookup
     * finds nothing and every variant is listed.
     */
    private int currency = -1;
    /**
     * Must be set by init or updateFiltersType before any option click, since clicks look up
     * filtersMap by its value.
     */
    private TableType tableType;
    private boolean isPlayNowEnabled;
    private int leftPadding24;

    private final ItemHolderFactory itemHolderFactory = new FilterHolderFactory();
    /**
     * Dispatches on holder class: the expandable holder gets header binding with name, value and
     * arrow, the plain holder gets option binding, and any other holder is left unbound.
     */
    private final RecyclerViewBinder<FilterItem> filterItemBinder = new RecyclerViewBinder<>((holder, filterItem, pos) -> {
        if (holder instanceof FilterHolderFactory.FilterItemViewHolder) {
            onBindItem(((FilterHolderFactory.FilterItemViewHolder) holder), filterItem);
        } else if (holder instanceof ExpandableFilterItemViewHolder) {
            onBindItem(((ExpandableFilterItemViewHolder) holder), filterItem);
        }
    });
    private final FiltersRecyclerAdapter filterItemsAdapter =
            new FiltersRecyclerAdapter(itemHolderFactory, filterItemBinder);

    @Override
    protected void initView() {
        searchTableViewController = StockViewController.Factory.create(new SearchTableViewController(), stockActivity);
        searchTableViewController.initView(false);

        // Pixel indent applied to option rows that are not sub-headers.
        leftPadding24 = (int) resources.getDimension(R.dimen.view_padding_24);
        filterItemsAdapter.setMode(1);

        RecyclerView drawerRecycler = activityRootView.findViewById(R.id.filters_recycler_view);
        drawerRecycler.setLayoutManager(new LinearLayoutManager(context));
        drawerRecycler.setAdapter(filterItemsAdapter);
    }

    /**
     * Looks up the value text with the header's own itemId as the category. The click calls
     * getLayoutPosition at tap time, so the toggle hits the row's current position.
     */
    private void onBindItem(ExpandableFilterItemViewHolder holder, FilterItem filterItem) {
        int strRes = Filters.getResIdForFilterValue(filterItem.filterValue, filterItem.itemId);
        holder.value.setText(holder.itemView.getContext().getString(strRes));
        holder.name.setText(holder.itemView.getContext().getString(filterItem.filterNameId));

        if (filterItem.isExpanded) {
            FiltersRecyclerAdapter.openArrow(holder.expandIcon);
        } else {
            FiltersRecyclerAdapter.closeArrow(holder.expandIcon);
        }

        holder.itemContainer.setOnClickListener(v -> filterItemsAdapter.toggleItems(holder.getLayoutPosition()));
    }

    /**
     * Same lookup, keyed by itemParentId, so an option's text comes from its category; sub-headers
     * sit flush left and other options are indented by leftPadding24.
     */
    private void onBindItem(FilterHolderFactory.FilterItemViewHolder holder, final FilterItem filterItem) {
        holder.itemView.setVisibility(filterItem.visible ? View.VISIBLE : View.GONE);
        int strRes = Filters.getResIdForFilterValue(filterItem.filterValue, filterItem.itemParentId);
        holder.filterValue.setText(holder.itemView.getContext().getString(strRes));
        holder.filterValue.setEnabled(filterItem.isSubHeaderEnabled);
        holder.filterValue.setPadding(filterItem.isSubHeader ? 0 : leftPadding24, 0, 0, 0);

        holder.filterValue.setOnClickListener(v -> {
            // Order matters: onOptionsItemClick first writes the choice into the stored Filters,
            // so updateItem then reads the new value into the header before the group collapses.
            // The tapped view stays disabled until the row is bound again.
            v.setEnabled(false);
            onOptionsItemClick(filterItem);

            FilterItem parent = filterItemsAdapter.getParentItem(filterItem.itemParentId);
            int parentPos = filterItemsAdapter.getPositionForItem(parent);

            filterItemsAdapter.updateItem(parentPos, filtersMap.get(tableType.getValue()), parent);
            filterItemsAdapter.collapseItems(parentPos);
        });
    }

    // D A T A

    private void onOptionsItemClick(FilterItem selectedFilterType) {
        LocalUpdateFilterRequest request = LocalUpdateFilterRequest.create();
        // Throws NullPointerException when the map has no Filters for the current tableType.
        Filters currentFilters = Objects.requireNonNull(filtersMap.get(tableType.getValue()));
        switch (selectedFilterType.itemParentId) {
            case 0:
                currentFilters.setLimit(selectedFilterType.filterValue);
                request.setLimit(selectedFilterType.filterValue);
                break;
            case 1:
                currentFilters.setSpeed(selectedFilterType.filterValue);
                request.setSpeed(selectedFilterType.filterValue);
                break;
            case 2:
                currentFilters.setStake(selectedFilterType.filterValue, false);
                request.setStake(selectedFilterType.filterValue, false);
                break;
            case 3:
                boolean isOnSelected = selectedFilterType.filterValue == 1;
                currentFilters.setShowPrivate(isOnSelected);
                request.setShowPrivate(isOnSelected);
                break;
            case 4:
                currentFilters.setVariant(selectedFilterType.filterValue);
                request.setVariant(selectedFilterType.filterValue);
                break;
            default:
                throw new IllegalArgumentException("Filter type not implemented!");
        }

        // The request's table type comes from the Filters object itself, not from the tableType
        // field.
        request.setTableType(TableType.getByValue(currentFilters.getTableType()));
        uiMessageSender.sendLocalMessage(request);
    }

    /**
     * Replaces both maps and the settings but does not rebuild the list; updateFiltersType must
     * follow for the drawer to show the new data.
     */
    public void init(LobbyFilterSettings lobbyFilterSettings, boolean isPlayNowEnabled,
              Map<Integer, Filters> filtersByTableType, TableType tableType,
              Map<Integer, TableFiltersData> tableFiltersDataByCurrency) {
        this.isPlayNowEnabled = isPlayNowEnabled;

        filtersMap.clear();
        filtersMap.putAll(filtersByTableType);
        this.tableType = tableType;
        this.lobbyFilterSettings = lobbyFilterSettings;

        tableFiltersDataMap.clear();
        tableFiltersDataMap.putAll(tableFiltersDataByCurrency);
    }

    /**
     * PLAY_NOW and RING share the ring filters. Other types, or no data for the currency, leave
     * gameFilters null and show every variant. The list is built from the given type's entry.
     */
    public void updateFiltersType(TableType type) {
        tableType = type;
        TableFiltersData tableFiltersData = tableFiltersDataMap.get(currency);

        GameFilters gameFilters = null;
        if (tableFiltersData != null) {
            switch (type) {
                case PLAY_NOW:
                case RING:
                    gameFilters = tableFiltersData.getRingFilters();
                    break;
                case SIT_N_GO:
                    gameFilters = tableFiltersData.getSitNGoFilters();
                    break;
                case SPIN_N_GO:
                    gameFilters = tableFiltersData.getSpinNGoFilters();
                    break;
                case TOURNAMENT:
                    gameFilters = tableFiltersData.getTournamentFilters();
                    break;
                default:
                    break;
            }
        }

        Filters filters = filtersMap.get(type.getValue());
        if (filters != null) {
            // Only RING with play-now enabled counts as the play-now ring page, which hides
            // privacy; a PLAY_NOW type passes false. If the type has no Filters, tableType still
            // changes, but the list and the search listeners keep their old state.
            filterItemsAdapter.updateTypeAndFilters(filters, isPlayNowEnabled && type == TableType.RING,
                    lobbyFilterSettings, gameFilters);
            searchTableViewController.updateSearchListeners(type, filters.getSearchedTableName());
        }
    }

    public void onDrawerClose() {
        // Rebuilds the rows from the inputs last given to the adapter.
        filterItemsAdapter.resetData();
    }

    public void updateCurrency(int currency) {
        // Only stored here; it takes effect at the next updateFiltersType or updateFilters.
        this.currency = currency;
    }

    public void updateFilters(Map<Integer, TableFiltersData> tableFiltersData, TableType tableType) {
        tableFiltersDataMap.clear();
        tableFiltersDataMap.putAll(tableFiltersData);
        updateFiltersType(tableType);
    }
}
