/*
 * Dialog for editing a club's description. show reuses the instance registered under the tag or
 * creates one with the current description in its arguments, and onDialogViewCreated prefills the
 * editor from them. Save returns the edited text to the callback through setResult under SAVE_INFO
 * and then reports SAVE_INFO to onDismiss. Cancel reports CLOSE only. setDialogCallback reattaches
 * a callback to an instance the FragmentManager already holds.
 */
package com.melsaro.mobilepoker.ui.joinclub;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;
import com.melsaro.mobilepoker.util.PokerLog;

public class EditClubInfoDialog extends ClubDialog implements View.OnClickListener
{

     private static final String TAG = EditClubInfoDialog.class.getSimpleName();
     private PokerEditText info;

     public static void show(FragmentManager fragmentManager, @Nullable ClubDialogCallback callback, String description)
     {
          // An existing instance keeps its original arguments and callback, so the description and
          // callback passed in are applied only when a new dialog is created.
          EditClubInfoDialog fragmentDialog = (EditClubInfoDialog) fragmentManager.findFragmentByTag(TAG);
          if (fragmentDialog == null)
          {
               fragmentDialog = new EditClubInfoDialog();
               fragmentDialog.setCallback(callback);

               Bundle bundle = new Bundle(1);
               bundle.putString("club_description_argument", description);
               fragmentDialog.setArguments(bundle);
          }
          // Not cancellable, so back and outside touches do not close it; it closes only through
          // its buttons reaching the callback.
          fragmentDialog.setCancelable(false);

          // The isAdded check keeps the same fragment from being shown twice.
          if (!fragmentDialog.isAdded())
          {
               try
               {
                    fragmentDialog.show(fragmentManager, TAG);
               }
               catch (Exception ex)
               {
                    // A failed show is only logged, so the dialog simply does not appear.
                    PokerLog.d(TAG, ex.getMessage());
               }
          }
     }

     public static void dismiss(FragmentManager fragmentManager)
     {
          EditClubInfoDialog fragmentDialog = (EditClubInfoDialog) fragmentManager.findFragmentByTag(TAG);
          if (fragmentDialog != null && fragmentDialog.isAdded())
          {
               fragmentDialog.dismiss();
          }
     }

     public static void setDialogCallback(FragmentManager fragmentManager, ClubDialogCallback callback)
     {
          EditClubInfoDialog fragmentDialog = (EditClubInfoDialog) fragmentManager.findFragmentByTag(TAG);
          if (fragmentDialog != null)
          {
               fragmentDialog.setCallback(callback);
          }
     }

     @Override
     protected int getLayout()
     {
          return R.layout.dialog_edit_club_info_layout;
     }

     @Override
     protected Dialog onDialogViewCreated(View view, AlertDialog.Builder builder, @Nullable Bundle savedInstanceState)
     {

          PokerButton cancelBtn = view.findViewById(R.id.cancel_button);
          PokerButton saveInfoBtn = view.findViewById(R.id.save);

          info = view.findViewById(R.id.club_info);
          // The arguments are set only by show, so this expects the dialog to have been created
          // there.
          info.setText(getArguments().getString("club_description_argument"));

          cancelBtn.setOnClickListener(this);
          saveInfoBtn.setOnClickListener(this);

          return builder.create();
     }

     @Override
     protected int getDialogTitle()
     {
          return R.string.edit_club_info;
     }

     @Override
     public void onClick(View view)
     {
          // Every click other than save, which here is only the cancel button, reports CLOSE
          // without a result.
          if (view.getId() == R.id.save)
          {
               Bundle bundle = new Bundle(1);
               // The result key differs from the argument key: the description comes in under
               // club_description_argument and goes out under bundle_key_club_description.
               bundle.putString("bundle_key_club_description", info.getText().toString());
               getClubDialogCallback().setResult(ClubDialogCallback.State.SAVE_INFO.getValue(), bundle);
               getClubDialogCallback().onDismiss(ClubDialogCallback.State.SAVE_INFO, this);
          }
          else
          {
               getClubDialogCallback().onDismiss(ClubDialogCallback.State.CLOSE, this);
          }

     }
}
