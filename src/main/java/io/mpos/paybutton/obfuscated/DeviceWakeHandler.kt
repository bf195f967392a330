package io.mpos.paybutton.obfuscated

import io.mpos.feature.BaseGateway

internal class DeviceWakeHandler(
    private val feature: PayButtonStateMachine
) {

    /**
     * Each state sends exactly one wake request, so the device state follows the latest
     * transaction state.
     */
    fun handle(state: PayButtonState) {
        val transactionState = state.currentTransaction

        // The device may sleep only once the transaction is completed or its summary is shown
        val keepScreenOn =
            transactionState !is IsCompleted &&
                (transactionState as? IsPresenting)?.content !is TransactionSummary

        // The gateway is cast to BaseGateway, so any other gateway type throws ClassCastException.
        if (keepScreenOn) {
            (feature.gateway as BaseGateway).sendRequest(EnsureDeviceIsWokenUpAndStaysAwake)
        } else {
            (feature.gateway as BaseGateway).sendRequest(AllowDeviceToSleep)
        }
    }
}
