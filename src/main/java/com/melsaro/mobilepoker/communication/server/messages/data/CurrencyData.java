package com.melsaro.mobilepoker.communication.server.messages.data;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.storage.TableSettingsPreferenceStorage;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A currency and the formatting of amounts in it. Amounts travel as whole units (chips, cents...);
 * the user sees them divided by {@link #getMultiplier()}, e.g. 250 with multiplier 100 shows 2.5.
 * <p>
 * A copy marked as tournament currency shows tournament chips instead: whole numbers, no symbol,
 * no division ("WitRespectToTournament" methods).
 */
public class CurrencyData extends BaseObject {

    private static final String BIG_BLIND_SYMBOL = " BB";
    /** The limit value of fixed-limit games (PokerUtil.isLimitFixed). */
    private static final int LIMIT_FIXED = 4;

    private int id;
    private String name;
    private String code;
    private String symbol;
    private long multiplier = 1;
    private int decimals;
    /** Set by the app on its own copies, never sent by the server. */
    @JsonIgnore
    private boolean tournament;

    private CurrencyData() {
    }

    public CurrencyData(CurrencyData currencyData) {
        this.id = currencyData.id;
        this.name = currencyData.name;
        this.code = currencyData.code;
        this.symbol = currencyData.symbol;
        this.multiplier = currencyData.multiplier;
        this.decimals = currencyData.decimals;
        this.tournament = currencyData.tournament;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /**
     * Display units to whole units: the shown value times this gives the amount.
     */
    public long getMultiplier() {
        return multiplier;
    }

    /**
     * Marks this copy as the currency of a tournament (or Sit&Go, Spin&Go), whose amounts are chips.
     */
    public void setTournament(boolean tournament) {
        this.tournament = tournament;
    }

    /**
     * The amount in display units with the currency symbol, e.g. "$2.5".
     */
    public String getUserFriendlyValue(double amount) {
        return getUserFriendlyValue(amount, true);
    }

    /**
     * The amount in display units. Without the symbol the text has no grouping either, so it can
     * be typed back into an amount field.
     */
    public String getUserFriendlyValue(double amount, boolean withSymbol) {
        double value = amount / multiplier;
        if (!withSymbol) {
            return newFormat("0", decimals).format(value);
        }
        String formatted = newFormat("#,##0", decimals).format(value);
        if (symbol == null) {
            return formatted;
        }
        // A negative amount reads "-$2", its sign before the symbol.
        return formatted.startsWith("-") ? "-" + symbol + formatted.substring(1) : symbol + formatted;
    }

    /**
     * Chips for a tournament currency, otherwise as {@link #getUserFriendlyValue(double)}.
     */
    public String getUserFriendlyValueWitRespectToTournament(double amount) {
        if (tournament) {
            return newFormat("#,##0", 0).format(amount);
        }
        return getUserFriendlyValue(amount);
    }

    /**
     * In big blinds (e.g. "12.5 BB") when the player chose to see stacks in big blinds for this
     * kind of game (ring or tournament); otherwise as
     * {@link #getUserFriendlyValueWitRespectToTournament(double)}.
     *
     * @param blind the table's small blind; the big blind is twice it
     */
    public String getUserFriendlyValueWitRespectToTournament(double amount, long blind, Context context) {
        TableSettingsPreferenceStorage storage = new TableSettingsPreferenceStorage(context);
        boolean inBigBlinds = tournament ? storage.getBBsTournamentStatus() : storage.getBBsRingStatus();
        if (inBigBlinds && blind > 0) {
            return newFormat("#,##0", 1).format(amount / (blind * 2.0)) + BIG_BLIND_SYMBOL;
        }
        return getUserFriendlyValueWitRespectToTournament(amount);
    }

    /**
     * The amount as the number the user sees (chips for a tournament currency).
     */
    public double getUserFriendlyValueAsNumber(double amount) {
        return tournament ? amount : amount / multiplier;
    }

    /**
     * Reverse of {@link #getUserFriendlyValueAsNumber(double)}: a typed value back to whole units.
     */
    public long getValueFromUserFriendly(double userFriendlyValue) {
        return tournament ? Math.round(userFriendlyValue) : Math.round(userFriendlyValue * multiplier);
    }

    /**
     * The ante as shown next to the blinds.
     *
     * @param withRespectToTournament true to show chips at a tournament table
     */
    public String getAnteTitle(long ante, boolean withRespectToTournament) {
        return withRespectToTournament ? getUserFriendlyValueWitRespectToTournament(ante) : getUserFriendlyValue(ante);
    }

    /**
     * "small blind/big blind" (chips for a tournament currency); fixed-limit games are quoted by their bets, "big
     * blind/2 big blinds".
     */
    public String getStakeTitle(long blind, int limit) {
        long low = limit == LIMIT_FIXED ? blind * 2 : blind;
        return getUserFriendlyValueWitRespectToTournament(low) + "/" + getUserFriendlyValueWitRespectToTournament(low * 2);
    }

    /**
     * Drops the " BB" that big-blind amounts end with, for fields that take a bare number.
     */
    public static String removeBigBlindSymbolFromEnd(String amount) {
        if (amount != null && amount.endsWith(BIG_BLIND_SYMBOL)) {
            return amount.substring(0, amount.length() - BIG_BLIND_SYMBOL.length());
        }
        return amount;
    }

    private static DecimalFormat newFormat(String integerPattern, int maxDecimals) {
        StringBuilder pattern = new StringBuilder(integerPattern);
        if (maxDecimals > 0) {
            pattern.append('.');
            for (int i = 0; i < maxDecimals; i++) {
                pattern.append('#');
            }
        }
        return new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
    }
}
