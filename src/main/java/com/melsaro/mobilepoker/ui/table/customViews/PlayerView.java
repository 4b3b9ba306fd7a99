/*
 * Renders one poker seat: name or status text, balance, avatar with its status and profitability
 * frames, badges, bet chips, cards, bounty marker, timers, chat bubble and short action and
 * 72-result animations. The table code first wires collaborators (setCardsController,
 * setChipsView, setUpdatePlayerTimeController, listeners), then drives the seat with
 * parsePlayerData for a full refresh and with narrow calls such as handStart, playerTurn, onFold,
 * setPot or setChatMessage for single events. resetData is the shared reset path: parsePlayerData
 * always starts with it, so every refresh rebuilds the seat from a blank state. Timed hides run
 * through main-looper Handlers, and timer ticks come back from the time controller through
 * onUpdateTimeCallback.
 */
package com.melsaro.mobilepoker.ui.table.customViews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.PlayerBountySpells;
import com.melsaro.mobilepoker.communication.server.messages.data.PlayerSpell;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerCallTimeData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.RevealCardData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.PlayerStatus;
import com.melsaro.mobilepoker.theme.ThemeManager;
import com.melsaro.mobilepoker.ui.lobby.filters.GameSpeed;
import com.melsaro.mobilepoker.ui.table.controllers.CardsController;
import com.melsaro.mobilepoker.ui.table.controllers.NullUpdatePlayerTimeUIController;
import com.melsaro.mobilepoker.ui.table.controllers.PlayerViewController;
import com.melsaro.mobilepoker.ui.table.controllers.UpdatePlayerTimeUIController;
import com.melsaro.mobilepoker.ui.table.data.CardConfig;
import com.melsaro.mobilepoker.ui.table.data.NoteColor;
import com.melsaro.mobilepoker.ui.table.data.PlayerVpip;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.AndroidUtil;
import com.melsaro.mobilepoker.util.FormattingUtil;
import com.melsaro.mobilepoker.util.ImageUtil;
import com.melsaro.mobilepoker.util.PokerLog;
import com.melsaro.mobilepoker.util.PokerUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements UpdateTimeCallback so the time controller can push each countdown tick into
 * onUpdateTimeTick, which redraws the countdown text and the blinking overlay.
 */
public class PlayerView extends LinearLayout implements UpdatePlayerTimeUIController.UpdateTimeCallback
{
	/**
	 * Milliseconds the last-action label stays on screen before playerActionRunnable hides it.
	 */
	public static final int LAST_PLAYER_ACTION_DURATION = 3000;

	/**
	 * Duration in milliseconds of the move part of the 72 chips text animation; the fade-in and
	 * fade-out run inside this window.
	 */
	public static final int PLAYER_72_CHIPS_ANIMATION = 1500;

	/* PLAYER GETS 72 */
	private final int celebrityAnimationDuration = 500;
	/**
	 * Length in milliseconds of one pulse of the 72 win ring; the ring animator reverses direction
	 * on each repeat.
	 */
	public static final int PLAYER_WON_72_ANIMATION_DURATION = 700;
	public static final int PLAYER_WON_72_ANIMATION_REPEAT = 6;
	public static final int PLAYER_WON_72_ANIMATION_TOTAL_DURATION = 4200;
	public static final int PLAYER_WON_AND_LOST_72_ANIMATION_TOTAL_DURATION = 5700;

	/**
	 * Milliseconds the "chips gained" text takes to rise 150 pixels and fade out after a purchase.
	 */
	public static final int CHIPS_BOUGHT_ANIMATION_DURATION = 2500;
	private CardsController cardsController;
	private boolean isRightPlayer;
	private ChipsView chipsView;
	private ImageView straddleView;
	private ImageView rockView;
	private ImageView dealerView;
	private ImageView flagView;
	private ImageView emoticonImageView;
	private PlayerRebuyView playerRebuyView;
	private PlayerCallTimeView playerCallTimeView;
	private PlayerDisconnectionProtectionView disconnectionProtection;
	private AppCompatImageView playerWon72RingImageView;
	private AppCompatImageView playerWon72RaysImageView;
	private ImageView rotateSeatsIcon;
	private PokerTextView playerTextTop;
	private PokerTextView playerTextBottom;
	private ImageView playerAvatar;
	private ImageView playerAvatarBackground;
	private ImageView playerBackground;
	private ImageView targetIconImageView;
	private ImageView playerBountySpell;
	private ImageView targetIconOverlay;
	private View playerBountyLayout;
	private View clickArea;
	/* BOUNTY */
	private PokerTextView bountyValueTextView;
	/**
	 * Floating label showing the amount added by playerBoughtChips; while its animation runs, its
	 * text is also read back as a running total.
	 */
	private PokerTextView chipsGainedTextView;

	private CardsReplacedLayout cardsReplacedLayout;
	private ImageView noteImageView;
	private PokerTextView hudVPIPPercentage;
	private ImageView proPlayerMark;
	private ImageView playerAgeView;
	private PokerTextView chat;
	private PokerTextView chips72TextView;
	/**
	 * Kept in a field so resetPlayerIcon can cancel it when the seat is cleared.
	 */
	private AnimationSet player72ChipsAnimation;
	/**
	 * Created lazily on the first 72 win and reused after that; resetPlayerIcon and the ring's end
	 * listener cancel it.
	 */
	private RotateAnimation playerWon72RaysAnimation;
	/**
	 * Created lazily and reused, which is why showWin72Animation removes old listeners before
	 * adding its own.
	 */
	private ObjectAnimator playerWon72RingPulseAnimation;
	private View playerActionLayout;
	private PokerTextView playerActionTextView;

	/**
	 * Color tinted over the seat frame on every other countdown second in updatePlayerTime.
	 */
	private int thinkingOverlayColor;
	private int regularTextColor;
	private int highlightedTextColor;
	/**
	 * Id passed to NoteColor.getNoteColorById when setNote picks the note icon; it has to be set
	 * before setNote for the icon to match.
	 */
	private int noteColorId;

	private ImageView mutedPlayerIcon;
	private PlayerWaitingAnimationDrawable playerWaitingAnimationDrawable;
	private ImageView playerWaitingAnimationImageView;

	/**
	 * Seeded from the clock and used only by generateRandomCard for the preview hand.
	 */
	Random random = new Random(System.currentTimeMillis());
	private String playerName;
	/**
	 * Last note passed to setNote, kept even when the icon is hidden for anonymous tables;
	 * resetData sets it to null.
	 */
	private String note = "";
	private float balanceTextSize;
	private float capBalanceTextSize;
	/**
	 * While true, setChatMessage ignores new messages; forceHideChatBubble sets it and
	 * allowChatBubbles clears it.
	 */
	private boolean forceHideBubble = false;
	/**
	 * True from the start to the end of the chips-gained animation; playerBoughtChips reads it to
	 * add a new purchase to the amount already shown.
	 */
	private boolean chipsAnimationInProgress;
	private View handStrengthLayout;
	private PlayerEarnedSpellView playerEarnedSpellView;
	/**
	 * -11 marks a seat with no player; resetData restores this value and parsePlayerData replaces
	 * it with the server id.
	 */
	private int playerId = -11;
	private int position = -11;

	/**
	 * Starts as a NullUpdatePlayerTimeUIController instance so the field is never null before
	 * setUpdatePlayerTimeController supplies the real one.
	 */
	private UpdatePlayerTimeUIController updatePlayerTimeUIController = new NullUpdatePlayerTimeUIController();

	/**
	 * Receives bounty, seat-change and HUD clicks; every forwarding method checks it for null
	 * first, so clicks before it is set are dropped.
	 */
	private PlayerIconClickListener clickListener;

	public void setBountyClickListener(PlayerIconClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	/**
	 * Built from code without attributes, so isRightPlayer stays false and the left-seat
	 * arrangement is used.
	 */
	public PlayerView(Context context)
	{
		super(context);
		initializeViews(context);
	}

	public PlayerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		obtainAttributes(context, attrs);
		initializeViews(context);
	}

	public PlayerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		obtainAttributes(context, attrs);
		initializeViews(context);
	}

	/**
	 * Inflates the seat layout into this view and caches colors and text sizes used later; the
	 * child lookups happen later in onFinishInflate.
	 */
	private void initializeViews(Context context)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is attached directly to this LinearLayout, so its children become this view's
		// children and findViewById on this view reaches them.
		inflater.inflate(getPlayerViewLayout(), this);

		// Cached once so the last-action label and countdown blink don't look colors up on every
		// call.
		regularTextColor = getContext().getResources().getColor(R.color.text_color);
		highlightedTextColor = getContext().getResources().getColor(R.color.accent);
		thinkingOverlayColor = getContext().getResources().getColor(R.color.inactiveText);

		// The smaller size is used for cap games, where the balance line shows two values on two
		// lines.
		capBalanceTextSize = getContext().getResources().getDimension(R.dimen.text_size_extra_small_x2);
		balanceTextSize = getContext().getResources().getDimension(R.dimen.text_size_extra_small);
	}

	/**
	 * Looks up every child view once and stores it in fields; all other methods assume these
	 * lookups succeeded.
	 */
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		playerTextTop = findViewById(R.id.player_text_top);
		playerTextBottom = findViewById(R.id.player_text_bottom);

		playerBackground = findViewById(R.id.player_background);
		// Must run after isRightPlayer is read, because it picks mirrored view ids based on that
		// flag.
		setupPlayerIcons();
		playerWaitingAnimationImageView = findViewById(R.id.player_waiting_timer);

		playerAvatar = findViewById(R.id.player_avatar);

		clickArea = findViewById(R.id.player_click_area);

		rockView = findViewById(R.id.player_rock_icon);
		chat = findViewById(R.id.chat_text);
		cardsReplacedLayout = findViewById(R.id.player_cards_replaced_layout);
		chipsGainedTextView = findViewById(R.id.chipsGainedTextView);
		bountyValueTextView = findViewById(R.id.bountyValueTextView);
		targetIconImageView = findViewById(R.id.targetIconImageView);
		playerBountySpell = findViewById(R.id.player_visible_bounty_spell);
		targetIconOverlay = findViewById(R.id.targetIconOverlay);
		playerBountyLayout = findViewById(R.id.playerBountyLayout);
		emoticonImageView = findViewById(R.id.emoticonPlayerImageView);
		playerActionLayout = findViewById(R.id.player_action_layout);
		playerActionTextView = findViewById(R.id.player_action_text_view);
		playerRebuyView = findViewById(R.id.player_rebuy_view);
		playerCallTimeView = findViewById(R.id.player_call_time);
		playerAvatarBackground = findViewById(R.id.player_avatar_background);
		rotateSeatsIcon = findViewById(R.id.player_rotate_seats);
		disconnectionProtection = findViewById(R.id.player_disconnection_protection_view);
		disconnectionProtectionBadge = findViewById(R.id.player_disconnection_protection_badge);

		playerEarnedSpellView = findViewById(R.id.player_spell_view);
		playerWon72RingImageView = findViewById(R.id.player_72_ring);
		playerWon72RaysImageView = findViewById(R.id.player_72_rays);

		// Clicking the bounty badge goes through onBountyClicked, which does nothing until a
		// PlayerIconClickListener is set.
		playerBountyLayout.setOnClickListener(v -> onBountyClicked());

		// Shows the default avatar until setAvatar loads the real one.
		if (playerAvatar != null)
		{
			playerAvatar.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.avatar_default, getContext().getTheme()));
		}

		// Starts the bounty badge hidden; parsePlayerData shows it only for players with a bounty
		// above zero.
		hideBountyView();
	}

	private ImageView disconnectionProtectionBadge;

	/**
	 * Maps the role icons (dealer, straddle, flag, note, VPIP text, pro mark, mute, age) onto
	 * layout slots mirrored between right and left seats, then sets the fixed images that never
	 * change afterwards.
	 */
	private void setupPlayerIcons()
	{
		Resources resources = getContext().getResources();
		Resources.Theme theme = getContext().getTheme();
		// For a right-side seat the dealer button sits top right and the straddle icon top left; a
		// left seat swaps these and every other paired slot.
		if (isRightPlayer)
		{
			dealerView = findViewById(R.id.player_top_right_image);
			straddleView = findViewById(R.id.player_top_left_image);
			flagView = findViewById(R.id.player_middle_right_image);
			noteImageView = findViewById(R.id.player_bottom_right_image_2);
			hudVPIPPercentage = findViewById(R.id.player_bottom_right_text_view);
			proPlayerMark = findViewById(R.id.player_bottom_left_image_2);
			mutedPlayerIcon = findViewById(R.id.player_bottom_left_image);
			playerAgeView = findViewById(R.id.player_middle_left_image);
		} else
		{
			dealerView = findViewById(R.id.player_top_left_image);
			straddleView = findViewById(R.id.player_top_right_image);
			flagView = findViewById(R.id.player_middle_left_image);
			noteImageView = findViewById(R.id.player_bottom_left_image_2);
			hudVPIPPercentage = findViewById(R.id.player_bottom_left_text_view);
			proPlayerMark = findViewById(R.id.player_bottom_right_image_2);
			mutedPlayerIcon = findViewById(R.id.player_bottom_right_image);
			playerAgeView = findViewById(R.id.player_middle_right_image);
		}

		dealerView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.dealer, theme));
		straddleView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.straddle_player, theme));
		mutedPlayerIcon.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.mute_icon, theme));
		proPlayerMark.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.pro_icon, theme));
	}

	private void onBountyClicked()
	{
		if (clickListener != null)
			clickListener.onBountyClicked();
	}

	private void onPlayerSeatChangedClicked(int tableId, int currentPlayerId)
	{
		if (clickListener != null)
			clickListener.onPlayerSeatChangeClicked(tableId, currentPlayerId);
	}

	private void onPlayerHudVpipClicked(int tableId, int currentPlayerId)
	{
		if (clickListener != null)
			clickListener.onPlayerHudVpipClicked(tableId, currentPlayerId);
	}

	/**
	 * Flips the bounty amount text between shown and hidden without touching the target icon.
	 */
	public void togglePlayerBountyVisibility()
	{
		AndroidUtil.toggleVisibility(bountyValueTextView);
	}

	private void obtainAttributes(Context context, AttributeSet attrs)
	{
		// Reads the isRightPlayer attribute from the XML that declares this view.
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PlayerView);
		// When the attribute is absent the left-seat arrangement is used.
		isRightPlayer = a.getBoolean(R.styleable.PlayerView_isRightPlayer, false);
		// The TypedArray has to be recycled after reading.
		a.recycle();
	}

	/**
	 * True when theirId equals the id stored by parsePlayerData; for an empty seat the stored id
	 * is -11.
	 */
	public boolean isMe(int theirId)
	{
		return playerId == theirId;
	}

	/**
	 * Clears the name and balance text and draws the sit-out frame without touching other seat
	 * state.
	 */
	public void showEmptySeat()
	{
		resetPlayerAndBalance();
		setPlayerBackground(getPlayerSeatOutDrawable());
	}

	/**
	 * Returns the seat to its empty "take a seat" state: clears cards, ids, chips, note, HUD,
	 * timers, badges, bounty, 72 effects and the seat-change icon. Requires cardsController to be
	 * set, since resetCards calls it directly.
	 */
	public void resetData()
	{
		resetCards();
		playerId = -11;
		position = -11;
		dealerView.setVisibility(View.INVISIBLE);
		// chipsView is supplied from outside through setChipsView, so it may still be null here.
		if (chipsView != null)
		{
			// Detaching the listener first keeps clearAnimation from running whatever end callback
			// the last chips animation carried.
			if (chipsView.getAnimation() != null)
				chipsView.getAnimation().setAnimationListener(null);
			chipsView.clearAnimation();
			chipsView.setBalance("0", 0);
			chipsView.setVisibility(View.INVISIBLE);
		}
		// A null note hides the note icon and clears the stored note.
		setNote(null, false);
		resetHudVPIPPercentage();
		updatePlayerTimeUIController.stop();
		stopPlayerWaitingAnimation();

		// The take-a-seat frame marks the seat as free until parsePlayerData or setStatus draws
		// another frame.
		setPlayerBackground(getPlayerTakeSeatDrawable());
		resetPlayerIcon();
		resetPlayerAndBalance();

		if (emoticonImageView != null)
		{
			emoticonImageView.setVisibility(View.GONE);
		}

		AndroidUtil.hideView(cardsReplacedLayout);
		AndroidUtil.hideView(proPlayerMark);
		hideBountyView();
		hideHandStrength();

		// Puts the rebuy count back to "0" so a new occupant does not show the previous player's
		// rebuys.
		playerRebuyView.setText("0");
		AndroidUtil.hideView(playerRebuyView);
		playerCallTimeView.resetData();

		hideDisconnectionProtection();
		playerTextBottom.setVisibility(View.VISIBLE);
		playerEarnedSpellView.setVisibility(View.GONE);
		playerWon72RingImageView.setVisibility(GONE);
		playerWon72RaysImageView.setVisibility(GONE);
		if (chips72TextView != null)
		{
			chips72TextView.setVisibility(View.GONE);
		}
		playerBountySpell.setVisibility(GONE);
		resetRotateSeats();
	}

	/**
	 * Clears the visible name and balance and the cached name that updatePlayerTime restores
	 * during a rebuy turn.
	 */
	private void resetPlayerAndBalance()
	{
		playerTextTop.setText("");
		playerTextBottom.setText("");
		playerName = "";
	}

	/**
	 * Every frame change also clears the countdown tint, so a new frame never keeps the blink
	 * overlay.
	 */
	private void setPlayerBackground(Drawable backgroundDrawable)
	{
		playerBackground.setImageDrawable(backgroundDrawable);
		playerBackground.setColorFilter(null);
	}

	/**
	 * Lets the controller collect this seat's card views; the mirrored flag tells it which side
	 * the seat is on. All card methods here depend on this being called first.
	 */
	public void setCardsController(CardsController cardsController)
	{
		this.cardsController = cardsController;
		cardsController.populateCardsList(this, isRightPlayer);
	}

	public void setUpdatePlayerTimeController(UpdatePlayerTimeUIController updatePlayerTimeUIController)
	{
		this.updatePlayerTimeUIController = updatePlayerTimeUIController;
	}

	public void setPlayerListener(View.OnClickListener listener)
	{
		// In order to use the event from the player panel
		clickArea.setTag(this);
		clickArea.setOnClickListener(listener);
	}

	public void setPlayerTouchListener(View.OnTouchListener listenr)
	{
		clickArea.setOnTouchListener(listenr);
	}

	public void setOnBubbleClickListener(OnClickListener listener)
	{
		chat.setOnClickListener(listener);
	}

	/**
	 * Formats the balance for the table's currency and blind; in cap games shows the cap money and
	 * balance together on two lines. Reads the player from tableData by the stored playerId, so
	 * playerId must already be set.
	 */
	public void setPlayerBalance(long balance, TableData tableData)
	{
		CurrencyData currencyData = tableData.getCurrencyData();
		final long blind = tableData.getTableSummariesData().getBlind();
		String userFriendlyPlayerBalance = currencyData.getUserFriendlyValueWitRespectToTournament(balance, blind, getContext());
		// When the player is not found in a cap game the method returns early and leaves the old
		// balance text as it was.
		if (PokerUtil.isAnyCapGame(tableData.getVariant()))
		{
			PlayerData player = tableData.getPlayer(playerId);
			if (player == null)
			{
				return;
			}

			String userFriendlyPlayerCapBalance = currencyData.getUserFriendlyValueWitRespectToTournament(player.getCapMoney(), blind, getContext());

			userFriendlyPlayerBalance = getContext()
					.getString(R.string.player_cap_balance, userFriendlyPlayerCapBalance, userFriendlyPlayerBalance);
			// Cap games allow two lines at the smaller size; other games force one line at the
			// normal size, so switching variants resets both settings.
			playerTextBottom.setSingleLine(false);
			playerTextBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, capBalanceTextSize);
		} else
		{
			playerTextBottom.setSingleLine(true);
			playerTextBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceTextSize);
		}
		playerTextBottom.setVisibility(View.VISIBLE);
		playerTextBottom.setText(userFriendlyPlayerBalance);
	}

	/**
	 * Shows a floating "+amount" after a purchase. The gain is the newly formatted balance minus
	 * the number parsed from the balance text currently on screen; for example 100 shown and a new
	 * balance that formats as 150 gives +50.
	 */
	public void playerBoughtChips(long balance, TableData tableData)
	{
		// Must be read before setPlayerBalance below overwrites the text.
		String playerMoney = playerTextBottom.getText().toString();
		double previousBalance = 0;
		if (!TextUtils.isEmpty(playerMoney))
		{
			try
			{
				// A parse failure is only logged, leaving previousBalance at 0, so the whole new
				// balance counts as gained.
				previousBalance = FormattingUtil.getValueFromString(playerMoney);
			} catch (NumberFormatException e)
			{
				PokerLog.e("PlayerView", "exception: ", e);
			}
		}

		setPlayerBalance(balance, tableData);
		String bounds = tableData.getCurrencyData()
				.getUserFriendlyValueWitRespectToTournament(balance, tableData.getTableSummariesData().getBlind(), getContext());
		// Both sides are parsed from formatted strings, so the gain is in the same display units
		// as the balance text.
		double valueGained = FormattingUtil.getValueFromString(bounds) - previousBalance;

		// During a running animation the amount already shown is added: +50 on screen and another
		// +50 purchase shows +100 instead of restarting at +50.
		if (chipsAnimationInProgress)
		{
			double previousAnimationValueGained = FormattingUtil.getValueFromString(chipsGainedTextView.getText().toString());
			valueGained += previousAnimationValueGained;
		}

		// A zero or negative difference shows nothing and leaves any running animation alone.
		if (valueGained > 0)
		{
			chipsGainedTextView.setVisibility(View.VISIBLE);
			chipsGainedTextView.setAlpha(1f);
			chipsGainedTextView.setText(getContext().getString(R.string.add_value, FormattingUtil.getFormattedValue(valueGained)));
			AnimationSet text = new AnimationSet(true);
			// Moves the label 150 pixels up from its own position while the alpha animation in the
			// same set fades it out.
			TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, -150);
			translateAnimation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{
					// The flag is raised on start rather than before startAnimation, so it matches
					// the real run of the animation.
					chipsAnimationInProgress = true;
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					chipsGainedTextView.setVisibility(View.GONE);
					chipsAnimationInProgress = false;
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}
			});
			AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0);
			text.addAnimation(translateAnimation);
			text.addAnimation(alphaAnimation);
			// The duration is set on the set, so it covers both the move and the fade.
			text.setDuration(CHIPS_BOUGHT_ANIMATION_DURATION);
			chipsGainedTextView.startAnimation(text);
		}
	}

	public ChipsView getChipsView()
	{
		return chipsView;
	}

	public void setChipsView(ChipsView chipsView)
	{
		this.chipsView = chipsView;
	}

	public ImageView getEmoticonImageView()
	{
		return emoticonImageView;
	}

	public void setHandStrengthLayout(View handStrengthLayout)
	{
		this.handStrengthLayout = handStrengthLayout;
	}

	public void setChips72TextView(PokerTextView chips72TextView)
	{
		this.chips72TextView = chips72TextView;
	}

	public void setDealerViewVisible()
	{
		dealerView.setVisibility(View.VISIBLE);
	}

	public int getPlayerId()
	{
		return playerId;
	}

	public int getPosition()
	{
		return position;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	/**
	 * Shows the avatar, flag and avatar frame that resetPlayerIcon made invisible.
	 */
	private void showPlayerIcon()
	{
		playerAvatar.setVisibility(View.VISIBLE);
		flagView.setVisibility(View.VISIBLE);
		playerAvatarBackground.setVisibility(View.VISIBLE);
	}

	/**
	 * Loads avatar and flag images through ImageUtil, falling back to the default avatar, then
	 * sets the profitability frame and age badge.
	 */
	private void setAvatar(String avatar, String userKey, int ageRating, int profitabilityRating, String country)
	{
		ImageUtil.setAvatarImage(avatar, userKey, playerAvatar,
				ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.avatar_default, getContext().getTheme()));
		ImageUtil.setFlagImage(country, userKey, flagView);

		// While the 72 win ring is visible the avatar frame stays plain, because
		// showWin72Animation replaced the profitability frame with the default one.
		if (playerWon72RingImageView.getVisibility() != View.VISIBLE)
		{
			setProfitabilityImage(profitabilityRating);
		}

		setPlayerAge(ageRating);
	}

	/**
	 * This method will turn on
	 * {@link #playerWon72RingImageView} and {@link #playerWon72RaysImageView}
	 * visibility as well as start their animations to signalise that
	 * {@link #playerId} player have just won 'gamble 72'.
	 * After {@link #PLAYER_WON_72_ANIMATION_REPEAT} repeats of the
	 * {@link #playerWon72RingPulseAnimation} {@link #playerWon72RingImageView}
	 * and {@link #playerWon72RaysImageView} are hidden.
	 */
	public void showWin72Animation()
	{
		// Both images are shown before their animations start, and the ring's end listener hides
		// them again.
		playerWon72RaysImageView.setVisibility(View.VISIBLE);
		playerWon72RingImageView.setVisibility(View.VISIBLE);

		removeProfitabilityImage();

		// The rotation is built once; a later call reuses it with the same settings.
		if (playerWon72RaysAnimation == null)
		{
			playerWon72RaysAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		}

		playerWon72RaysAnimation.setInterpolator(new LinearInterpolator());
		playerWon72RaysAnimation.setRepeatCount(Animation.INFINITE);
		// One full turn every 4000 ms, repeating until the ring animation ends and cancels it.
		playerWon72RaysAnimation.setDuration(4000);

		playerWon72RaysImageView.startAnimation(playerWon72RaysAnimation);

		if (playerWon72RingPulseAnimation == null)
		{
			// Scales the ring to 1.1 in both directions; with REVERSE mode each repeat scales it
			// back, giving a pulse.
			playerWon72RingPulseAnimation = ObjectAnimator.ofPropertyValuesHolder(playerWon72RingImageView,
					PropertyValuesHolder.ofFloat("scaleX", 1.1f), PropertyValuesHolder.ofFloat("scaleY", 1.1f));
		}

		playerWon72RingPulseAnimation.setDuration(PLAYER_WON_72_ANIMATION_DURATION);
		playerWon72RingPulseAnimation.setRepeatCount(PLAYER_WON_72_ANIMATION_REPEAT);
		playerWon72RingPulseAnimation.setRepeatMode(ObjectAnimator.REVERSE);
		// The animator is reused across wins, so old end listeners are removed to keep each end
		// from firing hide logic more than once.
		playerWon72RingPulseAnimation.removeAllListeners();
		playerWon72RingPulseAnimation.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				if (playerWon72RaysAnimation != null)
				{
					playerWon72RaysAnimation.cancel();
				}

				playerWon72RingImageView.setVisibility(View.GONE);
				playerWon72RaysImageView.setVisibility(View.GONE);
			}
		});

		// After the last repeat the end listener stops the rays and hides both images.
		playerWon72RingPulseAnimation.start();
	}

	/**
	 * Flashes the 72 result amount in blue for a win or red for a loss. Requires
	 * setChips72TextView to have been called, as chips72TextView is used without a null check.
	 */
	public void start72ChipsAnimation(boolean heWon72, String chipsBalance)
	{
		Resources resources = getContext().getResources();
		// Fade in
		Animation fadeInAnimation = new AlphaAnimation(0, 1);
		fadeInAnimation.setInterpolator(new AccelerateInterpolator());
		fadeInAnimation.setDuration(300);
		// Move
		Animation translateAnimation;
		// A winner's text rises from 50 to -50 pixels; a loser's text slides 150 pixels sideways,
		// right for a right-side seat and left otherwise.
		if (heWon72)
		{
			translateAnimation = new TranslateAnimation(0, 0, 50, -50);
		} else if (isRightPlayer)
		{
			translateAnimation = new TranslateAnimation(0, 150, 0, 0);
		} else
		{
			translateAnimation = new TranslateAnimation(0, -150, 0, 0);
		}
		// With the 200 ms offset the move runs from 200 to 1700 ms, while the fade-in covers 0 to
		// 300 ms and the fade-out 800 to 1100 ms.
		translateAnimation.setStartOffset(200);
		translateAnimation.setDuration(PLAYER_72_CHIPS_ANIMATION);
		// Fade out
		Animation fadeOutAnimation = new AlphaAnimation(1, 0);
		fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
		fadeOutAnimation.setStartOffset(800);
		fadeOutAnimation.setDuration(300);

		player72ChipsAnimation = null;
		if (player72ChipsAnimation == null)
		{
			// Passing false lets each child keep its own interpolator and timing instead of
			// sharing the set's.
			player72ChipsAnimation = new AnimationSet(false);
			player72ChipsAnimation.addAnimation(fadeInAnimation);
			player72ChipsAnimation.addAnimation(translateAnimation);
			player72ChipsAnimation.addAnimation(fadeOutAnimation);
			player72ChipsAnimation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{
					chips72TextView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{

				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					chips72TextView.setVisibility(View.GONE);
				}
			});
		}

		chips72TextView.setText(chipsBalance);

		// The color is set on every call, so each run shows the color for its own result.
		int chips72TextColor = resources.getColor(heWon72 ? R.color.blue : R.color.red);
		chips72TextView.setTextColor(chips72TextColor);

		chips72TextView.startAnimation(player72ChipsAnimation);
	}

	/**
	 * Picks the avatar frame for a profitability rating; ratings without a frame fall back to the
	 * default avatar frame.
	 */
	private void setProfitabilityImage(int profitabilityRating)
	{
		Resources resources = getContext().getResources();
		Resources.Theme theme = getContext().getTheme();

		int imageResId = getProfitabilityImage(profitabilityRating);

		if (imageResId == 0) imageResId = R.drawable.vertical_avatar_default;

		playerAvatarBackground.setImageDrawable(ResourcesCompat.getDrawable(resources, imageResId, theme));
	}

	/**
	 * Shows the age badge only for ratings 1, 2 and 4, which map to rank_1, rank_2 and rank_3.
	 */
	private void setPlayerAge(int ageRating)
	{
		Resources resources = getContext().getResources();
		Resources.Theme theme = getContext().getTheme();

		// Other ratings leave the badge as it was; resetData has made it invisible, so after a
		// full refresh it stays hidden.
		switch (ageRating)
		{
		case 1:
			playerAgeView.setVisibility(VISIBLE);
			playerAgeView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.rank_1, theme));
			break;
		case 2:
			playerAgeView.setVisibility(VISIBLE);
			playerAgeView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.rank_2, theme));
			break;
		case 4:
			playerAgeView.setVisibility(VISIBLE);
			playerAgeView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.rank_3, theme));
			break;
		}
	}

	/**
	 * Hides the avatar, flag, frame and age badge, restores default images and cancels the 72
	 * animations that may still be running on this seat.
	 */
	private void resetPlayerIcon()
	{
		playerAvatar.setVisibility(View.INVISIBLE);
		flagView.setVisibility(View.INVISIBLE);
		playerAvatar.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.avatar_default, getContext().getTheme()));
		playerAvatarBackground.setVisibility(View.INVISIBLE);
		removeProfitabilityImage();
		playerAvatarBackground.setColorFilter(null);
		playerAgeView.setVisibility(View.INVISIBLE);

		// Each animation is created lazily, so each is checked for null before cancelling.
		if (playerWon72RaysAnimation != null)
		{
			playerWon72RaysAnimation.cancel();
		}

		if (playerWon72RingPulseAnimation != null)
		{
			playerWon72RingPulseAnimation.cancel();
		}

		if (player72ChipsAnimation != null)
		{
			player72ChipsAnimation.cancel();
		}
	}

	private void removeProfitabilityImage()
	{
		Resources resources = getContext().getResources();
		Resources.Theme theme = getContext().getTheme();
		playerAvatarBackground.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.vertical_avatar_default, theme));
	}

	/**
	 * Shows the note icon only when the note is non-empty and the table is not anonymous; the icon
	 * color comes from noteColorId.
	 */
	public void setNote(String note, boolean isAnonymous)
	{
		noteImageView.setVisibility(!TextUtils.isEmpty(note) && !isAnonymous ? VISIBLE : View.INVISIBLE);
		// The drawable is set even when the icon is hidden, so a later visibility change shows the
		// right color.
		NoteColor playerNoteColor = NoteColor.getNoteColorById(noteColorId);
		noteImageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), playerNoteColor.getDrawableId(getContext()),
				getContext().getTheme()));
		this.note = note;
	}

	/**
	 * Clears the VPIP badge text, background and click handler so no stale stats or clicks remain.
	 */
	private void resetHudVPIPPercentage()
	{
		hudVPIPPercentage.setVisibility(View.INVISIBLE);
		hudVPIPPercentage.setBackground(null);
		hudVPIPPercentage.setText(null);
		hudVPIPPercentage.setOnClickListener(null);
	}

	/**
	 * Shows the player's VPIP percentage on a background picked by its VPIP status.
	 */
	public void setHudVpip(int tableId, PlayerVpip playerVpip)
	{
		hudVPIPPercentage.setVisibility(View.VISIBLE);

		hudVPIPPercentage
				.setBackground(ResourcesCompat.getDrawable(getResources(), playerVpip.getVpipStatus().getResId(), getContext().getTheme()));

		hudVPIPPercentage.setText(String.valueOf(playerVpip.getVpipPercentage()));
		// The click sends the id from playerVpip, not the seat's stored playerId.
		hudVPIPPercentage.setOnClickListener(v -> onPlayerHudVpipClicked(tableId, playerVpip.getPlayerId()));
	}

	public void setNoteColorId(int noteColorId)
	{
		this.noteColorId = noteColorId;
	}

	public String getNote()
	{
		return note;
	}

	public int getNoteColorId()
	{
		return noteColorId;
	}

	/**
	 * Full refresh of the seat from server data. It starts with resetData, so anything not set
	 * again below stays in its reset state; chipsView and cardsController must already be set.
	 */
	public void parsePlayerData(TableData tableData, PlayerData player, String userKey, String note, CardConfig cardConfig,
			PlayerViewController.SpellCallback spellCallback)
	{
		resetData();
		// A null player leaves the seat in the empty take-a-seat state that resetData just drew.
		if (player == null)
		{
			return;
		}

		CurrencyData currencyData = tableData.getCurrencyData();

		final int tableId = tableData.getTableInformation().getId();
		final boolean isMe = tableData.isMe(player.getId());

		// The view may have been hidden by the caller; any real player makes it visible again.
		setVisibility(View.VISIBLE);
		// Stored before the calls below, because setPlayerBalance and the seat-change and VPIP
		// handlers read playerId.
		playerId = player.getId();
		position = player.getRank();
		// The anonymous flag of the table decides whether a note icon may show at all.
		setNote(note, tableData.getTableSummariesData().isAnonymous());
		showPlayerIcon();
		// Draws the profitability frame here; setStatus below may replace the frame with a status
		// image when the rating has no frame.
		setAvatar(player.getAvatar(), userKey, player.getAgeRating(), player.getProfitabilityRating(), player.getCountry());
		if (player.isDealer())
		{
			dealerView.setVisibility(View.VISIBLE);
		} else
		{
			dealerView.setVisibility(View.INVISIBLE);
		}
		// Folded players get no cards drawn, and only the local player's cards are passed as
		// shown.
		parseCards(player, cardConfig, isMe);
		// The bet chips appear only when the player has money in front of them.
		if (player.getMoneyBid() > 0)
		{
			chipsView.setVisibility(View.VISIBLE);
			chipsView.setBalance(
					currencyData.getUserFriendlyValueWitRespectToTournament(player.getMoneyBid(), tableData.getTableSummariesData().getBlind(), getContext()),
					currencyData.getUserFriendlyValueAsNumber(player.getMoneyBid()));
		} else
		{
			chipsView.setVisibility(View.INVISIBLE);
		}
		// A bounty above zero shows the target badge, with the celebrity styling when flagged, and
		// also makes the avatar open the bounty listener.
		if (player.getBounty() > 0)
		{
			showBountyView(player.isCelebrity());
			bountyValueTextView.setText(currencyData.getUserFriendlyValue(player.getBounty()));
			if (playerAvatar != null)
			{
				playerAvatar.setOnClickListener(v -> onBountyClicked());
			}
		} else
		{
			hideBountyView();
		}
		// The seat's rebuy count is always written, but the rebuy view only becomes visible in
		// setStatus for other players in tournaments with at least one rebuy.
		proPlayerMark.setVisibility(player.isProPlayer() ? VISIBLE : View.INVISIBLE);
		updateRockStatus(player);
		updateStraddleStatus(player);
		updateCardReplacedCount(player);
		updateMutedIcon(player);
		playerRebuyView.setText(String.valueOf(player.getNbRebuy()));

		// Restarts a running time bank from its start time, or clears the time bank fields when it
		// has run out.
		updatePlayerBankTime(player, isMe);

		// Set after the status so the balance line stays visible even if a status change hid it.
		setPlayerBalance(player.getMoney(), tableData);
		// Status decides the top text and the frames; isRebuy is true only in tournaments where
		// the player has rebought at least once.
		setStatus(PlayerStatus.getByValue(player.getStatus()), player.isHasFold(), tableData.isAnyTournament() &&
				player.getNbRebuy() > 0, isMe, player.getDisconnectionProtectionTimeUntilInMillis(), player.getName(),
				player.getProfitabilityRating());

		// May swap the plain bounty target for a spell indicator, so it must run after the bounty
		// badge set above.
		shouldShowBountySpell(player.getPlayerSpells(), player);

		// Earned spells are shown only when the player has spell data and is not inside a no-spell
		// zone.
		if (player.getPlayerSpells() != null && player.getPlayerSpells().getNoSpellZoneData() == null)
		{
			showEarnedSpellView(player.getPlayerSpells().getEarnedSpells());
		}

		// The click only opens the spell popup when the player has spell data; it passes this
		// seat's own spell view as anchor.
		playerEarnedSpellView.setOnClickListener(v -> {
			if (player.getPlayerSpells() != null)
				spellCallback.openActivationSpellPopup(playerEarnedSpellView, player, isMe, tableId);
		});

		// Shows the pulsing seat-change icon on other players' seats only while the table's
		// seat-change spell has not expired.
		handleSeatChangeVisibility(isMe, tableData.getSpellSeatChangeExpirationTime());

		rotateSeatsIcon.setOnClickListener(v -> onPlayerSeatChangedClicked(tableId, playerId));

		// Players without VPIP data get the badge cleared instead of keeping an earlier player's
		// numbers.
		PlayerVpip playerVpip = tableData.getVpipForPlayer(playerId);

		if (playerVpip != null)
		{
			setHudVpip(tableId, playerVpip);
		} else
		{
			resetHudVPIPPercentage();
		}
	}

	/**
	 * Starts the pulsing seat-change icon or clears it. For example an expiration of 0 is always
	 * in the past, so the icon is removed.
	 */
	public void handleSeatChangeVisibility(boolean isMe, long expirationMillis)
	{
		// The single & evaluates both sides; the result is true only for another player's seat
		// with an expiration still in the future.
		boolean shouldShowIcon = !(isMe) & expirationMillis > System.currentTimeMillis();

		if (shouldShowIcon)
		{
			Animation pulsingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_seats_pulsing_animation);
			rotateSeatsIcon.setVisibility(View.VISIBLE);
			rotateSeatsIcon.startAnimation(pulsingAnimation);
		} else
		{
			resetRotateSeats();
		}
	}

	/**
	 * Stops the pulse before hiding, so the icon does not keep animating while gone.
	 */
	private void resetRotateSeats()
	{
		rotateSeatsIcon.clearAnimation();
		rotateSeatsIcon.setVisibility(View.GONE);

	}

	/**
	 * Shows the spell icon on the bounty badge when the player holds a bounty spell outside a
	 * no-spell zone; hidden spells show a generic indicator instead of the spell's own icon.
	 * Otherwise it shows or hides the plain bounty badge by the bounty amount.
	 */
	private void shouldShowBountySpell(PlayerBountySpells playerBountySpells, PlayerData player)
	{
		if (playerBountySpells != null && playerBountySpells.getBountySpell() != null
				&& playerBountySpells.getBountySpell().hasSpell()
				&& (playerBountySpells.getNoSpellZoneData() == null))
		{
			// Hides the target icon and overlay but leaves the bounty layout as it was, so the
			// spell icon takes their place.
			resetBountyView();
			boolean isHiddenSpell = playerBountySpells.getBountySpell().isHiddenSpell();
			playerBountySpell.setBackgroundResource(isHiddenSpell ?
					R.drawable.spell_indicator :
					playerBountySpells.getBountySpell().getSpellVariant().getIcon());
			playerBountySpell.setVisibility(View.VISIBLE);
		} else
		{
			// Same rule as in parsePlayerData: a bounty above zero shows the badge, otherwise it
			// is hidden.
			if (player.getBounty() > 0)
			{
				showBountyView(player.isCelebrity());
			} else
			{
				hideBountyView();
			}
		}
	}

	/**
	 * Restarts the time bank countdown when one is still running, otherwise clears the time bank
	 * fields on the PlayerData object.
	 */
	private void updatePlayerBankTime(PlayerData player, boolean isMe)
	{
		long timeBankStarted = player.getTimeBankStarted();
		long timeBalanceMillis = player.getTimeBankBalanceMillis();
		// Remaining time is start plus balance minus now: started at 10000, balance 30000 and now
		// 25000 leaves 15000 ms.
		long timeLeft = timeBankStarted + timeBalanceMillis - System.currentTimeMillis();
		// A start time of 0 means no time bank is running; an expired bank gives a zero or
		// negative remainder.
		boolean shouldStartBankTimer = timeBankStarted > 0 && timeLeft > 0;
		if (shouldStartBankTimer)
		{
			startPlayerBankTimeTimer(player.getTimeBankBalanceMillis(), timeLeft, isMe);
		} else
		{
			// Writes back into the shared PlayerData so later checks such as playerTurn see no
			// running time bank.
			player.setTimeBankStarted(0);
			player.setTimeBalanceMillis(0);
		}
	}

	public void updateMutedIcon(PlayerData player)
	{
		mutedPlayerIcon.setVisibility(player.isMuted() ? VISIBLE : View.INVISIBLE);
	}

	/**
	 * Adds cards only for a player who has not folded and has card data; it does not clear
	 * existing cards first.
	 */
	public void parseCards(PlayerData player, CardConfig cardConfig, boolean me)
	{
		if (!player.isHasFold() && player.getCardDatas() != null)
		{
			addCards(player.getCardDatas(), player.getDrawR2TCardList(), cardConfig, me);
		}
	}

	/**
	 * Clears the cards first, then shows them only when this seat is the local player; showCard
	 * decides face up or down.
	 */
	public void parseCards(PlayerData player, CardConfig cardConfig, boolean me, boolean showCard)
	{
		resetCards();
		if (me && player.getCardDatas() != null)
		{
			addCards(player.getCardDatas(), player.getDrawR2TCardList(), cardConfig, showCard);
		}
	}

	/**
	 * Fills the seat with a sample name and two random face-up cards; clicks are turned off.
	 */
	public void showHoldemPreview()
	{
		resetData();
		// setClickable(false) is applied to this view itself; the separate click area keeps any
		// listener set on it.
		setClickable(false);

		playerTextTop.setText(getContext().getString(R.string.player_name));

		CardConfig cardConfig = new CardConfig();

		List<CardData> cards = new ArrayList<CardData>();
		cards.add(generateRandomCard());
		cards.add(generateRandomCard());

		addCards(cards, null, cardConfig, true);
	}

	/**
	 * Builds a card with a first value from 2 to 14 and a second from 0 to 3; duplicates are
	 * possible.
	 */
	private CardData generateRandomCard()
	{
		return new CardData(random.nextInt(13) + 2, random.nextInt(4));
	}

	/**
	 * Shows the replaced-cards badge only when the player has a non-empty list of replaced cards.
	 */
	public void updateCardReplacedCount(PlayerData player)
	{
		if ((player.getReplacedCards() != null) && (!player.getReplacedCards().isEmpty()))
		{
			AndroidUtil.showView(cardsReplacedLayout);
			cardsReplacedLayout.setCardsReplaced(player.getReplacedCards());
		} else
		{
			AndroidUtil.hideView(cardsReplacedLayout);
		}

	}

	/**
	 * Adds the main cards and then the draw cards through the cards controller; the draw list may
	 * be null, as in showHoldemPreview.
	 */
	private void addCards(List<CardData> cardData, List<CardData> drawR2TCardList, CardConfig cardConfig, boolean showCard)
	{
		cardsController.addCards(getContext(), cardData, "card_player_type", cardConfig, showCard);
		cardsController.addDrawR2TCards(drawR2TCardList, cardConfig, showCard);
	}

	private void resetCards()
	{
		cardsController.resetCards();
	}

	/**
	 * Draws name or status text and the matching frame and avatar images, then the disconnection
	 * badge and, last, the fold look. Because the fold step runs after the switch, a folded player
	 * always shows the fold frame whatever the status.
	 */
	private void setStatus(PlayerStatus status, boolean hisFold, boolean isRebuy, boolean isMe, long timeUntilMillis, String playerName, int profitabilityrating)
	{
		// The rebuy count is shown only on other players' seats.
		playerRebuyView.setVisibility(isRebuy && !isMe ? VISIBLE : View.GONE);
		this.playerName = playerName;
		playerTextTop.setText(playerName);
		playerTextTop.setEnabled(true);
		// Status text is shown disabled for sit-out, seating and leaving; disconnected and any
		// other status keep the player's name.
		switch (status)
		{
		case DISCONNECTED:
			setPlayerBackground(getPlayerDisconnectedDrawable());
			setPlayerAvatarBackground(getAvatarDisconnectedDrawable(), profitabilityrating);
			break;
		case SIT_OUT:
			playerTextTop.setText(getContext().getResources().getString(R.string.sit_out));
			playerTextTop.setEnabled(false);
			setPlayerBackground(getPlayerSeatOutDrawable());
			setPlayerAvatarBackground(getAvatarSeatOutDrawable(), profitabilityrating);
			break;
		case CASHIER:
			playerTextTop.setText(getContext().getResources().getString(R.string.seating));
			playerTextTop.setEnabled(false);
			setPlayerBackground(getPlayerDefaultDrawable());
			setPlayerAvatarBackground(getAvatarDefaultDrawable(), profitabilityrating);
			break;
		case LEAVE_SEAT:
			playerTextTop.setText(getContext().getResources().getString(R.string.leaving));
			playerTextTop.setEnabled(false);
			setPlayerBackground(getPlayerSeatOutDrawable());
			setPlayerAvatarBackground(getAvatarSeatOutDrawable(), profitabilityrating);
			break;
		default:
			setPlayerBackground(getPlayerDefaultDrawable());
			setPlayerAvatarBackground(getAvatarDefaultDrawable(), profitabilityrating);
		}
		// The protection badge is updated for every status, not only for disconnected players.
		handleDisconnectionProtection(timeUntilMillis);
		if (hisFold)
		{
			updateFoldUI();
		}
	}

	/**
	 * A rating that has a profitability frame wins over the status image; ratings 1, 2, 4 and 8
	 * have frames, all others get the status drawable.
	 */
	private void setPlayerAvatarBackground(Drawable drawable, int profitability)
	{
		int profitabilityImage = getProfitabilityImage(profitability);

		if (profitabilityImage == 0)
		{
			playerAvatarBackground.setImageDrawable(drawable);
		} else
		{
			playerAvatarBackground.setImageResource(profitabilityImage);
		}
	}

	/**
	 * Shows protection only when the end time is set and still in the future.
	 */
	private boolean shouldShowDisconnectionProtection(long disconnectionProtectionTimeUntilInMillis)
	{
		return disconnectionProtectionTimeUntilInMillis > 0 && disconnectionProtectionTimeUntilInMillis > System.currentTimeMillis();
	}

	/**
	 * Replaces frame, avatar image and top text with the fold look; the avatar image ignores the
	 * profitability frame.
	 */
	private void updateFoldUI()
	{
		setPlayerBackground(getPlayerFoldDrawable());
		playerAvatarBackground.setImageDrawable(getAvatarFoldDrawable());
		playerTextTop.setEnabled(false);
		playerTextTop.setText(getContext().getString(R.string.fold));
	}

	/**
	 * Shows the protection view and badge and hands it the end time, or hides and resets both when
	 * the time is zero or past.
	 */
	public void handleDisconnectionProtection(long disconnectionProtectionTimeUntilInMillis)
	{
		if (shouldShowDisconnectionProtection(disconnectionProtectionTimeUntilInMillis))
		{
			disconnectionProtection.setVisibility(VISIBLE);
			disconnectionProtectionBadge.setVisibility(VISIBLE);
			disconnectionProtection.show(disconnectionProtectionTimeUntilInMillis);
		} else
		{
			hideDisconnectionProtection();
		}
	}

	/**
	 * Hidden with GONE so the badge takes no space, and the view's own state is reset.
	 */
	private void hideDisconnectionProtection()
	{
		disconnectionProtection.setVisibility(GONE);
		disconnectionProtectionBadge.setVisibility(GONE);
		disconnectionProtection.resetData();
	}

	/**
	 * Updates the seat when the turn moves. On this seat's turn it draws the default frame and
	 * starts either the turn timer from the turn start or the running time bank. When the turn
	 * leaves it redraws the status and clears the time bank fields on the PlayerData.
	 */
	public void playerTurn(boolean turn, PlayerData player, boolean stopWaitingAnimation, boolean showRebuy, boolean isMe, GameSpeed gameType,
			int profitabilityRating)
	{
		PlayerStatus currentStatus = PlayerStatus.getByValue(player.getStatus());
		boolean hasFold = player.isHasFold();
		long playerTurnStarted = player.getPlayerTurnStarted();
		// Any running countdown is stopped first, so a new start always begins from a clean
		// controller.
		stopUpdatePlayerTimer();

		if (turn)
		{
			setPlayerBackground(getPlayerDefaultDrawable());

			// A zero time bank start means the normal turn timer applies.
			if (player.getTimeBankStarted() == 0)
			{
				startUpdatePlayerTimer(gameType, playerTurnStarted, isMe);
			} else
			{
				updatePlayerBankTime(player, isMe);
			}
		} else
		{
			stopPlayerWaitingAnimation();
			// Restores status text and frames, which also removes the countdown text and blink
			// left by updatePlayerTime.
			this.setStatus(currentStatus, hasFold, showRebuy, isMe, player.getDisconnectionProtectionTimeUntilInMillis(), player.getName(),
					profitabilityRating);
			player.setTimeBankStarted(0);
			player.setTimeBalanceMillis(0);
			updatePlayerTimeUIController.stop();
			stopPlayerWaitingAnimation();
		}
		if (stopWaitingAnimation)
		{
			stopPlayerWaitingAnimation();
		}
	}

	/**
	 * Stops the waiting ring and removes it from its image view; a drawable that is not running is
	 * left as is.
	 */
	public void stopPlayerWaitingAnimation()
	{
		if (playerWaitingAnimationDrawable != null && playerWaitingAnimationDrawable.isRunning())
		{
			playerWaitingAnimationDrawable.stop();
			playerWaitingAnimationImageView.setImageDrawable(null);
		}
	}

	/**
	 * Prepares the seat for a new hand: tells the cards controller, hides the dealer button and
	 * bet chips, and redraws status and balance.
	 */
	public void handStart(PlayerData player, TableData tableData)
	{
		cardsController.onHandStart();
		dealerView.setVisibility(View.INVISIBLE);
		chipsView.setBalance("0", 0);
		chipsView.setVisibility(View.INVISIBLE);
		stopPlayerWaitingAnimation();
		setStatus(PlayerStatus.getByValue(player.getStatus()), player.isHasFold(), tableData.isAnyTournament() && player.getNbRebuy() > 0,
				tableData.isMe(player.getId()), player.getDisconnectionProtectionTimeUntilInMillis(), player.getName(), player.getProfitabilityRating());
		setPlayerBalance(player.getMoney(), tableData);
	}

	/**
	 * Shows the amount in front of the player in table currency; the chips view gets both the
	 * formatted text and its numeric value, and is hidden for a pot of zero or less.
	 */
	public void setPot(long pot, TableData tableData)
	{
		CurrencyData currencyData = tableData.getCurrencyData();
		double potValue = pot;
		String userFriendlyString = currencyData.getUserFriendlyValueWitRespectToTournament(potValue, tableData.getTableSummariesData().getBlind(), getContext());
		double userFriendlyValue = currencyData.getUserFriendlyValueAsNumber(potValue);
		chipsView.setBalance(userFriendlyString, userFriendlyValue);
		if (pot > 0)
		{
			chipsView.setVisibility(View.VISIBLE);
		} else
		{
			chipsView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Tick handler for the countdown. During a rebuy turn it shows the player's name; otherwise it
	 * shows whole seconds left and blinks the frame.
	 */
	public void updatePlayerTime(boolean turn, long millisUntilFinished, boolean turnOfRebuy)
	{
		if (turnOfRebuy)
		{
			playerTextTop.setText(playerName);
		} else
		{
			// Integer division truncates: 7450 ms shows 7 seconds.
			int timePerSecond = (int) (millisUntilFinished / 1000);
			playerTextTop.setText(getContext().getString(R.string.time_left_seconds, timePerSecond));
			// Even seconds get the overlay and odd seconds clear it, so the frame blinks once per
			// second: 6 tints, 7 clears.
			if (timePerSecond % 2 == 0)
			{
				playerBackground.setColorFilter(thinkingOverlayColor, PorterDuff.Mode.SRC_ATOP);
			} else
			{
				playerBackground.setColorFilter(null);
			}
		}
	}

	/**
	 * Runs the bubble hide on the main thread, which owns these views.
	 */
	private final Handler chatBubbleHandler = new Handler(Looper.getMainLooper());

	/**
	 * Shows a chat message for 5000 ms unless bubbles are forced hidden.
	 */
	public void setChatMessage(String message)
	{
		if (forceHideBubble)
		{
			return;
		}

		chat.setText(message);
		chat.setVisibility(View.VISIBLE);
		// Restart the hide timer so a newer message stays for the full time
		chatBubbleHandler.removeCallbacks(chatBubbleHideRunnable);
		chatBubbleHandler.postDelayed(chatBubbleHideRunnable, 5000);
	}

	/**
	 * Clears the text as well as hiding, so a hidden bubble keeps no old message.
	 */
	private final Runnable chatBubbleHideRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			chat.setText("");
			chat.setVisibility(View.GONE);
		}
	};

	public void allowChatBubbles()
	{
		forceHideBubble = false;
	}

	/**
	 * Blocks new bubbles, drops any pending hide and posts the hide at the front of the queue so
	 * the current bubble goes away at once.
	 */
	public void forceHideChatBubble()
	{
		forceHideBubble = true;
		chatBubbleHandler.removeCallbacks(chatBubbleHideRunnable);
		chatBubbleHandler.postAtFrontOfQueue(chatBubbleHideRunnable);
	}

	private Drawable getPlayerTakeSeatDrawable()
	{
		return ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.vertical_take_a_seat, getContext().getTheme());
	}

	private Drawable getPlayerSeatOutDrawable()
	{
		return ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.vertical_player_frame_sitout, getContext().getTheme());
	}

	private Drawable getAvatarSeatOutDrawable()
	{
		return ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.vertical_avatar_sitout, getContext().getTheme());
	}

	private Drawable getPlayerFoldDrawable()
	{
		return ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.vertical_player_frame_fold, getContext().getTheme());
	}

	private Drawable getAvatarFoldDrawable()
	{
		return ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.vertical_avatar_fold, getContext().getTheme());
	}

	private Drawable getPlayerDisconnectedDrawable()
	{
		return ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.vertical_player_frame_disconnected, getContext().getTheme());
	}

	private Drawable getAvatarDisconnectedDrawable()
	{
		return ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.vertical_avatar_disconnected, getContext().getTheme());
	}

	private Drawable getPlayerDefaultDrawable()
	{
		return ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.vertical_player_frame_default, getContext().getTheme());
	}

	private Drawable getAvatarDefaultDrawable()
	{
		return ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.vertical_avatar_default, getContext().getTheme());
	}

	public void onFold(int playerId)
	{
		cardsController.onPlayerFold();
		updateFoldUI();
		setLastPlayerAction(getContext().getString(R.string.fold), playerId);
	}

	/**
	 * Shows the action label in the regular text color.
	 */
	public void setLastPlayerAction(final String action, int playerId)
	{
		setLastPlayerAction(action, regularTextColor, playerId);
	}

	public void setStraddleAction(int playerId)
	{
		straddleView.setVisibility(VISIBLE);
		setLastPlayerAction(getContext().getString(R.string.straddle), highlightedTextColor, playerId);
	}

	/**
	 * Shows the action label for LAST_PLAYER_ACTION_DURATION, only when the given id differs from
	 * this seat's id.
	 */
	private void setLastPlayerAction(final String action, final int color, int playerId)
	{
		if (shouldShowActionForPlayer(playerId))
		{
			// Drops any pending hide so a new action stays for the full time instead of vanishing
			// with the previous one's timer.
			playerActionHandler.removeCallbacksAndMessages(null);

			playerActionTextView.setText(action);
			playerActionTextView.setTextColor(color);
			AndroidUtil.showView(playerActionLayout);
			playerActionHandler.postDelayed(playerActionRunnable, LAST_PLAYER_ACTION_DURATION);
		}
	}

	/**
	 * Shows the action only when the given id is not this seat's playerId.
	 */
	private boolean shouldShowActionForPlayer(int playerId)
	{
		return !isMe(playerId);
	}

	private final Handler playerActionHandler = new Handler(Looper.getMainLooper());

	/**
	 * Checks the layout for null before hiding it.
	 */
	private final Runnable playerActionRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			if (playerActionLayout != null)
			{
				AndroidUtil.hideView(playerActionLayout);
			}
		}
	};

	/**
	 * Redraws the cards from the given lists without clearing the ones already there.
	 */
	public void onCardHidden(List<CardData> cardData, List<CardData> drawR2TCardList, CardConfig cardConfig, boolean showCard)
	{
		addCards(cardData, drawR2TCardList, cardConfig, showCard);
	}

	/**
	 * Hides the rebuy count, which would otherwise sit with the revealed cards, and lets the
	 * controller reveal them.
	 */
	public void onRevealCard(RevealCardData revealCardData, CardConfig cardConfig, boolean isShown)
	{
		playerRebuyView.setVisibility(GONE);
		cardsController.revealCards(revealCardData.getCardDataList(), "card_player_type", cardConfig, isShown);
	}

	public void onCardDiscard()
	{
		cardsController.onDiscardCards();
	}

	public void updateRockStatus(PlayerData playerData)
	{
		rockView.setVisibility(playerData.isRock() ? VISIBLE : View.INVISIBLE);
	}

	/**
	 * Cancels the pending label hide, hides the label now and hides the straddle icon, which
	 * updateStraddleStatus does not change while visible.
	 */
	public void hideStraddle()
	{
		playerActionHandler.removeCallbacksAndMessages(null);
		AndroidUtil.hideView(playerActionLayout);
		straddleView.setVisibility(View.INVISIBLE);
	}

	public void updateStraddleStatus(PlayerData playerData)
	{
		// Don't change it if the status is already set to show straddle status
		if (straddleView.getVisibility() != VISIBLE)
		{
			straddleView.setVisibility(playerData.isPostedStraddle() ? VISIBLE : View.INVISIBLE);
			// Set the straddle status back to false
			playerData.setPostedStraddle(false);
		}
	}

	/**
	 * The hand strength layout is supplied from outside and may be null, in which case nothing is
	 * shown.
	 */
	public void displayHandStrength(String handStrength)
	{
		if (handStrengthLayout != null)
		{
			AndroidUtil.showView(handStrengthLayout);
			PokerTextView informationTextView = handStrengthLayout.findViewById(R.id.informationTextView);
			informationTextView.setText(handStrength);
		}
	}

	public void hideHandStrength()
	{
		if (handStrengthLayout != null)
		{
			AndroidUtil.hideView(handStrengthLayout);
		}
	}

	public void setEmoticonVisible(boolean isVisible)
	{
		emoticonImageView.setVisibility(isVisible ? VISIBLE : View.GONE);
	}

	/**
	 * Passes the call-time change straight to the call time view.
	 */
	public void callTimeStatusChanged(PlayerCallTimeData callTimeData)
	{
		playerCallTimeView.callTimeStatusChanged(callTimeData);
	}

	/*
	 * Timer
	 */
	public void stopUpdatePlayerTimer()
	{
		updatePlayerTimeUIController.stop();
	}

	/**
	 * Starts the countdown from the remaining time bank, hides disconnection protection and starts
	 * the waiting ring for the controller's time left.
	 */
	public void startPlayerBankTimeTimer(long timeBalanceMillis, long timeLeftMillis, boolean isMe)
	{
		updatePlayerTimeUIController.start(timeBalanceMillis, timeLeftMillis, isMe);
		// Protection is hidden as soon as the time bank starts.
		hideDisconnectionProtection();
		updatePlayerAnimation(updatePlayerTimeUIController.getTimeLeft());
	}

	/**
	 * Starts the normal turn countdown from the turn start time and the game speed.
	 */
	public void startUpdatePlayerTimer(GameSpeed gameSpeed, long playerTurnStarted, boolean isMe)
	{
		updatePlayerTimeUIController.start(gameSpeed, playerTurnStarted, isMe);
		updatePlayerAnimation(updatePlayerTimeUIController.getTimeLeft());
	}

	/**
	 * Replaces any running waiting ring with a new one sized to the time left.
	 */
	private void updatePlayerAnimation(long timeLeft)
	{
		stopPlayerWaitingAnimation();

		// With one second or less left no ring is started, for example 800 ms left shows none.
		if (timeLeft > DateUtils.SECOND_IN_MILLIS)
		{
			playerWaitingAnimationDrawable = new PlayerWaitingAnimationDrawable((ThemeManager) getContext().getResources(), timeLeft);
			playerWaitingAnimationImageView.setImageDrawable(playerWaitingAnimationDrawable);
			playerWaitingAnimationDrawable.start();
		}
	}

	/**
	 * Called by the time controller on each tick; forwards to updatePlayerTime with its argument
	 * order.
	 */
	@Override
	public void onUpdateTimeTick(long millisUntilFinished, boolean turn, boolean turnOfRebuy)
	{
		updatePlayerTime(turn, millisUntilFinished, turnOfRebuy);
	}

	/**
	 * Bounty
	 */

	private void showBountyView(boolean isCelebrity)
	{
		// Celebrities get the celebrity target, their own text color and the pulsing overlay;
		// others get the plain target and any overlay pulse is cleared.
		targetIconImageView.setVisibility(View.VISIBLE);
		if (isCelebrity)
		{
			bountyValueTextView.setTextColor(getResources().getColor(R.color.player_view_bounty_celebrity_text_color));
			targetIconImageView.setImageResource(R.drawable.target_celebrity);
			targetIconOverlay.setVisibility(View.VISIBLE);
			startPulseCelebrityAnimation();
		} else
		{
			bountyValueTextView.setTextColor(getResources().getColor(R.color.player_view_bounty_normal_text_color));
			targetIconImageView.setImageResource(R.drawable.target);
			targetIconOverlay.setVisibility(View.GONE);
			targetIconOverlay.clearAnimation();
		}
		AndroidUtil.showView(playerBountyLayout);
	}

	/**
	 * Hides the target icon and overlay and stops the overlay pulse, leaving the bounty layout as
	 * it was.
	 */
	private void resetBountyView()
	{
		targetIconImageView.setVisibility(View.GONE);
		targetIconOverlay.setVisibility(View.GONE);
		targetIconOverlay.clearAnimation();
	}

	/**
	 * Also hides the whole bounty layout, including the amount text.
	 */
	private void hideBountyView()
	{
		resetBountyView();
		AndroidUtil.hideView(playerBountyLayout);
	}

	/**
	 * Fades the overlay in over 500 ms and holds it, then after another 500 ms starts the
	 * fade-out; the two methods call each other, so the pulse repeats.
	 */
	private void startPulseCelebrityAnimation()
	{
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
		alphaAnimation.setDuration(500);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// The next step is posted on celebrityAnimationHandler, so it starts on the main
				// thread after the delay.
				celebrityAnimationHandler.postDelayed(() -> startReversePulseCelebrityAnimation(), celebrityAnimationDuration);
			}
		});
		targetIconOverlay.startAnimation(alphaAnimation);
	}

	private void startReversePulseCelebrityAnimation()
	{
		AlphaAnimation alphaAnimation = new AlphaAnimation(1f, .0f);
		alphaAnimation.setDuration(celebrityAnimationDuration);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// Loops back to the fade-in after a 500 ms pause, continuing the pulse.
				celebrityAnimationHandler.postDelayed(() -> startPulseCelebrityAnimation(), celebrityAnimationDuration);
			}
		});

		targetIconOverlay.startAnimation(alphaAnimation);
	}

	/**
	 * Handler on the main looper that schedules each step of the celebrity pulse.
	 */
	private final Handler celebrityAnimationHandler = new Handler(Looper.getMainLooper());

	/**
	 * Callbacks for taps on a seat; onBountyClicked carries no ids, while the other two carry the
	 * table id and a player id.
	 */
	public interface PlayerIconClickListener
	{
		void onBountyClicked();

		void onPlayerSeatChangeClicked(int tableId, int playerId);

		void onPlayerHudVpipClicked(int tableId, int playerId);
	}

	/**
	 * Passes the spells to the spell view and makes it visible.
	 */
	private void showEarnedSpellView(List<PlayerSpell> playerSpells)
	{
		playerEarnedSpellView.show(playerSpells);
		playerEarnedSpellView.setVisibility(View.VISIBLE);
	}

	private int getPlayerViewLayout()
	{
		return R.layout.player_layout;
	}

	/**
	 * Maps a profitability rating to an avatar frame: 1 losing, 2 neutral, 4 profitable, 8 shark;
	 * any other value returns 0, which callers read as no frame.
	 */
	private int getProfitabilityImage(int rating)
	{
		switch (rating)
		{
		case 1:
			return R.drawable.avatar_frame_loosing;
		case 2:
			return R.drawable.avatar_frame_neutral;
		case 4:
			return R.drawable.avatar_frame_profitable;
		case 8:
			return R.drawable.avatar_frame_shark;
		default:
			return 0;
		}
	}
}
