package com.melsaro.mobilepoker.ui.lobby.controllers;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.AvatarUploadData;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.MemberProfileMessageData;
import com.melsaro.mobilepoker.communication.server.messages.data.PlayerLevelStatusData;
import com.melsaro.mobilepoker.communication.server.messages.data.RakebackLevelStructure;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.StatsPlayerOnlineData;
import com.melsaro.mobilepoker.core.data.PokerDataImpl;
import com.melsaro.mobilepoker.ui.common.navigation.NavigationType;
import com.melsaro.mobilepoker.ui.common.navigation.NavigationUIController;
import com.melsaro.mobilepoker.ui.common.navigation.NullNavigationUIController;
import com.melsaro.mobilepoker.ui.lobby.DrawerSettings;
import com.melsaro.mobilepoker.ui.memberProfile.MemberProfileActivity;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.util.ImageUtil;
import com.quatania.annotation.GenerateNullClass;

import java.util.ArrayList;
import java.util.List;

/**
 * The lobby's left drawer: the profile header (avatar, name, verified status), the balance in the
 * selected currency (and its points when shown), the lobby counters, the rakeback line and the
 * lobby side menu. Its views are in the activity's layout (lobby_settings_drawer). The two
 * orientations differ only in how the balance lines are joined.
 */
@GenerateNullClass
public abstract class LobbySettingsViewController extends StockViewController<Void> {

    private NavigationUIController navigationUIController = new NullNavigationUIController();
    private Drawable defaultPlayerAvatar;
    private ImageView playerAvatarImageView;
    private TextView playerNickNameTextView;
    private TextView userVerifiedTextView;
    private TextView balanceTextView;
    private TextView statsTextView;
    private TextView rakebackTextView;
    private boolean showPoints;

    @Override
    protected void initView() {
        navigationUIController = Factory.create(new NavigationUIController(), stockActivity);
        navigationUIController.init(NavigationType.Lobby);

        defaultPlayerAvatar = ResourcesCompat.getDrawable(resources, R.drawable.avatar_default, theme);
        playerAvatarImageView = activityRootView.findViewById(R.id.navigation_item_user_avatar);
        playerAvatarImageView.setOnClickListener(view -> startPokerActivity(MemberProfileActivity.class));
        playerNickNameTextView = activityRootView.findViewById(R.id.navigation_item_user_name);
        userVerifiedTextView = activityRootView.findViewById(R.id.navigation_item_user_verified);
        balanceTextView = activityRootView.findViewById(R.id.lobby_settings_balance);
        statsTextView = activityRootView.findViewById(R.id.lobby_settings_stats);
        rakebackTextView = activityRootView.findViewById(R.id.lobby_settings_rakeback);
    }

    /**
     * Joins the balance lines (cash first, then points) for this orientation.
     */
    protected abstract String joinBalanceLines(List<String> lines);

    /**
     * Whether the points balance is shown; applied from the next updateBalance on.
     */
    public void showPoints(boolean showPoints) {
        this.showPoints = showPoints;
    }

    /**
     * Name, avatar (from the server's http url) and verified line. Without verification required
     * for withdrawals the verified line is hidden.
     */
    public void updateMemberProfile(String serverUrl, MemberProfileMessageData data, boolean withdrawalRequireVerification, boolean shouldShowVerifiedStatus) {
        playerNickNameTextView.setText(data.getUsername());
        ImageUtil.setAvatarImage(data.getAvatar(), serverUrl, playerAvatarImageView, defaultPlayerAvatar);
        userVerifiedTextView.setVisibility(withdrawalRequireVerification && shouldShowVerifiedStatus ? View.VISIBLE : View.GONE);
        userVerifiedTextView.setText(data.isVerified() ? R.string.verified : R.string.unverified);
    }

    public void updateAvatar(AvatarUploadData avatarUploadData, String serverUrl) {
        ImageUtil.setAvatarImage(avatarUploadData.getAvatarFilename(), serverUrl, playerAvatarImageView, defaultPlayerAvatar);
    }

    /**
     * The cash balance in the selected currency, then, when points are shown, the points of that
     * currency. virtualCurrency is the currency the points are counted in; without one they read
     * in the selected currency.
     */
    public void updateBalance(List<PlayerBalanceData> balances, CurrencyData selectedCurrency, CurrencyData virtualCurrency, boolean showPoints) {
        this.showPoints = showPoints;
        List<String> lines = new ArrayList<>();
        for (PlayerBalanceData balance : balances) {
            if (balance.getCurrency() != selectedCurrency.getId()) {
                continue;
            }
            if (balance.getType() == PokerDataImpl.BALANCE_TYPE_CASH) {
                lines.add(0, context.getString(R.string.lobby_settings_balance_line, selectedCurrency.getUserFriendlyValue(balance.getValue())));
            } else if (balance.getType() == PokerDataImpl.BALANCE_TYPE_POINTS && this.showPoints) {
                CurrencyData pointsCurrency = virtualCurrency != null ? virtualCurrency : selectedCurrency;
                lines.add(context.getString(R.string.lobby_settings_points_line, pointsCurrency.getUserFriendlyValue(balance.getValue(), false)));
            }
        }
        balanceTextView.setText(joinBalanceLines(lines));
    }

    /**
     * The counters the settings enable: active tables and players online. Nothing enabled hides
     * the line.
     */
    public void updateNavigationStats(StatsPlayerOnlineData playersOnline, int activeTables, boolean showTablesCount,
                                      boolean showRingCount, boolean showTournamentCount, boolean showIdlePlayersCount,
                                      boolean showOnlinePlayersCount) {
        List<String> lines = new ArrayList<>();
        if (showTablesCount || showRingCount) {
            lines.add(context.getString(R.string.lobby_settings_active_tables, activeTables));
        }
        if (showOnlinePlayersCount && playersOnline != null) {
            lines.add(context.getString(R.string.lobby_settings_players_online, playersOnline.getPlayersOnline()));
        }
        statsTextView.setVisibility(lines.isEmpty() ? View.GONE : View.VISIBLE);
        statsTextView.setText(String.join("\n", lines));
    }

    /**
     * The rakeback line shows while rakeback is on and the player has a level status in the
     * currency.
     */
    public void updateMemberRakebackLevel(PlayerLevelStatusData playerLevelStatus, boolean isRakebackEnabled, List<RakebackLevelStructure> rakebackLevelStructures) {
        rakebackTextView.setVisibility(isRakebackEnabled && playerLevelStatus != null ? View.VISIBLE : View.GONE);
    }

    public void updateDrawerData(DrawerSettings drawerSettings) {
        navigationUIController.updateData(drawerSettings, NavigationType.Lobby);
    }
}
