/*
 * Base class for the app's framed dialogs. onCreateDialog inflates a portrait or landscape
 * container, fills its toolbar (close button, logo, title), adds the subclass layout into the
 * children container, picks a card background, and passes the view and an AlertDialog.Builder to
 * the subclass, which returns the dialog. Between onStart and onStop it binds a
 * GameServiceConnection if the activity reports the service running. When the connection reports
 * data it builds the language controller and, for a logged-in or logging-in user, initialises the
 * section pager and calls the subclass hook. Outgoing messages go through the connection and are
 * dropped once it is null.
 */
package com.melsaro.mobilepoker.ui.stockUI;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.card.MaterialCardView;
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
import com.melsaro.mobilepoker.ui.views.buttons.PokerCloseButton;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.AndroidUtil;

import java.util.Objects;

public abstract class StockDialogFragment extends DialogFragment implements Callback, GameServiceConnection.GameServiceConnectionListener, UIMessageSender {

  private ImageView logoImage;
  private MaterialCardView cardView;
  private PokerCloseButton closeButton;

  /**
   * True only between onResume and onPause; dismiss reads it to pick a dismissal that is allowed
   * after state has been saved.
   */
  private boolean isSafeToCommit = false;
  private GameServiceConnection gameServiceConnection;

  private PokerTextView title;
  /**
   * Both controllers start as placeholder objects, so calls made before the real ones are created
   * don't dereference null.
   */
  private LanguageController languageController = new NullLanguageController();
  private SectionPagerUIController sectionPagerUIController = new NullSectionPagerUIController();
  private SectionPagerAdapter sectionPagerAdapter = null;
  private View cardViewBackground;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // Created here because onActivityCreated runs before onStart, which calls startConnection on
    // this object.
    gameServiceConnection = new GameServiceConnection(this);

    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setStyle(DialogFragment.STYLE_NORMAL, R.style.PokerDialogTheme);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    // onCreateDialog has already run by now, so getDialog returns the dialog built there;
    // requireNonNull throws if it does not.
    Window window = Objects.requireNonNull(getDialog()).getWindow();

    hackImmersiveMode(window);

    // Full width, with the height following the content.
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  @NonNull
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    // Each step depends on the one before: cardView and cardViewBackground must be found before
    // updateBackground, and handleDialogToolbar must set logoImage and closeButton before
    // updateCantobyteFields uses them.
    StockActivity activity = getStockActivity();
    LayoutInflater inflater = LayoutInflater.from(activity);
    View containerView;

    if (activity.getScreenOrientation().isAnyPortrait()) {
      containerView = inflater.inflate(R.layout.stock_dialog_layout_portrait_container, null);
    } else {
      containerView = inflater.inflate(R.layout.stock_dialog_layout_landscape_container, null);
    }

    cardView = containerView.findViewById(R.id.stock_dialog_card_view);
    cardViewBackground = cardView.findViewById(R.id.stock_dialog_card_view_background);

    handleDialogToolbar(containerView);

    final FrameLayout container = containerView.findViewById(R.id.stock_dialog_children_container);
    // Inflated with no parent, so the child layout's own root layout attributes are not applied;
    // FrameLayout gives it default params.
    container.addView(inflater.inflate(getLayout(), null));

    updateBackground();

    AlertDialog.Builder alert = new AlertDialog.Builder(activity, R.style.PokerDialogTheme);
    alert.setView(containerView);

    // The pager controller is only created when the subclass supplies an adapter; otherwise the
    // placeholder stays. Its init waits for the service connection.
    sectionPagerAdapter = getSectionPagerAdapter();
    if (sectionPagerAdapter != null) {
      sectionPagerUIController = StockViewController.Factory.create(new SectionPagerUIController(), activity, this, containerView);
    }

    updateCantobyteFields();

    // The builder already holds containerView, so the subclass only adds buttons or other settings
    // before creating the dialog.
    return onDialogViewCreated(containerView, alert, savedInstanceState);
  }

  /**
   * Fills the toolbar from the subclass hooks. The whole title container is hidden only when all
   * three parts are off, e.g. showCloseButton false, showLogo false and getDialogTitle 0.
   */
  private void handleDialogToolbar(View containerView) {
    final ViewGroup titleContainer = containerView.findViewById(R.id.stock_dialog_title_container);

    closeButton = containerView.findViewById(R.id.stock_dialog_close);
    // Runs the subclass hook first, then this class's dismiss, so the hook still sees a live
    // dialog.
    closeButton.setOnClickListener(v -> {
      onCloseButtonPressed();

      dismiss();
    });
    closeButton.setVisibility(showCloseButton() ? View.VISIBLE : View.GONE);

    logoImage = containerView.findViewById(R.id.stock_dialog_logo);
    // INVISIBLE rather than GONE keeps the logo's space in the toolbar.
    logoImage.setVisibility(showLogo() ? View.VISIBLE : View.INVISIBLE);

    // A string resource id; 0 means no title.
    int dialogTitle = getDialogTitle();
    title = containerView.findViewById(R.id.stock_dialog_title);
    if (dialogTitle != 0) {
      title.setVisibility(View.VISIBLE);
      title.setText(dialogTitle);
    } else {
      title.setVisibility(View.GONE);
    }

    if (showCloseButton() || showLogo() || dialogTitle != 0) {
      titleContainer.setVisibility(View.VISIBLE);
    } else {
      titleContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Three outcomes: the cantobyte drawable, the subclass drawable, or, when getBackground returns
   * null, no card background and the fallback background view shown. With shouldSetBackground
   * false, both are cleared.
   */
  private void updateBackground() {
    if (shouldSetBackground()) {
      if (isCantobyte()) {
        Drawable background = ResourcesCompat.getDrawable(getResources(), R.drawable.cantobyte_dialog_background, requireContext().getTheme());

        cardView.setBackground(background);
        cardViewBackground.setVisibility(View.GONE);
      } else {
        Drawable background = getBackground();

        if (background != null) {
          cardView.setBackground(background);
          cardViewBackground.setVisibility(View.GONE);
        } else {
          cardView.setBackground(null);
          cardViewBackground.setVisibility(View.VISIBLE);
        }
      }
    } else {
      cardView.setBackground(null);
      cardViewBackground.setVisibility(View.GONE);
    }
  }

  protected StockActivity getStockActivity() {
    return (StockActivity) getActivity();
  }

  /**
   * The window is made non-focusable and copies the activity's system UI flags before it shows, so
   * the dialog does not take focus with other flags, which would bring back hidden system bars.
   * Once shown, focusability is restored and the layout refreshed. Any exception there is
   * swallowed.
   */
  private void hackImmersiveMode(Window window) {
    window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    window.getDecorView().setSystemUiVisibility(getActivity().getWindow().getDecorView().getSystemUiVisibility());

    getDialog().setOnShowListener(dialogInterface -> {
      try {
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        wm.updateViewLayout(getDialog().getWindow().getDecorView(), getDialog().getWindow().getAttributes());
      } catch (Exception ignored) {
      }
    });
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
  public void onResume() {
    super.onResume();

    isSafeToCommit = true;
  }

  @Override
  public void onPause() {
    super.onPause();

    isSafeToCommit = false;
  }

  @Override
  public void onStart() {
    super.onStart();

    // Binds only when the activity reports the service running; otherwise this dialog never
    // receives onGameServiceConnected.
    if (getStockActivity().isGameServiceRunning()) {
      gameServiceConnection.startConnection(getContext(), this);
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    AndroidUtil.hideSoftKeyboard(getStockActivity());

    if (gameServiceConnection != null) {
      gameServiceConnection.stopConnection(getContext());
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (gameServiceConnection != null) {
      gameServiceConnection.onDestroy();
    }
    // After this, the send methods silently drop messages.
    gameServiceConnection = null;
  }

  @Override
  public void dismiss() {
    // After onPause the state may already be saved, and a plain dismiss would then throw
    // IllegalStateException; dismissAllowingStateLoss avoids that.
    if (isSafeToCommit) {
      super.dismiss();
    } else {
      super.dismissAllowingStateLoss();
    }
  }

  @Override
  public void onGameServiceDisconnected() {
  }

  /**
   * Final so the data and login checks always apply. Without data nothing happens. The language
   * controller is rebuilt on every connection with data, and the subclass hook runs only for a
   * logged-in or logging-in user.
   */
  @Override
  public final void onGameServiceConnected(PokerData pokerData, PokerConnection pokerConnection) {
    if (pokerData.hasData()) {
      languageController = StockViewController.Factory.create(new LanguageController(), getStockActivity());

      languageController.init();

      if (pokerConnection.isUserLoggedIn() || pokerConnection.isUserLoggingIn()) {

        if (sectionPagerAdapter != null) {
          sectionPagerUIController.init(null, sectionPagerAdapter, getSectionPagerAdapterBundle(pokerData));
          sectionPagerUIController.setTabSelectedListener(this::onTabChangedPosition);
        }

        onGameServiceConnected(pokerData);
      }
    }
  }

  protected void onGameServiceConnected(@NonNull PokerData pokerData) {
  }

  /**
   * Overrides the logo visibility set in handleDialogToolbar: the logo shows only when isCantobyte
   * and showLogo are both true, e.g. showLogo true on a non-cantobyte activity gives INVISIBLE.
   */
  private void updateCantobyteFields() {
    logoImage.setVisibility(isCantobyte() && showLogo() ? View.VISIBLE : View.INVISIBLE);

    updateBackground();

    if (closeButton != null) {
      closeButton.showBackground(!isCantobyte());
    }
  }

  protected String getStringTranslation(TranslatableData[] values) {
    return languageController.getStringTranslation(values);
  }

  /**
   * Leaves the title container as it is, so if the toolbar was hidden at creation the new text
   * stays unseen.
   */
  public void setTitle(@Nullable String title) {
    if (title != null) {
      this.title.setText(title);
      this.title.setVisibility(View.VISIBLE);
    } else {
      this.title.setVisibility(View.GONE);
    }
  }

  /**
   * Passed to the pager controller's init; subclasses may add keys to the returned bundle.
   */
  protected Bundle getSectionPagerAdapterBundle(PokerData pokerData) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("KEY_ENABLE_SWIPE", shouldEnablePagerSwipe());

    return bundle;
  }

  protected ScreenOrientation getOrientation() {
    return getStockActivity().getScreenOrientation();
  }

  public boolean isCantobyte() {
    return getStockActivity().isCantobyte();
  }

  /**
   * Returning null makes updateBackground show the fallback background view.
   */
  protected Drawable getBackground() {
    return null;
  }

  protected int getDialogTitle() {
    return 0;
  }

  protected abstract int getLayout();

  protected abstract Dialog onDialogViewCreated(View containerView, AlertDialog.Builder alertDialogBuilder, Bundle savedInstanceState);

  protected void onCloseButtonPressed() {
  }

  protected SectionPagerAdapter getSectionPagerAdapter() {
    return null;
  }

  protected void onTabChangedPosition(int position) {}

  protected boolean shouldEnablePagerSwipe() {
    return true;
  }

  protected boolean showCloseButton() {
    return true;
  }

  protected boolean showLogo() {
    return true;
  }

  protected boolean shouldSetBackground() {
    return true;
  }
}
