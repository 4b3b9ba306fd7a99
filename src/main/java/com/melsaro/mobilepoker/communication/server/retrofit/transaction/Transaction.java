package com.melsaro.mobilepoker.communication.server.retrofit.transaction;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * One account movement. transactionType is the server's name of the kind ("Deposit", "BuyChips",
 * ... see TransactionCategoryTypeUtil); amount and balance are in minor units of the currency (id).
 */
public class Transaction extends BaseObject {

    private long id;
    private String transactionType;
    private String date;
    private String description;
    private long amount;
    private long balance;
    private int currency;

    private Transaction() {
    }

    public long getId() {
        return id;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public long getAmount() {
        return amount;
    }

    public long getBalance() {
        return balance;
    }

    public int getCurrency() {
        return currency;
    }
}
