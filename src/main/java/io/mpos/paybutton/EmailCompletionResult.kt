package io.mpos.paybutton

/**
 * Email completion result.
 */
public sealed interface EmailCompletionResult {
    /**
     * Email used for completion.
     */
    public val email: String
}
