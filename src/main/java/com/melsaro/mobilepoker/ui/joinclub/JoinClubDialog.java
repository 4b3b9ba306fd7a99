/*
 * Asks the user for a club name. Join puts the typed text in a bundle under bundle_key_club_name,
 * passes it to setResult with the JOIN value, then reports JOIN to onDismiss. The cancel image
 * reports CLOSE only. Unlike the other club dialogs, it takes no arguments.
 */
package com.melsaro.mobilepoker.ui.joinclub;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;
import com.melsaro.mobilepoker.util.PokerLog;

public class JoinClubDialog extends ClubDialog implements View.OnClickListener
{
	private static final String TAG = JoinClubDialog.class.getSimpleName();

	private PokerEditText clubNameEditText;

	public static void show(FragmentManager fragmentManager, @Nullable ClubDialogCallback callback)
	{
		// Reusing the tagged instance keeps an earlier callback; the one passed here applies only
		// to a new dialog.
		JoinClubDialog fragmentDialog = (JoinClubDialog) fragmentManager.findFragmentByTag(TAG);
		if (fragmentDialog == null)
		{
			fragmentDialog = new JoinClubDialog();
			fragmentDialog.setCallback(callback);
		}
		// Not cancellable, so the only ways out are the join and cancel controls.
		fragmentDialog.setCancelable(false);

		// The isAdded check avoids a second show of the same fragment, and a failed show is only
		// logged.
		if (!fragmentDialog.isAdded())
		{
			try
			{
				fragmentDialog.show(fragmentManager, TAG);
			}
			catch (Exception ex)
			{
				PokerLog.e(TAG, "Exception while showing join club dialog: ", ex);
			}
		}
	}

	public static void setDialogCallback(FragmentManager fragmentManager, ClubDialogCallback callback)
	{
		JoinClubDialog fragmentDialog = (JoinClubDialog) fragmentManager.findFragmentByTag(TAG);
		if (fragmentDialog != null)
		{
			fragmentDialog.setCallback(callback);
		}
	}

	public static void dismiss(FragmentManager fragmentManager)
	{
		JoinClubDialog fragmentDialog = (JoinClubDialog) fragmentManager.findFragmentByTag(TAG);
		if (fragmentDialog != null && fragmentDialog.isAdded())
		{
			fragmentDialog.dismiss();
		}
	}

	@Override
	protected int getLayout()
	{
		return R.layout.dialog_join_club_layout;
	}

	@Override
	protected Dialog onDialogViewCreated(View view, AlertDialog.Builder builder, @Nullable Bundle savedInstanceState)
	{
		AppCompatImageView cancelButton = view.findViewById(R.id.cancel_button);
		PokerButton joinClubBtn = view.findViewById(R.id.join_club_dialog_layout_join);
		// Kept as a field because onClick reads the typed name after the view is built.
		clubNameEditText = view.findViewById(R.id.club_name);

		cancelButton.setOnClickListener(this);
		joinClubBtn.setOnClickListener(this);

		return builder.create();
	}

	@Override
	protected int getDialogTitle()
	{
		return R.string.join_club;
	}

	@Override
	public void onClick(View view)
	{
		// Any click other than join, which here is only the cancel image, closes with CLOSE and
		// sets no result.
		if (view.getId() == R.id.join_club_dialog_layout_join)
		{
			Bundle bundle = new Bundle(1);
			// This is the same key the congratulations and no-results dialogs read from their
			// arguments.
			bundle.putString("bundle_key_club_name", clubNameEditText.getText().toString());
			getClubDialogCallback().setResult(ClubDialogCallback.State.JOIN.getValue(), bundle);
			getClubDialogCallback().onDismiss(ClubDialogCallback.State.JOIN, this);
		}
		else
		{
			getClubDialogCallback().onDismiss(ClubDialogCallback.State.CLOSE, this);
		}
	}
}
