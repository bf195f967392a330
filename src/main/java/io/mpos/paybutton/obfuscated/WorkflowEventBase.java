package io.mpos.paybutton.obfuscated;

/**
 * Root type of the states a job moves through: a running transaction, a screen being presented,
 * and the workflow events.
 */
public abstract class WorkflowEventBase extends ProcessingState {
}
