/*
 * Loads transactions through the gateway and replies with a batch amount result, whether loading
 * succeeded or failed.
 */
package io.mpos.paybutton.obfuscated

internal class BalanceFetcher(private val communicator: PayButtonSdkGateway) {
	/**
	 * Both outcomes reply through communicator.respond, wrapping the loaded value or the error.
	 */
	suspend fun getBalance() = PayButtonSdkGateway.loadTransactions(communicator).fold(
		onSuccess = {
			communicator.respond(OfflineBatchAmountCalculationSuccess(it))
		},
		onFailure = { e ->
			communicator.respond(OfflineBatchAmountCalculationFailed(e as Exception))
		}
	)

}
