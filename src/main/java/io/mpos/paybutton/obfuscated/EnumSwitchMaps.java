/*
 * Builds int tables once, at class initialization, that turn an enum constant's ordinal into a
 * small case number. Each table has one slot per constant, listed constants get numbers counting
 * up from 1, and every other slot keeps the array default of 0. Five tables are published through
 * the public static fields, and the rest are filled the same way inside the static block. Each
 * store sits in its own try block catching NoSuchFieldError, so a constant missing at run time
 * leaves only that slot at 0 instead of aborting the whole initializer.
 */
package io.mpos.paybutton.obfuscated;

import io.mpos.accessories.AccessoryConnectionType;
import io.mpos.accessories.AccessoryFamily;
import io.mpos.accessories.AccessoryType;
import io.mpos.paybutton.UiConfiguration;

/**
 * Ordinal lookup tables used by switch statements over enums.
 */
public abstract class EnumSwitchMaps {
    /**
     * Set to the ErrorCategory table, so its length equals ErrorCategory.values().length and its
     * slots follow ErrorCategory ordinals, whatever the field name says.
     */
    public static final int[] $SwitchMap$io$mpos$paybutton$obfuscated$PaymentStatus;
    /**
     * Set to the UiConfiguration.PaymentOption table: CARD reads 1, MOTO 2, EBT 3, ALIPAY 4,
     * WECHAT_PAY 5, PAY_BY_LINK 6, and any other option reads 0.
     */
    public static final int[] $SwitchMap$io$mpos$paybutton$obfuscated$UserAction;
    /**
     * Set to the AccessoryFamily table: MIURA_MPI reads 1, PAX 2, PAX_EASYLINK 3, MOCK 4,
     * TAP_TO_PHONE 5, and any other family reads 0.
     */
    public static final int[] $SwitchMap$io$mpos$paybutton$UiConfiguration$AlternativePaymentOption;
    /**
     * Connection-type table in which EXTERNAL_ACCESSORY reads 1, TCP 2, INTEGRATED 3 and UNKNOWN
     * 4, so a lookup of table[TCP.ordinal()] yields 2.
     */
    public static final int[] $SwitchMap$io$mpos$accessories$AccessoryConnectionType;
    /**
     * AccessoryType table that numbers eleven PAX models from 1 to 11, and any type not listed
     * reads 0.
     */
    public static final int[] $SwitchMap$io$mpos$accessories$AccessoryType;

    static {
        // Lengths come from values(), so every real ordinal is a valid index, and a new int array
        // starts at all zeros, which is what unlisted constants read. Here ordinals 0, 2, 3 and 5
        // become 1 to 4, while ordinals 1 and 4 stay 0.
        int[] paymentStatusMap = new int[PaymentStatus.values().length];
        try { paymentStatusMap[0] = 1; } catch (NoSuchFieldError ignored) { }
        try { paymentStatusMap[2] = 2; } catch (NoSuchFieldError ignored) { }
        try { paymentStatusMap[3] = 3; } catch (NoSuchFieldError ignored) { }
        // Only NoSuchFieldError is caught. With a literal index, an enum of fewer than six
        // constants would make this store throw ArrayIndexOutOfBoundsException, which escapes and
        // fails class initialization.
        try { paymentStatusMap[5] = 4; } catch (NoSuchFieldError ignored) { }

        // Case numbers need not follow ordinal order: ordinal 2 gets 2 but ordinal 1 gets 3, so a
        // lookup for ordinal 1 returns 3.
        int[] transactionActionMap = new int[TransactionActionType.values().length];
        try { transactionActionMap[0] = 1; } catch (NoSuchFieldError ignored) { }
        try { transactionActionMap[2] = 2; } catch (NoSuchFieldError ignored) { }
        try { transactionActionMap[1] = 3; } catch (NoSuchFieldError ignored) { }
        try { transactionActionMap[3] = 4; } catch (NoSuchFieldError ignored) { }

        // Two-entry table with the order swapped: ordinal 1 reads 1 and ordinal 0 reads 2.
        int[] readerConnectionMap = new int[ReaderConnectionKind.values().length];
        try { readerConnectionMap[1] = 1; } catch (NoSuchFieldError ignored) { }
        try { readerConnectionMap[0] = 2; } catch (NoSuchFieldError ignored) { }

        // Twelve slots are numbered, and the highest index written is 22, so TransactionState
        // needs at least 23 constants or initialization fails. For example, ordinal 6 reads 1,
        // ordinal 22 reads 12 and ordinal 3 reads 0.
        int[] transactionStateMap = new int[TransactionState.values().length];
        try { transactionStateMap[6] = 1; } catch (NoSuchFieldError ignored) { }
        try { transactionStateMap[11] = 2; } catch (NoSuchFieldError ignored) { }
        try { transactionStateMap[12] = 3; } catch (NoSuchFieldError ignored) { }
        try { transactionStateMap[2] = 4; } catch (NoSuchFieldError ignored) { }
        try { transactionStateMap[0] = 5; } catch (NoSuchFieldError ignored) { }
        try { transactionStateMap[5] = 6; } catch (NoSuchFieldError ignored) { }
        try { transactionStateMap[1] = 7; } catch (NoSuchFieldError ignored) { }
        try { transactionStateMap[16] = 8; } catch (NoSuchFieldError ignored) { }
        try { transactionStateMap[18] = 9; } catch (NoSuchFieldError ignored) { }
        try { transactionStateMap[19] = 10; } catch (NoSuchFieldError ignored) { }
        try { transactionStateMap[20] = 11; } catch (NoSuchFieldError ignored) { }
        try { transactionStateMap[22] = 12; } catch (NoSuchFieldError ignored) { }

        // Each case number is the statement's position in the list: ordinal 3 comes first and
        // reads 1, and ordinal 0 comes last and reads 10. Index 9 requires at least ten
        // PaymentFlowStep constants.
        int[] paymentFlowStepMap = new int[PaymentFlowStep.values().length];
        try { paymentFlowStepMap[3] = 1; } catch (NoSuchFieldError ignored) { }
        try { paymentFlowStepMap[5] = 2; } catch (NoSuchFieldError ignored) { }
        try { paymentFlowStepMap[4] = 3; } catch (NoSuchFieldError ignored) { }
        try { paymentFlowStepMap[1] = 4; } catch (NoSuchFieldError ignored) { }
        try { paymentFlowStepMap[2] = 5; } catch (NoSuchFieldError ignored) { }
        try { paymentFlowStepMap[6] = 6; } catch (NoSuchFieldError ignored) { }
        try { paymentFlowStepMap[7] = 7; } catch (NoSuchFieldError ignored) { }
        try { paymentFlowStepMap[8] = 8; } catch (NoSuchFieldError ignored) { }
        try { paymentFlowStepMap[9] = 9; } catch (NoSuchFieldError ignored) { }
        try { paymentFlowStepMap[0] = 10; } catch (NoSuchFieldError ignored) { }

        // Ordinal 0 reads 1, ordinal 1 reads 2, and any further AccessoryLinkKind constant reads
        // 0.
        int[] accessoryLinkMap = new int[AccessoryLinkKind.values().length];
        try { accessoryLinkMap[0] = 1; } catch (NoSuchFieldError ignored) { }
        try { accessoryLinkMap[1] = 2; } catch (NoSuchFieldError ignored) { }

        // Numbers six ErrorCategory ordinals, 2, 5, 6, 7, 1 and 9, as 1 to 6, and index 9 requires
        // at least ten constants.
        int[] errorCategoryMap = new int[ErrorCategory.values().length];
        try { errorCategoryMap[2] = 1; } catch (NoSuchFieldError ignored) { }
        try { errorCategoryMap[5] = 2; } catch (NoSuchFieldError ignored) { }
        try { errorCategoryMap[6] = 3; } catch (NoSuchFieldError ignored) { }
        try { errorCategoryMap[7] = 4; } catch (NoSuchFieldError ignored) { }
        try { errorCategoryMap[1] = 5; } catch (NoSuchFieldError ignored) { }
        try { errorCategoryMap[9] = 6; } catch (NoSuchFieldError ignored) { }
        $SwitchMap$io$mpos$paybutton$obfuscated$PaymentStatus = errorCategoryMap;

        // All ordinals from 0 to 20 get a number, but 17 and 20 are moved up to cases 3 and 4. So
        // ordinal 2 reads 5, ordinal 16 reads 19, and 18 and 19 read 20 and 21. The enum needs at
        // least 21 constants.
        int[] userActionMap = new int[UserAction.values().length];
        try { userActionMap[0] = 1; } catch (NoSuchFieldError ignored) { }
        try { userActionMap[1] = 2; } catch (NoSuchFieldError ignored) { }
        try { userActionMap[17] = 3; } catch (NoSuchFieldError ignored) { }
        try { userActionMap[20] = 4; } catch (NoSuchFieldError ignored) { }
        try { userActionMap[2] = 5; } catch (NoSuchFieldError ignored) { }
        try { userActionMap[3] = 6; } catch (NoSuchFieldError ignored) { }
        try { userActionMap[4] = 7; } catch (NoSuchFieldError ignored) { }
        try { userActionMap[5] = 8; } catch (NoSuchFieldError ignored) { }
        try { userActionMap[6] = 9; } catch (NoSuchFieldError ignored) { }
        try { userActionMap[7] = 10; } catch (NoSuchFieldError ignored) { }
        try { userActionMap[8] = 11; } catch (NoSuchFieldError ignored) { }
        try { userActionMap[9] = 12; } catch (NoSuchFieldError ignored) { }
        try { userActionMap[10] = 13; } catch (NoSuchFieldError ignored) { }
        try { userActionMap[11] = 14; } catch (NoSuchFieldError ignored) { }
        try { userActionMap[12] = 15; } catch (NoSuchFieldError ignored) { }
        try { userActionMap[13] = 16; } catch (NoSuchFieldError ignored) { }
        try { userActionMap[14] = 17; } catch (NoSuchFieldError ignored) { }
        try { userActionMap[15] = 18; } catch (NoSuchFieldError ignored) { }
        try { userActionMap[16] = 19; } catch (NoSuchFieldError ignored) { }
        try { userActionMap[18] = 20; } catch (NoSuchFieldError ignored) { }
        try { userActionMap[19] = 21; } catch (NoSuchFieldError ignored) { }

        // Mostly ordinal plus one, except that ordinals 3, 4 and 5 reverse to 6, 5 and 4, and 8
        // and 9 swap to 10 and 9. Index 11 requires at least twelve TransactionOutcome constants.
        int[] transactionOutcomeMap = new int[TransactionOutcome.values().length];
        try { transactionOutcomeMap[0] = 1; } catch (NoSuchFieldError ignored) { }
        try { transactionOutcomeMap[1] = 2; } catch (NoSuchFieldError ignored) { }
        try { transactionOutcomeMap[2] = 3; } catch (NoSuchFieldError ignored) { }
        try { transactionOutcomeMap[5] = 4; } catch (NoSuchFieldError ignored) { }
        try { transactionOutcomeMap[4] = 5; } catch (NoSuchFieldError ignored) { }
        try { transactionOutcomeMap[3] = 6; } catch (NoSuchFieldError ignored) { }
        try { transactionOutcomeMap[6] = 7; } catch (NoSuchFieldError ignored) { }
        try { transactionOutcomeMap[7] = 8; } catch (NoSuchFieldError ignored) { }
        try { transactionOutcomeMap[9] = 9; } catch (NoSuchFieldError ignored) { }
        try { transactionOutcomeMap[8] = 10; } catch (NoSuchFieldError ignored) { }
        try { transactionOutcomeMap[10] = 11; } catch (NoSuchFieldError ignored) { }
        try { transactionOutcomeMap[11] = 12; } catch (NoSuchFieldError ignored) { }

        // Slots are found by constant name through ordinal(), so the numbers stay correct if
        // PaymentOption constants are reordered. If a named constant is absent at run time, its
        // store throws NoSuchFieldError and only that slot stays 0.
        int[] paymentOptionMap = new int[UiConfiguration.PaymentOption.values().length];
        try { paymentOptionMap[UiConfiguration.PaymentOption.CARD.ordinal()] = 1; } catch (NoSuchFieldError ignored) { }
        try { paymentOptionMap[UiConfiguration.PaymentOption.MOTO.ordinal()] = 2; } catch (NoSuchFieldError ignored) { }
        try { paymentOptionMap[UiConfiguration.PaymentOption.EBT.ordinal()] = 3; } catch (NoSuchFieldError ignored) { }
        try { paymentOptionMap[UiConfiguration.PaymentOption.ALIPAY.ordinal()] = 4; } catch (NoSuchFieldError ignored) { }
        try { paymentOptionMap[UiConfiguration.PaymentOption.WECHAT_PAY.ordinal()] = 5; } catch (NoSuchFieldError ignored) { }
        try { paymentOptionMap[UiConfiguration.PaymentOption.PAY_BY_LINK.ordinal()] = 6; } catch (NoSuchFieldError ignored) { }
        $SwitchMap$io$mpos$paybutton$obfuscated$UserAction = paymentOptionMap;

        // GENERATE_QR_CODE reads 1 and SCAN_QR_CODE reads 2, and any other alternative option
        // reads 0.
        int[] alternativePaymentOptionMap = new int[UiConfiguration.AlternativePaymentOption.values().length];
        try { alternativePaymentOptionMap[UiConfiguration.AlternativePaymentOption.GENERATE_QR_CODE.ordinal()] = 1; } catch (NoSuchFieldError ignored) { }
        try { alternativePaymentOptionMap[UiConfiguration.AlternativePaymentOption.SCAN_QR_CODE.ordinal()] = 2; } catch (NoSuchFieldError ignored) { }

        // ReceiptChannel ordinals 0 and 1 read 1 and 2.
        int[] receiptChannelMap = new int[ReceiptChannel.values().length];
        try { receiptChannelMap[0] = 1; } catch (NoSuchFieldError ignored) { }
        try { receiptChannelMap[1] = 2; } catch (NoSuchFieldError ignored) { }

        // CardDataField ordinals 0 to 7 read ordinal plus one, and an enum of fewer than eight
        // constants would overflow at index 7 and fail initialization.
        int[] cardDataFieldMap = new int[CardDataField.values().length];
        try { cardDataFieldMap[0] = 1; } catch (NoSuchFieldError ignored) { }
        try { cardDataFieldMap[1] = 2; } catch (NoSuchFieldError ignored) { }
        try { cardDataFieldMap[2] = 3; } catch (NoSuchFieldError ignored) { }
        try { cardDataFieldMap[3] = 4; } catch (NoSuchFieldError ignored) { }
        try { cardDataFieldMap[4] = 5; } catch (NoSuchFieldError ignored) { }
        try { cardDataFieldMap[5] = 6; } catch (NoSuchFieldError ignored) { }
        try { cardDataFieldMap[6] = 7; } catch (NoSuchFieldError ignored) { }
        try { cardDataFieldMap[7] = 8; } catch (NoSuchFieldError ignored) { }

        // ConnectivityWarning ordinals 0, 1 and 2 read 1, 2 and 3.
        int[] connectivityWarningMap = new int[ConnectivityWarning.values().length];
        try { connectivityWarningMap[0] = 1; } catch (NoSuchFieldError ignored) { }
        try { connectivityWarningMap[1] = 2; } catch (NoSuchFieldError ignored) { }
        try { connectivityWarningMap[2] = 3; } catch (NoSuchFieldError ignored) { }

        // TipInputType ordinals 0 and 1 read 1 and 2.
        int[] tipInputTypeMap = new int[TipInputType.values().length];
        try { tipInputTypeMap[0] = 1; } catch (NoSuchFieldError ignored) { }
        try { tipInputTypeMap[1] = 2; } catch (NoSuchFieldError ignored) { }

        // Ordinals 0 to 3 read 1 to 4, then 9, 10 and 11 read 5, 6 and 7, and 18 reads 8. Ordinals
        // 4 to 8 and 12 to 17 read 0, and index 18 requires at least nineteen constants.
        int[] accessoryCheckResultMap = new int[AccessoryCheckResult.values().length];
        try { accessoryCheckResultMap[0] = 1; } catch (NoSuchFieldError ignored) { }
        try { accessoryCheckResultMap[1] = 2; } catch (NoSuchFieldError ignored) { }
        try { accessoryCheckResultMap[2] = 3; } catch (NoSuchFieldError ignored) { }
        try { accessoryCheckResultMap[3] = 4; } catch (NoSuchFieldError ignored) { }
        try { accessoryCheckResultMap[9] = 5; } catch (NoSuchFieldError ignored) { }
        try { accessoryCheckResultMap[10] = 6; } catch (NoSuchFieldError ignored) { }
        try { accessoryCheckResultMap[11] = 7; } catch (NoSuchFieldError ignored) { }
        try { accessoryCheckResultMap[18] = 8; } catch (NoSuchFieldError ignored) { }

        // AccessoryFamily comes from the io.mpos.accessories package. Because of the named lookups
        // and the NoSuchFieldError catch, an enum there that lacks one of these families leaves
        // just that slot at 0.
        int[] accessoryFamilyMap = new int[AccessoryFamily.values().length];
        try { accessoryFamilyMap[AccessoryFamily.MIURA_MPI.ordinal()] = 1; } catch (NoSuchFieldError ignored) { }
        try { accessoryFamilyMap[AccessoryFamily.PAX.ordinal()] = 2; } catch (NoSuchFieldError ignored) { }
        try { accessoryFamilyMap[AccessoryFamily.PAX_EASYLINK.ordinal()] = 3; } catch (NoSuchFieldError ignored) { }
        try { accessoryFamilyMap[AccessoryFamily.MOCK.ordinal()] = 4; } catch (NoSuchFieldError ignored) { }
        try { accessoryFamilyMap[AccessoryFamily.TAP_TO_PHONE.ordinal()] = 5; } catch (NoSuchFieldError ignored) { }
        $SwitchMap$io$mpos$paybutton$UiConfiguration$AlternativePaymentOption = accessoryFamilyMap;

        // UNKNOWN gets its own case 4, so it stays distinct from constants absent from the table,
        // which read 0.
        int[] connectionTypeMap = new int[AccessoryConnectionType.values().length];
        try { connectionTypeMap[AccessoryConnectionType.EXTERNAL_ACCESSORY.ordinal()] = 1; } catch (NoSuchFieldError ignored) { }
        try { connectionTypeMap[AccessoryConnectionType.TCP.ordinal()] = 2; } catch (NoSuchFieldError ignored) { }
        try { connectionTypeMap[AccessoryConnectionType.INTEGRATED.ordinal()] = 3; } catch (NoSuchFieldError ignored) { }
        try { connectionTypeMap[AccessoryConnectionType.UNKNOWN.ordinal()] = 4; } catch (NoSuchFieldError ignored) { }
        $SwitchMap$io$mpos$accessories$AccessoryConnectionType = connectionTypeMap;

        // Numbers follow the order of these statements, not AccessoryType's own ordering, so
        // PAX_A99 reads 11 wherever it sits in the enum.
        int[] accessoryTypeMap = new int[AccessoryType.values().length];
        try { accessoryTypeMap[AccessoryType.PAX_A35.ordinal()] = 1; } catch (NoSuchFieldError ignored) { }
        try { accessoryTypeMap[AccessoryType.PAX_A50.ordinal()] = 2; } catch (NoSuchFieldError ignored) { }
        try { accessoryTypeMap[AccessoryType.PAX_A77.ordinal()] = 3; } catch (NoSuchFieldError ignored) { }
        try { accessoryTypeMap[AccessoryType.PAX_A920.ordinal()] = 4; } catch (NoSuchFieldError ignored) { }
        try { accessoryTypeMap[AccessoryType.PAX_A920_PRO.ordinal()] = 5; } catch (NoSuchFieldError ignored) { }
        try { accessoryTypeMap[AccessoryType.PAX_A920_MAX.ordinal()] = 6; } catch (NoSuchFieldError ignored) { }
        try { accessoryTypeMap[AccessoryType.PAX_IM30.ordinal()] = 7; } catch (NoSuchFieldError ignored) { }
        try { accessoryTypeMap[AccessoryType.PAX_A3700.ordinal()] = 8; } catch (NoSuchFieldError ignored) { }
        try { accessoryTypeMap[AccessoryType.PAX_A6630.ordinal()] = 9; } catch (NoSuchFieldError ignored) { }
        try { accessoryTypeMap[AccessoryType.PAX_A6650.ordinal()] = 10; } catch (NoSuchFieldError ignored) { }
        try { accessoryTypeMap[AccessoryType.PAX_A99.ordinal()] = 11; } catch (NoSuchFieldError ignored) { }
        $SwitchMap$io$mpos$accessories$AccessoryType = accessoryTypeMap;

        // Fifteen slots get distinct numbers. Ordinal 0 reads 1, ordinals 4 and 5 read 2 and 3, 9
        // reads 4, 6 to 8 read 5 to 7, 10 to 14 read 8 to 12, and 1, 3 and 2 come last as 13, 14
        // and 15. Index 14 requires at least fifteen ReaderModel constants.
        int[] readerModelMap = new int[ReaderModel.values().length];
        try { readerModelMap[0] = 1; } catch (NoSuchFieldError ignored) { }
        try { readerModelMap[4] = 2; } catch (NoSuchFieldError ignored) { }
        try { readerModelMap[5] = 3; } catch (NoSuchFieldError ignored) { }
        try { readerModelMap[9] = 4; } catch (NoSuchFieldError ignored) { }
        try { readerModelMap[6] = 5; } catch (NoSuchFieldError ignored) { }
        try { readerModelMap[7] = 6; } catch (NoSuchFieldError ignored) { }
        try { readerModelMap[8] = 7; } catch (NoSuchFieldError ignored) { }
        try { readerModelMap[10] = 8; } catch (NoSuchFieldError ignored) { }
        try { readerModelMap[11] = 9; } catch (NoSuchFieldError ignored) { }
        try { readerModelMap[12] = 10; } catch (NoSuchFieldError ignored) { }
        try { readerModelMap[13] = 11; } catch (NoSuchFieldError ignored) { }
        try { readerModelMap[14] = 12; } catch (NoSuchFieldError ignored) { }
        try { readerModelMap[1] = 13; } catch (NoSuchFieldError ignored) { }
        try { readerModelMap[3] = 14; } catch (NoSuchFieldError ignored) { }
        try { readerModelMap[2] = 15; } catch (NoSuchFieldError ignored) { }
    }
}
