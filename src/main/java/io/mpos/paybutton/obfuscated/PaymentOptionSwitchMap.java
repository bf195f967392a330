/*
 * Builds several tables that turn enum positions into case numbers, once, when the class
 * initialises. The UiConfiguration.PaymentOption table maps ALIPAY to 1 and WECHAT_PAY to 2, and
 * is published in the first field. The second field receives a table keyed by PaymentDetailsScheme
 * ordinal, numbered the same way. The tables for UserAction, PayButtonContext,
 * TransactionTypeDetailsCode and TransactionStatus2 are filled at fixed array positions rather
 * than through ordinal() calls. They therefore depend on each enum's declaration order and length.
 * Case numbers start at 1, so a slot left at 0 matches no case.
 */
package io.mpos.paybutton.obfuscated;

import io.mpos.paybutton.UiConfiguration;
import io.mpos.paymentdetails.PaymentDetailsScheme;
import io.mpos.transactions.TransactionTypeDetailsCode;

// Maps enum ordinals to switch case indices; the internal enum tables use fixed ordinals.
public abstract class PaymentOptionSwitchMap {
    /**
     * Indexed by PaymentOption ordinal. ALIPAY gives 1, WECHAT_PAY gives 2, and every other option
     * gives 0.
     */
    public static final int[] $SwitchMap$io$mpos$paybutton$UiConfiguration$PaymentOption;
    /**
     * Indexed by PaymentDetailsScheme ordinal, because the last table in the static block is the
     * one assigned here: ALIPAY gives 1, WECHAT_PAY gives 2.
     */
    public static final int[] $SwitchMap$io$mpos$paybutton$obfuscated$TransactionAction;

    static {
        // Sized from values(), so every option has a slot, and options without an entry stay 0.
        int[] paymentOptions = new int[UiConfiguration.PaymentOption.values().length];
        try {
            paymentOptions[UiConfiguration.PaymentOption.ALIPAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            paymentOptions[UiConfiguration.PaymentOption.WECHAT_PAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$mpos$paybutton$UiConfiguration$PaymentOption = paymentOptions;
        // The array is sized to the number of UserAction constants, but the writes below reach
        // position 20, so the enum needs at least 21 constants. A shorter enum would throw
        // ArrayIndexOutOfBoundsException, which the NoSuchFieldError handlers do not catch, and
        // class initialisation would fail.
        int[] actions = new int[UserAction.values().length];
        try {
            // Cases 1 to 21 go to positions 19, 2, 0, 1, 20, 3, 5, 4, 6, 7, 14, 8, 9, 10, 11, 12,
            // 13, 15, 17, 16 and 18, in that order. Together they cover each position from 0 to 20
            // exactly once.
            actions[19] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            // RETRY_TRANSACTION is read inside the try. If that constant is missing at run time,
            // NoSuchFieldError skips the write and the slot stays 0. The same holds for each later
            // block of this kind.
            UserAction action = UserAction.RETRY_TRANSACTION;
            actions[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            UserAction action = UserAction.RETRY_TRANSACTION;
            actions[0] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            UserAction action = UserAction.RETRY_TRANSACTION;
            actions[1] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            UserAction action = UserAction.RETRY_TRANSACTION;
            actions[20] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            UserAction action = UserAction.RETRY_TRANSACTION;
            actions[3] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            UserAction action = UserAction.RETRY_TRANSACTION;
            actions[5] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            UserAction action = UserAction.RETRY_TRANSACTION;
            actions[4] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            UserAction action = UserAction.RETRY_TRANSACTION;
            actions[6] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            UserAction action = UserAction.RETRY_TRANSACTION;
            actions[7] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            UserAction action = UserAction.RETRY_TRANSACTION;
            actions[14] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            UserAction action = UserAction.RETRY_TRANSACTION;
            actions[8] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            UserAction action = UserAction.RETRY_TRANSACTION;
            actions[9] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            UserAction action = UserAction.RETRY_TRANSACTION;
            actions[10] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            UserAction action = UserAction.RETRY_TRANSACTION;
            actions[11] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            UserAction action = UserAction.RETRY_TRANSACTION;
            actions[12] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            UserAction action = UserAction.RETRY_TRANSACTION;
            actions[13] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            UserAction action = UserAction.RETRY_TRANSACTION;
            actions[15] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            UserAction action = UserAction.RETRY_TRANSACTION;
            actions[17] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            UserAction action = UserAction.RETRY_TRANSACTION;
            actions[16] = 20;
        } catch (NoSuchFieldError e) {
        }
        try {
            UserAction action = UserAction.RETRY_TRANSACTION;
            actions[18] = 21;
        } catch (NoSuchFieldError e) {
        }
        // The writes reach position 6, so PayButtonContext needs at least 7 constants. Cases 1 to
        // 6 go to positions 3, 2, 1, 6, 0 and 5, while position 4 and any position above 6 stay 0.
        int[] steps = new int[PayButtonContext.values().length];
        try {
            steps[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            // PRESENTING_SUMMARY is read here only as a presence check, in the same way as
            // RETRY_TRANSACTION above.
            PayButtonContext step = PayButtonContext.PRESENTING_SUMMARY;
            steps[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            PayButtonContext step = PayButtonContext.PRESENTING_SUMMARY;
            steps[1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            PayButtonContext step = PayButtonContext.PRESENTING_SUMMARY;
            steps[6] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            PayButtonContext step = PayButtonContext.PRESENTING_SUMMARY;
            steps[0] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            PayButtonContext step = PayButtonContext.PRESENTING_SUMMARY;
            steps[5] = 6;
        } catch (NoSuchFieldError e) {
        }
        // Positions 2, 1 and 3 get cases 1, 2 and 3. Position 0 stays 0, and
        // TransactionTypeDetailsCode needs at least 4 constants for the write at position 3.
        int[] kinds = new int[TransactionTypeDetailsCode.values().length];
        try {
            kinds[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            TransactionTypeDetailsCode kind = TransactionTypeDetailsCode.TIP_ADJUST;
            kinds[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            TransactionTypeDetailsCode kind = TransactionTypeDetailsCode.TIP_ADJUST;
            kinds[3] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Seven writes cover positions 0 to 6: position 4 gets 1, 2 gets 2, 3 gets 3, 1 gets 4, 5
        // gets 5, 0 gets 6 and 6 gets 7. TransactionStatus2 therefore needs at least 7 constants.
        int[] statuses = new int[TransactionStatus2.values().length];
        try {
            statuses[4] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            TransactionStatus2 status = TransactionStatus2.UNKNOWN;
            statuses[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            TransactionStatus2 status = TransactionStatus2.UNKNOWN;
            statuses[3] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            TransactionStatus2 status = TransactionStatus2.UNKNOWN;
            statuses[1] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            TransactionStatus2 status = TransactionStatus2.UNKNOWN;
            statuses[5] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            TransactionStatus2 status = TransactionStatus2.UNKNOWN;
            statuses[0] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            TransactionStatus2 status = TransactionStatus2.UNKNOWN;
            statuses[6] = 7;
        } catch (NoSuchFieldError e) {
        }
        // Unlike the fixed-position tables above, this one goes through ordinal(). It follows
        // PaymentDetailsScheme's actual order, whatever that order is.
        int[] schemes = new int[PaymentDetailsScheme.values().length];
        try {
            schemes[PaymentDetailsScheme.ALIPAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            schemes[PaymentDetailsScheme.WECHAT_PAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$io$mpos$paybutton$obfuscated$TransactionAction = schemes;
    }
}
