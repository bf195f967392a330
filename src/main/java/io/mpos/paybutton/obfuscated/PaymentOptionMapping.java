/*
 * Builds int tables once at class load that turn enum ordinals into switch case numbers. Each slot
 * holds a 1-based case number, and unassigned slots stay 0, which a switch sends to its default
 * branch. Separate tables cover order types, payment options, alternative payment options and two
 * error enums. Every write is wrapped so that a missing enum constant leaves its slot at 0 instead
 * of failing class initialization. The payment option table is the one published through the
 * public field.
 */
package io.mpos.paybutton.obfuscated;

import io.mpos.paybutton.UiConfiguration;

/**
 * Lookup tables from enum ordinals to switch case indices.
 */
public abstract class PaymentOptionMapping {
    /**
     * Indexed by UiConfiguration.PaymentOption ordinal: CARD, MOTO, EBT, ALIPAY, WECHAT_PAY and
     * PAY_BY_LINK read 1 to 6, and any other option reads 0.
     */
    public static final int[] $SwitchMap$io$mpos$paybutton$obfuscated$ReceiptChannel;

    static {
        // Sized from the enum's own value count, so every ordinal has a slot, and Java's zero fill
        // marks the unmapped ones.
        int[] receiptChannelMap = new int[OrderType.values().length];
        // NoSuchFieldError is caught per entry, so one absent constant skips only its own slot.
        try {
            receiptChannelMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Reading OrderType.MAIL first ties the write to slot 1 to that constant's presence;
            // if the field is missing, the write is skipped.
            OrderType unused = OrderType.MAIL;
            receiptChannelMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] paymentOptionMap = new int[UiConfiguration.PaymentOption.values().length];
        try {
            // Example: for MOTO the table gives 2, so a switch over this table enters case 2 for a
            // MOTO option.
            paymentOptionMap[UiConfiguration.PaymentOption.CARD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            paymentOptionMap[UiConfiguration.PaymentOption.MOTO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            paymentOptionMap[UiConfiguration.PaymentOption.EBT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            paymentOptionMap[UiConfiguration.PaymentOption.ALIPAY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            paymentOptionMap[UiConfiguration.PaymentOption.WECHAT_PAY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            paymentOptionMap[UiConfiguration.PaymentOption.PAY_BY_LINK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // The table is assigned to the public field only after all six entries have been
        // attempted, so readers see it fully built.
        $SwitchMap$io$mpos$paybutton$obfuscated$ReceiptChannel = paymentOptionMap;
        // Alternative options: GENERATE_QR_CODE reads 1 and SCAN_QR_CODE reads 2.
        int[] alternativeOptionMap = new int[UiConfiguration.AlternativePaymentOption.values().length];
        try {
            alternativeOptionMap[UiConfiguration.AlternativePaymentOption.GENERATE_QR_CODE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            alternativeOptionMap[UiConfiguration.AlternativePaymentOption.SCAN_QR_CODE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // The ErrorType2 table writes at fixed positions rather than through ordinal() calls. Its
        // case numbers follow the case order, not the position order: position 10 reads 1,
        // position 15 reads 2 and position 11 reads 3.
        int[] resultCodeMap = new int[ErrorType2.values().length];
        try {
            resultCodeMap[10] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Each entry first reads ErrorType2.UNKNOWN, so the write is skipped if that constant
            // is absent.
            ErrorType2 unused = ErrorType2.UNKNOWN;
            resultCodeMap[15] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType2 unused = ErrorType2.UNKNOWN;
            resultCodeMap[11] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType2 unused = ErrorType2.UNKNOWN;
            resultCodeMap[12] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType2 unused = ErrorType2.UNKNOWN;
            resultCodeMap[7] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType2 unused = ErrorType2.UNKNOWN;
            resultCodeMap[14] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType2 unused = ErrorType2.UNKNOWN;
            resultCodeMap[4] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType2 unused = ErrorType2.UNKNOWN;
            resultCodeMap[13] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType2 unused = ErrorType2.UNKNOWN;
            resultCodeMap[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType2 unused = ErrorType2.UNKNOWN;
            resultCodeMap[9] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType2 unused = ErrorType2.UNKNOWN;
            resultCodeMap[6] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType2 unused = ErrorType2.UNKNOWN;
            resultCodeMap[1] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType2 unused = ErrorType2.UNKNOWN;
            resultCodeMap[2] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType2 unused = ErrorType2.UNKNOWN;
            resultCodeMap[3] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType2 unused = ErrorType2.UNKNOWN;
            resultCodeMap[5] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType2 unused = ErrorType2.UNKNOWN;
            resultCodeMap[17] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType2 unused = ErrorType2.UNKNOWN;
            resultCodeMap[21] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType2 unused = ErrorType2.UNKNOWN;
            resultCodeMap[16] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType2 unused = ErrorType2.UNKNOWN;
            resultCodeMap[18] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType2 unused = ErrorType2.UNKNOWN;
            resultCodeMap[19] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType2 unused = ErrorType2.UNKNOWN;
            resultCodeMap[20] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType2 unused = ErrorType2.UNKNOWN;
            resultCodeMap[22] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType2 unused = ErrorType2.UNKNOWN;
            // Position 24 reads 23, the last case, so the enum needs at least 25 values. Positions
            // left unset, 0 and 23, read 0.
            resultCodeMap[24] = 23;
        } catch (NoSuchFieldError e) {}
        // The ErrorType table follows the same scheme with nine cases: position 0 reads 1,
        // position 1 reads 2 and position 5 reads 3.
        int[] accessoryErrorMap = new int[ErrorType.values().length];
        try {
            accessoryErrorMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Same guard as above, keyed on ErrorType.ACCESSORY_NOT_WHITELISTED.
            ErrorType unused = ErrorType.ACCESSORY_NOT_WHITELISTED;
            accessoryErrorMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType unused = ErrorType.ACCESSORY_NOT_WHITELISTED;
            accessoryErrorMap[5] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType unused = ErrorType.ACCESSORY_NOT_WHITELISTED;
            accessoryErrorMap[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType unused = ErrorType.ACCESSORY_NOT_WHITELISTED;
            accessoryErrorMap[9] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType unused = ErrorType.ACCESSORY_NOT_WHITELISTED;
            accessoryErrorMap[10] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType unused = ErrorType.ACCESSORY_NOT_WHITELISTED;
            accessoryErrorMap[3] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType unused = ErrorType.ACCESSORY_NOT_WHITELISTED;
            accessoryErrorMap[2] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ErrorType unused = ErrorType.ACCESSORY_NOT_WHITELISTED;
            // Position 18 is the highest written here, so this enum needs at least 19 values for
            // the write to land; positions such as 6 to 8 and 11 to 17 stay 0.
            accessoryErrorMap[18] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
