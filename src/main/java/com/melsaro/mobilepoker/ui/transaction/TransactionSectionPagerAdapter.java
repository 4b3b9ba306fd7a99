/*
 * Builds the transaction history tabs by walking every TransactionCategoryType in declaration
 * order. Each type gets a PokerTab with a localised title, the type's id, TransactionFragment as
 * the page class and that fragment's bundle for the type. Tab order and count therefore follow the
 * enum.
 */
package com.melsaro.mobilepoker.ui.transaction;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.retrofit.transaction.TransactionCategoryType;
import com.melsaro.mobilepoker.ui.common.SectionPagerAdapter;

import java.util.List;

/**
 * The tabs of the transaction history: one TransactionFragment per category, balance first.
 */
public class TransactionSectionPagerAdapter extends SectionPagerAdapter {

    public TransactionSectionPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    protected void addTabs(Context context, List<PokerTab<?>> pokerTabs, boolean isLandscape, @Nullable Bundle bundle) {
        for (TransactionCategoryType type : TransactionCategoryType.values()) {
            pokerTabs.add(new PokerTab<>(context.getString(getTitleId(type)), type.getId(), TransactionFragment.class,
                    TransactionFragment.makeBundle(type)));
        }
    }

    /**
     * Maps a category to its tab title. BALANCE and any constant not listed share the balance
     * title, so a newly added type shows that title until it gets its own case.
     */
    private static int getTitleId(TransactionCategoryType type) {
        switch (type) {
            case DEPOSITS:
                return R.string.transaction_tab_deposits;
            case WITHDRAWALS:
                return R.string.transaction_tab_withdrawals;
            case CASH_GAMES:
                return R.string.transaction_tab_cash_games;
            case TOURNAMENTS:
                return R.string.transaction_tab_tournaments;
            case CASINO:
                return R.string.transaction_tab_casino;
            case EXTRA:
                return R.string.transaction_tab_extra;
            case BALANCE:
            default:
                return R.string.transaction_tab_balance;
        }
    }
}
