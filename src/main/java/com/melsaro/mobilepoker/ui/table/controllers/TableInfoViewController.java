/*
 * Fills a poker table's info panel from a TableData snapshot: table name, variant, limit, blinds
 * and ante, cap, jackpot and the 7-2 bonus line. The panel holds two parallel sets of text views,
 * a plain set and a mix set. updateData decides which set is visible from the mix-variant rotation
 * data, then calls the helpers that fill the shared lines. initView fills every view field that
 * the update methods use, and setTableContainer supplies the container that the banner animations
 * move. announceChangingVariant shows a banner on the first hand of a rotation and posts its
 * hiding on the handler; resetState cancels those posts and stops the animations.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.MixVariantTableData;
import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.communication.server.messages.data.SeventyTwoSideGameSettings;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.ui.lobby.filters.Filters;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.AndroidUtil;
import com.melsaro.mobilepoker.util.PokerUtil;
import com.melsaro.mobilepoker.util.TableAnimationUtil;

/**
 * Controller responsible for TableInfoView
 */
public class TableInfoViewController extends StockViewController<Void> {
    /**
     * Hand number that marks the start of a new variant in a rotation; announceChangingVariant
     * shows the banner only when the mix data reports this value.
     */
    public static final int FIRST_HAND = 1;
    /**
     * Animation lengths passed to TableAnimationUtil.animateInformation; showing the banner uses
     * the longer value and hiding it the shorter one.
     */
    public static final int VARIANT_ENTERING_ANIMATION_DURATION = 400;
    public static final int VARIANT_LEAVING_ANIMATION_DURATION = 200;
    /**
     * Delay in milliseconds for Handler.postDelayed, so the banner stays up for 2.5 seconds before
     * its hide animation starts.
     */
    private static final long VARIANT_DURATION_TO_SHOW = 2500L;
    private PokerTextView bonus72TextView;
    private PokerTextView jackPotTextView;
    private PokerTextView capTextView;
    /**
     * Each mix view mirrors a plain view, and after updateData only one set of each pair is
     * visible.
     */
    private PokerTextView mixTableNameTextView;
    private PokerTextView mixVariantTextView;
    private PokerTextView mixLimitTextView;
    private PokerTextView mixBlindsAnteTextView;
    private PokerTextView tableNameTextView;
    private PokerTextView blindsAnteTextView;
    private PokerTextView variantTextView;
    private PokerTextView limitTextView;
    private ViewGroup variantChangeContainer;
    private PokerTextView variantChangingTextView;

    /**
     * Carries the delayed hide callback for the banner; resetState removes everything posted to
     * it.
     */
    Handler handler = new Handler();
    /**
     * Null until setTableContainer is called; the show, hide and end animations all act on it.
     */
    private ViewGroup tableContainer;

    @Override
    protected void initView() {
        tableNameTextView = rootView.findViewById(R.id.tableNameTextView);
        mixTableNameTextView = rootView.findViewById(R.id.mixTableNameTextView);
        blindsAnteTextView = rootView.findViewById(R.id.blindsAnteTextView);
        mixBlindsAnteTextView = rootView.findViewById(R.id.mixBlindsAnteTextView);
        capTextView = rootView.findViewById(R.id.capTextView);
        variantTextView = rootView.findViewById(R.id.variantTextView);
        mixVariantTextView = rootView.findViewById(R.id.mixVariantTextView);
        limitTextView = rootView.findViewById(R.id.limitTextView);
        mixLimitTextView = rootView.findViewById(R.id.mixLimitTextView);

        jackPotTextView =  rootView.findViewById(R.id.jackPotTextView);
        bonus72TextView = rootView.findViewById(R.id.bonus72TextView);

        variantChangeContainer = rootView.findViewById(R.id.variantChangeContainer);
        // The banner's text view is looked up inside variantChangeContainer rather than in
        // rootView.
        variantChangingTextView = variantChangeContainer.findViewById(R.id.informationTextView);
    }

    public void setTableContainer(ViewGroup viewGroup) {
        this.tableContainer = viewGroup;
    }

    /**
     * Hides the listed views whenever isMove is false; the blinds lines need both isMove and
     * isTournament to be true. A later updateData sets the plain and mix visibility again from the
     * mix state.
     */
    public void updateVisibility(boolean isMove, boolean isTournament){
        tableNameTextView.setVisibility(isMove ? View.VISIBLE : View.GONE);
        mixTableNameTextView.setVisibility(isMove ? View.VISIBLE : View.GONE );
        blindsAnteTextView.setVisibility(isMove && isTournament ? View.VISIBLE : View.GONE);
        mixBlindsAnteTextView.setVisibility(isMove && isTournament ? View.VISIBLE : View.GONE);
        capTextView.setVisibility(isMove ? View.VISIBLE : View.GONE);
        variantTextView.setVisibility(isMove ? View.VISIBLE : View.GONE);
        mixVariantTextView.setVisibility(isMove ? View.VISIBLE : View.GONE);
        limitTextView.setVisibility(isMove ? View.VISIBLE : View.GONE);
    }

    public void updateData(TableData data) {
        Context context = blindsAnteTextView.getContext();
        int resIdForFilterValue = Filters.getResIdForFilterValue(data.getVariant(), Filters.VARIANT_ID);
        MixVariantTableData mixVariantTableData = data.getMixVariantTableData();
        // Mix mode needs mix data whose hand number and rotation length are both nonzero; mix data
        // with a hand number of 0 still falls back to the plain views.
        boolean isMixVariant = mixVariantTableData != null
                && mixVariantTableData.getHandNumber() != 0
                && mixVariantTableData.getRotateEvery() != 0;
        if (isMixVariant) {
            StringBuilder descriptionGame = new StringBuilder(context.getString(resIdForFilterValue));
            if (mixVariantTableData.isDoubleBoard()) {
                descriptionGame.append(", DB");
            }
            // The index prefix is inserted after ", DB" is appended, so it always comes first.
            // With rotate index 1, double board, hand 3 and rotate every 8, the text is "2. V, DB
            // (3/8)", where V is the variant string.
            descriptionGame.insert(0, (mixVariantTableData.getRotateIndex() + 1) + ". ");
            descriptionGame.append(" ").append("(").append(mixVariantTableData.getHandNumber())
                    .append("/").append(mixVariantTableData.getRotateEvery()).append(")");
            mixVariantTextView.setText(descriptionGame);
            // In mix mode the table name goes only to the mix view, and the plain name view keeps
            // its old text while hidden.
            mixTableNameTextView.setText(data.getTableSummariesData().getName());

        }
        else {
            tableNameTextView.setText(data.getTableSummariesData().getName());

            String variantText = context.getString(resIdForFilterValue);
            // Plain mode reads the double-board flag from the table summaries, while mix mode
            // reads it from the mix data.
            if(data.getTableSummariesData().isDoubleBoard()){
                variantText += ", DB";
            }
            variantTextView.setText(variantText);

        }
        // These visibility settings must come before setupAnte, which reads the mix blinds view's
        // visibility to decide whether to reveal the plain one.
        variantTextView.setVisibility(isMixVariant ? View.GONE : View.VISIBLE);
        tableNameTextView.setVisibility(isMixVariant ? View.GONE : View.VISIBLE);
        limitTextView.setVisibility(isMixVariant ? View.GONE : View.VISIBLE);
        blindsAnteTextView.setVisibility(isMixVariant ? View.GONE : View.VISIBLE);
        mixVariantTextView.setVisibility(!isMixVariant ? View.GONE : View.VISIBLE);
        mixTableNameTextView.setVisibility(!isMixVariant ? View.GONE : View.VISIBLE);
        mixLimitTextView.setVisibility(!isMixVariant ? View.GONE : View.VISIBLE);
        mixBlindsAnteTextView.setVisibility(!isMixVariant ? View.GONE : View.VISIBLE);
        // The limit text is written to both views, so it is correct whichever set is visible.
        String limit = PokerUtil.getLimitTitle(context, data.getTableSummariesData().getLimit());
        limitTextView.setText(limit);
        mixLimitTextView.setText(limit);
        setupAnte(data);
        updateJackPot(data);
        update72Bonus(data);
        updateCap(data);
    }

    private void updateCap(TableData data) {
        // Only cap variants show the cap line; its amount is formatted through the table's
        // currency data.
        if (PokerUtil.isAnyCapGame(data.getVariant())) {
            AndroidUtil.showView(capTextView);
            String amount = data.getCurrencyData().getUserFriendlyValue(data.getCap());
            capTextView.setText(capTextView.getContext().getString(R.string.table_cap_text, amount));
        } else {
            AndroidUtil.hideView(capTextView);
        }
    }

    /**
     * The small blind comes from tournament blind level data or from the ring table. It is shown
     * as "X/2X", so a small blind of 50 shows "50/100".
     */
    private void setupAnte(TableData data) {
        long smallBlind;
        long ante;
        // In a tournament the summaries are cast to TournamentSummaries, and the blind and ante
        // come from the current blind level.
        if (data.isAnyTournament()) {
            smallBlind = ((TournamentSummaries) data.getTableSummariesData())
                    .getBlindLevelData()
                    .getSmallBlindAmount();
            ante = ((TournamentSummaries) data.getTableSummariesData())
                    .getBlindLevelData()
                    .getAnteAmount();
        }
        else {
            // Ring tables prefer the live small blind from the table information when it is
            // present and nonzero; otherwise they use the blind stored in the summaries.
            if (data.getTableInformation() != null && data.getTableInformation().getSmallBlind() != 0) {
                smallBlind = data.getTableInformation().getSmallBlind();
            }
            else {
                smallBlind = data.getTableSummariesData().getBlind();
            }
            ante = data.getTableSummariesData().getAnte();
        }

        if (smallBlind > 0) {
            Context context = blindsAnteTextView.getContext();
            // In mix mode the plain blinds view stays hidden and only its text is updated.
            if (mixBlindsAnteTextView.getVisibility() != View.VISIBLE) {
                AndroidUtil.showView(blindsAnteTextView);
            }
            String amount =
                    data.getCurrencyData().getUserFriendlyValueWitRespectToTournament(smallBlind)
                            + "/"
                            + data.getCurrencyData().getUserFriendlyValueWitRespectToTournament(smallBlind * 2);
            // The ante is appended only when it is positive, so a table without an ante shows the
            // blinds alone.
            if (ante > 0) {
                amount = amount + " " + context.getString(
                        R.string.ante_table_text,
                        data.getCurrencyData().getAnteTitle(ante, false));
            }
            String message = context.getString(R.string.blinds_with_amount, amount);
           blindsAnteTextView.setText(message);
            mixBlindsAnteTextView.setText(message);
        } else {
            // A small blind of zero or less hides both blinds views.
            AndroidUtil.hideView(blindsAnteTextView);
            AndroidUtil.hideView(mixBlindsAnteTextView);
        }
    }

    public void update72Bonus(TableData data) {
        // Non-ring tables leave the bonus view exactly as it was. Ring tables cast the summaries
        // to RingSummariesData to read the 7-2 settings.
        if (data.isRing()) {
            SeventyTwoSideGameSettings seventyTwoSideGameSettings =
                    ((RingSummariesData) data.getTableSummariesData()).getSeventyTwoSideGameSettings();

            // Missing settings or a disabled side game hide the line. Otherwise the big-blind
            // multiplier is cast to int before it is formatted into the text.
            if (seventyTwoSideGameSettings != null && seventyTwoSideGameSettings.isSeventyTwoSideGameEnabled()) {
                AndroidUtil.showView(bonus72TextView);
                int bigBlindMultiplier =
                        (int) seventyTwoSideGameSettings.getBigBlindMultiplier();
                bonus72TextView.setText(bonus72TextView.getContext().getString(R.string.bonus_72_table, bigBlindMultiplier));
            } else {
                AndroidUtil.hideView(bonus72TextView);
            }
        }
    }

    public void updateJackPot(TableData data) {
        // A positive jackpot prize shows the line with the prize formatted through the currency
        // data; zero or less hides it.
        if (data.getTableInformation().getJackPotPrize() > 0) {
            AndroidUtil.showView(jackPotTextView);
            String jackPotPrize = data.getCurrencyData()
                    .getUserFriendlyValueWitRespectToTournament(
                            data.getTableInformation().getJackPotPrize());
            jackPotTextView.setText(jackPotTextView.getContext().getString(R.string.jackpot_with_amount, jackPotPrize));
        } else {
            AndroidUtil.hideView(jackPotTextView);
        }
    }

    public void announceChangingVariant(TableData data) {
        // The banner is shown only on the first hand of a variant, so later hands of the same
        // rotation do not repeat it.
        if (data.getMixVariantTableData() != null
                && data.getMixVariantTableData().getHandNumber() == FIRST_HAND) {
            int resIdForFilterValue =
                    Filters.getResIdForFilterValue(
                            data.getVariant(),
                            4);

            variantChangingTextView.setText(variantChangingTextView.getContext().getString(resIdForFilterValue));
            animateVariantVisibility(true);
            // The hide is posted rather than run now, which keeps the banner visible for
            // VARIANT_DURATION_TO_SHOW after the entering animation starts.
            handler.postDelayed(() -> animateVariantVisibility(false), VARIANT_DURATION_TO_SHOW);
        }
    }

    /**
     * The show flag picks both the animation direction and its duration.
     */
    private void animateVariantVisibility(boolean show) {
        TableAnimationUtil.animateInformation(
                show,
                variantChangeContainer,
                tableContainer,
                show ? VARIANT_ENTERING_ANIMATION_DURATION : VARIANT_LEAVING_ANIMATION_DURATION);
    }

    public void resetState() {
        // A null token removes every pending callback, so a queued hide cannot start an animation
        // after the reset.
        handler.removeCallbacksAndMessages(null);
        // The banner is hidden at once, without an animation, and then any running animations on
        // the container are ended.
        variantChangeContainer.setVisibility(View.GONE);
        TableAnimationUtil.endAnimations(tableContainer);

    }
}
