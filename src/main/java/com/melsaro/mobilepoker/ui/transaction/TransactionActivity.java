/*
 * Hosts the transaction-history screen: a paged adapter of transaction tabs plus a balance view
 * controller. On a fresh launch, or whenever no BALANCE transactions are cached, it asks the
 * server for up to 200 balance transactions in the default currency, starting at offset 0. The
 * balance controller is then built from the default currency and the player's balance list.
 */
package com.melsaro.mobilepoker.ui.transaction;

import android.os.Bundle;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.retrofit.transaction.TransactionCategoryType;
import com.melsaro.mobilepoker.communication.server.retrofit.transaction.TransactionRequest;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.ui.common.SectionPagerAdapter;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;

public class TransactionActivity extends StockActivity {
    /**
     * True only when onCreate ran without saved state, so a recreated activity does not force the
     * balance request again.
     */
    private boolean justCreated = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        justCreated = savedInstanceState == null;
    }

    @Override
    protected SectionPagerAdapter getSectionPagerAdapter() {
        return new TransactionSectionPagerAdapter(getSupportFragmentManager(), getLifecycle());
    }

    @Override
    public void initControllers(ScreenOrientation currentOrientation, PokerData pokerData, PokerConnection pokerConnection) {
        super.initControllers(currentOrientation, pokerData, pokerConnection);

        // Sends the request if the cache is empty or this is a fresh launch; clearing justCreated
        // stops a second initControllers call from repeating it when data is cached.
        if (pokerData.getTransactionList(TransactionCategoryType.BALANCE).isEmpty() || justCreated) {
            justCreated = false;
            sendRetrofitMessage(TransactionRequest.getInstance(pokerConnection.getCredentials().getToken(),
                    TransactionCategoryType.BALANCE.getServerValue(),
                    pokerData.getDefaultCurrency().getId(),
                    200,
                    0));
        }

        StockViewController.Factory
                .create(new TransactionBalanceViewController(), this)
                .init(pokerData.getDefaultCurrency(), pokerData.getPlayerBalanceList());
    }

    @Override
    protected String getPokerTitle() {
        return getResources().getString(R.string.transaction_history);
    }

    @Override
    protected ThemeType getThemeType() {
        return ThemeType.THEME_WITH_ACTION_BAR;
    }

    @Override
    protected Bundle getSectionPagerAdapterBundle(PokerData pokerData) {
        // Adds nothing to the parent's bundle.
        return super.getSectionPagerAdapterBundle(pokerData);
    }

    @Override
    protected int getLayout(ScreenOrientation currentOrientation) {
        // Every orientation uses the same portrait layout.
        return R.layout.activity_transaction_portrait;
    }
}
