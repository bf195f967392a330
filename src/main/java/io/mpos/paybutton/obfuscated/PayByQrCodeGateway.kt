package io.mpos.paybutton.obfuscated

import com.visa.linkedpayment.LinkedPaymentBoundary
import io.mpos.feature.BaseGateway
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PayByQrCodeGateway(
	val linkedPaymentBoundary: LinkedPaymentBoundary,
	private val scope: CoroutineScope,
) : BaseGateway<Any, PaymentEvent>(scope, "PayByQrCodeGateway") {
	override suspend fun handleRequest(request: Any) {
		when (request) {
			is StartPayByQrCodeTransaction -> scope.launch {
				CreateInvoiceAction(this@PayByQrCodeGateway, request).invoke()
			}
			// EmptyState2 cancels the invoice; other request types are ignored.
			is EmptyState2 -> scope.launch {
				linkedPaymentBoundary.cancelInvoice()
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
