// Stand-in for the Tap to Phone SDK's provider. The phone's NFC reader, its attestation and the
// enrolment service are a device and are simulated: an enrolment started here enrols the device
// (TapToPhoneDevice); a transaction started here waits for a simulated card tap (it can be
// aborted until then), reads it and is approved for the amount it was given by
// io.mpos.simulation.SimulatedProcessor, which keeps it.
package io.mpos.taptophone

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import com.visa.auth.AuthRetrofitBoundary
import io.mpos.paymentdetails.PaymentDetails
import io.mpos.paymentdetails.PaymentDetailsSource
import io.mpos.simulation.SimulatedProcessor
import io.mpos.transactions.Currency
import io.mpos.transactions.SimulatedTransaction
import io.mpos.transactions.TipAdjustStatus
import io.mpos.transactions.Transaction
import io.mpos.transactions.TransactionStatus
import io.mpos.transactions.TransactionStatusDetailsCodes
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withTimeoutOrNull
import io.mpos.transactions.TransactionType as SdkTransactionType

interface TapToPhoneProvider {
    fun deviceEnrollmentStateFlow(): StateFlow<EnrollmentState>
    fun enrollDevice(activity: Activity, requestCode: Int)
    fun reEnrollDevice(activity: Activity, serialNumber: String, requestCode: Int)
    fun getEnrollDeviceIntent(activity: Activity): Intent
    fun getReEnrollDeviceIntent(activity: Activity, serialNumber: String): Intent
    suspend fun merchantInformation(): MerchantInformation?
    fun merchantInformationFlow(): Flow<MerchantInformation>
    fun merchantConfigurationFlow(): Flow<MerchantConfiguration>
    fun setInternalTapToPhoneConfiguration(configuration: InternalTapToPhoneConfiguration)
    fun setInternalTapToPhoneUiConfiguration(configuration: InternalTapToPhoneUiConfiguration)
    fun setLocale(locale: Locale)
    fun updateButtonProperties(buttons: Set<SupportedButtonProperties>)
    fun pauseActivity(activity: Activity)
    fun resumeActivity(activity: Activity)
    fun startTransaction(
        activity: Activity,
        transactionParameters: TransactionParameters,
        payByLinkPreConfigurated: Boolean,
    ): Flow<TapToPhoneTransactionStatus>
    fun cancelTransaction(): Flow<TapToPhoneTransactionStatus>
    fun finalizeTransactionWithSignature(signature: ByteArray): Flow<TapToPhoneTransactionStatus>
    fun finalizeTransactionWithSignatureOnReceiptOrSkipped(): Flow<TapToPhoneTransactionStatus>

    companion object {
        fun create(authRetrofitBoundary: AuthRetrofitBoundary): TapToPhoneProvider = SimulatedNfcReader(authRetrofitBoundary)
    }
}

private class SimulatedNfcReader(private val auth: AuthRetrofitBoundary) : TapToPhoneProvider {

    /** A transaction between start and result; [phase] decides whether a tap or an abort wins. */
    private class Running(val record: SimulatedTransaction) {
        val phase = AtomicInteger(INITIALIZING)
        val aborted = CompletableDeferred<Unit>()
    }

    @Volatile
    private var running: Running? = null

    override fun deviceEnrollmentStateFlow() = TapToPhoneDevice.enrollment

    override fun getEnrollDeviceIntent(activity: Activity) = Intent(activity, EnrollmentActivity::class.java)

    override fun getReEnrollDeviceIntent(activity: Activity, serialNumber: String): Intent =
        getEnrollDeviceIntent(activity).putExtra(EnrollmentActivity.EXTRA_SERIAL_NUMBER, serialNumber)

    override fun enrollDevice(activity: Activity, requestCode: Int) =
        enrollAndReport(activity, TapToPhoneDevice.newSerialNumber(), requestCode)

    override fun reEnrollDevice(activity: Activity, serialNumber: String, requestCode: Int) =
        enrollAndReport(activity, serialNumber, requestCode)

    /**
     * Enrols at once, then lets EnrollmentActivity hand the result to [activity] under
     * [requestCode]; an app that does not declare that activity gets no result.
     */
    private fun enrollAndReport(activity: Activity, serialNumber: String, requestCode: Int) {
        TapToPhoneDevice.enroll(serialNumber)
        try {
            activity.startActivityForResult(getReEnrollDeviceIntent(activity, serialNumber), requestCode)
        } catch (_: ActivityNotFoundException) {
        }
    }

    override suspend fun merchantInformation() =
        (TapToPhoneDevice.enrollment.value as? EnrollmentState.Enrolled)?.let(::merchantInformationOf)

    override fun merchantInformationFlow() =
        TapToPhoneDevice.enrollment.filterIsInstance<EnrollmentState.Enrolled>().map(::merchantInformationOf)

    private fun merchantInformationOf(state: EnrollmentState.Enrolled) =
        MerchantInformation(auth.merchantIdentifier, auth.merchantName, state.serialNumber)

    /** The simulated reader takes every scheme and lets both buttons be shown. */
    override fun merchantConfigurationFlow() = TapToPhoneDevice.enrollment.filterIsInstance<EnrollmentState.Enrolled>()
        .map { MerchantConfiguration(PaymentScheme.entries, SupportedButtonType.entries) }

    override fun setInternalTapToPhoneConfiguration(configuration: InternalTapToPhoneConfiguration) {
        TapToPhoneDevice.configuration = configuration
    }

    override fun setInternalTapToPhoneUiConfiguration(configuration: InternalTapToPhoneUiConfiguration) {
        TapToPhoneDevice.uiConfiguration = configuration
    }

    override fun setLocale(locale: Locale) {
        TapToPhoneDevice.locale = locale
    }

    override fun updateButtonProperties(buttons: Set<SupportedButtonProperties>) {
        TapToPhoneDevice.buttons = buttons
    }

    // The simulated reader needs no foreground dispatch, so pausing and resuming change nothing.
    override fun pauseActivity(activity: Activity) = Unit

    override fun resumeActivity(activity: Activity) = Unit

    override fun startTransaction(
        activity: Activity,
        transactionParameters: TransactionParameters,
        payByLinkPreConfigurated: Boolean,
    ): Flow<TapToPhoneTransactionStatus> = flow {
        val p = transactionParameters
        val type = when (p.type) {
            TransactionType.CHARGE -> SdkTransactionType.CHARGE
            TransactionType.REFUND -> SdkTransactionType.REFUND
            TransactionType.VERIFICATION -> SdkTransactionType.VERIFICATION
        }
        val currency = Currency.entries.firstOrNull { it.name == p.currency }
        val refusal = when {
            TapToPhoneDevice.enrollment.value !is EnrollmentState.Enrolled -> "This device is not enrolled for Tap to Phone"
            auth.merchantIdentifier == null -> "No merchant is signed in"
            currency == null -> "Currency ${p.currency} is not supported"
            else -> SimulatedProcessor.checkAmount(p.amount, type)?.info
        }
        if (refusal != null) {
            emit(TapToPhoneTransactionStatus.TransactionError("The transaction could not be started", refusal))
            return@flow
        }
        val record = SimulatedProcessor.newTransaction(p.amount, currency!!, type, p.subject, p.customIdentifier).apply {
            isTipAdjustable = p.tipAdjustable
            details = Transaction.Details(null, p.includedTipAmount,
                if (p.tipAdjustable) TipAdjustStatus.ADJUSTABLE else TipAdjustStatus.NOT_ADJUSTABLE)
        }
        val id = record.identifier
        val current = Running(record).also { running = it }
        try {
            emit(TapToPhoneTransactionStatus.TransactionProgress(TransactionStep.Initializing, "Initializing", false, id))
            current.phase.set(PRESENT_CARD)
            emit(TapToPhoneTransactionStatus.TransactionProgress(TransactionStep.PresentCard, "Present card", true, id))
            withTimeoutOrNull(TAP_MILLIS) { current.aborted.await() }
            // An abort that came first has taken the transaction over (see cancelTransaction).
            if (!current.phase.compareAndSet(PRESENT_CARD, READING)) return@flow
            val card = SimulatedProcessor.presentCard()
            emit(TapToPhoneTransactionStatus.TransactionProgress(TransactionStep.ReadingCard, "Reading card", false, id))
            delay(READ_MILLIS)
            emit(TapToPhoneTransactionStatus.TransactionProgress(TransactionStep.Processing, "Processing", false, id))
            record.paymentDetails = object : PaymentDetails {
                override fun getScheme() = card.scheme
                override fun getMaskedAccountNumber() = card.maskedCardNumber
                override fun getSource() = PaymentDetailsSource.NFC_ICC
            }
            SimulatedProcessor.approve(record)
            record.isCaptured = p.autoCapture || type != SdkTransactionType.CHARGE
            SimulatedProcessor.store(record)
            emit(TapToPhoneTransactionStatus.TransactionCompleted(BackendTransactionDto(record), "Approved"))
        } finally {
            if (running === current) running = null
        }
    }

    override fun cancelTransaction(): Flow<TapToPhoneTransactionStatus> = flow {
        val current = running
        if (current == null || !current.phase.compareAndSet(PRESENT_CARD, ABORTED)) {
            emit(TapToPhoneTransactionStatus.TransactionError("The transaction cannot be aborted now", "No transaction awaits a card"))
            return@flow
        }
        current.aborted.complete(Unit)
        val record = current.record
        emit(TapToPhoneTransactionStatus.TransactionProgress(TransactionStep.Aborting, "Aborting", false, record.identifier))
        record.setStatus(TransactionStatus.ABORTED, TransactionStatusDetailsCodes.ABORTED_SHOPPER_ABORTED)
        SimulatedProcessor.store(record)
        emit(TapToPhoneTransactionStatus.TransactionCompleted(BackendTransactionDto(record), "Transaction aborted"))
    }

    // The simulated reader verifies the cardholder on the phone, so no transaction ever waits for
    // a signature.
    override fun finalizeTransactionWithSignature(signature: ByteArray) = noSignaturePending()

    override fun finalizeTransactionWithSignatureOnReceiptOrSkipped() = noSignaturePending()

    private fun noSignaturePending() = flow<TapToPhoneTransactionStatus> {
        emit(TapToPhoneTransactionStatus.TransactionError("No transaction awaits a signature", "No transaction awaits a signature"))
    }

    private companion object {
        const val INITIALIZING = 0
        const val PRESENT_CARD = 1
        const val READING = 2
        const val ABORTED = 3

        /** Time until the simulated shopper taps a card. */
        const val TAP_MILLIS = 2000L
        const val READ_MILLIS = 500L
    }
}
