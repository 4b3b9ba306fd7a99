/*
 * Non-cancellable confirmation that names the joined club in quotes. show reuses the instance
 * registered under the tag or creates one with the given bundle as its arguments. The name is read
 * under bundle_key_club_name, the same key JoinClubDialog uses for its result. The OK button
 * reports CLOSE to the callback.
 */
package com.melsaro.mobilepoker.ui.joinclub;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.util.PokerLog;

public class JoinClubCongratsDialog extends ClubDialog implements View.OnClickListener
{
	private static final String TAG = JoinClubCongratsDialog.class.getSimpleName();

	public static void show(FragmentManager fragmentManager, @Nullable ClubDialogCallback callback, Bundle bundle)
	{
		// A reused instance keeps its earlier arguments, so a new bundle is ignored while a dialog
		// is already registered.
		JoinClubCongratsDialog fragmentDialog = (JoinClubCongratsDialog) fragmentManager.findFragmentByTag(TAG);
		if (fragmentDialog == null)
		{
			fragmentDialog = new JoinClubCongratsDialog();
			fragmentDialog.setCallback(callback);
			fragmentDialog.setArguments(bundle);
		}
		fragmentDialog.setCancelable(false);

		if (!fragmentDialog.isAdded())
		{
			try
			{
				fragmentDialog.show(fragmentManager, TAG);
			}
			catch (Exception ex)
			{
				// A failure to show is logged with its stack trace and otherwise ignored.
				PokerLog.e(TAG, "error while showing dialog: ", ex);
			}
		}
	}

	public static void dismiss(FragmentManager fragmentManager)
	{
		JoinClubCongratsDialog fragmentDialog = (JoinClubCongratsDialog) fragmentManager.findFragmentByTag(TAG);
		if (fragmentDialog != null && fragmentDialog.isAdded())
		{
			fragmentDialog.dismiss();
		}
	}

	/**
	 * Package-private, so only code in this package can rebind the callback.
	 */
	static void setDialogCallback(FragmentManager fragmentManager, ClubDialogCallback callback)
	{
		JoinClubCongratsDialog fragmentDialog = (JoinClubCongratsDialog) fragmentManager.findFragmentByTag(TAG);
		if (fragmentDialog != null)
		{
			fragmentDialog.setCallback(callback);
		}
	}

	@Override
	protected int getLayout()
	{
		return R.layout.dialog_join_club_congrats_layout;
	}

	@Override
	protected Dialog onDialogViewCreated(View view, AlertDialog.Builder builder, @Nullable Bundle savedInstanceState)
	{

		// A missing name falls back to an empty string. For example, the name Aces is shown as
		// "Aces", and a missing name as an empty pair of quotes.
		String clubName = getArguments().getString("bundle_key_club_name", "");
		PokerButton okayBtn = view.findViewById(R.id.okay);
		AppCompatTextView clubNameTextView = view.findViewById(R.id.club_name);
		clubNameTextView.setText(String.format("\"%s\"", clubName));

		okayBtn.setOnClickListener(this);

		return builder.create();
	}

	@Override
	protected int getDialogTitle()
	{
		return R.string.congratulations;
	}

	@Override
	public void onClick(View view)
	{
		// Only the OK button has this listener, so every click closes with CLOSE.
		getClubDialogCallback().onDismiss(ClubDialogCallback.State.CLOSE, this);
	}
}
