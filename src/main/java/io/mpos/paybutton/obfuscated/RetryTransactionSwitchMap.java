/*
 * Lookup table sized to the number of UserAction constants, used to branch on a UserAction in a
 * switch. Slot 20 is set to 1 and all others stay 0.
 */
package io.mpos.paybutton.obfuscated;

public abstract class RetryTransactionSwitchMap {
    public static final int[] $SwitchMap$io$mpos$paybutton$obfuscated$CardReadingErrorHolderReadingStatus;

    static {
        int[] iArr = new int[UserAction.values().length];
        try {
            UserAction status = UserAction.RETRY_TRANSACTION;
            iArr[20] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$io$mpos$paybutton$obfuscated$CardReadingErrorHolderReadingStatus = iArr;
    }
}
