/*
 * Gives switch case numbers for PrintingProcessDetailsState ordinals: ABORTED maps to 1 and FAILED
 * to 2. Every other state keeps the default 0 and matches no case.
 */
package io.mpos.paybutton.obfuscated;

import io.mpos.transactionprovider.PrintingProcessDetailsState;

public abstract class PrintingProcessDetailsStateSwitchMap {
    public static final int[] $SwitchMap$io$mpos$transactionprovider$PrintingProcessDetailsState;

    static {
        int[] iArr = new int[PrintingProcessDetailsState.values().length];
        try {
            iArr[PrintingProcessDetailsState.ABORTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[PrintingProcessDetailsState.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        $SwitchMap$io$mpos$transactionprovider$PrintingProcessDetailsState = iArr;
    }
}
