/*
 * Empty marker interface; implementing it adds only a type tag.
 */
package io.mpos.paybutton.obfuscated;

public interface ReaderEvent {
}
