/*
 * Abstract checked exception whose subclasses must pass a message to Exception.
 */
package io.mpos.paybutton.obfuscated;

public abstract class ProcessingException2 extends Exception {

	public ProcessingException2(String message) {
		super(message);
	}
}
