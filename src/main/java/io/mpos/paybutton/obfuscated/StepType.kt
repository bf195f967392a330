package io.mpos.paybutton.obfuscated

/**
 * A transaction step that can be reported as not supported.
 */
enum class StepType {
    /**
     * The only entry; OperationNotSupported carries it for the percentage tip.
     */
    TIP_PERCENTAGE,
}
