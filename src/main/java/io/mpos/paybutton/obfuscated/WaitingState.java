package io.mpos.paybutton.obfuscated;

/**
 * An empty abstract layer between ProcessingState and waiting states such as WaitingSdkUpdate.
 */
public abstract class WaitingState extends ProcessingState {
}
