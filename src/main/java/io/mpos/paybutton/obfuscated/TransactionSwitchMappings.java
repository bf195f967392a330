/*
 * Builds ordinal-to-case tables at class load for TransactionWorkflowType and
 * UiConfiguration.PaymentOption, and also fills tables for OptionKind, VariantKind and CopyKind.
 * Only the first two are published as static fields. Their values run from 1 upward, and any
 * constant that is not listed stays 0.
 */
package io.mpos.paybutton.obfuscated;

import io.mpos.paybutton.UiConfiguration;
import io.mpos.transactions.TransactionWorkflowType;

public abstract class TransactionSwitchMappings extends Object {
    /**
     * MOTO is 1, EBT is 2 and GIFT_CARD is 3; every other workflow type reads 0.
     */
    public static final int[] $SwitchMap$io$mpos$transactions$TransactionWorkflowType;
    /**
     * Values run in listing order from CARD at 1 to WECHAT_PAY at 6, so ALIPAY reads 5; options
     * that are not listed read 0.
     */
    public static final int[] $SwitchMap$io$mpos$paybutton$UiConfiguration$PaymentOption;

    static {
        // Indices come from ordinal() on named constants, so the table stays correct if the enum
        // is reordered. If a named constant is missing at run time, NoSuchFieldError is caught and
        // that entry stays 0.
        int[] workflowMapping = new int[TransactionWorkflowType.values().length];
        try {
            workflowMapping[TransactionWorkflowType.MOTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            workflowMapping[TransactionWorkflowType.EBT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            workflowMapping[TransactionWorkflowType.GIFT_CARD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$mpos$transactions$TransactionWorkflowType = workflowMapping;

        int[] paymentOptionMapping = new int[UiConfiguration.PaymentOption.values().length];
        try {
            paymentOptionMapping[UiConfiguration.PaymentOption.CARD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            paymentOptionMapping[UiConfiguration.PaymentOption.PAY_BY_LINK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            paymentOptionMapping[UiConfiguration.PaymentOption.MOTO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            paymentOptionMapping[UiConfiguration.PaymentOption.EBT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            paymentOptionMapping[UiConfiguration.PaymentOption.ALIPAY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            paymentOptionMapping[UiConfiguration.PaymentOption.WECHAT_PAY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$mpos$paybutton$UiConfiguration$PaymentOption = paymentOptionMapping;

        // These three tables use fixed indices 0 and 1, mapped to 1 and 2, so each enum needs at
        // least two constants.
        int[] optionKindMapping = new int[OptionKind.values().length];
        try {
            optionKindMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            optionKindMapping[1] = 2;
        } catch (NoSuchFieldError e) {}

        int[] variantKindMapping = new int[VariantKind.values().length];
        try {
            variantKindMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            variantKindMapping[1] = 2;
        } catch (NoSuchFieldError e) {}

        int[] copyKindMapping = new int[CopyKind.values().length];
        try {
            copyKindMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            copyKindMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
