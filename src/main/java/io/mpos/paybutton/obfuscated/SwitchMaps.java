/*
 * Builds four static int lookup tables when the class initializes, one each for process statuses,
 * signature capture modes, print types and step types. A lookup by position or ordinal gives a
 * small case number, and positions that are not set give 0. Each store has its own try, so a
 * NoSuchFieldError skips only that entry. For example, position 15 of the status table reads 5,
 * and ON_RECEIPT's ordinal in the signature table reads 3.
 */
package io.mpos.paybutton.obfuscated;

import io.mpos.paybutton.ExecutionProcess;
import io.mpos.paybutton.UiConfiguration;

public abstract class SwitchMaps {
    public static final int[] $SwitchMap$io$mpos$paybutton$obfuscated$cp;
    public static final int[] $SwitchMap$io$mpos$paybutton$UiConfiguration$SignatureCapture;
    public static final int[] $SwitchMap$io$mpos$paybutton$ExecutionProcess$PrintExecutionProcess$PrintType;
    public static final int[] $SwitchMap$io$mpos$paybutton$obfuscated$po;

    static {
        // These entries go to fixed positions rather than ordinal() calls. ProcessStatus therefore
        // needs at least 16 values, or the store at position 15 throws
        // ArrayIndexOutOfBoundsException, which these catches do not handle, and class
        // initialization fails.
        int[] statuses = new int[ProcessStatus.values().length];
        try {
            // Positions 10, 9, 7, 8, 15 and 4 receive 1 through 6 in that order, and all other
            // positions keep 0.
            statuses[10] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ProcessStatus status = ProcessStatus.CREATED;
            statuses[9] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ProcessStatus status = ProcessStatus.CREATED;
            statuses[7] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ProcessStatus status = ProcessStatus.CREATED;
            statuses[8] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ProcessStatus status = ProcessStatus.CREATED;
            statuses[15] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ProcessStatus status = ProcessStatus.CREATED;
            statuses[4] = 6;
        } catch (NoSuchFieldError e) {}
        // The signature table maps ON_SCREEN to 1, NONE to 2 and ON_RECEIPT to 3, each through its
        // ordinal.
        int[] signatureCaptures = new int[UiConfiguration.SignatureCapture.values().length];
        try {
            signatureCaptures[UiConfiguration.SignatureCapture.ON_SCREEN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            signatureCaptures[UiConfiguration.SignatureCapture.NONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            signatureCaptures[UiConfiguration.SignatureCapture.ON_RECEIPT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Both tables are published only after every entry has been attempted.
        $SwitchMap$io$mpos$paybutton$obfuscated$cp = statuses;
        $SwitchMap$io$mpos$paybutton$UiConfiguration$SignatureCapture = signatureCaptures;
        // Print types: RECEIPT_PRINT maps to 1, CUSTOM_PRINT maps to 2, and anything else maps to
        // 0.
        int[] printTypes = new int[ExecutionProcess.PrintExecutionProcess.PrintType.values().length];
        try {
            printTypes[ExecutionProcess.PrintExecutionProcess.PrintType.RECEIPT_PRINT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            printTypes[ExecutionProcess.PrintExecutionProcess.PrintType.CUSTOM_PRINT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$mpos$paybutton$ExecutionProcess$PrintExecutionProcess$PrintType = printTypes;
        // The category table is built but never stored in any field, so nothing reads it.
        int[] categories = new int[ResultCategory.values().length];
        try {
            categories[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ResultCategory category = ResultCategory.UNKNOWN;
            categories[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ResultCategory category = ResultCategory.UNKNOWN;
            categories[4] = 3;
        } catch (NoSuchFieldError e) {}
        // Only position 4 is set, to 1, so StepType needs at least five values. Every other step
        // type reads 0.
        int[] stepTypes = new int[StepType.values().length];
        try {
            stepTypes[4] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$mpos$paybutton$obfuscated$po = stepTypes;
    }
}
