package com.melsaro.mobilepoker.ui.memberProfile;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.lobby.tile.TileLobbyTab;
import com.melsaro.mobilepoker.ui.stockUI.PokerActivityCreator;
import com.melsaro.mobilepoker.ui.dialogs.MessageDialogFragment;

/**
 * Tells the player that the profile must be completed first (the description says for what) and
 * leads to it: the lobby's account tab, or else the profile screen.
 */
public class MustUpdateMemberProfileDialog extends MessageDialogFragment {

    private static final String KEY_DESCRIPTION = "MustUpdateMemberProfileDialog_description";
    private static final String KEY_OPEN_ACCOUNT_TAB = "MustUpdateMemberProfileDialog_open_account_tab";

    /**
     * @param descriptionId  string resource of the reason
     * @param openAccountTab true in the tile lobby, whose account tab holds the profile
     */
    public static Bundle makeBundle(int descriptionId, boolean openAccountTab) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_DESCRIPTION, descriptionId);
        bundle.putBoolean(KEY_OPEN_ACCOUNT_TAB, openAccountTab);
        return bundle;
    }

    @Override
    protected int getDialogTitle() {
        return R.string.profile;
    }

    @Override
    protected Dialog onDialogViewCreated(View containerView, AlertDialog.Builder alertDialogBuilder, Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        getMessageView(containerView).setText(arguments.getInt(KEY_DESCRIPTION));
        showCancelAndPositiveButtons(containerView, R.string.update_profile, v -> {
            if (arguments.getBoolean(KEY_OPEN_ACCOUNT_TAB)) {
                getStockActivity().setActivePage(TileLobbyTab.ACCOUNT.getId());
            } else {
                getStockActivity().startPokerActivity(PokerActivityCreator.create(getStockActivity(), MemberProfileActivity.class));
            }
            dismiss();
        });
        return alertDialogBuilder.create();
    }
}
