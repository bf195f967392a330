/*
 * Lookup table that turns each linked-payment ErrorCode into a small case number for switch
 * statements, indexed by the constant's ordinal. The eight listed constants get 1 through 8 in
 * order, and any other constant keeps the default 0.
 */
package io.mpos.paybutton.obfuscated;

import com.visa.linkedpayment.ErrorCode;

public abstract class ErrorCodeSwitchMap {
    public static final int[] $SwitchMap$com$visa$linkedpayment$ErrorCode;

    static {
        int[] iArr = new int[ErrorCode.values().length];
        // Each entry has its own try, so a constant missing from ErrorCode at run time leaves only
        // its own slot at 0 and class initialisation still succeeds.
        try {
            iArr[ErrorCode.UNAUTHORIZED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ErrorCode.NETWORK_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[ErrorCode.SERVER_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[ErrorCode.GENERIC_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[ErrorCode.CREATE_INVALID_INVOICE_DATA.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[ErrorCode.PARTIALLY_PAID.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr[ErrorCode.INVOICE_SETUP_ERROR.ordinal()] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr[ErrorCode.EBC_SERVER_ERROR.ordinal()] = 8;
        } catch (NoSuchFieldError unused8) {
        }
        $SwitchMap$com$visa$linkedpayment$ErrorCode = iArr;
    }
}
