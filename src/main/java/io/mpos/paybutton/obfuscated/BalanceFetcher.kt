package io.mpos.paybutton.obfuscated

class BalanceFetcher(private val communicator: PayButtonSdkGateway) {
	/**
	 * Failures are cast to Exception, which throws for any other Throwable.
	 */
	suspend fun getBalance() = communicator.retrieveBalance().fold(
		onSuccess = {
			communicator.respond(OfflineBatchAmountCalculationSuccess(it))
		},
		onFailure = { e ->
			communicator.respond(OfflineBatchAmountCalculationFailed(e as Exception))
		}
	)

}
