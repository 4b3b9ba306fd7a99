package com.melsaro.mobilepoker.ui.table.data;

/**
 * What a rabbit hunt costs once the free ones are used: an amount of big blinds, of emotikens or
 * of the table currency.
 */
public enum RabbitHuntingChargeType {
    BigBlind,
    Emotikens,
    Currency
}
