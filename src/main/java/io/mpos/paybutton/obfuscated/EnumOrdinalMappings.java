/*
 * Builds lookup tables at class load that turn enum ordinals into small consecutive case numbers
 * starting at 1. Each table is sized to its enum's value count, so any ordinal that is not listed
 * keeps the default 0. Only the PayButtonContext table is published through a static field; the
 * tables for InputType and ErrorType are filled in the same static block.
 */
package io.mpos.paybutton.obfuscated;

public abstract class EnumOrdinalMappings extends Object {
    /**
     * Indexed by PayButtonContext ordinal: a value from 1 to 8 picks the case, and 0 means no
     * listed case.
     */
    public static final int[] $SwitchMap$io$mpos$paybutton$obfuscated$PresentationState;

    static {
        // Ordinals are written as fixed indices, so this table follows the constant order of
        // PayButtonContext; reordering that enum changes which constant gets which case number.
        // Index 7 is written, so the enum needs at least eight constants, or class initialization
        // fails with an ArrayIndexOutOfBoundsException that these handlers do not catch.
        int[] stateMapping = new int[PayButtonContext.values().length];
        // Each assignment sits in its own NoSuchFieldError handler, so one failing entry leaves
        // the rest filled. Case numbers follow listing order: ordinal 6 gets 1, and ordinal 3 gets
        // 2.
        try {
            stateMapping[6] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[0] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[7] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[1] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[2] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$mpos$paybutton$obfuscated$PresentationState = stateMapping;

        // InputType ordinals 0 through 7 map straight to 1 through 8, one above each ordinal.
        int[] inputTypeMapping = new int[InputType.values().length];
        try {
            inputTypeMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            inputTypeMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            inputTypeMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            inputTypeMapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            inputTypeMapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            inputTypeMapping[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            inputTypeMapping[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            inputTypeMapping[7] = 8;
        } catch (NoSuchFieldError e) {}

        // ErrorType ordinals are mapped out of sorted order: ordinal 11 becomes case 1, ordinals 0
        // to 3 become 2 to 5, and ordinal 8 ends as case 30. The highest index written is 36, so
        // ErrorType needs at least 37 constants.
        int[] errorMapping = new int[ErrorType.values().length];
        try {
            errorMapping[11] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[9] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[18] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[12] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[14] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[16] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[19] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[20] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[21] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[22] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[23] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[24] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[25] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[26] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[35] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[32] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[33] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[27] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[28] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[29] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[30] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[31] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[36] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[10] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[34] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            errorMapping[8] = 30;
        } catch (NoSuchFieldError e) {}
    }
}
