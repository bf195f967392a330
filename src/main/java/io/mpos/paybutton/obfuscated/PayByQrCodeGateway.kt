package io.mpos.paybutton.obfuscated

import com.visa.linkedpayment.LinkedPaymentBoundary
import io.mpos.feature.BaseGateway
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PayByQrCodeGateway(
	private val linkedPaymentBoundary: LinkedPaymentBoundary,
	private val scope: CoroutineScope,
) : BaseGateway(scope, "PayByQrCodeGateway") {
	override suspend fun handleRequest(request: StateBase) {
		when (request) {
			is StartPayByQrCodeTransaction -> scope.launch {
				CreateInvoiceAction(this@PayByQrCodeGateway, request).invoke()
			}
			// EmptyState cancels the invoice; other request types are ignored.
			EmptyState -> scope.launch {
				CancelInvoiceLambda(this@PayByQrCodeGateway).invoke()
			}
		}
	}

	companion object {
		/**
		 * Sends [state] as a response of [gateway] to its listeners.
		 *
		 * @param gateway the instance of this class.
		 */
		@JvmStatic
		fun forwardResponse(gateway: PayByQrCodeGateway, state: DeviceEvent) {
			// Gives helper classes access to sendResponse through the gateway instance.
			gateway.sendResponse(state)
		}
	}
}
