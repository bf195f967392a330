/*
 * An empty abstract root of the processing states, which WaitingState extends.
 */
package io.mpos.paybutton.obfuscated;

public abstract class ProcessingState {
}
