/*
 * A lookup table from PaymentDetailsSource ordinals to case numbers 1 to 5, filled once in the
 * static initializer so a switch can index it by ordinal. Any source not listed keeps 0. Each
 * entry sits in its own try, so a constant missing at runtime, which raises NoSuchFieldError,
 * leaves only that slot at 0.
 */
package io.mpos.paybutton.obfuscated;

import io.mpos.paymentdetails.PaymentDetailsSource;

abstract public class PaymentDetailsSourceMapping {
    public static final int[] $SwitchMap$io$mpos$paymentdetails$PaymentDetailsSource;

    static {
        int[] mapping = new int[PaymentDetailsSource.values().length];
        try {
            mapping[PaymentDetailsSource.MAGNETIC_STRIPE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PaymentDetailsSource.MAGNETIC_STRIPE_FALLBACK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PaymentDetailsSource.NFC_MAGSTRIPE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PaymentDetailsSource.ICC.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PaymentDetailsSource.NFC_ICC.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$mpos$paymentdetails$PaymentDetailsSource = mapping;
    }
}
