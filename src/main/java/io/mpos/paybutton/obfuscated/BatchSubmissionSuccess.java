/*
 * A PrintReceiptResult case with no fields. Code can share INSTANCE, but equals accepts any
 * BatchSubmissionSuccess, so an object built with the public constructor still equals it, and the
 * fixed hash keeps hashing consistent with that equality.
 */
package io.mpos.paybutton.obfuscated;

import org.jetbrains.annotations.NotNull;

public final class BatchSubmissionSuccess extends PrintReceiptResult {

    @NotNull
    public static final BatchSubmissionSuccess INSTANCE = new BatchSubmissionSuccess();


    public BatchSubmissionSuccess() {
    }

    public String toString() {
        return "BatchSubmissionSuccess";
    }

    public int hashCode() {
        return -1097877657;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof BatchSubmissionSuccess;
    }
}
