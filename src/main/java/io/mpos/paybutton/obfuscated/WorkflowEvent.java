/*
 * Abstract WorkflowEventBase subtype that adds no members.
 */
package io.mpos.paybutton.obfuscated;

public abstract class WorkflowEvent extends WorkflowEventBase {

}
