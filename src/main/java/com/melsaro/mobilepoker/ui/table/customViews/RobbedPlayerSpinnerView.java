/*
 * Shows the rob-a-player spell result: the caster's avatar, name and chip amount above a list of
 * robbed candidates. With a spinning frame animation, the list scrolls by itself to its last
 * entry. Once that entry is visible, chips are counted over 1.5 seconds between that row and the
 * caster's amount. If the row has immunity or is not laid out, the view only waits. Either way the
 * completion listener is called one second later. setData drives the sequence and opens with
 * resetData, which stops an earlier run's animators, delayed posts and scroll listener.
 */
package com.melsaro.mobilepoker.ui.table.customViews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.SpellPlayerData;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.RecyclerViewBinder;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;
import com.melsaro.mobilepoker.ui.table.data.SpellPlayerUIData;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.ImageUtil;

import java.util.List;

public class RobbedPlayerSpinnerView extends LinearLayout {

  /**
   * All three are milliseconds: completion waits 1000 after the last step, scrolling starts 200
   * after setData, and both amount counts run 1500.
   */
  private static final long END_ANIMATION_DELAY_MS = 1000;
  private static final long START_ANIMATION_DELAY_MS = 200;
  private static final long MONEY_TRANSFER_ANIM_DURATION_MS = 1500;

  /**
   * Called once the sequence ends, whether chips moved or not; it is not called when setData
   * returns early on missing data.
   */
  public interface AnimationCompleteListener {
    void onAnimationCompleted();
  }


  /**
   * Kept from setData because the scroll listener, onBind and the transfer animation read them
   * after setData has returned.
   */
  private SpellPlayerData castedByPlayer;
  private SpellPlayerData robbedPlayer;
  private CurrencyData currencyData;
  private long blind;
  private long chipsTaken;
  private String avatarServerUrl;

  private ImageView robAPlayerLogo;
  private ImageView spinnerContainer;
  private ImageView playerAvatar;
  private PokerTextView castedBy;
  private PokerTextView castedAmount;
  private PokerTextView chipsTakenText;
  private RecyclerView recyclerView;
  private AnimationCompleteListener listener;
  /**
   * Held so resetData can cancel a transfer still in progress.
   */
  private ValueAnimator castedByPlayerAmountAnimator;
  private ValueAnimator robbedPlayerAmountAnimator;


  /**
   * Each row binds through onBind, which reads chipsTaken, currencyData, blind and
   * avatarServerUrl, so those fields must be set before the list is updated.
   */
  private final RecyclerAdapter<SpellPlayerUIData> adapter =
      new RecyclerAdapter<>(
          new RobbedItemHolderFactory(),
          new RecyclerViewBinder<>((holder, data, position) ->
              onBind((RobbedItemHolderFactory.ItemViewHolder) holder, data))
      );

  /**
   * Both handlers use the constructing thread's looper; one queues the delayed scroll start and
   * the other the completion callback, so resetData can clear each queue.
   */
  private final Handler spinnerAnimationHandler = new Handler();
  private final Handler endAnimationHandler = new Handler();

  public RobbedPlayerSpinnerView(Context context) {
    super(context);
    init(context);
  }

  public RobbedPlayerSpinnerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public RobbedPlayerSpinnerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.robbed_player_spinner_view_layout, this);
    robAPlayerLogo = view.findViewById(R.id.rob_a_player_logo);
    spinnerContainer = view.findViewById(R.id.spinner_container);
    playerAvatar  = view.findViewById(R.id.player_avatar);
    recyclerView = view.findViewById(R.id.recycler_view);
    castedBy = view.findViewById(R.id.spell_casted_by);
    castedAmount = view.findViewById(R.id.spell_casted_amount);
    chipsTakenText = view.findViewById(R.id.chips_taken_text);

    // The disabler intercepts every touch, so the list moves only through the programmatic smooth
    // scroll.
    recyclerView.addOnItemTouchListener(new RecyclerViewDisabler());
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.addItemDecoration(new SpacesItemDecoration());
    recyclerView.setAdapter(adapter);
  }

  public void setData(AnimationCompleteListener listener,
                      SpellPlayerData castedByPlayer,
                      SpellPlayerData robbedPlayer,
                      CurrencyData currencyData,
                      long blind,
                      long chipsTaken,
                      String avatarServerUrl,
                      List<SpellPlayerData> robbedPlayers) {
    // Runs before the data check, so an earlier run is stopped even when this call returns early.
    resetData();

    // On an empty robbed list or missing currency or player data nothing starts and the earlier
    // listener stays stored; robbedPlayers itself must not be null, since isEmpty is called on it.
    if (robbedPlayers.isEmpty() || currencyData == null || castedByPlayer == null || robbedPlayer == null) {
      return;
    }

    this.listener = listener;
    this.castedByPlayer = castedByPlayer;
    this.robbedPlayer = robbedPlayer;
    this.avatarServerUrl = avatarServerUrl;
    this.currencyData = currencyData;
    this.blind = blind;
    this.chipsTaken = chipsTaken;

    // Runs after the fields are set because it reads this.chipsTaken.
    initCastedByPlayerData(castedByPlayer, robbedPlayer, currencyData, blind, avatarServerUrl);

    List<SpellPlayerUIData> uiPlayersList = SpellPlayerUIData.create(robbedPlayers);
    startRobAPlayerAnimation(uiPlayersList);
  }

  public void resetData() {
    // Removes the listener an earlier run's delayed start added, so it cannot fire on the next
    // scroll.
    recyclerView.clearOnScrollListeners();
    // Cancelling a running animator also fires its end listener, which posts a completion
    // callback; the handler clears below come after the cancels so that post is removed too.
    if (castedByPlayerAmountAnimator != null) {
      castedByPlayerAmountAnimator.cancel();
    }
    if (robbedPlayerAmountAnimator != null) {
      robbedPlayerAmountAnimator.cancel();
    }
    spinnerAnimationHandler.removeCallbacksAndMessages(null);
    endAnimationHandler.removeCallbacksAndMessages(null);
    // Returns the list to its first row so the next spin starts from the top.
    recyclerView.scrollToPosition(0);
  }

  private void initCastedByPlayerData(SpellPlayerData playerData,
                                      SpellPlayerData robbedPlayer,
                                      CurrencyData currencyData,
                                      long blind,
                                      String avatarServerUrl) {

    startLogoPulsingAnimation();
    ImageUtil.setAvatarImage(
        playerData.getAvatar(),
        avatarServerUrl,
        playerAvatar,
        ResourcesCompat.getDrawable(
            getContext().getResources(),
            R.drawable.avatar_default,
            getContext().getTheme()));

    castedBy.setText(
        getContext().getString(R.string.spell_casted_by_text, playerData.getName()));

    // Without immunity the caster's amount starts net of chipsTaken: with 500 chips and 100 taken
    // it shows 400, which the transfer later counts up to 500. With immunity the full amount
    // shows.
    long displayedAmount = robbedPlayer.hasUsedImmunity()
        ? playerData.getChips()
        : playerData.getChips() - this.chipsTaken;

    String userFriendlyValueWitRespectToTournament =
        currencyData.getUserFriendlyValueWitRespectToTournament(displayedAmount, blind, getContext());
    castedAmount.setText(userFriendlyValueWitRespectToTournament);
  }

  private void startRobAPlayerAnimation(List<SpellPlayerUIData> robbedPlayers) {
    adapter.updateList(robbedPlayers);

    // The spin targets the last item of the converted list.
    final int robbedPlayerIndex = robbedPlayers.size() - 1;
    // The scroll listener and the scroll are set up only after the 200 ms delay, so a resetData
    // inside that window cancels both.
    spinnerAnimationHandler.postDelayed(() -> {
      recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
          super.onScrollStateChanged(recyclerView, newState);
          LinearLayoutManager layoutManger = (LinearLayoutManager) recyclerView.getLayoutManager();
          int lastVisibleItem = layoutManger.findLastVisibleItemPosition();
          // When a scroll-state change finds the last item visible, the spinner switches to its
          // end frames and the target row is looked up.
          if (lastVisibleItem == robbedPlayerIndex) {
            startSpinnerAnimation(false);
            RobbedItemHolderFactory.ItemViewHolder viewHolder =
                (RobbedItemHolderFactory.ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(robbedPlayerIndex);
            // The holder is null when the row is not laid out; then, as with immunity, no chips
            // move and only the delayed completion is posted.
            if (viewHolder != null && !robbedPlayer.hasUsedImmunity()) {
              startTransferMoneyAnimation(viewHolder.playerAmount);
            } else {
              endAnimationHandler.postDelayed(() -> {
                if (listener != null) {
                  listener.onAnimationCompleted();
                }
              }, END_ANIMATION_DELAY_MS);
            }
          }
        }
      });
      // The start frames begin together with the scroll; the listener above switches to the end
      // frames.
      CustomSmoothScroller smoothScroller = new CustomSmoothScroller(getContext());
      smoothScroller.setTargetPosition(robbedPlayerIndex);
      startSpinnerAnimation(true);
      recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
    }, START_ANIMATION_DELAY_MS);
  }

  /**
   * Interpolates longs linearly, truncating toward zero: fraction 0.5 from 1000 to 900 gives range
   * -100 and value 950.
   */
  private final TypeEvaluator<Long> longEvaluator = (fraction, startValue, endValue)-> {
    long range = endValue - startValue;
    return (long)(startValue + (fraction * range));
  };

  /**
   * Counts two amounts at once for 1.5 seconds: the target row's amount goes down and the caster's
   * amount goes up. Each gets an arrow icon, and a text naming both players and the sum is shown.
   */
  private void startTransferMoneyAnimation(PokerTextView playerAmount) {
    int accentColor = ContextCompat.getColor(getContext(), R.color.accent);
    int primaryColor = ContextCompat.getColor(getContext(), R.color.primary);
    Drawable transferArrowUp = ResourcesCompat.getDrawable(getResources(),
        R.drawable.money_transfer_arrow_up,
        getContext().getTheme());
    Drawable transferArrowDown = ResourcesCompat.getDrawable(getResources(),
        R.drawable.money_transfer_arrow_down,
        getContext().getTheme());
    transferArrowDown.setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
    transferArrowUp.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);

    // Trace with the robbed player at 900 chips, the caster at 500 and 100 taken: the row counts
    // 1000 to 900, matching onBind's value for an affected row, and the caster counts 400 to 500,
    // matching initCastedByPlayerData.
    long castedByPlayerStartAmount = robbedPlayer.getChips() + chipsTaken;
    long castedPlayerEndAmount = castedByPlayerStartAmount - chipsTaken;

    long robbedPlayerStartAmount = castedByPlayer.getChips() - chipsTaken;
    long robbedPlayerEndAmount = robbedPlayerStartAmount + chipsTaken;

    castedByPlayerAmountAnimator = ValueAnimator.ofObject(longEvaluator, castedByPlayerStartAmount, castedPlayerEndAmount);
    robbedPlayerAmountAnimator = ValueAnimator.ofObject(longEvaluator, robbedPlayerStartAmount, robbedPlayerEndAmount);
    castedByPlayerAmountAnimator.setDuration(MONEY_TRANSFER_ANIM_DURATION_MS);
    robbedPlayerAmountAnimator.setDuration(MONEY_TRANSFER_ANIM_DURATION_MS);
    // Each update re-sets the row's icon and color and formats the value through currencyData.
    castedByPlayerAmountAnimator.addUpdateListener((valueAnimator -> {
      long animatedValue = (long) valueAnimator.getAnimatedValue();
      playerAmount.setCompoundDrawablesWithIntrinsicBounds(null, null, transferArrowDown, null);
      playerAmount.setTextColor(getResources().getColor(R.color.primary));
      playerAmount.setText(
          currencyData.getUserFriendlyValueWitRespectToTournament(animatedValue, blind, getContext()));
    }));

    // Only this animator reports the end; both share one duration and start together.
    castedByPlayerAmountAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        endAnimationHandler.postDelayed(() -> {
          if (listener != null) {
            listener.onAnimationCompleted();
          }
        }, END_ANIMATION_DELAY_MS);
      }
    });

    robbedPlayerAmountAnimator.addUpdateListener((valueAnimator -> {
      long animatedValue = (long) valueAnimator.getAnimatedValue();
      castedAmount.setCompoundDrawablesWithIntrinsicBounds(transferArrowUp, null, null, null);
      castedAmount.setText(
          currencyData.getUserFriendlyValueWitRespectToTournament(animatedValue, blind, getContext()));
    }));

    String transferredAmount =
        currencyData.getUserFriendlyValueWitRespectToTournament(chipsTaken, blind, getContext());

    String transferInfoText =
        getContext().getString(R.string.robbed_player_for_amount_info,
            castedByPlayer.getName(),
            robbedPlayer.getName(),
            transferredAmount);

    chipsTakenText.setText(transferInfoText);
    chipsTakenText.setVisibility(VISIBLE);

    // Started back to back so the two counts run in step.
    castedByPlayerAmountAnimator.start();
    robbedPlayerAmountAnimator.start();
  }

  private void startLogoPulsingAnimation() {
    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.rob_a_player_pulsing_animation);
    robAPlayerLogo.startAnimation(anim);
  }

  /**
   * true loads the start frames and false the end frames; the resource must be an
   * AnimationDrawable for the cast below to hold.
   */
  private void startSpinnerAnimation(boolean startAnimation) {
    spinnerContainer.setImageResource(startAnimation
        ? R.drawable.rob_a_player_spin_start_animation
        : R.drawable.rob_a_player_spin_end_animation);
    AnimationDrawable frameAnimation = (AnimationDrawable) spinnerContainer.getDrawable();
    frameAnimation.start();
  }

  private void onBind(RobbedItemHolderFactory.ItemViewHolder holder, SpellPlayerUIData data) {
    holder.playerName.setText(data.getName());

    // Affected rows without immunity show chips plus chipsTaken, which the transfer counts back
    // down; immune and unaffected rows show chips as they are.
    long playerAmount = data.isAffected()
        ? data.hasUsedImmunity()
            ? data.getChips()
            : data.getChips() + chipsTaken
        : data.getChips();
    holder.playerAmount.setText(
        currencyData.getUserFriendlyValueWitRespectToTournament(playerAmount, blind, getContext()));
    holder.immunityIcon.setVisibility(data.hasUsedImmunity() ? VISIBLE : GONE);
    ImageUtil.setAvatarImage(
        data.getAvatar(),
        avatarServerUrl,
        holder.playerAvatar,
        ResourcesCompat.getDrawable(
            getContext().getResources(),
            R.drawable.avatar_default,
            getContext().getTheme()));
  }

  /**
   * Claims every touch and then ignores it, so items cannot be tapped and the list cannot be
   * dragged.
   */
  private static class RecyclerViewDisabler implements RecyclerView.OnItemTouchListener {
    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
      return true;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
  }

  private static class RobbedItemHolderFactory implements ItemHolderFactory {

    private static class ItemViewHolder extends RecyclerView.ViewHolder {

      private final PokerTextView playerName;
      private final PokerTextView playerAmount;
      private final ImageView playerAvatar;
      private final ImageView immunityIcon;

      public ItemViewHolder(View itemView) {
        super(itemView);
        playerName = itemView.findViewById(R.id.robbed_player_name);
        playerAmount = itemView.findViewById(R.id.robbed_player_amount);
        playerAvatar = itemView.findViewById(R.id.robbed_player_avatar);
        immunityIcon = itemView.findViewById(R.id.robbed_immunity_icon);
      }
    }

    /**
     * viewType 1 inflates a player row, 3 yields an EmptyItemViewHolder, and any other value
     * returns null.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
      switch (viewType) {
        case 1:
          View playerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.robbed_player_list_item, parent, false);
          return new ItemViewHolder(playerView);
        case 3:
          return new EmptyItemViewHolder(parent);
      }
      return null;
    }
  }

  private static class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Adds 8 raw pixels above and below each row, so neighbouring rows sit 16 px apart.
     */
    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent, RecyclerView.State state) {
      outRect.left = 0;
      outRect.right = 0;
      outRect.bottom = 8;
      outRect.top = 8;
    }
  }

  private static class CustomSmoothScroller extends LinearSmoothScroller {

    private static final float MILLISECONDS_PER_INCH = 250f;

    public CustomSmoothScroller(Context context) {
      super(context);
    }

    /**
     * Defers to the default direction; the override changes nothing.
     */
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
      return super.computeScrollVectorForPosition(targetPosition);
    }

    /**
     * 250 ms per inch: at 480 dpi that is about 0.52 ms per pixel, so a 960 px scroll takes about
     * 500 ms.
     */
    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
      return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
    }

    /**
     * Stops with the target row's top aligned to the list's top.
     */
    @Override
    protected int getVerticalSnapPreference() {
      return LinearSmoothScroller.SNAP_TO_START;
    }
  }
}
