package io.mpos.paybutton

/**
 * Failure details. All the `FailureResultWithDetails` implementations should
 * contain some details why the operation has failed.
 */
public sealed interface FailureResultWithDetails {
    /**
     * Details why the operation has failed.
     */
    public val details: String
}
