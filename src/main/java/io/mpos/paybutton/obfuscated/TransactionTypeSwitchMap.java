/*
 * Builds one lookup table, once when the class initializes, that turns each transaction parameter
 * type's ordinal into a case number. Types that are not listed read 0. Each store is guarded
 * separately against NoSuchFieldError, so a missing constant skips only its own entry.
 */
package io.mpos.paybutton.obfuscated;

import io.mpos.transactions.parameters.TransactionParameters;

public abstract class TransactionTypeSwitchMap {
    public static final int[] $SwitchMap$io$mpos$transactions$parameters$TransactionParameters$Type;

    static {
        // The values run 1 and then 3 through 9, so no entry holds 2. For example, REFUND reads 3,
        // CAPTURE reads 4 and VERIFICATION reads 9.
        int[] types = new int[TransactionParameters.Type.values().length];
        try {
            types[TransactionParameters.Type.INCREMENTAL_AUTHORIZATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            types[TransactionParameters.Type.REFUND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            types[TransactionParameters.Type.CAPTURE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            types[TransactionParameters.Type.CHARGE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            types[TransactionParameters.Type.ACTIVATION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            types[TransactionParameters.Type.BALANCE_INQUIRY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            types[TransactionParameters.Type.CASHOUT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            types[TransactionParameters.Type.VERIFICATION.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        // The table is published only after all eight stores have been attempted.
        $SwitchMap$io$mpos$transactions$parameters$TransactionParameters$Type = types;
    }
}
