/*
 * An empty abstract base that ties its subclasses to the InfoText marker.
 */
package io.mpos.paybutton.obfuscated;

public abstract class MarkedStateBase implements InfoText {
}
