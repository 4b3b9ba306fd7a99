/*
 * Checks the table card size setting on the skin screen. A click on the second size item resizes
 * the preview card, is stored in the ThemeManager, and shows as the selected item when a second
 * activity opens. openScreen builds the activity and polls until the size list holds its three
 * items. sizes returns that list, and selected maps each item to whether its background was
 * created from the selected-background drawable.
 */
package com.melsaro.mobilepoker.ui.customize.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.theme.ThemeManager;
import com.melsaro.mobilepoker.ui.table.customViews.CardView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Customize the table: a pick is stored by the theme, redraws the preview through the service, and is the
 * selected item when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomizeSkinActivityTest {

    private final StandInHost host = new StandInHost();

    @Before
    public void setUp() throws Exception {
        host.start();
        HostLogin.logIn(host, "skins", "secret");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void aTableCardSizePickIsStoredAndResizesThePreview() throws Exception {
        CustomizeSkinActivity activity = openScreen();
        // The activity's Resources are cast to ThemeManager, which is where the stored size is
        // read back.
        ThemeManager theme = (ThemeManager) activity.getResources();
        View front = activity.findViewById(R.id.preview_card_front);
        int normalWidth = CardView.getCardWidth(activity, CustomizeSkinSelectionItem.TABLE_CARD_SIZE_NORMAL);
        int largeWidth = CardView.getCardWidth(activity, CustomizeSkinSelectionItem.TABLE_CARD_SIZE_LARGE);
        assertEquals(normalWidth, front.getLayoutParams().width);
        // If the large width did not exceed the normal one, the wait on the preview width could
        // not tell the two sizes apart.
        assertTrue(largeWidth > normalWidth);

        // Child 1 is the second of the three items, the only one the final assertion expects to be
        // selected.
        View large = sizes(activity).getChildAt(1);
        large.findViewById(R.id.selection_item_image).performClick();
        // The preview is redrawn through the service rather than at once, so the test polls until
        // the width reaches largeWidth.
        host.waitFor("the preview", () -> front.getLayoutParams().width == largeWidth);
        assertEquals(CustomizeSkinSelectionItem.TABLE_CARD_SIZE_LARGE,
                theme.getTableCardSize(CustomizeSkinSelectionItem.DEFAULT_TABLE_CARD_SIZE));

        // A fresh activity has only stored state to go on, so its preview width and its selected
        // item show that the pick persisted.
        CustomizeSkinActivity again = openScreen();
        assertEquals(largeWidth, again.findViewById(R.id.preview_card_front).getLayoutParams().width);
        assertEquals(List.of(false, true, false), selected(again));
    }

    private CustomizeSkinActivity openScreen() throws InterruptedException {
        CustomizeSkinActivity activity = Robolectric.buildActivity(CustomizeSkinActivity.class).setup().get();
        host.waitFor("the card sizes", () -> {
            UiSteps.texts(activity.findViewById(android.R.id.content), 0);
            // A count of three means every size item is laid out, which getChildAt(1) and selected
            // rely on.
            return sizes(activity).getChildCount() == 3;
        });
        return activity;
    }

    private static RecyclerView sizes(CustomizeSkinActivity activity) {
        return activity.findViewById(R.id.selection_table_card_size_recycler_view);
    }

    /**
     * Which of the size items, in order, shows the selected background.
     */
    private static List<Boolean> selected(CustomizeSkinActivity activity) {
        RecyclerView list = sizes(activity);
        List<Boolean> result = new ArrayList<>();
        // getChildCount counts only laid-out rows; openScreen has already made sure there are
        // three.
        for (int i = 0; i < list.getChildCount(); i++) {
            View image = list.getChildAt(i).findViewById(R.id.selection_item_image);
            // getCreatedFromResId tells which drawable resource the background was inflated from;
            // any other background counts as not selected.
            result.add(shadowOf(image.getBackground()).getCreatedFromResId() == R.drawable.selection_item_selected_background);
        }
        return result;
    }
}
