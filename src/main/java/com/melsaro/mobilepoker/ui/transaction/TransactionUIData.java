/*
 * Converts server Transaction records into display rows for the transaction list. create keeps
 * only the transactions that match the tab's category and are in the default currency, in their
 * original order. The constructor formats the date, amount and balance up front. Rows are compared
 * by the transaction id passed to RecyclerData, not by their shown fields.
 */
package com.melsaro.mobilepoker.ui.transaction;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.retrofit.transaction.Transaction;
import com.melsaro.mobilepoker.communication.server.retrofit.transaction.TransactionCategoryType;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;
import com.melsaro.mobilepoker.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TransactionUIData extends RecyclerData {
    final String type;
    final String date;
    final String description;
    final String amount;
    final boolean isPositive;
    final String balance;

    public TransactionUIData(Transaction transaction, CurrencyData defaultCurrency) {
        super(transaction.getId());
        this.type = transaction.getTransactionType();
        // The server date string is parsed first and then reformatted for display.
        this.date = DateUtil.dateToTransactionString(DateUtil.parseDate(transaction.getDate()));
        this.description = transaction.getDescription();
        // Amount and balance are both formatted through the default currency; create only builds
        // rows whose currency id equals that currency's id.
        this.amount = defaultCurrency.getUserFriendlyValueWitRespectToTournament(transaction.getAmount());
        // True only for amounts above zero; a zero amount counts as not positive.
        this.isPositive = !(transaction.getAmount() <= 0);
        this.balance = defaultCurrency.getUserFriendlyValueWitRespectToTournament(transaction.getBalance());
    }

    public static List<TransactionUIData> create(List<Transaction> transactions, TransactionCategoryType transactionCategoryType,
                                                 CurrencyData defaultCurrency) {
        List<TransactionUIData> transactionUIDataList = new ArrayList<>();

        for (Transaction transaction : transactions) {
            boolean belongsToCategory = TransactionCategoryTypeUtil.belongsToCategory(transaction.getTransactionType(), transactionCategoryType);
            // Currency ids are compared as numbers, so a transaction in any other currency is
            // dropped even if its category matches.
            boolean sameCurrency = transaction.getCurrency() == defaultCurrency.getId();

            if (belongsToCategory && sameCurrency) {
                transactionUIDataList.add(new TransactionUIData(transaction, defaultCurrency));
            }
        }

        return transactionUIDataList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used instead of instanceof, so a subclass instance never equals a
        // TransactionUIData.
        if (o == null || getClass() != o.getClass()) return false;
        TransactionUIData transactionAttributes = (TransactionUIData) o;
        // Only the id is compared, so two rows for the same transaction are equal even if their
        // formatted text differs; hashCode hashes the same id to stay consistent.
        return id == transactionAttributes.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
