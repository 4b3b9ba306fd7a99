package com.melsaro.mobilepoker.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.FeatureBanner;
import com.melsaro.mobilepoker.feature_banner.FeatureBannerHandler;
import com.melsaro.mobilepoker.storage.FeatureBannerPreferenceStorage;

/**
 * Shows the server's info banner of one location (its title and message, in the player's
 * language), with "don't show again" for that location.
 */
public class FeatureBannerDialog extends MessageDialogFragment {

    private static final String KEY_BANNER = "FeatureBannerDialog_banner";
    private static final String KEY_LOCATION = "FeatureBannerDialog_location";

    public static Bundle makeBundle(FeatureBannerHandler featureBannerHandler, FeatureBanner.FeatureBannerLocation location) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_BANNER, featureBannerHandler.getBannerForLocation(location));
        bundle.putString(KEY_LOCATION, location.name());
        return bundle;
    }

    @Override
    protected Dialog onDialogViewCreated(View containerView, AlertDialog.Builder alertDialogBuilder, Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        FeatureBanner banner = (FeatureBanner) arguments.getSerializable(KEY_BANNER);
        FeatureBanner.FeatureBannerLocation location = FeatureBanner.FeatureBannerLocation.valueOf(arguments.getString(KEY_LOCATION));

        TextView messageView = getMessageView(containerView);
        if (banner != null) {
            setTitle(FeatureBannerHandler.getTranslation(requireContext(), banner.getTitle()));
            messageView.setText(FeatureBannerHandler.getTranslation(requireContext(), banner.getMessage()));
            Linkify.addLinks(messageView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        }

        CheckBox dontShowAgain = containerView.findViewById(R.id.message_dialog_check);
        dontShowAgain.setVisibility(View.VISIBLE);
        dontShowAgain.setText(R.string.feature_banner_dont_show_again);
        FeatureBannerPreferenceStorage preferenceStorage = new FeatureBannerPreferenceStorage(requireContext());
        dontShowAgain.setChecked(!preferenceStorage.isShowBanner(location));
        dontShowAgain.setOnCheckedChangeListener((buttonView, isChecked) -> preferenceStorage.putShowBanner(location, !isChecked));

        showOkButtonOnly(containerView);
        return alertDialogBuilder.create();
    }
}
