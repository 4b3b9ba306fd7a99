/*
 * Maps server transaction-type strings to localized labels, and decides which history tab a type
 * belongs to. getDisplayValue and belongsToCategory both match types against the same constants,
 * exactly and case-sensitively. getTransactionCategoryType turns a stored tab id back into its
 * category enum.
 */
package com.melsaro.mobilepoker.ui.transaction;

import android.content.Context;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.retrofit.transaction.TransactionCategoryType;

public class TransactionCategoryTypeUtil {
    /**
     * Each constant must equal the type string in the server's transactions; a string that matches
     * none of them gets "N/A" as its label.
     */
    private static final String Deposit = "Deposit";
    private static final String Withdraw = "Withdraw";
    private static final String WithdrawCanceled = "WithdrawCanceled";
    private static final String BuyChips = "BuyChips";
    private static final String BuyChipsReload = "BuyChipsReload";
    private static final String SellChips = "SellChips";
    private static final String SellChipsRecovery = "SellChipsRecovery";
    private static final String ExternalWin = "ExternalWin";
    private static final String ExternalBet = "ExternalBet";
    private static final String TournamentAddon = "TournamentAddon";
    private static final String TournamentEntryFee = "TournamentEntryFee";
    private static final String TournamentEntryFeeRefund = "TournamentEntryFeeRefund";
    private static final String TournamentEntryFeeRefundCancel = "TournamentEntryFeeRefundCancel";
    private static final String TournamentRebuy = "TournamentRebuy";
    private static final String TournamentWinner = "TournamentWinner";
    private static final String GiftDepositBonus = "GiftDepositBonus";
    private static final String GiftRakeBackBonus = "GiftRakeBackBonus";
    private static final String GiftReferAFriendReferrer = "GiftReferAFriendReferrer";
    private static final String GiftReferAFriendRegister = "GiftReferAFriendRegister";
    private static final String GiftSignupBonus = "GiftSignupBonus";
    private static final String Jackpot = "Jackpot";
    private static final String RabbitHunting = "RabbitHunting";

    /**
     * Several server types share a label: BuyChips and BuyChipsReload both show as buy-in,
     * SellChips and SellChipsRecovery as cash-out, and both refer-a-friend types as one bonus
     * label. A null transactionType makes the string switch throw NullPointerException.
     */
    public static String getDisplayValue(String transactionType, Context context) {
        switch (transactionType) {
            case Deposit:
                return context.getResources().getString(R.string.transaction_type_deposit);
            case WithdrawCanceled:
                return context.getResources().getString(R.string.transaction_type_withdrawal_canceled);
            case GiftDepositBonus:
                return context.getResources().getString(R.string.transaction_type_deposit_bonus);
            case Withdraw:
                return context.getResources().getString(R.string.transaction_type_withdrawal);
            case BuyChips:
            case BuyChipsReload:
                return context.getResources().getString(R.string.transaction_type_buy_in);
            case TournamentRebuy:
                return context.getResources().getString(R.string.transaction_type_tournament_rebuy);
            case TournamentWinner:
                return context.getResources().getString(R.string.transaction_type_tournament_win);
            case GiftSignupBonus:
                return context.getResources().getString(R.string.transaction_type_sign_up_bonus);
            case TournamentAddon:
                return context.getResources().getString(R.string.transaction_type_tournament_addon);
            case SellChips:
            case SellChipsRecovery:
                return context.getResources().getString(R.string.transaction_type_cash_out);
            case GiftRakeBackBonus:
                return context.getResources().getString(R.string.transaction_type_rakeback);
            case TournamentEntryFeeRefund:
                return context.getResources().getString(R.string.transaction_type_tournament_unregister);
            case TournamentEntryFeeRefundCancel:
                return context.getResources().getString(R.string.transaction_type_tournament_canceled);
            case TournamentEntryFee:
                return context.getResources().getString(R.string.transaction_type_tournament_buy_in);
            case ExternalBet:
                return context.getResources().getString(R.string.transaction_type_external_bet);
            case ExternalWin:
                return context.getResources().getString(R.string.transaction_type_external_win);
            case Jackpot:
                return context.getResources().getString(R.string.transaction_type_jackpot);
            case GiftReferAFriendReferrer:
            case GiftReferAFriendRegister:
                return context.getResources().getString(R.string.transaction_type_raf_bonus);
            case RabbitHunting:
                return context.getResources().getString(R.string.transaction_type_rabbit_hunting);
            default:
                // The fallback is a fixed string, not a localized resource.
                return "N/A";
        }
    }

    /**
     * Returns whether a transaction of the given type should appear under the given tab; the
     * checks are exact string comparisons against the constants above.
     */
    public static boolean belongsToCategory(String transactionType, TransactionCategoryType transactionCategoryType) {
        switch (transactionCategoryType) {
            case BALANCE:
                // The balance tab accepts every type and never reads transactionType, so a null
                // type passes here. Every other category calls equals on it.
                return true;
            case DEPOSITS:
                return transactionType.equals(Deposit);
            case WITHDRAWALS:
                return transactionType.equals(Withdraw)
                        || transactionType.equals(WithdrawCanceled);
            case CASH_GAMES:
                // Only the plain buy and sell types match, so BuyChipsReload and SellChipsRecovery
                // show only under BALANCE.
                return transactionType.equals(BuyChips)
                        || transactionType.equals(SellChips);
            case TOURNAMENTS:
                // Entry fees, refunds, cancelled refunds, rebuys, add-ons and tournament wins all
                // count as tournament transactions.
                return transactionType.equals(TournamentAddon)
                        || transactionType.equals(TournamentEntryFee)
                        || transactionType.equals(TournamentEntryFeeRefund)
                        || transactionType.equals(TournamentEntryFeeRefundCancel)
                        || transactionType.equals(TournamentRebuy)
                        || transactionType.equals(TournamentWinner);
            case CASINO:
                return transactionType.equals(ExternalWin)
                        || transactionType.equals(ExternalBet);
            case EXTRA:
                // Gift bonuses, the jackpot and rabbit hunting are grouped under EXTRA.
                return transactionType.equals(GiftDepositBonus)
                        || transactionType.equals(GiftRakeBackBonus)
                        || transactionType.equals(GiftReferAFriendReferrer)
                        || transactionType.equals(GiftReferAFriendRegister)
                        || transactionType.equals(GiftSignupBonus)
                        || transactionType.equals(Jackpot)
                        || transactionType.equals(RabbitHunting);
            default:
                // Any other enum constant matches no transaction.
                return false;
        }
    }

    /**
     * Inverse of getId, used to read back the id that TransactionFragment.makeBundle stored in the
     * arguments.
     */
    public static TransactionCategoryType getTransactionCategoryType(int id) {
        return TransactionCategoryType.getById(id);
    }
}
