/*
 * Drives the table screen's left navigation drawer: the player's nickname, a verification label,
 * the avatar and a leave-table button. Subclasses supply the balance display. initView swaps the
 * placeholder navigation controller for one made by Factory.create, looks up the drawer views in
 * activityRootView, and wires the avatar click to open MemberProfileActivity and the leave button
 * to send a local leave request. init and updateDrawerData forward to that controller with
 * NavigationType.Table. updateMemberProfile fills the name, the verification text and the avatar,
 * and takes the verification wording either from the member status or from the verified flag.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalLeaveTableRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.AvatarUploadData;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.MemberProfileMessageData;
import com.melsaro.mobilepoker.communication.server.messages.enums.MemberStatus;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.ui.common.navigation.NavigationType;
import com.melsaro.mobilepoker.ui.common.navigation.NavigationUIController;
import com.melsaro.mobilepoker.ui.common.navigation.NullNavigationUIController;
import com.melsaro.mobilepoker.ui.lobby.DrawerSettings;
import com.melsaro.mobilepoker.ui.memberProfile.MemberProfileActivity;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.ImageUtil;

import java.util.List;
import com.quatania.annotation.GenerateNullClass;

@GenerateNullClass
public abstract class TableSettingsViewController extends StockViewController<Void> {

    private Drawable defaultPlayerAvatar;
    /**
     * Starts as a NullNavigationUIController instance, so the field is never null before initView
     * replaces it.
     */
    private NavigationUIController navigationUIController = new NullNavigationUIController();
    private ImageView playerAvatarImageView;
    protected PokerTextView playerNickNameTextView;
    private PokerTextView userVerifiedTextView;

    @Override
    protected void initView() {
        navigationUIController =
                Factory.create(new NavigationUIController(), stockActivity);
        initAvatar();
        initMemberProfile();
        // The leave button is searched for only within the nav_view_left view.
        initLeaveTable(activityRootView.findViewById(R.id.nav_view_left));
    }

    public void init(boolean isBlurEnabled) {
        navigationUIController.init(NavigationType.Table);
    }

    private void initMemberProfile() {
        playerNickNameTextView = activityRootView.findViewById(R.id.navigation_item_user_name);
        userVerifiedTextView = activityRootView.findViewById(R.id.navigation_item_user_verified);
    }

    private void initAvatar() {
        defaultPlayerAvatar =
                ResourcesCompat.getDrawable(resources, R.drawable.avatar_default, theme);
        playerAvatarImageView = activityRootView.findViewById(R.id.navigation_item_user_avatar);
        playerAvatarImageView.setOnClickListener(view -> startPokerActivity(MemberProfileActivity.class));
    }

    public void updateMemberProfile(
            String avatarBaseUrl,
            MemberProfileMessageData data,
            boolean statusShouldDetermineVerifiedMessage,
            boolean isVerifiedMessageVisible) {
        // Without preference data the method returns before touching any view, leaving the
        // previous profile shown.
        if (data.getPreferencesMessageData() == null) {
            return;
        }
        playerNickNameTextView.setText(data.getUsername());
        // INVISIBLE keeps the label's space in the layout, unlike GONE.
        userVerifiedTextView.setVisibility(isVerifiedMessageVisible ? View.VISIBLE : View.INVISIBLE);

        userVerifiedTextView.setText(
                getVerifiedMessage(context, data, statusShouldDetermineVerifiedMessage));
        ImageUtil.setAvatarImage(data.getAvatar(), avatarBaseUrl, playerAvatarImageView, defaultPlayerAvatar);
        // When the label is hidden, the compound drawables are also removed from the nickname
        // view.
        if (!isVerifiedMessageVisible) {
            playerNickNameTextView.setCompoundDrawables(null, null, null, null);
        }
    }

    public void updateAvatar(AvatarUploadData avatarUploadData, String avatarBaseUrl) {
        ImageUtil.setAvatarImage(
                avatarUploadData.getAvatarFilename(), avatarBaseUrl, playerAvatarImageView, defaultPlayerAvatar);
        ImageUtil.setAvatarImage(
                avatarUploadData.getAvatarFilename(), avatarBaseUrl, playerAvatarImageView, defaultPlayerAvatar);
    }

    private String getVerifiedMessage(
            Context context, MemberProfileMessageData data, boolean statusShouldDetermineVerifiedMessage) {
        // When the status decides the label, the verified flag is ignored.
        if (statusShouldDetermineVerifiedMessage) {
            return getVerifiedMessageForStatus(context, data.getStatus());
        }
        if (data.isVerified()) {
            return context.getString(R.string.verified);
        } else {
            return context.getString(R.string.unverified);
        }
    }

    private String getVerifiedMessageForStatus(Context context, int status) {
        MemberStatus memberStatus = MemberStatus.getByValue(status);
        // A status value that has no MemberStatus, or a status other than the three handled here,
        // yields an empty label.
        if (memberStatus == null) {
            return "";
        }
        switch (memberStatus) {
            case UNVERIFIED:
                return context.getString(R.string.unverified);
            case PENDING:
                return context.getString(R.string.verification_pending);
            case VERIFIED:
                return context.getString(R.string.verified);
            default:
                return "";
        }
    }

    private void initLeaveTable(View navigationView) {
        View leaveTableButton =
                navigationView.findViewById(R.id.navigation_item_leave_table_button);
        leaveTableButton.setOnClickListener(l -> {
            // The drawer is closed before the local leave request is sent.
            drawerHandler.closeDrawer();
            uiMessageSender.sendLocalMessage(LocalLeaveTableRequest.create());
        });
    }

    /**
     * Subclasses decide how the players' balances are shown, using the given currency data for
     * formatting.
     */
    public abstract void updateBalance(List<PlayerBalanceData> playersBalances, CurrencyData currencyData);

    public void updateDrawerData(DrawerSettings drawerSettings) {
        navigationUIController.updateData(drawerSettings, NavigationType.Table);
    }
}
