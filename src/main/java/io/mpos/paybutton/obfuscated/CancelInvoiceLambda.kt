/*
 * Suspend lambda taking two arguments that, once run, asks the handler's linkedPaymentBoundary to
 * cancel the invoice and finishes with Unit; create and invoke each build a fresh instance bound
 * to the same handler.
 */
package io.mpos.paybutton.obfuscated

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class CancelInvoiceLambda(handler: PayByQrCodeGateway, `$completion`: Continuation<Any?>?) :
  SuspendLambda(2, `$completion`), Function2<Any?, Any?, Any?> {
  val handler: PayByQrCodeGateway

  init {
    this.handler = handler
  }

  public override fun invokeSuspend(result: Result<Any?>): Any? {
    // A failed resume result is rethrown here, so cancelInvoice runs only after a successful
    // resume.
    result.getOrThrow()
    handler.linkedPaymentBoundary.cancelInvoice()
    return Unit
  }

  @Suppress("UNCHECKED_CAST")
  public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
    return CancelInvoiceLambda(handler, completion as Continuation<Any?>) as Continuation<Unit>
  }

  @Suppress("UNCHECKED_CAST")
  public override fun invoke(p1: Any?, p2: Any?): Any? {
    // The first argument is ignored; a new instance is started at once with a successful Unit
    // result.
    return CancelInvoiceLambda(handler, p2 as Continuation<Any?>).invokeSuspend(Result.success(Unit))
  }
}
