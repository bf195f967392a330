/*
 * Builds lookup tables, once when the class initializes, that turn transaction types and
 * transaction statuses into small case numbers by ordinal. Constants that are not listed stay 0.
 * Each store has its own try, so a NoSuchFieldError skips just that entry.
 */
package io.mpos.paybutton.obfuscated;

import io.mpos.transactions.TransactionStatus;
import io.mpos.transactions.TransactionType;

public abstract class TransactionSwitchMaps {
    public static final int[] $SwitchMap$io$mpos$paybutton$obfuscated$s4;
    public static final int[] $SwitchMap$io$mpos$transactions$TransactionStatus;

    static {
        int[] actions = new int[UserAction.values().length];
        try {
            actions[20] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            UserAction action = UserAction.RETRY_TRANSACTION;
            actions[16] = 2;
        } catch (NoSuchFieldError e) {}
        // CHARGE maps to 1, REFUND to 2 and VERIFICATION to 3. For example, a REFUND lookup reads
        // 2.
        int[] types = new int[TransactionType.values().length];
        try {
            types[TransactionType.CHARGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            types[TransactionType.REFUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            types[TransactionType.VERIFICATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // This transaction-type table is the one held by the s4 field.
        $SwitchMap$io$mpos$paybutton$obfuscated$s4 = types;
        // INCONCLUSIVE maps to 1, ABORTED maps to 2, and every other status reads 0.
        int[] statuses = new int[TransactionStatus.values().length];
        try {
            statuses[TransactionStatus.INCONCLUSIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[TransactionStatus.ABORTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$mpos$transactions$TransactionStatus = statuses;
    }
}
