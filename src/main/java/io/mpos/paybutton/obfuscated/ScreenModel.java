/*
 * WaitingState subtype whose subclasses must supply a PrintingInfo state.
 */
package io.mpos.paybutton.obfuscated;

public abstract class ScreenModel extends WaitingState {
    public abstract PrintingInfo getState();
}
