// Stand-in for the payment SDK's process details: where a transaction, card-reading or printing
// process stands, the texts to show for it, and the error it ended with.
package io.mpos.transactionprovider

import io.mpos.errors.MposError
import io.mpos.paymentdetails.ContactlessIndicatorState

enum class TransactionProcessDetailsState {
    CREATED, CONNECTING_TO_ACCESSORY, INITIALIZING_TRANSACTION, PREPARING, WAITING_FOR_CARD_PRESENTATION,
    WAITING_FOR_ORDER_TYPE_INPUT, WAITING_FOR_CARD_DATA_INPUT, WAITING_FOR_ADDRESS_INPUT,
    WAITING_FOR_VERIFICATION_DATA_CONFIRMATION, WAITING_FOR_SCAN, PROCESSING, WAITING_FOR_CARD_REMOVAL,
    APPROVED, ACCEPTED, DECLINED, ABORTED, FAILED, NOT_REFUNDABLE, INCONCLUSIVE;

    /** True once the process has ended. */
    fun isFinal(): Boolean = when (this) {
        APPROVED, ACCEPTED, DECLINED, ABORTED, FAILED, NOT_REFUNDABLE, INCONCLUSIVE -> true
        else -> false
    }
}

enum class TransactionProcessDetailsStateDetails {
    PREPARING_TRANSACTION, PREPARING_TRANSACTION_ASKING_FOR_TIP, PROCESSING_WAITING_FOR_CARD_PRESENTATION,
    PROCESSING_WAITING_FOR_PIN, PROCESSING_ACTION_REQUIRED, PROCESSING_WAITING_FOR_ORDER_TYPE_INPUT,
    PROCESSING_WAITING_FOR_CARD_DATA_INPUT, PROCESSING_WAITING_FOR_ADDRESS_INPUT,
    PROCESSING_WAITING_FOR_VERIFICATION_RESULTS_CONFIRMATION, PROCESSING_WAITING_FOR_CARD_REMOVAL,
    PROCESSING_SENDING_TO_PROCESSOR, NONE
}

/** What the terminal shows besides the texts: the contactless indicator. */
data class TransactionInformation(val contactlessIndicatorState: ContactlessIndicatorState)

class TransactionProcessDetails(
    val state: TransactionProcessDetailsState,
    val stateDetails: TransactionProcessDetailsStateDetails,
    val information: Array<String>,
    val error: MposError? = null,
    val transactionInformation: TransactionInformation = TransactionInformation(ContactlessIndicatorState.OFF),
) {
    override fun toString(): String =
        "TransactionProcessDetails($state, $stateDetails, ${information.joinToString(" / ")}${error?.let { ", $it" } ?: ""})"
}

enum class CardProcessDetailsState { CREATED, CONNECTING_TO_ACCESSORY, WAITING_FOR_CARD_PRESENTATION, COMPLETED, ABORTED, FAILED }

class CardProcessDetails(
    val state: CardProcessDetailsState,
    val information: Array<String>,
    val error: MposError? = null,
) {
    override fun toString(): String = "CardProcessDetails($state, ${information.joinToString(" / ")}${error?.let { ", $it" } ?: ""})"
}

enum class PrintingProcessDetailsState { CREATED, CONNECTING_TO_ACCESSORY, SENDING_TO_PRINTER, PRINTING, COMPLETED, ABORTED, FAILED }

class PrintingProcessDetails(
    val state: PrintingProcessDetailsState,
    val information: Array<String>,
    val error: MposError? = null,
) {
    override fun toString(): String = "PrintingProcessDetails($state, ${information.joinToString(" / ")}${error?.let { ", $it" } ?: ""})"
}

/** Which stored transactions a query returns; a null field does not filter. */
class FilterParameters private constructor(
    val customIdentifier: String?,
    val startDate: java.util.Date?,
    val endDate: java.util.Date?,
    val serialNumber: String?,
) {
    override fun toString(): String = "FilterParameters($customIdentifier, $startDate, $endDate, $serialNumber)"

    class Builder {
        private var customIdentifier: String? = null
        private var startDate: java.util.Date? = null
        private var endDate: java.util.Date? = null
        private var serialNumber: String? = null

        fun customIdentifier(customIdentifier: String?): Builder = apply { this.customIdentifier = customIdentifier }
        fun dateRange(startDate: java.util.Date?, endDate: java.util.Date?): Builder = apply {
            this.startDate = startDate
            this.endDate = endDate
        }
        fun serialNumber(serialNumber: String?): Builder = apply { this.serialNumber = serialNumber }
        fun build(): FilterParameters = FilterParameters(customIdentifier, startDate, endDate, serialNumber)
    }
}
