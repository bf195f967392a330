/*
 * An abstract checked exception whose subclasses carry only a message.
 */
package io.mpos.paybutton.obfuscated;

public abstract class ProcessingException extends Exception {
    public ProcessingException(String message) {
        super(message);
    }
}
