/*
 * An empty abstract base class with no members or behaviour of its own.
 */
package io.mpos.paybutton.obfuscated;

public abstract class SealedStateBase {
}
