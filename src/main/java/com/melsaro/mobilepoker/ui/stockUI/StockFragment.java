/*
 * Base fragment for pager-based screens. onCreateView inflates the layout for the current
 * orientation, finds the pager, asks the subclass for an adapter and builds the language
 * controller, plus a pager controller if an adapter exists. The connection is started in onResume
 * when the service runs and stopped in onPause. When it reports data, initControllers initialises
 * the controllers, marks the pager ready and applies any page id requested earlier. The subclass
 * hook then runs only for a logged-in or logging-in user.
 */
package com.melsaro.mobilepoker.ui.stockUI;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.TranslatableData;
import com.melsaro.mobilepoker.communication.server.retrofit.RetrofitMessageRequest;
import com.melsaro.mobilepoker.core.controlers.Callback;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.common.NullSectionPagerUIController;
import com.melsaro.mobilepoker.ui.common.SectionPagerAdapter;
import com.melsaro.mobilepoker.ui.common.SectionPagerUIController;
import com.melsaro.mobilepoker.ui.login.LanguageController;
import com.melsaro.mobilepoker.ui.login.NullLanguageController;
import com.melsaro.mobilepoker.util.PokerLog;

public abstract class StockFragment extends Fragment implements GameServiceConnection.GameServiceConnectionListener, StockFragmentInterface, UIMessageSender, Callback {
  private static final String TAG = "StockFragment";

  /**
   * Created at construction and replaced in onCreate, so it is non-null until onDestroy.
   */
  private GameServiceConnection gameServiceConnection = new GameServiceConnection(this);
  private LanguageController languageController = new NullLanguageController();
  protected SectionPagerUIController sectionPagerUIController = new NullSectionPagerUIController();
  private SectionPagerAdapter sectionPagerAdapter = null;
  private ViewPager2 viewPager;

  private boolean isSectionPagerAdapterReady = false;
  /**
   * A page id requested before the pager was ready; -1 means none is pending.
   */
  private int currentPageId = -1;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    PokerLog.d(TAG, "Creating new fragment: " + this );

    gameServiceConnection = new GameServiceConnection(this);
  }

  @Override
  public void onStart() {
    super.onStart();

    PokerLog.d(TAG, "Starting fragment: " + this);
  }

  @Override
  public void onResume() {
    super.onResume();

    PokerLog.d(TAG, "Resuming fragment: " + this);

    // Bound on every resume and released on every pause, so messages arrive only while the
    // fragment is resumed.
    if (getStockActivity().isGameServiceRunning()) {
      gameServiceConnection.startConnection(getContext(), this);
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    PokerLog.d(TAG, "Stopping fragment: " + this);
  }

  @Override
  public void onPause() {
    super.onPause();

    PokerLog.d(TAG, "Pausing fragment: " + this );

    if (gameServiceConnection != null) {
      gameServiceConnection.stopConnection(getContext());
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    ScreenOrientation orientation = getStockActivity().getScreenOrientation();
    View root = inflater.inflate(getLayout(orientation), container, false);

    viewPager = root.findViewById(R.id.pager);

    sectionPagerAdapter = getSectionPagerAdapter();

    createControllersView(orientation, root);

    return root;
  }

  @Override
  public final void onGameServiceConnected(@NonNull PokerData pokerData, @NonNull PokerConnection pokerConnection) {
    if (pokerData.hasData()) {
      initControllers(getStockActivity().getScreenOrientation(), pokerData, pokerConnection);

      if (pokerConnection.isUserLoggedIn() || pokerConnection.isUserLoggingIn()) {
        onGameServiceConnected(pokerData);
      }
    }
  }

  @Override
  public void onGameServiceDisconnected() {
  }

  protected void onGameServiceConnected(@NonNull PokerData pokerData) {
  }

  /**
   * Before the pager is ready, the id is stored and applied by initControllers. Example:
   * setActivePageId(5) before connecting sets currentPageId to 5, and initControllers later jumps
   * to that page's position without animation and resets it to -1. Before readiness getPageId
   * returns -1, so a request for -1 returns early.
   */
  public void setActivePageId(int pageId) {
    if (pageId == getPageId()) {
      return;
    }

    if (!isSectionPagerAdapterReady) {
      currentPageId = pageId;
    } else if (viewPager != null) {
      viewPager.setCurrentItem(getPagePosition(pageId), false);
    }
  }

  /**
   * Returns -1 until initControllers has run and both the pager and adapter exist.
   */
  private int getPagePosition(int pageId) {
    if (viewPager != null && sectionPagerAdapter != null && isSectionPagerAdapterReady) {
      return sectionPagerUIController.getPagePosition(pageId);
    }

    return -1;
  }

  /**
   * Maps the pager's current position back to a page id, or -1 under the same conditions as
   * getPagePosition.
   */
  public int getPageId() {
    if (viewPager != null && sectionPagerAdapter != null && isSectionPagerAdapterReady) {
      return sectionPagerUIController.getPageId(viewPager.getCurrentItem());
    }

    return -1;
  }

  protected Bundle getSectionPagerAdapterBundle(PokerData pokerData) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("KEY_ENABLE_SWIPE", shouldEnablePagerSwipe());

    return bundle;
  }

  protected boolean shouldEnablePagerSwipe() {
    return true;
  }

  public boolean isGameServiceAlive() {
    return gameServiceConnection != null && gameServiceConnection.isGameServiceAlive();
  }

  @Override
  public void sendLocalMessage(LocalMessageRequest message) {
    if (gameServiceConnection != null) {
      gameServiceConnection.sendLocalMessage(message);
    }
  }

  @Override
  public void sendMessage(MessageRequest message) {
    if (gameServiceConnection != null) {
      gameServiceConnection.sendTextMessage(message);
    }
  }

  @Override
  public void sendRetrofitMessage(RetrofitMessageRequest<?, ?> request) {
    if (gameServiceConnection != null) {
      gameServiceConnection.sendRetrofitMessage(request);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (gameServiceConnection != null) {
      gameServiceConnection.onDestroy();
    }

    gameServiceConnection = null;
  }

  /**
   * Called on each connection that has data. Init runs even without an adapter, in which case it
   * reaches the placeholder controller.
   */
  @Override
  public void initControllers(ScreenOrientation screenOrientation, PokerData pokerData, PokerConnection pokerConnection) {
    languageController.init();

    sectionPagerUIController.init(null, sectionPagerAdapter, getSectionPagerAdapterBundle(pokerData));
    isSectionPagerAdapterReady = true;

    if (currentPageId != -1) {
      viewPager.setCurrentItem(getPagePosition(currentPageId), false);
      currentPageId = -1;
    }
  }

  /**
   * Views must exist first: the controllers are bound to root here, while their init waits for the
   * connection.
   */
  protected void createControllersView(ScreenOrientation screenOrientation, View root) {
    languageController = StockViewController.Factory.create(new LanguageController(), getStockActivity(), this, root);

    if (sectionPagerAdapter != null) {
      sectionPagerUIController = StockViewController.Factory.create(new SectionPagerUIController(), getStockActivity(), this, root);
    }
  }

  protected String getStringTranslation(TranslatableData[] values) {
    return languageController.getStringTranslation(values);
  }

  protected StockActivity getStockActivity() {
    return (StockActivity) getActivity();
  }

  protected abstract int getLayout(ScreenOrientation screenOrientation);

  protected SectionPagerAdapter getSectionPagerAdapter() {
    return null;
  }
}
