/*
 * Empty abstract root for event types; it declares no members.
 */
package io.mpos.paybutton.obfuscated;

public abstract class BaseEvent {
}
