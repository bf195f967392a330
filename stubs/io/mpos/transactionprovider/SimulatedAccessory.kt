// Stand-in for the payment SDK's terminal object: the accessory a process runs on, made from the
// accessory parameters. It plays the terminal: it waits for a card (the merchant may switch to
// manual entry while it waits) and has a display whose language the shopper can switch.
package io.mpos.transactionprovider

import android.content.Context
import io.mpos.accessories.AccessoryConnectionType
import io.mpos.accessories.AccessoryFamily
import io.mpos.accessories.AccessoryType
import io.mpos.accessories.parameters.AccessoryParameters
import io.mpos.accessories.pax.PaxInfo
import io.mpos.shared.accessories.modules.AbstractCardProcessingModule
import io.mpos.shared.accessories.modules.DisplayModule
import io.mpos.shared.accessories.payment.AbstractPaymentAccessory
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

internal class SimulatedAccessory(parameters: AccessoryParameters, context: Context) : AbstractPaymentAccessory() {
    override val family: AccessoryFamily = parameters.accessoryFamily
    override val connectionType: AccessoryConnectionType = parameters.accessoryConnectionType

    override val accessoryType: AccessoryType = when (family) {
        AccessoryFamily.PAX, AccessoryFamily.PAX_A920, AccessoryFamily.PAX_D135, AccessoryFamily.PAX_EASYLINK ->
            PaxInfo.getAccessoryType()
        AccessoryFamily.TAP_TO_PHONE -> AccessoryType.TAP_TO_PHONE
        AccessoryFamily.MOCK -> AccessoryType.MOCK
        else -> AccessoryType.UNKNOWN
    }

    override val serialNumber: String = when (accessoryType) {
        // The serial number is made up from family and connection type, not read from a terminal
        // as the SDK does.
        AccessoryType.MOCK, AccessoryType.TAP_TO_PHONE, AccessoryType.UNKNOWN -> "SIM-${family.name}-${connectionType.name}"
        else -> PaxInfo.getSerialNumber(context)
    }

    override val cardProcessingModule: CardWaitingModule = CardWaitingModule()
    override val displayModule: DisplayModule = DisplayModule()

    /** Whether the terminal has a printer; PAX countertop and handheld models and the mock do. */
    val hasPrinter: Boolean
        get() = family == AccessoryFamily.MOCK || family == AccessoryFamily.PAX || family == AccessoryFamily.PAX_A920

    /** Whether the terminal can guide a visually impaired shopper by audio. */
    val hasAccessibilityMode: Boolean
        get() = family == AccessoryFamily.PAX || family == AccessoryFamily.PAX_A920 || family == AccessoryFamily.MOCK

    /** Waits for a card to be presented; the wait can be cancelled (manual entry) or aborted. */
    inner class CardWaitingModule : AbstractCardProcessingModule() {
        /**
         * Waits [millis] for the card. Returns true when the card came, false when the merchant
         * opted out (switch to manual entry); [isAborted] is polled to stop early.
         */
        fun awaitCard(millis: Long, isAborted: () -> Boolean): Boolean {
            val cancelled = CountDownLatch(1)
            var optedOut = false
            cardDetectionListener = io.mpos.shared.accessories.modules.CardDetectionListener { _, reason ->
                optedOut = reason == CancelReason.USER_OPTED_OUT
                cancelled.countDown()
            }
            try {
                val deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(millis)
                while (!isAborted()) {
                    val left = deadline - System.nanoTime()
                    if (left <= 0) break
                    if (cancelled.await(minOf(left, TimeUnit.MILLISECONDS.toNanos(20)), TimeUnit.NANOSECONDS)) break
                }
            } finally {
                cardDetectionListener = null
            }
            return !optedOut
        }
    }
}
