/*
 * Shows a live preview of the chosen skin: a table, its background, one card back, four sample
 * card fronts and a player view with hold'em cards. onCreateView binds the views, then setupUI
 * paints them from the ThemeManager, which is the context's Resources object. Afterwards
 * parameterChanged redraws only the part tied to each changed category. The view fields are filled
 * only in onCreateView, so callbacks must arrive after the view exists.
 */
package com.melsaro.mobilepoker.ui.customize.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalCustomizeSkinData;
import com.melsaro.mobilepoker.core.controlers.CustomizeSkinCallback;
import com.melsaro.mobilepoker.theme.ThemeManager;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockFragment;
import com.melsaro.mobilepoker.ui.table.controllers.CardsController;
import com.melsaro.mobilepoker.ui.table.customViews.CardView;
import com.melsaro.mobilepoker.ui.table.customViews.PlayerView;
import com.melsaro.mobilepoker.ui.views.CardViewImageView;

public class CustomizeSkinPreviewFragment extends StockFragment implements CustomizeSkinCallback {

    public final static String TAG = "CustomizeSkinPreviewFragment";

    /**
     * These fields are set in onCreateView and stay null before then.
     */
    private ImageView tableBackground;
    private ImageView table;
    private CardViewImageView cardBack;
    private CardViewImageView cardFront;
    private CardViewImageView cardFront2;
    private CardViewImageView cardFront3;
    private CardViewImageView cardFront4;
    private PlayerView playerView;

    public static CustomizeSkinPreviewFragment newInstance() {
        return new CustomizeSkinPreviewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        tableBackground = view.findViewById(R.id.preview_table_background);
        table = view.findViewById(R.id.preview_table);
        cardBack = view.findViewById(R.id.preview_card_back);
        cardFront = view.findViewById(R.id.preview_card_front);
        cardFront2 = view.findViewById(R.id.preview_card_front_2);
        cardFront3 = view.findViewById(R.id.preview_card_front_3);
        cardFront4 = view.findViewById(R.id.preview_card_front_4);
        playerView = view.findViewById(R.id.playerView);
        setupUI();
        return view;
    }

    /**
     * Card width and height come from ThemeManager.getTableCardSize, called with
     * DEFAULT_TABLE_CARD_SIZE. The sizes are applied before the card images are set.
     */
    protected void setupUI() {
        final Context context = requireContext();
        // The cast requires the context's Resources to be a ThemeManager; any other Resources
        // throws ClassCastException.
        ThemeManager manager = (ThemeManager) context.getResources();
        int width = CardView.getCardWidth(context, manager.getTableCardSize(CustomizeSkinSelectionItem.DEFAULT_TABLE_CARD_SIZE));
        int height = CardView.getCardHeight(context, manager.getTableCardSize(CustomizeSkinSelectionItem.DEFAULT_TABLE_CARD_SIZE));
        updateTableCardSizes(height, width);
        tableBackground.setImageDrawable(manager.getDrawable(manager.getPokerTableBackground(ScreenOrientation.REGULAR_PORTRAIT)));
        table.setImageDrawable(manager.getDrawable(manager.getPokerTable(ScreenOrientation.REGULAR_LANDSCAPE)));
        cardBack.setImage(manager.getCardBack());
        cardFront.setImage(manager.getCardFront(CustomizeSkinSelectionItem.DEFAULT_CARD));
        cardFront2.setImage(manager.getCardFront(CustomizeSkinSelectionItem.DEFAULT_CARD_2));
        cardFront3.setImage(manager.getCardFront(CustomizeSkinSelectionItem.DEFAULT_CARD_3));
        cardFront4.setImage(manager.getCardFront(CustomizeSkinSelectionItem.DEFAULT_CARD_4));
        setupPlayerCards();
    }

    private void setupPlayerCards() {
        // A new CardsController is attached on every call before showHoldemPreview, so each call
        // rebuilds the player cards instead of reusing the previous controller.
        playerView.setCardsController(new CardsController());
        playerView.showHoldemPreview();
    }

    @Override
    public void parameterChanged(LocalCustomizeSkinData data) {
        final Context context = requireContext();
        final ThemeManager manager = (ThemeManager) context.getResources();
        // Each case updates only the views tied to its category; a category not handled here
        // changes nothing.
        switch (data.getCategory()) {
            case TABLE: {
                // For table images, data.getName() is a drawable name that the ThemeManager
                // resolves.
                Drawable drawable = manager.getDrawable(data.getName());
                table.setImageDrawable(drawable);
            }
            break;
            case TABLE_BACKGROUND: {
                Drawable drawable = manager.getDrawable(data.getName());
                tableBackground.setImageDrawable(drawable);
            }
            break;
            case CARD_FRONT: {
                // Card fronts are reloaded from the manager, not from data, so the manager must
                // already hold the new choice when this runs. The player cards are rebuilt too.
                cardFront.setImage(manager.getCardFront(CustomizeSkinSelectionItem.DEFAULT_CARD));
                cardFront2.setImage(manager.getCardFront(CustomizeSkinSelectionItem.DEFAULT_CARD_2));
                cardFront3.setImage(manager.getCardFront(CustomizeSkinSelectionItem.DEFAULT_CARD_3));
                cardFront4.setImage(manager.getCardFront(CustomizeSkinSelectionItem.DEFAULT_CARD_4));
                setupPlayerCards();
            }
            break;
            case CARD_BACK: {
                // The card back, by contrast, is set directly from the name carried in data.
                cardBack.setImage(data.getName());
            }
            break;
            case PLAYER_CARD_SIZE: {
                // A player card size change rebuilds only the player view's cards; the table
                // sample cards keep their size.
                setupPlayerCards();
            }
            break;
            case TABLE_CARD_SIZE: {
                // Here the name is a card size handed to CardView, and the resulting width and
                // height go to all five sample cards.
                int width = CardView.getCardWidth(context, data.getName());
                int height = CardView.getCardHeight(context, data.getName());
                updateTableCardSizes(height, width);
            }
            break;
        }
    }

    /**
     * Gives the four fronts and the back the same size; the player view is not resized here.
     */
    private void updateTableCardSizes(int height, int width) {
        setLayoutParams(cardFront, height, width);
        setLayoutParams(cardFront2, height, width);
        setLayoutParams(cardFront3, height, width);
        setLayoutParams(cardFront4, height, width);
        setLayoutParams(cardBack, height, width);
    }

    private void setLayoutParams(View view, int height, int width) {
        // Edits the params the view already has from inflation, then sets them back so the view is
        // laid out again. A view without params would throw on the next line.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    @Override
    protected int getLayout(ScreenOrientation screenOrientation) {
        // The same layout is used for every screen orientation.
        return R.layout.fragment_customize_skin_preview;
    }
}
