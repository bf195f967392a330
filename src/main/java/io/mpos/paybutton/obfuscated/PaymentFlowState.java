/*
 * Abstract ModelBase whose concrete subclasses must supply getResult, which returns a Condition.
 */
package io.mpos.paybutton.obfuscated;

abstract public class PaymentFlowState extends ModelBase
{
    public abstract Condition getResult();
}
