/*
 * Builds eight lookup tables, one per transaction-related enum, each turning a constant's ordinal
 * into a fixed switch case number, so case numbers stay the same whatever the ordinals are. All
 * tables are filled once in the static initializer, in field order, and each is stored in its
 * field only after its entries are set. An entry left unset stays 0 and matches no case. Each
 * assignment is wrapped so that a constant absent at runtime raises a NoSuchFieldError, which is
 * caught and skipped instead of aborting the initializer.
 */
package io.mpos.paybutton.obfuscated;

import io.mpos.paymentdetails.PaymentDetailsScheme;
import io.mpos.transactions.RefundDetailsStatus;
import io.mpos.transactions.TipAdjustStatus;
import io.mpos.transactions.TransactionMode;
import io.mpos.transactions.TransactionStatus;
import io.mpos.transactions.TransactionType;
import io.mpos.transactions.TransactionVerificationResult;
import io.mpos.transactions.TransactionWorkflowType;

public abstract class TransactionEnumSwitchMaps {
    /**
     * Indexed by TransactionStatus.ordinal(); DECLINED through INCONCLUSIVE get 1 to 9 in the
     * order set below.
     */
    public static final int[] $SwitchMap$io$mpos$transactions$TransactionStatus;
    /**
     * Indexed by TransactionWorkflowType.ordinal(); seven types get 1 to 7, with UNKNOWN first.
     */
    public static final int[] $SwitchMap$io$mpos$transactions$TransactionWorkflowType;
    /**
     * Indexed by TransactionVerificationResult.ordinal(); five results get 1 to 5.
     */
    public static final int[] $SwitchMap$io$mpos$transactions$TransactionVerificationResult;
    /**
     * Indexed by TransactionType.ordinal(); ten types get 1 to 10, with UNKNOWN first.
     */
    public static final int[] $SwitchMap$io$mpos$transactions$TransactionType;
    /**
     * Indexed by PaymentDetailsScheme.ordinal(); 25 schemes get 1 to 25, with UNKNOWN first.
     */
    public static final int[] $SwitchMap$io$mpos$paymentdetails$PaymentDetailsScheme;
    /**
     * Indexed by RefundDetailsStatus.ordinal(); five statuses get 1 to 5.
     */
    public static final int[] $SwitchMap$io$mpos$transactions$RefundDetailsStatus;
    /**
     * Indexed by TransactionMode.ordinal(); ONLINE is 1 and OFFLINE is 2.
     */
    public static final int[] $SwitchMap$io$mpos$transactions$TransactionMode;
    /**
     * Indexed by TipAdjustStatus.ordinal(); four statuses get 1 to 4.
     */
    public static final int[] $SwitchMap$io$mpos$transactions$TipAdjustStatus;

    static {
        // The array length follows values().length, so a status present in the enum but not listed
        // here reads 0 and matches no case.
        int[] iArr = new int[TransactionStatus.values().length];
        try {
            // A constant missing from the enum at runtime throws NoSuchFieldError here. The empty
            // catch leaves its slot at 0 and moves on to the next constant.
            iArr[TransactionStatus.DECLINED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[TransactionStatus.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[TransactionStatus.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[TransactionStatus.INITIALIZED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[TransactionStatus.PENDING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[TransactionStatus.ACCEPTED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Worked example: for APPROVED a switch reads iArr[APPROVED.ordinal()], gets 7 and
            // jumps to case 7, whatever APPROVED's ordinal is.
            iArr[TransactionStatus.APPROVED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[TransactionStatus.ABORTED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[TransactionStatus.INCONCLUSIVE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        // The table is stored only after all nine slots are tried, and the next table starts from
        // a fresh array.
        $SwitchMap$io$mpos$transactions$TransactionStatus = iArr;
        // Workflow types are numbered in the order listed, not by ordinal, so reordering the enum
        // still leaves case 3 meaning MOTO.
        int[] iArr2 = new int[TransactionWorkflowType.values().length];
        try {
            iArr2[TransactionWorkflowType.UNKNOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[TransactionWorkflowType.POS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[TransactionWorkflowType.MOTO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[TransactionWorkflowType.ALTERNATIVE_PAYMENT_METHOD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[TransactionWorkflowType.GIFT_CARD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[TransactionWorkflowType.PAY_BY_LINK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[TransactionWorkflowType.EBT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$mpos$transactions$TransactionWorkflowType = iArr2;
        // This follows the same pattern for verification results: NOT_PASSED is case 3 and
        // NOT_AVAILABLE is case 5.
        int[] iArr3 = new int[TransactionVerificationResult.values().length];
        try {
            iArr3[TransactionVerificationResult.UNKNOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr3[TransactionVerificationResult.PASSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr3[TransactionVerificationResult.NOT_PASSED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr3[TransactionVerificationResult.NOT_CHECKED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr3[TransactionVerificationResult.NOT_AVAILABLE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$mpos$transactions$TransactionVerificationResult = iArr3;
        // This table holds ten transaction types. For example, REFUND reads 3 and
        // INCREMENTAL_AUTHORIZATION reads 10, the highest case here.
        int[] iArr4 = new int[TransactionType.values().length];
        try {
            iArr4[TransactionType.UNKNOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr4[TransactionType.CHARGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr4[TransactionType.REFUND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr4[TransactionType.PREAUTHORIZE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr4[TransactionType.CREDIT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr4[TransactionType.ACTIVATION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr4[TransactionType.BALANCE_INQUIRY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr4[TransactionType.CASHOUT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr4[TransactionType.VERIFICATION.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr4[TransactionType.INCREMENTAL_AUTHORIZATION.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$mpos$transactions$TransactionType = iArr4;
        // This is the largest table, with 25 entries. Its length is still values().length, so any
        // scheme beyond these stays 0.
        int[] iArr5 = new int[PaymentDetailsScheme.values().length];
        try {
            iArr5[PaymentDetailsScheme.UNKNOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr5[PaymentDetailsScheme.AMERICAN_EXPRESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr5[PaymentDetailsScheme.AMEX_COMMON_DEBIT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr5[PaymentDetailsScheme.DINERS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr5[PaymentDetailsScheme.DISCOVER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr5[PaymentDetailsScheme.JCB.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr5[PaymentDetailsScheme.MAESTRO.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr5[PaymentDetailsScheme.MASTERCARD.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr5[PaymentDetailsScheme.UNION_PAY.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr5[PaymentDetailsScheme.UNION_PAY_COMMON_DEBIT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr5[PaymentDetailsScheme.VISA.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr5[PaymentDetailsScheme.VISA_ELECTRON.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr5[PaymentDetailsScheme.VISA_INTERLINK.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr5[PaymentDetailsScheme.DISCOVER_COMMON_DEBIT.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr5[PaymentDetailsScheme.MASTERCARD_COMMON_DEBIT.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr5[PaymentDetailsScheme.VISA_COMMON_DEBIT.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr5[PaymentDetailsScheme.GH_LINK.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr5[PaymentDetailsScheme.ALIPAY.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr5[PaymentDetailsScheme.CYBERSOURCE_TOKEN.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr5[PaymentDetailsScheme.VALUE_LINK.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr5[PaymentDetailsScheme.CARTES_BANCAIRES.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr5[PaymentDetailsScheme.WECHAT_PAY.ordinal()] = 22;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr5[PaymentDetailsScheme.INTERAC.ordinal()] = 23;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr5[PaymentDetailsScheme.EBT.ordinal()] = 24;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr5[PaymentDetailsScheme.MEEZA.ordinal()] = 25;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$mpos$paymentdetails$PaymentDetailsScheme = iArr5;
        // Refund statuses run from 1 to 5, from UNKNOWN to REFUNDED.
        int[] iArr6 = new int[RefundDetailsStatus.values().length];
        try {
            iArr6[RefundDetailsStatus.UNKNOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr6[RefundDetailsStatus.NON_REFUNDABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr6[RefundDetailsStatus.REFUNDABLE_PARTIAL_AND_FULL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr6[RefundDetailsStatus.REFUNDABLE_FULL_ONLY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr6[RefundDetailsStatus.REFUNDED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$mpos$transactions$RefundDetailsStatus = iArr6;
        // Only two modes are mapped, so any further TransactionMode constant keeps 0.
        int[] iArr7 = new int[TransactionMode.values().length];
        try {
            iArr7[TransactionMode.ONLINE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr7[TransactionMode.OFFLINE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$mpos$transactions$TransactionMode = iArr7;
        // Tip adjustment statuses form the last table built, and ADJUSTED is case 4.
        int[] iArr8 = new int[TipAdjustStatus.values().length];
        try {
            iArr8[TipAdjustStatus.UNKNOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr8[TipAdjustStatus.ADJUSTABLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr8[TipAdjustStatus.NOT_ADJUSTABLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr8[TipAdjustStatus.ADJUSTED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        // This is the last assignment, so once the initializer finishes, all eight fields hold
        // filled arrays.
        $SwitchMap$io$mpos$transactions$TipAdjustStatus = iArr8;
    }
}
