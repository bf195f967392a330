package io.mpos.paybutton

/**
 * Represents a state of the batch submission.
 */
public sealed class BatchSubmissionProcess private constructor() {
    /**
     * Batch was submitted successfully.
     */
    public object Successful : BatchSubmissionProcess()

    /**
     * Batch submission failed.
     */
    public object Failed : BatchSubmissionProcess()
}
