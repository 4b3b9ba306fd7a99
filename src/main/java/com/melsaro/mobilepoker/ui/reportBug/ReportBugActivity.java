/*
 * Runs a bug report screen: the user picks an area from a spinner, types a description, may attach
 * an image, and then sends a BugReportRequest that also carries the platform and app version. Send
 * is enabled only when an area other than the placeholder is chosen and the description has text.
 * The click handler checks both again before sending. Sending shows a waiting dialog, which
 * onBugReported dismisses before it shows a result dialog that closes the screen. When the game
 * service connects, a member whose reporting is blocked gets a dialog that closes the screen.
 */
package com.melsaro.mobilepoker.ui.reportBug;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.FeatureBanner;
import com.melsaro.mobilepoker.communication.server.messages.requests.BugReportRequest;
import com.melsaro.mobilepoker.communication.server.websocket.ErrorType;
import com.melsaro.mobilepoker.core.controlers.ReportBugCallback;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.feature_banner.FeatureBannerHandler;
import com.melsaro.mobilepoker.storage.FeatureBannerPreferenceStorage;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;
import com.melsaro.mobilepoker.ui.views.widget.PokerSpinner;
import com.melsaro.mobilepoker.util.AlertDialogFragment;
import com.melsaro.mobilepoker.util.AndroidUtil;
import com.melsaro.mobilepoker.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportBugActivity extends StockActivity implements ReportBugCallback {

	/**
	 * Shared by the blocked-reporting dialog and the result dialog.
	 */
	private static final String DIALOG_TAG = ReportBugActivity.class.getSimpleName() + ".InfoDialog";
	private static final int ACTIVITY_REQUEST_PICK_FILE = 0;
	private String platform;
	/**
	 * Set only in onActivityResult, and a later pick replaces it. It stays null until an image is
	 * picked, and then the report is sent without one.
	 */
	private Bitmap issueBitmap = null;

	@Override
	protected void initActivityViews(ScreenOrientation screenOrientation, Bundle savedInstanceState) {
		super.initActivityViews(screenOrientation, savedInstanceState);
		PokerSpinner issueTitles = findViewById(R.id.report_bug_title);
		PokerEditText issueDescription = findViewById(R.id.report_bug_description);
		PokerButton uploadImage = findViewById(R.id.report_bug_upload_image);
		PokerButton sendButton = findViewById(R.id.report_bug_send);
		PokerButton cancelButton = findViewById(R.id.report_bug_cancel);

		List<String> titleList = createTitleList();
		issueTitles.setItems(PokerSpinner.createFromStringItems(titleList));
		issueTitles.setOnItemSelectedListener(
				new PokerSpinner.OnItemSelectedListener<PokerSpinner.PokerSpinnerItem>() {
					@Override
					public void onItemSelected(int position, PokerSpinner.PokerSpinnerItem item) {
						// Position 0 is the placeholder prompt from createTitleList, so choosing
						// it disables Send even when a description is typed.
						sendButton.setEnabled(position != 0 && !TextUtils.isEmpty(issueDescription.getText()));
					}
				});

		// Repeats the spinner's rule so the button state stays current whichever input changes
		// last; this side checks the selected item's id rather than the position.
		issueDescription.setOnTextChangeCallback((s, start, before, count) ->
				sendButton.setEnabled(issueTitles.getSelectedItem().getId() != 0 && !TextUtils.isEmpty(s)));

		// Stays disabled until one of the two listeners above sees a valid area and a description.
		sendButton.setEnabled(false);
		sendButton.setOnClickListener(view -> {
			String issueTitle = issueTitles.getSelectedItem().getValue();
			Editable issueDescriptionEditable = issueDescription.getText();
			// Trimmed here, so a description of only spaces enables the button, because
			// TextUtils.isEmpty sees the characters, but it is still not sent by the check below.
			String issueDescriptionString = issueDescriptionEditable == null ? "" : issueDescriptionEditable.toString().trim();
			// Compares the title string against the placeholder text instead of using the
			// position.
			if (!titleList.get(0).equals(issueTitle) && !TextUtils.isEmpty(issueDescriptionString)) {
				sendReport(issueTitle, issueDescriptionString);
			}
		});

		cancelButton.setOnClickListener(view -> finish());

		// The picked image comes back through onActivityResult under ACTIVITY_REQUEST_PICK_FILE.
		uploadImage.setOnClickListener(view -> ImageUtil.openImagePicker(ReportBugActivity.this, ACTIVITY_REQUEST_PICK_FILE));

	}

	/**
	 * Index 0 is the localized placeholder prompt. The remaining fixed English names are sent as
	 * the report title.
	 */
	private List<String> createTitleList() {
		List<String> titleList = new ArrayList<>();
		titleList.add(getString(R.string.report_a_bug_place_of_bug));
		titleList.add("Login");
		titleList.add("Lobby");
		titleList.add("Game Rules");
		titleList.add("Cash Game Table");
		titleList.add("Tournament");
		titleList.add("Cashier");
		titleList.add("Menu");
		titleList.add("Other");
		return titleList;
	}

	@Override
	protected void onGameServiceConnected(PokerData pokerData) {
		super.onGameServiceConnected(pokerData);
		if (pokerData.getMemberProfile().isReportingBlocked()) {
			FeatureBannerHandler featureBannerHandler = new FeatureBannerHandler(pokerData.getSettings()
					.getFeatureBannerList(), pokerData.getSettings().getEmailTemplates(), new FeatureBannerPreferenceStorage(this));
			String errorBannerReportBugBlocked = featureBannerHandler
					.getErrorBannerMessage(this, ErrorType.REPORT_BUG_BLOCKED.getValue());

			// Falls back to the local string when the feature banners hold no message for the
			// blocked error code.
			errorBannerReportBugBlocked = errorBannerReportBugBlocked == null ? getString(R.string.report_bug_blocked) :
					errorBannerReportBugBlocked;
			AndroidUtil.showAlertDialog(this, DIALOG_TAG, errorBannerReportBugBlocked)
					.setCallback((dialog, result) -> finish());
		}
		// Concatenating with an empty string turns the platform version into the String that
		// BugReportRequest takes.
		platform = "" + pokerData.getServerConfigData().getPlatformVersion();
	}

	@Override
	protected ThemeType getThemeType() {
		return ThemeType.THEME_WITH_ACTION_BAR;
	}

	@Override
	protected String getPokerTitle() {
		return getResources().getString(R.string.report_a_bug);
	}

	@Override
	protected int getLayout(ScreenOrientation screenOrientation) {
		return R.layout.activity_report_bug;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or any other request code keeps the previously picked image.
		if (requestCode == ACTIVITY_REQUEST_PICK_FILE && resultCode == Activity.RESULT_OK) {
			issueBitmap = ImageUtil.getImageFromIntent(this, data);
		}
	}

	private void sendReport(String issueTitle, String issueDescription) {
		// Base64-encodes the image only when one was picked and sends null otherwise.
		sendMessage(BugReportRequest.create(issueTitle, issueDescription,
				issueBitmap != null ? ImageUtil.getBase64FromImage(issueBitmap, 500) : null, platform,
				getAppVersion()));
		showWaitingDialog();
	}

	private String getAppVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An empty version is sent if the package lookup fails.
			return "";
		}
	}

	@Override
	public void onBugReported(int errorCode, List<FeatureBanner> featureBannerList, String emailTemplates) {
		// Closes the waiting dialog opened by showWaitingDialog before any result is shown.
		AlertDialogFragment
				.cancelIndeterminate(getSupportFragmentManager(), AlertDialogFragment.IndeterminateDialogType.WAITING);
		FeatureBannerHandler featureBannerHandler = new FeatureBannerHandler(featureBannerList, emailTemplates,
				new FeatureBannerPreferenceStorage(this));
		String errorBanner = "";
		if (errorCode == 0) {
			errorBanner = getString(R.string.report_bug_successful);
		} else if (errorCode == ErrorType.REPORT_BUG_DISABLED.getValue()) {
			errorBanner = getString(R.string.report_bug_disabled);
		} else if (errorCode == ErrorType.REPORT_BUG_BLOCKED.getValue()) {
			errorBanner = getString(R.string.report_bug_blocked);
		} else if (errorCode == ErrorType.REPORT_BUG_EXCEPTION.getValue()) {
			errorBanner = getString(R.string.report_bug_exception);
		}
		String errorBannerMessage = featureBannerHandler.getErrorBannerMessage(this, errorCode);
		// A banner message for the code overrides the local string. For example, code 0 shows the
		// success text unless a banner exists for 0.
		errorBanner = errorBannerMessage != null ? errorBannerMessage : errorBanner;
		// An unknown code with no banner leaves errorBanner empty, so no dialog appears and the
		// screen stays open.
		if (!TextUtils.isEmpty(errorBanner)) {
			AndroidUtil.showAlertDialog(this, DIALOG_TAG, errorBanner).setCallback((dialog, result) -> finish());
		}
	}

	private void showWaitingDialog() {
		AlertDialogFragment.createIndeterminate(getSupportFragmentManager(), getResources().getString(R.string.sending),
				AlertDialogFragment.IndeterminateDialogType.WAITING);
	}
}
