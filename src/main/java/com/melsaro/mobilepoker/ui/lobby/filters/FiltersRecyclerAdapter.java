/*
 * Builds the flat row list for the lobby filter drawer and updates it when a choice is made.
 * getFilterItems emits, for each category, a header row holding the category's current value,
 * followed by that category's option rows. Variant options are narrowed by the server's
 * GameFilters lists, while limit, speed, stake and privacy options are fixed. The numbers 0 limit,
 * 1 speed, 2 stake, 3 privacy and 4 variant serve as a header's itemId and as the last constructor
 * argument of that category's option rows, and updateItem switches on them. updateTypeAndFilters
 * stores its inputs so that resetData can rebuild the same list later.
 */
package com.melsaro.mobilepoker.ui.lobby.filters;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.GameFilters;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.GameVariant;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.ExpandableRecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.RecyclerViewBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters Recycler Adapter.
 */
public class FiltersRecyclerAdapter extends ExpandableRecyclerAdapter<FilterItem> {

    /**
     * Last inputs given to updateTypeAndFilters, kept so resetData can rebuild without the caller
     * passing them again.
     */
    private Filters filters;
    private boolean isPlayNowAndRingPage;
    private LobbyFilterSettings lobbyFilterSettings;
    private GameFilters gameFilters;

    public FiltersRecyclerAdapter(ItemHolderFactory itemHolderFactory, RecyclerViewBinder<FilterItem> filterItemBinder) {
        super(itemHolderFactory, filterItemBinder, false);
    }

    /**
     * Stores all four inputs even when filters is null, but rebuilds only when it is not null; a
     * stored null filters also makes resetData do nothing.
     */
    public void updateTypeAndFilters(Filters filters, boolean isPlayNowAndRingPage, LobbyFilterSettings lobbyFilterSettings,
                              GameFilters gameFilters) {
        this.filters = filters;
        this.isPlayNowAndRingPage = isPlayNowAndRingPage;
        this.lobbyFilterSettings = lobbyFilterSettings;
        this.gameFilters = gameFilters;
        if (filters != null) {
            updateList(() -> getFilterItems(filters, isPlayNowAndRingPage, lobbyFilterSettings, gameFilters));
        }
    }

    /**
     * Rebuilds the rows from the stored inputs, as FiltersUIController does when the drawer
     * closes; nothing happens until updateTypeAndFilters has received non-null filters.
     */
    public void resetData() {
        if (filters != null) {
            updateList(() -> getFilterItems(filters, isPlayNowAndRingPage, lobbyFilterSettings, this.gameFilters));
        }
    }

    /**
     * Copies the category's current value from filters into the header row and redraws it at
     * position. Privacy is kept as 1 or 0, like its option rows. An itemId outside 0–4 throws, so
     * a new category needs a case here as well as rows in getFilterItems.
     */
    public void updateItem(int position, Filters filters, FilterItem parent) {
        switch (parent.itemId) {
            case 0:
                parent.filterValue = filters.getLimit();
                break;
            case 1:
                parent.filterValue = filters.getSpeed();
                break;
            case 2:
                parent.filterValue = filters.getStake();
                break;
            case 3:
                parent.filterValue = filters.isShowPrivate() ? 1 : 0;
                break;
            case 4:
                parent.filterValue = filters.getVariant();
                break;
            default:
                throw new IllegalArgumentException("Must implement new variant id!");
        }

        notifyItemChanged(position);
    }

    /**
     * Rows come in the order variant, limit, speed, stake, then privacy when it is allowed.
     */
    private List<FilterItem> getFilterItems(Filters filters, boolean isPlayNowAndRingPage,
                                            LobbyFilterSettings lobbyFilterSettings, GameFilters gameFilters) {
        ArrayList<FilterItem> filterItems = new ArrayList<>();

        filterItems.add(new FilterItem(R.string.game_type, 4, filters.getVariant(), -1));
        createVariantFilterOptions(filterItems, gameFilters);

        filterItems.add(new FilterItem(R.string.limit, 0, filters.getLimit(), -1));
        createLimitFilterOptions(filterItems);

        filterItems.add(new FilterItem(R.string.speed, 1, filters.getSpeed(), -1));
        createSpeedFilterOptions(filterItems);

        filterItems.add(new FilterItem(R.string.stakes, 2, filters.getStake(), -1));
        createStakeFilterOptions(filterItems);

        // Privacy appears only off the play-now ring page, when the settings enable it and private
        // tables are not already shown in the main lobby. lobbyFilterSettings is read only when
        // isPlayNowAndRingPage is false, because && stops at the first false operand.
        if (!isPlayNowAndRingPage && lobbyFilterSettings.isShowPrivacy() &&
                !lobbyFilterSettings.isShowPrivateTablesInMainLobby()) {

            int value = filters.isShowPrivate() ? 1 : 0;
            filterItems.add(new FilterItem(R.string.privacy, 3, value, -1));
            createPrivacyFilterOptions(filterItems);
        }

        return filterItems;
    }

    /**
     * A null gameFilters makes all three lists null, which shows every group and every variant; a
     * non-null but empty list drops that whole group, sub-header included. Position numbers are
     * fixed per slot. The holdem group uses 1 to 5 and moves offset to 6, so with it present the
     * Omaha sub-header gets 6, its options 7 to 19, the other sub-header 20 and its options 21 to
     * 33. A slot's number is used up even when addFilterIfSupported skips that variant.
     */
    private void createVariantFilterOptions(ArrayList<FilterItem> filterItems, GameFilters gameFilters) {
        List<GameVariant> holdemVariants = gameFilters == null ? null : gameFilters.getHoldemVariants();
        List<GameVariant> omahaVariants = gameFilters == null ? null : gameFilters.getOmahaVariants();
        List<GameVariant> otherVariants = gameFilters == null ? null : gameFilters.getOtherGameFilter();

        int offset = 1;
        // This first sub-header row is added unconditionally, even if every group below is
        // dropped.
        filterItems.add(new FilterItem(0, -92, 4, true, true));
        if (holdemVariants == null || !holdemVariants.isEmpty()) {
            filterItems.add(new FilterItem(1, -1, 4, true, false));
            addFilterIfSupported(filterItems, 2, 1, holdemVariants);
            addFilterIfSupported(filterItems, 3, 28, holdemVariants);
            addFilterIfSupported(filterItems, 4, 2, holdemVariants);
            addFilterIfSupported(filterItems, 5, 3, holdemVariants);
            offset = 6;
        }

        if (omahaVariants == null || !omahaVariants.isEmpty()) {
            filterItems.add(new FilterItem(offset++, -2, 4,
                    true, false));
            addFilterIfSupported(filterItems, offset++, 10, omahaVariants);
            addFilterIfSupported(filterItems, offset++, 11, omahaVariants);
            addFilterIfSupported(filterItems, offset++, 9, omahaVariants);
            addFilterIfSupported(filterItems, offset++, 12, omahaVariants);
            addFilterIfSupported(filterItems, offset++, 13, omahaVariants);
            addFilterIfSupported(filterItems, offset++, 30, omahaVariants);
            addFilterIfSupported(filterItems, offset++, 14, omahaVariants);
            addFilterIfSupported(filterItems, offset++, 24, omahaVariants);
            addFilterIfSupported(filterItems, offset++, 16, omahaVariants);
            addFilterIfSupported(filterItems, offset++, 22, omahaVariants);
            addFilterIfSupported(filterItems, offset++, 23, omahaVariants);
            addFilterIfSupported(filterItems, offset++, 27, omahaVariants);
            addFilterIfSupported(filterItems, offset++, 15, omahaVariants);
        }

        if (otherVariants == null || !otherVariants.isEmpty()) {
            filterItems.add(new FilterItem(offset++, -3, 4, true,
                    false));
            addFilterIfSupported(filterItems, offset++, 20, otherVariants);
            addFilterIfSupported(filterItems, offset++, 21, otherVariants);
            addFilterIfSupported(filterItems, offset++, 25, otherVariants);
            addFilterIfSupported(filterItems, offset++, 34, otherVariants);
            addFilterIfSupported(filterItems, offset++, 18, otherVariants);
            addFilterIfSupported(filterItems, offset++, 29, otherVariants);
            addFilterIfSupported(filterItems, offset++, 31, otherVariants);
            addFilterIfSupported(filterItems, offset++, 17, otherVariants);
            addFilterIfSupported(filterItems, offset++, 26, otherVariants);
            addFilterIfSupported(filterItems, offset++, 32, otherVariants);
            addFilterIfSupported(filterItems, offset++, 33, otherVariants);
            // The last two slots use offset and offset + 1 rather than ++, so offset is not
            // advanced past them; nothing reads it afterwards.
            addFilterIfSupported(filterItems, offset, 19, otherVariants);
            addFilterIfSupported(filterItems, offset + 1, 100, otherVariants);
        }
    }

    /**
     * Adds one option row at the given position number when variants is null or has an entry whose
     * getVariant equals item. Otherwise it adds nothing, and the caller has still used up that
     * number.
     */
    private void addFilterIfSupported(ArrayList<FilterItem> filterItems, int offset, int item,
                                      List<GameVariant> variants) {
        // No variant list means every variant is supported
        boolean isSupported = variants == null;
        if (variants != null) {
            isSupported = variants.stream().anyMatch(gmv -> gmv.getVariant() == item);
        }

        if (isSupported) {
            filterItems.add(new FilterItem(offset, item, 4));
        }
    }

    private void createLimitFilterOptions(ArrayList<FilterItem> filterItems) {
        filterItems.add(new FilterItem(1, -98, 0));
        filterItems.add(new FilterItem(2, 1, 0));
        filterItems.add(new FilterItem(3, 2, 0));
        filterItems.add(new FilterItem(4, 4, 0));
    }

    private void createStakeFilterOptions(ArrayList<FilterItem> filterItems) {
        filterItems.add(new FilterItem(1, -91, 2));
        filterItems.add(new FilterItem(2, 1, 2));
        filterItems.add(new FilterItem(3, 2, 2));
        filterItems.add(new FilterItem(4, 3, 2));
        filterItems.add(new FilterItem(5, 4, 2));
    }

    private void createSpeedFilterOptions(ArrayList<FilterItem> filterItems) {
        filterItems.add(new FilterItem(1, -99, 1));
        // Options run in the order FAST, NORMAL, HYPER and take their values from the enum ids.
        filterItems.add(new FilterItem(2, GameSpeed.FAST.getId(), 1));
        filterItems.add(new FilterItem(3, GameSpeed.NORMAL.getId(), 1));
        filterItems.add(new FilterItem(4, GameSpeed.HYPER.getId(), 1));
    }

    private void createPrivacyFilterOptions(ArrayList<FilterItem> filterItems) {
        // Value 1 means show private tables and 0 means hide them, matching the 1/0 mapping in
        // updateItem and FiltersUIController.onOptionsItemClick.
        filterItems.add(new FilterItem(1, 1, 3));
        filterItems.add(new FilterItem(2, 0, 3));
    }
}
