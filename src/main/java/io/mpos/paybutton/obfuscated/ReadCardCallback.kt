/*
 * Receives card-read process callbacks and launches the handling of each one in the controller's
 * scope, so the listener returns without waiting. Status changes go to CardProcessStateLambda and
 * completion goes to ReadCardDetailsLambda. Each is built from the controller, the process and the
 * details, then invoked. The listener overrides only delegate to the notify methods, so direct
 * calls and callbacks share one path.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.transactionprovider.CardProcess
import io.mpos.transactionprovider.CardProcessDetails
import io.mpos.transactionprovider.ReadCardProcessListener
import kotlinx.coroutines.launch

internal class ReadCardCallback(private val controller: PayButtonSdkGateway) :
    ReadCardProcessListener {

    fun notifyStatusChanged(process: CardProcess, details: CardProcessDetails?) {
        val message = "onStatusChanged:$details abortable:${process.canBeAborted()}"
        // Launching lets the callback return before handling finishes. The order of separately
        // launched handlers depends on the scope's dispatcher.
        controller.scope.launch {
            handleStatusChange(controller, process, details)
        }

    }

    fun notifyCompleted(process: CardProcess, details: CardProcessDetails?) {
        val message = "onCompleted:$details abortable:${process.canBeAborted()}"
        controller.scope.launch {
            handleCompletion(controller, process, details)
        }
    }

    override fun onStatusChanged(process: CardProcess, details: CardProcessDetails?) {
        notifyStatusChanged(process, details)
    }

    override fun onCompleted(process: CardProcess, details: CardProcessDetails?) {
        notifyCompleted(process, details)
    }
}

/**
 * Not a suspend function, so the status lambda's invoke cannot suspend. The completion handler
 * below is a suspend function and may suspend inside its launched coroutine.
 */
private fun handleStatusChange(controller: PayButtonSdkGateway, process: CardProcess, details: CardProcessDetails?) =
    CardProcessStateLambda(controller, process, details)()

private suspend fun handleCompletion(controller: PayButtonSdkGateway, process: CardProcess, details: CardProcessDetails?) =
    ReadCardDetailsLambda(controller, process, details)()
