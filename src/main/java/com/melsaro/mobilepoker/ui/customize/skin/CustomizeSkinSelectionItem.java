/*
 * Represents one entry in a skin or size grid and builds those entries for each category. Each
 * factory reads the current choice from ThemeManager and creates a base entry. Skin factories also
 * probe numbered variants 1 to 9 and keep a variant only when its drawable id is nonzero. An entry
 * is marked selected when its resolved name equals the current choice. Items are immutable: copy
 * returns the same entry with a new selected flag. getSkinId turns the numeric part of the name or
 * suffix into the id the controller saves.
 */
package com.melsaro.mobilepoker.ui.customize.skin;

import android.text.TextUtils;

import com.melsaro.mobilepoker.theme.ThemeManager;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CustomizeSkinSelectionItem extends RecyclerData {
    public static String DEFAULT_CARD = "table_spade_a";
    public static String DEFAULT_CARD_2 = "table_heart_a";
    public static String DEFAULT_CARD_3 = "table_diamond_a";
    public static String DEFAULT_CARD_4 = "table_club_a";

    public static String PLAYER_CARD_SIZE_NORMAL = "player_card_size_normal";
    public static String PLAYER_CARD_SIZE_LARGE = "player_card_size_large";
    public static String PLAYER_CARD_SIZE_VERY_LARGE = "player_card_size_very_large";

    public static String TABLE_CARD_SIZE_NORMAL = "table_card_size_normal";
    public static String TABLE_CARD_SIZE_LARGE = "table_card_size_large";
    public static String TABLE_CARD_SIZE_VERY_LARGE = "table_card_size_very_large";

    public static String DEFAULT_PLAYER_CARD_SIZE = PLAYER_CARD_SIZE_NORMAL;
    public static String DEFAULT_TABLE_CARD_SIZE = TABLE_CARD_SIZE_NORMAL;

    /**
     * Variants are probed for i from 1 to NUMBER_OF_VARIANTS - 1. For name-based items, getSkinId
     * reads only the last character, so their ids stay single digits only while this is at most
     * 10.
     */
    private static final int NUMBER_OF_VARIANTS = 10;

    /**
     * For name-based items, this holds the resource name. For card fronts it is null, and the name
     * is built from prefix and suffix.
     */
    private final String name;
    private final String prefix;
    private final String suffix;
    private final boolean selected;

    /**
     * The item is selected when its resolved name equals selectedName. A null selectedName leaves
     * it unselected, because equals is called on the resolved name, which is never null.
     */
    private CustomizeSkinSelectionItem(
            int id,
            String prefix,
            String suffix,
            String name,
            String selectedName
    ) {
        super(id);
        this.prefix = prefix;
        this.suffix = suffix;
        this.name = name;
        this.selected = getNonNullName(name, prefix, suffix).equals(selectedName);
    }

    private CustomizeSkinSelectionItem(
            int id,
            String prefix,
            String suffix,
            String name,
            boolean selected
    ) {
        super(id);
        this.prefix = prefix;
        this.suffix = suffix;
        this.name = name;
        this.selected = selected;
    }

    /**
     * Used for name-based items; prefix and suffix are null.
     */
    private CustomizeSkinSelectionItem(
            int id,
            String name,
            String selectedName
    ) {
        this(
                id,
                null,
                null,
                name,
                selectedName
        );
    }

    /**
     * Keeps id, prefix, suffix and name, and replaces only selected.
     */
    public static CustomizeSkinSelectionItem copy(CustomizeSkinSelectionItem item, boolean selected) {
        return new CustomizeSkinSelectionItem(
                item.getIntId(),
                item.prefix,
                item.suffix,
                item.name,
                selected
        );
    }


    public String getNonNullName() {
        return getNonNullName(name, prefix, suffix);
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Card front items have a null name. For example, prefix "card_" and suffix "_2" give
     * "card_table_spade_a_2".
     */
    private static String getNonNullName(String name, String prefix, String suffix) {
        return TextUtils.isEmpty(name) ? prefix + DEFAULT_CARD + suffix : name;
    }

    /**
     * Entry 0 is "card_back", and entries 1 to 9 are "card_back_1" to "card_back_9". A variant is
     * kept only if getDrawableId returns nonzero, so missing variants leave gaps in the ids. For
     * example, the ids are 0, 1, 3 if "card_back_2" is absent.
     */
    public static List<CustomizeSkinSelectionItem> getCardBackItems(ThemeManager resources) {
        String currentDrawable = resources.getCardBack();
        List<CustomizeSkinSelectionItem> items = new ArrayList<>();
        items.add(new CustomizeSkinSelectionItem(0, "card_back", currentDrawable));
        for (int i = 1; i < NUMBER_OF_VARIANTS; i++) {
            CustomizeSkinSelectionItem item = new CustomizeSkinSelectionItem(i, "card_back_" + i, currentDrawable);
            if (resources.getDrawableId(item.getNonNullName()) != 0) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Size lists are fixed at three entries and are not probed for drawables.
     * DEFAULT_PLAYER_CARD_SIZE is passed to getPlayerCardSize as the fallback value.
     */
    public static List<CustomizeSkinSelectionItem> getPlayerCardSizeItems(ThemeManager resources) {
        String currentDrawable = resources.getPlayerCardSize(DEFAULT_PLAYER_CARD_SIZE);
        List<CustomizeSkinSelectionItem> items = new ArrayList<>();
        items.add(new CustomizeSkinSelectionItem(0, PLAYER_CARD_SIZE_NORMAL, currentDrawable));
        items.add(new CustomizeSkinSelectionItem(1, PLAYER_CARD_SIZE_LARGE, currentDrawable));
        items.add(new CustomizeSkinSelectionItem(2, PLAYER_CARD_SIZE_VERY_LARGE, currentDrawable));
        return items;
    }

    public static List<CustomizeSkinSelectionItem> getTableCardSizeItems(ThemeManager resources) {
        String currentDrawable = resources.getTableCardSize(DEFAULT_TABLE_CARD_SIZE);
        List<CustomizeSkinSelectionItem> items = new ArrayList<>();
        items.add(new CustomizeSkinSelectionItem(0, TABLE_CARD_SIZE_NORMAL, currentDrawable));
        items.add(new CustomizeSkinSelectionItem(1, TABLE_CARD_SIZE_LARGE, currentDrawable));
        items.add(new CustomizeSkinSelectionItem(2, TABLE_CARD_SIZE_VERY_LARGE, currentDrawable));
        return items;
    }

    /**
     * Card fronts are named by prefix and suffix with a null name. Entry 0 resolves to
     * "card_table_spade_a", and entry i resolves to "card_table_spade_a_i". The stored card front
     * is compared against these resolved names.
     */
    public static List<CustomizeSkinSelectionItem> getCardFrontItems(ThemeManager resources) {
        String currentDrawable = resources.getCardFront(DEFAULT_CARD);
        List<CustomizeSkinSelectionItem> items = new ArrayList<>();
        items.add(new CustomizeSkinSelectionItem(0, "card_", "", null, currentDrawable));
        for (int i = 1; i < NUMBER_OF_VARIANTS; i++) {
            CustomizeSkinSelectionItem item = new CustomizeSkinSelectionItem(i, "card_", "_" + i, null, currentDrawable);
            if (resources.getDrawableId(item.getNonNullName()) != 0) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * The current background is read for ScreenOrientation.ANY, whereas getTableItems reads the
     * REGULAR_LANDSCAPE table.
     */
    public static List<CustomizeSkinSelectionItem> getTableBackgroundItems(ThemeManager resources) {
        String currentDrawable = resources.getPokerTableBackground(ScreenOrientation.ANY);
        List<CustomizeSkinSelectionItem> items = new ArrayList<>();
        items.add(new CustomizeSkinSelectionItem(0, "table_background", currentDrawable));
        for (int i = 1; i < NUMBER_OF_VARIANTS; i++) {
            CustomizeSkinSelectionItem item = new CustomizeSkinSelectionItem(i, "table_background_" + i, currentDrawable);
            if (resources.getDrawableId(item.getNonNullName()) != 0) {
                items.add(item);
            }
        }
        return items;
    }

    public static List<CustomizeSkinSelectionItem> getTableItems(ThemeManager resources) {
        String currentDrawable = resources.getPokerTable(ScreenOrientation.REGULAR_LANDSCAPE);
        List<CustomizeSkinSelectionItem> items = new ArrayList<>();
        items.add(new CustomizeSkinSelectionItem(0, "table", currentDrawable));
        for (int i = 1; i < NUMBER_OF_VARIANTS; i++) {
            CustomizeSkinSelectionItem item = new CustomizeSkinSelectionItem(i, "table_" + i, currentDrawable);
            if (resources.getDrawableId(item.getNonNullName()) != 0) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * For name-based items (no prefix or suffix), the last character of the name is parsed:
     * "table_4" gives 4, and "table" gives null through NumberFormatException. For card fronts,
     * the suffix after its leading underscore is parsed: "_7" gives 7, and an empty suffix gives
     * null.
     */
    public Integer getSkinId() {
        if (TextUtils.isEmpty(prefix) && TextUtils.isEmpty(suffix)) {
            String skinId = name.substring(name.length() - 1);
            try {
                return Integer.parseInt(skinId);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return !TextUtils.isEmpty(suffix) ? Integer.parseInt(suffix.substring(1)) : null;
    }

    /**
     * id is not compared; equality covers name, prefix, suffix and selected. A copy with a flipped
     * flag is therefore not equal to its source.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CustomizeSkinSelectionItem that = (CustomizeSkinSelectionItem) o;
        return selected == that.selected && Objects.equals(name, that.name) && Objects.equals(prefix, that.prefix) && Objects.equals(suffix, that.suffix);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, prefix, suffix, selected);
    }
}
