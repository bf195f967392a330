/*
 * A switch lookup table from UiConfiguration.AutomaticPrintingOption ordinals to case numbers.
 * MERCHANT_RECEIPT maps to 1, CUSTOMER_RECEIPT maps to 2, and any other option stays 0. Each
 * assignment is wrapped, so a constant absent at runtime leaves its slot at 0 instead of failing
 * class initialization.
 */
package io.mpos.paybutton.obfuscated;

import io.mpos.paybutton.UiConfiguration;

public abstract class PrintingOptionSwitchMap {
    public static final int[] $SwitchMap$io$mpos$paybutton$obfuscated$ReceiptOption;

    static {
        // This mapping is built but not kept in the field
        int[] receiptOptions = new int[AutomaticPrintingKind.values().length];
        try {
            receiptOptions[0] = 1;
        } catch (NoSuchFieldError e) {}
        int[] printingOptions = new int[UiConfiguration.AutomaticPrintingOption.values().length];
        try {
            printingOptions[UiConfiguration.AutomaticPrintingOption.MERCHANT_RECEIPT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            printingOptions[UiConfiguration.AutomaticPrintingOption.CUSTOMER_RECEIPT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$mpos$paybutton$obfuscated$ReceiptOption = printingOptions;
    }
}
