/*
 * Drives a rakeback screen. It shows a list of themes in a spinner, the selected theme's payout
 * tiers in a zooming carousel, and that theme's summary figures and payout history below. init
 * stores the token and requests the themes. updateThemeList selects the first theme, fills the
 * carousel and requests its summary. updateTrbThemeSummary fills the summary views, marks the tier
 * whose VPIP range holds the user's VPIP and replaces the history. Picking a spinner entry repeats
 * the carousel fill and the summary request for that theme. initView must run before the other
 * entry points, because they all use the views it looks up, and init must run before any summary
 * request so that token is set.
 */
package com.melsaro.mobilepoker.ui.trb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mig35.carousellayoutmanager.CarouselLayoutManager;
import com.mig35.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.requests.GiftUnlockRequest;
import com.melsaro.mobilepoker.communication.server.retrofit.player.trb.themes.TrbTheme;
import com.melsaro.mobilepoker.communication.server.retrofit.player.trb.themes.TrbThemesRequest;
import com.melsaro.mobilepoker.communication.server.retrofit.player.trb.themesummary.TrbThemeSummaryRequest;
import com.melsaro.mobilepoker.communication.server.retrofit.player.trb.themesummary.TrbThemeSummaryResponse;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.IRecyclerViewBinder;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.views.buttons.PokerCloseButton;
import com.melsaro.mobilepoker.ui.views.widget.PokerSpinner;

import java.util.ArrayList;
import java.util.List;

public class TrueRakebackViewController extends StockViewController<Void> {

    private ViewGroup pokerActionBar;
    private ViewGroup cantoActionBarContainer;
    private PokerCloseButton cantoActionBarClose;
    private CarouselLayoutManager carouselLayoutManager;
    private TrbPageProgressView carouselPageProgressView;
    private ImageView carouselRight;
    private ImageView carouselLeft;
    private RecyclerView carouselRecyclerView;
    private PokerSpinner<PokerSpinner.PokerSpinnerItem> trbThemePokerSpinner;
    private TrueRakebackThemeSummaryView vpipSummaryView;
    private TrueRakebackThemeSummaryView multiplierSummaryView;
    private TrueRakebackThemeSummaryView trbSummaryView;
    private TrueRakebackThemeSummaryView rakePaidSummaryView;
    private TrueRakebackThemeSummaryView expectedSummaryView;

    /**
     * Filled only by updateThemeList. findTrbTheme searches it to map a spinner item id back to
     * its theme.
     */
    private final List<TrbTheme> trbThemeList = new ArrayList<>();
    /**
     * Set by init and sent with every themes and summary request. It is null until init runs.
     */
    private String token;
    /**
     * Null until a theme list or a spinner selection sets it. The tier binder reads it for the
     * rakeback cap, and the collect button reads it to request the summary again.
     */
    private TrbTheme currentTrbTheme = null;

    /**
     * Each binder casts the holder to the type its matching holder factory builds, so a factory
     * and binder that do not match would throw ClassCastException.
     */
    private final IRecyclerViewBinder<PayoutScheduleUIData> carouselViewBinder = (holder, item, position) -> onBind((TrbProgressItemViewHolder) holder, item, position);
    private final IRecyclerViewBinder<TrbHistoryUIData> historyViewBinder = (holder, item, position) -> onBind((TrbHistoryItemViewHolder) holder, item, position);

    private final RecyclerAdapter<PayoutScheduleUIData> carouselRecyclerAdapter = new RecyclerAdapter<>(
            new TrbProgressItemHolderFactory(), carouselViewBinder, false, false);

    private final RecyclerAdapter<TrbHistoryUIData> historyRecyclerAdapter = new RecyclerAdapter<>(
            new TrbHistoryItemHolderFactory(), historyViewBinder, false, false);

    @Override
    protected void initView() {
        pokerActionBar = activityRootView.findViewById(R.id.poker_toolbar);
        cantoActionBarContainer = activityRootView.findViewById(R.id.canto_action_bar);
        cantoActionBarClose = activityRootView.findViewById(R.id.action_bar_close_button);

        carouselPageProgressView = activityRootView.findViewById(R.id.carousel_page_progress);
        carouselRight = activityRootView.findViewById(R.id.carousel_right_icon);
        carouselLeft = activityRootView.findViewById(R.id.carousel_left_icon);
        carouselRecyclerView = activityRootView.findViewById(R.id.trb_carousel_recycler_view);
        carouselLayoutManager = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, false);
        carouselLayoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        carouselLayoutManager.setMaxVisibleItems(5);
        carouselRecyclerView.setLayoutManager(carouselLayoutManager);
        carouselRecyclerView.setAdapter(carouselRecyclerAdapter);
        carouselRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The indicator updates only once a scroll settles, not on every frame. Pages are
                // 1-based, so centre item 0 shows page 1.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int itemPosition = carouselLayoutManager.getCenterItemPosition();
                    carouselPageProgressView.setCurrentPage(itemPosition + 1);
                }
            }
        });
        carouselLeft.setOnClickListener(view -> {
            // The bound check stops the left arrow from scrolling to -1 when the first tier is
            // centred.
            int position = carouselLayoutManager.getCenterItemPosition() - 1;
            if (position >= 0) {
                carouselRecyclerView.smoothScrollToPosition(position);
            }
        });
        carouselRight.setOnClickListener(view -> {
            int position = carouselLayoutManager.getCenterItemPosition() + 1;
            // With 4 tiers and item 3 centred, the target 4 fails this check, so the right arrow
            // does nothing at the end.
            if (position < carouselRecyclerAdapter.getItemCount()) {
                carouselRecyclerView.smoothScrollToPosition(position);
            }
        });

        RecyclerView historyRecyclerView = activityRootView.findViewById(R.id.trb_history_recycler_view);
        historyRecyclerView.setAdapter(historyRecyclerAdapter);

        trbThemePokerSpinner = activityRootView.findViewById(R.id.trb_theme_spinner);
        vpipSummaryView = activityRootView.findViewById(R.id.trb_vpip);
        multiplierSummaryView = activityRootView.findViewById(R.id.trb_multiplier);
        trbSummaryView = activityRootView.findViewById(R.id.trb_trb);
        rakePaidSummaryView = activityRootView.findViewById(R.id.trb_rake_paid);
        expectedSummaryView = activityRootView.findViewById(R.id.trb_expected);
        trbThemePokerSpinner.setOnItemSelectedListener(new PokerSpinner.OnItemSelectedListener<PokerSpinner.PokerSpinnerItem>() {
            @Override
            public void onItemSelected(int itemPosition, @NonNull PokerSpinner.PokerSpinnerItem item) {
                // The summary is requested even when the id has no matching theme. In that case
                // the carousel keeps its previous tiers.
                currentTrbTheme = findTrbTheme(item.getId());
                uiMessageSender.sendRetrofitMessage(TrbThemeSummaryRequest.getInstance(token, item.getId()));
                if (currentTrbTheme != null) {
                    List<PayoutScheduleUIData> payoutItems = PayoutScheduleUIData.create(currentTrbTheme.getPayoutScheduleList(), currentTrbTheme.getId());
                    carouselRecyclerAdapter.updateList(payoutItems);
                    setCarouselProgressVisibility(payoutItems.size());
                }
            }
        });
    }

    public void init(String token, boolean cantoByte) {
        this.token = token;
        // The themes request goes out first, and the toolbar setup follows.
        uiMessageSender.sendRetrofitMessage(TrbThemesRequest.getInstance(token));
        setupCantobyteUI(cantoByte);
    }

    public void updateThemeList(List<TrbTheme> themeList) {
        // The list is cleared even when the new one is empty. In that case the spinner, the
        // carousel and currentTrbTheme keep their previous contents.
        trbThemeList.clear();
        if (!themeList.isEmpty()) {
            TrbTheme first = themeList.get(0);
            trbThemeList.addAll(themeList);
            currentTrbTheme = first;
            trbThemePokerSpinner.setItems(createSpinnerItems());
            List<PayoutScheduleUIData> payoutItems = PayoutScheduleUIData.create(first.getPayoutScheduleList(), first.getId());
            carouselRecyclerAdapter.updateList(payoutItems);
            setCarouselProgressVisibility(payoutItems.size());
            uiMessageSender.sendRetrofitMessage(TrbThemeSummaryRequest.getInstance(token, first.getId()));
        }
    }

    public void updateTrbThemeSummary(TrbThemeSummaryResponse summaryResponse) {
        vpipSummaryView.setValueText(resources.getString(R.string.number_with_percent, summaryResponse.getVpipPercentage()));
        multiplierSummaryView.setValueText(resources.getString(R.string.number_with_multiplier, summaryResponse.getMultiplier()));
        // The TRB figure is VPIP times the multiplier, and the cast to int drops any fraction.
        int trbPercentage = (int)(summaryResponse.getVpipPercentage() * summaryResponse.getMultiplier());
        trbSummaryView.setValueText(resources.getString(R.string.number_with_percent, trbPercentage));
        rakePaidSummaryView.setValueText(summaryResponse.getCurrencyData().getUserFriendlyValue(summaryResponse.getRakePaid()));
        expectedSummaryView.setValueText(summaryResponse.getCurrencyData().getUserFriendlyValue(summaryResponse.getExpectedRakeback()));
        // isActive is changed directly on the adapter's own items, and only the rows whose flag
        // flips are redrawn. Bounds are inclusive, so when tiers share an edge (10–20 and 20–30
        // with VPIP 20), both become active. The later tier then wins the scroll and the page
        // number.
        List<PayoutScheduleUIData> carouselData = carouselRecyclerAdapter.getPrimaryItems();
        for (int i = 0, size = carouselData.size(); i <= size - 1; ++i) {
            PayoutScheduleUIData item = carouselData.get(i);
            boolean active = isActiveVpip(item.min, summaryResponse.getVpipPercentage(), item.max);
            if (item.isActive != active) {
                item.isActive = active;
                carouselRecyclerAdapter.notifyItemChanged(i);
            }
            if (active) {
                carouselRecyclerView.smoothScrollToPosition(i);
                carouselPageProgressView.setCurrentPage(i + 1);
            }
        }
        // Each summary replaces the whole history list.
        historyRecyclerAdapter.updateList(TrbHistoryUIData.create(summaryResponse.getRakebackHistoryList()));
    }

    private void onBind(@NonNull TrbHistoryItemViewHolder holder, TrbHistoryUIData item, int itemPosition) {
        // The divider is hidden only on the last row.
        holder.divider.setVisibility(historyRecyclerAdapter.getItemCount() - 1 == itemPosition ? View.GONE : View.VISIBLE);
        holder.trbHistoryDate.setText(resources.getString(R.string.two_strings_with_dash, item.getDateTimeFrom(), item.getDateTimeTo()));
        holder.trbHistoryRakeback.setText(item.getRakebackAmount());
        // Only unpaid entries can be collected.
        holder.trbHistoryCollect.setEnabled(!item.isPaid());
        holder.trbHistoryCollect.setText(resources.getString(item.isPaid() ? R.string.collected : R.string.collect));
        // The button is disabled and relabelled straight after the unlock message is sent, without
        // waiting for any reply. The summary is then requested again so the history shows the new
        // state. This relies on currentTrbTheme having been set.
        holder.trbHistoryCollect.setOnClickListener(view -> {
            uiMessageSender.sendMessage(GiftUnlockRequest.create(item.getIntId(), item.getRakebackAmountRaw()));
            holder.trbHistoryCollect.setEnabled(false);
            holder.trbHistoryCollect.setText(resources.getString(R.string.collected));
            uiMessageSender.sendRetrofitMessage(TrbThemeSummaryRequest.getInstance(token, currentTrbTheme.getId()));
        });
    }

    private void onBind(@NonNull TrbProgressItemViewHolder holder, PayoutScheduleUIData item, int itemPosition) {
        Context context = holder.trueRakebackProgressView.getContext();
        // The rakeback range is the VPIP range scaled by the multiplier. For example, VPIP 20–30
        // with multiplier 1.5 gives 30–45.
        double rakebackMin = item.min * item.multiplier;
        double rakebackMax = item.max * item.multiplier;
        // A non-positive theme maximum means the rakeback is not capped
        double maxRakeback = currentTrbTheme == null ? 0 : currentTrbTheme.getMaxRakebackPercentage();
        // The upper end is clamped to the cap. With a cap of 40, the range 30–45 becomes 30–40.
        if (maxRakeback > 0 && rakebackMax > maxRakeback) {
            rakebackMax = maxRakeback;
        }
        // Levels are 1-based and follow the adapter position.
        holder.trueRakebackProgressView.setLevel(itemPosition + 1);
        holder.trueRakebackProgressView.setActive(item.isActive);
        holder.trueRakebackProgressView.setVPIPValueText(context.getString(R.string.vpip_range, item.min, item.max));
        holder.trueRakebackProgressView.setMultiplierValueText(String.valueOf(item.multiplier));
        // There are three cases. If the whole tier lies above the cap (minimum 50, cap 40), only
        // the cap is shown. If the cap falls inside the range (30–40 after clamping), the range
        // and the cap are both shown. Otherwise, with no cap or a range below it, no capped text
        // is set. Because rakebackMax is already clamped, the second test matches when it was
        // clamped or was exactly equal to the cap.
        if (maxRakeback > 0 && rakebackMin > maxRakeback) {
            holder.trueRakebackProgressView.setRakebackValueText(context.getString(R.string.rakeback_percent, maxRakeback));
            holder.trueRakebackProgressView.setCappedRakebackValueText(maxRakeback);
        } else if (maxRakeback > 0 && rakebackMin <= maxRakeback && rakebackMax >= maxRakeback) {
            holder.trueRakebackProgressView.setRakebackValueText(context.getString(R.string.rakeback_range, rakebackMin, rakebackMax));
            holder.trueRakebackProgressView.setCappedRakebackValueText(maxRakeback);
        } else {
            holder.trueRakebackProgressView.setRakebackValueText(context.getString(R.string.rakeback_range, rakebackMin, rakebackMax));
            holder.trueRakebackProgressView.setCappedRakebackValueText(null);
        }
    }

    /**
     * The items keep the list's order and use the theme ids as item ids, which is what lets the
     * selection listener look themes up with findTrbTheme.
     */
    private List<PokerSpinner.PokerSpinnerItem> createSpinnerItems() {
        final List<PokerSpinner.PokerSpinnerItem> result = new ArrayList<>();
        for (TrbTheme theme : trbThemeList) {
            result.add(new PokerSpinner.PokerSpinnerItem(theme.getId(), theme.getName(), null));
        }
        return result;
    }

    /**
     * A linear search that returns the first theme with that id, or null when none matches.
     */
    private TrbTheme findTrbTheme(int themeId) {
        for (TrbTheme theme : trbThemeList) {
            if (theme.getId() == themeId) {
                return theme;
            }
        }
        return null;
    }

    /**
     * When there are zero tiers, both arrows and the page indicator are hidden.
     */
    private void setCarouselProgressVisibility(int pageCount) {
        carouselPageProgressView.setPageCount(pageCount, R.color.primary);
        carouselLeft.setVisibility(pageCount == 0 ? View.GONE : View.VISIBLE);
        carouselRight.setVisibility(pageCount == 0 ? View.GONE : View.VISIBLE);
        carouselPageProgressView.setVisibility(pageCount == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * In canto mode the standard toolbar becomes INVISIBLE, so it still takes its space, while
     * outside canto mode the canto bar is GONE. The close listener is attached in both modes and
     * finishes the activity.
     */
    private void setupCantobyteUI(boolean cantoByte) {
        pokerActionBar.setVisibility(cantoByte ? View.INVISIBLE : View.VISIBLE);
        cantoActionBarContainer.setVisibility(cantoByte ? View.VISIBLE : View.GONE);
        cantoActionBarClose.showBackground(false);
        cantoActionBarClose.setOnClickListener(view -> finishActivity());
    }

    /**
     * Both bounds are inclusive, so VPIP 20 falls in the range 20–30.
     */
    private boolean isActiveVpip(int vpipMin, int vpipUser, int vpipMax) {
        return vpipMin <= vpipUser && vpipMax >= vpipUser;
    }
}
