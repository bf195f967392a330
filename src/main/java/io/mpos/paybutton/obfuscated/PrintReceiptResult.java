/*
 * Abstract UiEventBase subtype with no members, extended by PrintReceiptSuccess.
 */
package io.mpos.paybutton.obfuscated;

abstract public class PrintReceiptResult extends UiEventBase {}
