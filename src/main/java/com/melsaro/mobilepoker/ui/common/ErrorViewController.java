/*
 * Turns a server-reported error type into a reaction on the current screen. onError first picks a
 * message: the server's own text, which most known types replace with a localized string, and
 * which any banner message from the feature handler then overrides. Connection-state types and the
 * rakeback type act directly (a spinner, a relaunch or a dedicated dialog) and set a flag that
 * suppresses the generic alert. Any other non-empty message is shown in one tagged alert dialog
 * and logged.
 */
package com.melsaro.mobilepoker.ui.common;

import android.os.Bundle;
import android.text.TextUtils;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ErrorData;
import com.melsaro.mobilepoker.communication.server.websocket.ErrorType;
import com.melsaro.mobilepoker.feature_banner.FeatureBannerHandler;
import com.melsaro.mobilepoker.ui.launcher.LauncherActivity;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.dialog.RequireRakebackDialog;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.util.AlertDialogFragment;
import com.melsaro.mobilepoker.util.AndroidUtil;
import com.melsaro.mobilepoker.util.PokerLog;

/**
 * Holds no state of its own; context, resources and fragmentManager come from StockViewController.
 */
public class ErrorViewController extends StockViewController<Void> {

    /**
     * Nothing to bind, since the controller only reacts to onError calls.
     */
    @Override
    protected void initView() {

    }

    /**
     * Handler for any error coming from the server.
     *
     * @param errorType
     *         The type of the error
     * @param errorData
     *         The error data. Can be empty or null
     * @param showAlert
     *         Flag that indicates whether alert should be shown or not.
     * @param featureViewHandler
     *         View handler per feature
     */
    public void onError(ErrorType errorType, ErrorData errorData, boolean showAlert, FeatureBannerHandler featureViewHandler) {
        // Starts from the server text. A null errorData gives an empty string, which later means
        // no dialog unless a case below or a banner supplies text.
        String errorMessage = errorData == null ? "" : errorData.getErrorText();
        //get the error message from the banner feature handler depending on the current feature
        String bannerMessage = featureViewHandler.getErrorBannerMessage(context, errorType == null ? -1 : errorType.getValue());

        // True means the case already gave its own feedback, or chose to give none, so the generic
        // alert at the end is skipped even when a message exists.
        boolean handledNoDialog = false;
        // A null type ends the call with no UI change.
        if (errorType == null) {
            return;
        }
        switch (errorType) {
            // Shows a persistent connection spinner labelled with the banner text, or else the
            // default connecting string. With showAlert false, the case only suppresses the
            // generic alert.
            case CONNECTION_LOST_UI:
                if (showAlert) {
                    if (bannerMessage == null) {
                        bannerMessage = resources.getString(R.string.connecting_to_server);
                    }
                    AlertDialogFragment.createIndeterminate(fragmentManager, bannerMessage, AlertDialogFragment.IndeterminateDialogType.CONNECTION);
                }
                handledNoDialog = true;
                break;
            // Returns the user to the launcher screen, but only when alerts are wanted.
            case DISCONNECTED_BY_SERVER_UI:
                if (showAlert) {
                    startPokerActivity(LauncherActivity.class);
                }
                handledNoDialog = true;
                break;
            // Dismisses the spinner opened by CONNECTION_LOST_UI, matched by the same CONNECTION
            // dialog type.
            case CONNECTION_RETRIEVED_UI:
                AlertDialogFragment.cancelIndeterminate(fragmentManager, AlertDialogFragment.IndeterminateDialogType.CONNECTION);
                handledNoDialog = true;
                break;
            // Cases that only assign errorMessage drop the server text for a localized string. For
            // example, BUY_TICKET_NO_MONEY with server text "x" ends with ticket_not_enough_money,
            // unless a banner message overrides it.
            case BUY_EMOTICON_NO_MONEY:
                errorMessage = resources.getString(R.string.not_enough_emotikens_message);
                break;
            case TOURNAMENT_REGISTRATION_NOT_ENOUGH_FUNDS:
                errorMessage = resources.getString(R.string.tournament_registration_not_enough_funds);
                break;
            case TOURNAMENT_REGISTRATION_PRIVATE:
                errorMessage = resources.getString(R.string.tournament_registration_private);
                break;
            case TOURNAMENT_REGISTRATION_DEPOSIT_REQUIRED:
                errorMessage = resources.getString(R.string.tournament_registration_deposit_required);
                break;
            case TOURNAMENT_REGISTRATION_REQUIRES_TICKET:
                errorMessage = resources.getString(R.string.tournament_registration_no_ticket);
                break;
            case REBUY_WHILE_PLAYING:
                errorMessage = resources.getString(R.string.cannot_rebuy_while_playing);
                break;
            // Opens a dedicated dialog built from errorData's second and third values, its
            // tournament id and the banner message. errorData's fields are read directly here, so
            // a non-null errorData is expected.
            case TOURNAMENT_REGISTRATION_REQUIRES_RAKEBACK:
                handledNoDialog = true;
                Bundle params = RequireRakebackDialog.makeBundle(errorData.getValue2(), errorData.getValue3(), errorData.getIdTournament(), bannerMessage);
                showPokerDialog(RequireRakebackDialog.class, params);
                break;
            case ACCOUNT_NOT_VERIFIED:
                errorMessage = resources.getString(R.string.account_not_verified);
                break;
            case LOGIN_CONNECTION_DETECTED_IN_ANOTHER_DEVICE:
                errorMessage = resources.getString(R.string.already_logged_on_another_device);
                break;
            case LOGIN_BLACK_LIST:
                errorMessage = resources.getString(R.string.you_are_blacklisted);
                break;
            case LOGIN_USER_NOT_FOUND:
                errorMessage = resources.getString(R.string.username_not_found);
                break;
            case DEVICE_USED_WITH_ANOTHER_ACCOUNT:
                errorMessage = resources.getString(R.string.device_used_with_another_account);
                break;
            // Keeps the server's text unchanged, as happens for any type without a case here.
            case RESTRICTED_TO_SEAT_AT_THIS_TABLE:
                errorMessage = errorData.getErrorText();
                break;
            case LOGIN_SKIN_MISMATCH:
                errorMessage = resources.getString(R.string.wrong_user_or_password);
                break;
            // Both wrong-password types share one message.
            case LOGIN_WRONG_PASSWORD:
            case PASSWORD_MISMATCH:
                errorMessage = resources.getString(R.string.wrong_password);
                break;
            case LOGIN_EMAIL_NOT_CONFIRMED:
                errorMessage = resources.getString(R.string.email_not_confirmed);
                break;
            case LOGIN_ACCOUNT_LOCKED:
                errorMessage = resources.getString(R.string.your_account_is_locked);
                break;
            case LOGIN_RESTRICTED_ACCOUNT:
                errorMessage = resources.getString(R.string.restricted_account);
                break;
            case LOGIN_BLOCKED_COUNTRY:
                errorMessage = resources.getString(R.string.blocked_country);
                break;
            case CONNECTION_FROM_ANOTHER_DEVICE:
                errorMessage = resources.getString(R.string.connected_from_another_device);
                break;
            case SAME_IP_AS_USER_PLAYING:
                errorMessage = resources.getString(R.string.same_ip_address_error);
                break;
            case COLLUSION_RESTRICTION:
                errorMessage = resources.getString(R.string.collusion_restriction_error);
                break;
            case WITHDRAWAL_IN_PROGRESS:
                errorMessage = resources.getString(R.string.withdrawal_in_progress);
                break;
            case DEPOSIT_REQUEST_RESTRICTED:
                errorMessage = resources.getString(R.string.deposit_request_restricted);
                break;
            case DEPOSIT_REQUEST_AMOUNT_TOO_SMALL:
                errorMessage = resources.getString(R.string.deposit_amount_too_small);
                break;
            case TRANSFER_P2P_DISABLED:
                errorMessage = resources.getString(R.string.transfer_money_disabled);
                break;
            case TRANSFER_P2P_LIMIT_EXCEEDING:
                errorMessage = resources.getString(R.string.transfer_money_limit_exceeded);
                break;
            case PLAY_NOW_ALREADY_SITTING_ON_TABLE_FOR_FILTERS:
                errorMessage = resources.getString(R.string.play_now_join_same_table_error);
                break;
            // Also closes any open connection spinner before the message is shown.
            case LOGIN_SELF_EXCLUSION:
                errorMessage = resources.getString(R.string.login_self_exclusion);
                AlertDialogFragment.cancelIndeterminate(fragmentManager, AlertDialogFragment.IndeterminateDialogType.CONNECTION);
                break;
            case NOT_ENOUGH_FUNDS_ERROR:
                errorMessage = resources.getString(R.string.play_now_not_enough_funds_error);
                break;
            // Success and confirmation types also pass through this path and appear in the same
            // alert as errors.
            case CHANGE_PASSWORD_SUCCESS:
                errorMessage = resources.getString(R.string.password_change_success);
                break;
            case CHANGE_PASSWORD_FAIL:
                errorMessage = resources.getString(R.string.password_change_fail);
                break;
            case WITHDRAW_REQUEST_SENT:
                errorMessage = resources.getString(R.string.withdrawal_request_sent);
                break;
            // The three hand-replay failures all map to the same message.
            case HAND_REPLAY_START_ERROR:
                errorMessage = resources.getString(R.string.hand_replay_error);
                break;
            case HAND_DOES_NOT_EXIST:
                errorMessage = resources.getString(R.string.hand_replay_error);
                break;
            case HAND_WAS_NOT_PLAYED_BY_USER:
                errorMessage = resources.getString(R.string.hand_replay_error);
                break;
            case BUY_TICKET_NO_TICKET:
                errorMessage = resources.getString(R.string.ticket_does_not_exist);
                break;
            case BUY_TICKET_NO_MONEY:
                errorMessage = resources.getString(R.string.ticket_not_enough_money);
                break;
            case BUY_TICKET_EXCEEDED_MAX_TICKETS_PER_PLAYER:
                errorMessage = resources.getString(R.string.ticket_exceeded_max_per_player);
                break;
            case GIFT_UNLOCK_ERROR:
                errorMessage = resources.getString(R.string.error_unlocking_bonus);
                break;
            // Types with no case keep the server text, which is empty when errorData was null.
            case UNKNOWN:
                errorMessage = resources.getString(R.string.something_went_wrong);
                break;
        }

        // A banner message overrides everything chosen above, including the localized strings. For
        // the flagged cases it changes nothing visible, since no generic alert follows.
        if (bannerMessage != null) {
            errorMessage = bannerMessage;
        }
        // Only a non-empty message from an unflagged case reaches the user. The same tag is used
        // for every server error alert.
        if (!TextUtils.isEmpty(errorMessage) && !handledNoDialog) {
            AndroidUtil.showAlertDialog(fragmentManager, "StockActivity" + ".ErrorTag", "", errorMessage);
            // Logged only when the alert is actually shown.
            PokerLog.i("ServerError", errorMessage);
        }
    }

}
