/*
 * Builds two static lookup tables, indexed by enum ordinal, that turn payment schemes and button
 * types into small case numbers. They are filled once when the class initializes. Entries for
 * constants that are not listed stay 0. Each assignment sits in its own try, so a constant absent
 * at run time, which raises NoSuchFieldError, skips only that entry.
 */
package io.mpos.paybutton.obfuscated;

import io.mpos.taptophone.PaymentScheme;
import io.mpos.taptophone.SupportedButtonType;

public abstract class PaymentSwitchMap {
    public static final int[] $SwitchMap$io$mpos$taptophone$PaymentScheme;
    public static final int[] $SwitchMap$io$mpos$taptophone$SupportedButtonType;

    static {
        // The table is sized by values().length, so every ordinal is a valid index. For example,
        // the entry at MASTERCARD.ordinal() reads 2, while any scheme not listed below reads 0.
        int[] schemes = new int[PaymentScheme.values().length];
        try {
            schemes[PaymentScheme.VISA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            schemes[PaymentScheme.MASTERCARD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            schemes[PaymentScheme.AMERICAN_EXPRESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            schemes[PaymentScheme.DISCOVER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            schemes[PaymentScheme.DINERS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            schemes[PaymentScheme.JCB.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            schemes[PaymentScheme.MEEZA.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // The table is published only after all seven entries are attempted, so readers see it
        // complete.
        $SwitchMap$io$mpos$taptophone$PaymentScheme = schemes;
        // This table has two cases: the CANCEL ordinal maps to 1, the PAY_BY_LINK ordinal maps to
        // 2, and every other button type maps to 0.
        int[] buttonTypes = new int[SupportedButtonType.values().length];
        try {
            buttonTypes[SupportedButtonType.CANCEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            buttonTypes[SupportedButtonType.PAY_BY_LINK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$mpos$taptophone$SupportedButtonType = buttonTypes;
    }
}
