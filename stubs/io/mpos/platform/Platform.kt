// Stand-in for the payment SDK's platform layer: what it needs to know about the device, how it
// dispatches events, where it gets its status texts, and the main-thread coroutine scope.
package io.mpos.platform

import io.mpos.shared.localization.LocalizationPromptParameters
import io.mpos.shared.localization.LocalizationServer
import io.mpos.transactions.Transaction
import io.mpos.transactions.TransactionStatusDetailsCodes
import io.mpos.transactions.TransactionType
import io.mpos.transactions.TransactionVerificationResult
import io.mpos.transactions.TransactionWorkflowType
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

enum class OperatingSystem { ANDROID, IOS, WINDOWS, LINUX, UNKNOWN }

/** Version of the payment SDK running on the device. */
data class SdkInformation(val version: String)

/** The device the SDK runs on, as the backend is told about it. */
interface DeviceInformation {
    /** Stable identifier of this installation on this device. */
    val deviceIdentifier: String
    val operatingSystem: OperatingSystem
    /** Version of the operating system. */
    val version: String
    val sdkInformation: SdkInformation
}

/** Runs SDK events off the caller's thread. */
fun interface EventDispatcher {
    fun dispatch(event: Runnable)
}

/** Texts that describe a transaction's status details. */
interface LocalizationToolbox {
    /**
     * A one-line description of [code] for a transaction of [type] in [workflow], followed by the
     * checks in [verificationResults] that did not pass; null when there is no code.
     */
    fun getInformation(
        code: TransactionStatusDetailsCodes?,
        type: TransactionType?,
        workflow: TransactionWorkflowType?,
        verificationResults: Transaction.VerificationResults?,
    ): String?
}

/** A [LocalizationToolbox] whose locale can be changed. */
interface SettableLocalizationToolbox : LocalizationToolbox {
    var locale: Locale?
}

/** The toolbox that asks the [LocalizationServer], in [locale] (the device default when null). */
class DefaultLocalizationToolbox(
    override var locale: Locale? = null,
    private val server: LocalizationServer = LocalizationServer.getInstance(),
) : SettableLocalizationToolbox {

    override fun getInformation(
        code: TransactionStatusDetailsCodes?,
        type: TransactionType?,
        workflow: TransactionWorkflowType?,
        verificationResults: Transaction.VerificationResults?,
    ): String? {
        if (code == null) return null
        val lines = server.getLocalizationArray(
            LocalizationPromptParameters.create(code.name)
                .subPromptFromTransactionTypeAndWorkflowType(type, workflow)
                .locale(locale)
                .build()
        )?.filterNotNull()?.filter { it.isNotBlank() }.orEmpty()
        val failedChecks = verificationResults?.let {
            listOfNotNull(
                "Address (ZIP code) check failed".takeIf { _ -> it.avsZipCodeResult == TransactionVerificationResult.NOT_PASSED },
                "Address (street) check failed".takeIf { _ -> it.avsStreetResult == TransactionVerificationResult.NOT_PASSED },
                "CVV check failed".takeIf { _ -> it.cvvResult == TransactionVerificationResult.NOT_PASSED },
            )
        }.orEmpty()
        return (lines + failedChecks).joinToString(" - ").ifEmpty { null }
    }
}

/** Holds the scope that runs work on the main thread, made from [mainScope] (a main dispatcher). */
class MainScopeProvider(mainScope: CoroutineContext) {
    @get:JvmName("mainScope")
    val mainScope: CoroutineScope = CoroutineScope(SupervisorJob() + mainScope)

    fun getMainScope(): CoroutineScope = mainScope
}
