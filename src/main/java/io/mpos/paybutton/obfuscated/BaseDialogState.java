package io.mpos.paybutton.obfuscated;

/**
 * Groups the connectivity events under the terminal events.
 */
public abstract class BaseDialogState extends TerminalEvent {
}
