package com.melsaro.mobilepoker.communication.server.retrofit.transaction;

/**
 * The tabs of the transactions screen: id is the tab id, serverValue the category the server
 * filters by.
 */
public enum TransactionCategoryType {

    BALANCE(0, "balance"),
    DEPOSITS(1, "deposits"),
    WITHDRAWALS(2, "withdrawals"),
    CASH_GAMES(3, "cash_games"),
    TOURNAMENTS(4, "tournaments"),
    CASINO(5, "casino"),
    EXTRA(6, "extra");

    private final int id;
    private final String serverValue;

    TransactionCategoryType(int id, String serverValue) {
        this.id = id;
        this.serverValue = serverValue;
    }

    public int getId() {
        return id;
    }

    public String getServerValue() {
        return serverValue;
    }

    /**
     * Null for an id no constant has.
     */
    public static TransactionCategoryType getById(int id) {
        for (TransactionCategoryType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }
}
