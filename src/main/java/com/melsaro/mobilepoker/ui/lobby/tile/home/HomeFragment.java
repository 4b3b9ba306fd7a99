/*
 * Drives the lobby's home screen, which has three parts: a horizontal promo-banner carousel, a
 * vertically cycling jackpot banner over a still or animated image, and a grid of tiles that open
 * poker or casino pages. createControllersView looks up the views and attaches the adapters.
 * initControllers and onHomeDataChanged both feed the same updateData, which refilters the
 * settings' banners and rebuilds all three lists. Each adapter's binder calls back into an onBind
 * overload here, and banner binding is delegated to the shared PromoBannerViewController. A tile
 * click decodes the tile's pageId to choose a tab and sub-page, and onStop halts both carousels.
 */
package com.melsaro.mobilepoker.ui.lobby.tile.home;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalUpdateFilterRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.BannerData;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.response.JackpotInfo;
import com.melsaro.mobilepoker.communication.server.retrofit.casino.CasinoCategory;
import com.melsaro.mobilepoker.core.controlers.HomeCasinoCategoriesCallback;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.common.recycler.AutoScrollRecyclerView;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.InfiniteRecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.RecyclerViewBinder;
import com.melsaro.mobilepoker.ui.lobby.ring.BannerUIData;
import com.melsaro.mobilepoker.ui.lobby.ring.JackPotUIData;
import com.melsaro.mobilepoker.ui.lobby.ring.RingUIDataCreator;
import com.melsaro.mobilepoker.ui.lobby.tile.MarginItemDecoration;
import com.melsaro.mobilepoker.ui.lobby.tile.TileLobbyTab;
import com.melsaro.mobilepoker.ui.lobby.tile.promoBanner.JackpotPromoBannerHolderFactory;
import com.melsaro.mobilepoker.ui.lobby.tile.promoBanner.JackpotPromoBannerViewHolder;
import com.melsaro.mobilepoker.ui.lobby.tile.promoBanner.PromoBannerHolderFactory;
import com.melsaro.mobilepoker.ui.lobby.tile.promoBanner.PromoBannerViewController;
import com.melsaro.mobilepoker.ui.lobby.tile.promoBanner.PromoBannerViewHolder;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockFragment;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.data.TableType;
import com.melsaro.mobilepoker.util.ImageUtil;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class HomeFragment extends StockFragment implements HomeCasinoCategoriesCallback {

    /**
     * Matched against the lowercased image path in updateJackpotBanner, so a name ending in .GIF
     * also counts as animated.
     */
    private static final String GIF_EXTENSION = ".gif";

    /**
     * An infinite adapter lets the auto-scrolling promo carousel keep cycling. The binder casts
     * each holder to PromoBannerViewHolder, so it relies on PromoBannerHolderFactory creating only
     * that type.
     */
    private final RecyclerAdapter<BannerUIData> bannerRecyclerAdapter = new InfiniteRecyclerAdapter<>(
            new PromoBannerHolderFactory(),
            new RecyclerViewBinder<>((viewHolderHal, recyclerItem, recyclerItemId) -> onBind((PromoBannerViewHolder) viewHolderHal, recyclerItem)));

    /**
     * Same setup for the jackpot carousel, with holders cast to JackpotPromoBannerViewHolder.
     * updateJackpotBanner fills it from the jackpot list, not from banner data.
     */
    private final RecyclerAdapter<JackPotUIData> jackpotBannerRecyclerAdapter = new InfiniteRecyclerAdapter<>(
            new JackpotPromoBannerHolderFactory(),
            new RecyclerViewBinder<>((viewHolderHal, recyclerItem, recyclerItemId) -> onBind((JackpotPromoBannerViewHolder) viewHolderHal, recyclerItem)));

    /**
     * Plain, finite adapter for the tile grid, whose items come from HomeUIData.createHomeUIData.
     */
    private final RecyclerAdapter<HomeUIData> homeRecyclerAdapter = new RecyclerAdapter<>(
            new HomeItemHolderFactory(),
            new RecyclerViewBinder<>((viewHolderHal, recyclerItem, recyclerItemId) -> onBind((HomeViewHolder) viewHolderHal, recyclerItem)));
    /**
     * These view references are filled by createControllersView and setupBannerRecyclerView.
     * updateData, updateJackpotBanner and onStop dereference them without null checks, so those
     * calls rely on view creation having run first.
     */
    private AutoScrollRecyclerView bannerRecyclerView;
    private PromoBannerViewController bannerViewController;
    private AutoScrollRecyclerView jackpotBannerRecyclerView;
    private ViewGroup jackpotBannerContainer;
    private GifImageView jackpotBannerGifImageView;
    private View jackpotBannerClickableView;

    @Override
    protected void createControllersView(ScreenOrientation screenOrientation, View contentView) {
        super.createControllersView(screenOrientation, contentView);
        // The controller is created before the banner adapters are attached further down, because
        // their binders forward every bind to it.
        bannerViewController = StockViewController.Factory.create(new PromoBannerViewController(), getStockActivity(), this, contentView);

        jackpotBannerGifImageView = contentView.findViewById(R.id.fragment_home_jackpot_banner_gif_image_view);
        jackpotBannerContainer = contentView.findViewById(R.id.fragment_home_jackpot_banner_container);
        jackpotBannerClickableView = contentView.findViewById(R.id.fragment_home_jackpot_banner_clickable_view);

        setupBannerRecyclerView(contentView);

        setupHomeRecyclerView(contentView);
    }

    @Override
    public void initControllers(ScreenOrientation screenOrientation, PokerData pokerData, PokerConnection pokerConnection) {
        super.initControllers(screenOrientation, pokerData, pokerConnection);

        SettingsData settings = pokerData.getSettings();

        updateData(pokerData.getHomeCasinoCategories(), settings, pokerData.getDefaultCurrency(), pokerData.getJackpots());
    }

    @Override
    protected int getLayout(ScreenOrientation screenOrientation) {
        return R.layout.fragment_home;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both carousel timers are stopped here; playCarousel in updateData starts them again.
        bannerRecyclerView.stopScrollTimer();
        jackpotBannerRecyclerView.stopScrollTimer();
    }

    @Override
    public void onHomeDataChanged(List<CasinoCategory> casinoCategories, SettingsData settingsData, CurrencyData currencyData, List<JackpotInfo> jackpotInfos) {
        // Data pushed later takes the same path as the initial load in initControllers.
        updateData(casinoCategories, settingsData, currencyData, jackpotInfos);
    }

    /**
     * Rebuilds all three sections from one settings snapshot: portrait-filtered banners feed the
     * carousel, the flags and categories feed the tile list, and jackpot-filtered banners feed the
     * jackpot section.
     */
    private void updateData(List<CasinoCategory> casinoCategories, SettingsData settings, CurrencyData defaultCurrency, List<JackpotInfo> jackpotInfos) {
        List<BannerData> banners = settings.getBanners();

        List<BannerUIData> bannerData = RingUIDataCreator.filterBanners(banners, PromoBannerViewController.portraitFilters);

        bannerRecyclerAdapter.updateList(bannerData);

        // Horizontal auto-scroll is started only when the settings carry at least one banner of
        // any kind, checked on the unfiltered list.
        if (!(banners.isEmpty())) {
            bannerRecyclerView.playCarousel(AutoScrollRecyclerView.SlideSide.HORIZONTAL);
        }

        // Which poker tiles appear is decided by the settings flags; tile order and pageIds come
        // from createHomeUIData.
        homeRecyclerAdapter.updateList(
                HomeUIData.createHomeUIData(
                        getContext(),
                        settings.shouldHaveRing(),
                        settings.shouldHaveSitNGo(),
                        settings.shouldHaveSpinNGo(),
                        settings.shouldHaveTournament(),
                        casinoCategories,
                        settings.isCasinoEnabled()
                )
        );


        // A second pass over the same settings banners picks those meant for the jackpot slot.
        List<BannerUIData> bannerUIData = RingUIDataCreator.filterBanners(banners, PromoBannerViewController.jackpotBannerFilter);

        updateJackpotBanner(bannerUIData, defaultCurrency, jackpotInfos);
    }

    /**
     * Hides the jackpot section in any of three cases: no jackpot banner, a first banner with an
     * empty image, or no jackpot entries. Only the first filtered banner is ever used.
     */
    private void updateJackpotBanner(List<BannerUIData> bannerUIData, CurrencyData defaultCurrency, List<JackpotInfo> jackpotInfos) {
        if (bannerUIData.isEmpty()) {
            jackpotBannerContainer.setVisibility(View.GONE);
            return;
        }

        BannerUIData data = bannerUIData.get(0);

        String image = data.getImage();

        if (TextUtils.isEmpty(image)) {
            jackpotBannerContainer.setVisibility(View.GONE);
            return;
        }

        List<JackPotUIData> jackPotUIData = JackPotUIData.make(jackpotInfos, defaultCurrency);

        // The adapter is updated before the emptiness check, so an empty jackpot list also clears
        // entries left from an earlier update.
        jackpotBannerRecyclerAdapter.updateList(jackPotUIData);

        if (jackPotUIData.isEmpty()) {
            jackpotBannerContainer.setVisibility(View.GONE);
            return;
        }

        jackpotBannerContainer.setVisibility(View.VISIBLE);

        jackpotBannerRecyclerView.playCarousel(AutoScrollRecyclerView.SlideSide.VERTICAL);

        // The extension alone picks the loader: promo.GIF goes through the GIF loader, and
        // promo.png through the static image loader.
        if (image.toLowerCase().endsWith(GIF_EXTENSION)) {
            ImageUtil.setGifImage(
                    jackpotBannerGifImageView,
                    getContext(),
                    image
            );
        } else {
            ImageUtil.setImage(jackpotBannerGifImageView, image);
        }

        // The listener is set again on every update, so a click acts on the banner from the latest
        // data.
        jackpotBannerClickableView.setOnClickListener(view -> bannerViewController.handleAdvertisementClick(data));
    }

    private void onBind(PromoBannerViewHolder bannerViewHolder, BannerUIData bannerUIData) {
        bannerViewController.onBindViewHolder(bannerViewHolder, bannerUIData);
    }

    private void onBind(JackpotPromoBannerViewHolder bannerViewHolder, JackPotUIData jackPotUIData) {
        bannerViewController.onBindViewHolder(bannerViewHolder, jackPotUIData);
    }

    /**
     * A nonzero drawable resource takes priority over the URL. createHomeUIData gives poker and
     * casino tiles resources and gives casino-category tiles URLs.
     */
    private void onBind(HomeViewHolder homeViewHolder, HomeUIData homeUIData) {
        if (homeUIData.getImageResId() != 0) {
            homeViewHolder.image.setImageDrawable(
                    ResourcesCompat.getDrawable(
                            getResources(),
                            homeUIData.getImageResId(),
                            getContext().getTheme()
                    )
            );
        } else if (!TextUtils.isEmpty(homeUIData.getImageUrl())) {
            ImageUtil.setImage(
                    homeViewHolder.image,
                    homeUIData.getImageUrl()
            );
        }

        homeViewHolder.textView.setText(homeUIData.getText());

        // Set on every bind, so a reused holder opens the page of the item it currently shows.
        homeViewHolder.itemView.setOnClickListener(view -> {
            int pageId = homeUIData.getPageId();

            // pageId encodes the target by range. With the constants 100 and 1000, pageId 1007
            // gives casino category 7, pageId 100 + v gives table type v, and any pageId below 100
            // makes both differences negative.
            int casinoCategoryId = pageId - HomeUIData.ADDITIONAL_ITEMS_START_ID;
            int tableTypeId = pageId - HomeUIData.POKER_ITEMS_START_ID;

            // Casino is tested first because any pageId of 1000 or more would also pass the poker
            // test.
            if (casinoCategoryId >= 0) {
                getStockActivity().setActivePage(TileLobbyTab.CASINO.getId(), casinoCategoryId);

            } else if (tableTypeId >= 0) {
                // The poker lobby filter is set to this tile's variant and table type before the
                // page switch. That is how the Hold'em and Omaha tiles, which share one pageId,
                // open with different filters.
                LocalUpdateFilterRequest localUpdateFilterRequest = LocalUpdateFilterRequest.create();

                localUpdateFilterRequest.setVariant(homeUIData.getVariant());

                localUpdateFilterRequest.setTableType(TableType.getByValue(tableTypeId));

                sendLocalMessage(localUpdateFilterRequest);

                getStockActivity().setActivePage(TileLobbyTab.POKER.getId(), tableTypeId);

            } else {
                // Any other pageId is used directly as a tab id, with -1 as the sub-page. The
                // casino tile, built with TileLobbyTab.CASINO.getId(), lands here whenever that id
                // is below 100.
                getStockActivity().setActivePage(pageId, -1);
            }

        });
    }

    private void setupHomeRecyclerView(View contentView) {
        RecyclerView homeRecyclerView = contentView.findViewById(R.id.fragment_home_items_recycler_view);

        homeRecyclerView.setAdapter(homeRecyclerAdapter);

        homeRecyclerView.addItemDecoration(
                new MarginItemDecoration(2, 8)
        );
    }

    private void setupBannerRecyclerView(View contentView) {
        // Both carousels are looked up here; onStop and updateData depend on these fields being
        // set.
        bannerRecyclerView = contentView.findViewById(R.id.fragment_home_promo_banner_recycler_view);
        jackpotBannerRecyclerView = contentView.findViewById(R.id.fragment_home_jackpot_banner_recycler_view);

        bannerRecyclerView.setAdapter(bannerRecyclerAdapter);
        jackpotBannerRecyclerView.setAdapter(jackpotBannerRecyclerAdapter);
    }
}
