package io.mpos.paybutton.obfuscated

internal class DeviceWakeHandler(
    private val feature: PayButtonStateMachine
) {

    /**
     * Each state sends exactly one wake request, so the device state follows the latest
     * transaction state.
     */
    fun handle(state: PayButtonState) {
        val transactionState = state.stateTransaction

        // The device may sleep only once the transaction is completed or its summary is shown
        val keepScreenOn =
            transactionState !is Finished &&
                (transactionState as? Presenting)?.content !is TransactionSummary

        if (keepScreenOn) {
            feature.gateway.sendRequest(EnsureDeviceIsWokenUpAndStaysAwake.INSTANCE)
        } else {
            feature.gateway.sendRequest(AllowDeviceToSleep.INSTANCE)
        }
    }
}
