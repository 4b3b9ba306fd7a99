/*
 * Tells the user that no club matched the entered name, which is shown in quotes from the
 * arguments under bundle_key_club_name. show reuses the instance registered under the tag or
 * creates one with the given bundle and callback. Try again reports TRY_AGAIN and give up reports
 * CLOSE, and neither sets a result, so the caller decides what to do from the state alone. The
 * dialog is not cancellable, so closing always goes through one of the two buttons.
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
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.PokerLog;

public class JoinClubNoResultsDialog extends ClubDialog implements View.OnClickListener
{

     private static final String TAG = JoinClubNoResultsDialog.class.getSimpleName();

     public static void show(FragmentManager fragmentManager, @Nullable ClubDialogCallback callback, Bundle bundle)
     {
          // An existing instance keeps its first bundle and callback; the arguments passed here
          // apply only when a new dialog is created.
          JoinClubNoResultsDialog dialog = (JoinClubNoResultsDialog) fragmentManager.findFragmentByTag(TAG);
          if (dialog == null)
          {
               dialog = new JoinClubNoResultsDialog();
               dialog.setArguments(bundle);
               dialog.setCallback(callback);
          }
          dialog.setCancelable(false);

          // The isAdded check prevents a second show, and a failed show logs only the exception
          // message.
          if(!dialog.isAdded())
          {
               try
               {
                    dialog.show(fragmentManager, TAG);
               }
               catch (Exception ex)
               {
                    PokerLog.d(TAG, ex.getMessage());
               }
          }
     }

     public static void dismiss(FragmentManager fragmentManager)
     {
          JoinClubNoResultsDialog dialog = (JoinClubNoResultsDialog) fragmentManager.findFragmentByTag(TAG);
          if(dialog != null && dialog.isAdded())
          {
               dialog.dismiss();
          }
     }

     public static void setDialogCallback(FragmentManager fragmentManager, ClubDialogCallback callback)
     {
          JoinClubNoResultsDialog dialog = (JoinClubNoResultsDialog) fragmentManager.findFragmentByTag(TAG);
          if(dialog != null)
          {
               dialog.setCallback(callback);
          }
     }

     @Override
     protected int getLayout()
     {
          return R.layout.dialog_join_club_no_results_layout;
     }

     @Override
     protected Dialog onDialogViewCreated(View view, AlertDialog.Builder builder, @Nullable Bundle savedInstanceState)
     {

          // Without a name in the arguments this shows an empty pair of quotes.
          String clubName = getArguments().getString("bundle_key_club_name", "");
          PokerButton giveUpBtn = view.findViewById(R.id.give_up);
          PokerButton tryAgainBtn = view.findViewById(R.id.try_again);
          PokerTextView clubNameTextView = view.findViewById(R.id.club_name);
          clubNameTextView.setText(String.format("\"%s\"", clubName));

          tryAgainBtn.setOnClickListener(this);
          giveUpBtn.setOnClickListener(this);

          return builder.create();
     }

     @Override
     protected int getDialogTitle()
     {
          return R.string.no_results;
     }

     @Override
     public void onClick(View view)
     {
          // Give up is the only other button with this listener, so every click that is not try
          // again reports CLOSE.
          if(view.getId() == R.id.try_again)
          {
               getClubDialogCallback().onDismiss(ClubDialogCallback.State.TRY_AGAIN, this);
          }
          else
          {
               getClubDialogCallback().onDismiss(ClubDialogCallback.State.CLOSE, this);
          }
     }
}
