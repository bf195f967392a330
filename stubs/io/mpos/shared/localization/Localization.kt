// Stand-in for the payment SDK's localization server: the texts the SDK shows for its prompts and
// for the status details of a transaction. The catalogue is English; a status-details code with
// no entry of its own is worded from its name (APPROVED_PARTIALLY -> "Approved", "Partially").
package io.mpos.shared.localization

import io.mpos.transactions.TransactionStatusDetailsCodes
import io.mpos.transactions.TransactionType
import io.mpos.transactions.TransactionWorkflowType
import java.util.Locale

/** Prompts of the SDK that are not status-details codes. */
enum class LocalizationPrompt {
    WAITING_FOR_PROCESSOR_APPROVAL,
}

/** What to localize: a prompt (a [LocalizationPrompt] or status-details code name), its variant and the locale. */
class LocalizationPromptParameters private constructor(
    val prompt: String,
    val transactionType: TransactionType?,
    val workflowType: TransactionWorkflowType?,
    val locale: Locale?,
) {
    class Builder internal constructor(private val prompt: String) {
        private var transactionType: TransactionType? = null
        private var workflowType: TransactionWorkflowType? = null
        private var locale: Locale? = null

        /** Picks the variant of the prompt for this kind of transaction, where there is one. */
        fun subPromptFromTransactionTypeAndWorkflowType(
            transactionType: TransactionType?,
            workflowType: TransactionWorkflowType?,
        ): Builder = apply {
            this.transactionType = transactionType
            this.workflowType = workflowType
        }

        fun locale(locale: Locale?): Builder = apply { this.locale = locale }

        fun build(): LocalizationPromptParameters =
            LocalizationPromptParameters(prompt, transactionType, workflowType, locale)
    }

    companion object {
        @JvmStatic
        fun create(prompt: String): Builder = Builder(prompt)

        @JvmStatic
        fun create(prompt: LocalizationPrompt): Builder = Builder(prompt.name)
    }
}

class LocalizationServer private constructor() {

    /**
     * The lines of text for [parameters] (each may be shown on its own line, or joined), in the
     * locale that [checkAndAssignLocaleWithFallbackToLanguage] picks; null when the prompt is
     * neither a [LocalizationPrompt] nor a status-details code.
     */
    fun getLocalizationArray(parameters: LocalizationPromptParameters): Array<String?>? {
        val locale = checkAndAssignLocaleWithFallbackToLanguage(parameters.locale)
        val catalogue = CATALOGUES[locale.language] ?: return null
        val type = parameters.transactionType?.name
        val workflow = parameters.workflowType?.name
        val prompt = parameters.prompt
        // The most specific variant first: type and workflow, workflow, type, then the prompt itself.
        listOfNotNull(
            if (type != null && workflow != null) "$prompt.$type.$workflow" else null,
            workflow?.let { "$prompt.$it" },
            type?.let { "$prompt.$it" },
            prompt,
        ).firstNotNullOfOrNull { catalogue[it] }?.let { return it.toTypedArray() }
        if (enumValues<TransactionStatusDetailsCodes>().none { it.name == prompt }) return null
        return statusDetailsLines(prompt, parameters.transactionType)
    }

    private fun statusDetailsLines(code: String, type: TransactionType?): Array<String?> {
        val words = code.split('_').filter { it.isNotEmpty() }.map { it.lowercase(Locale.ROOT) }
        val status = words.firstOrNull().orEmpty()
        val detail = words.drop(1).joinToString(" ").replaceFirstChar { it.titlecase(Locale.ROOT) }
        val headline = if (type != null) "${typeNoun(type)} $status" else status.replaceFirstChar { it.titlecase(Locale.ROOT) }
        return if (detail.isEmpty()) arrayOf(headline) else arrayOf(headline, detail)
    }

    private fun typeNoun(type: TransactionType): String = when (type.name) {
        "CHARGE" -> "Payment"
        "PREAUTHORIZE" -> "Pre-authorization"
        "CASHOUT" -> "Cash-out"
        else -> type.name.lowercase(Locale.ROOT).replace('_', ' ').replaceFirstChar { it.titlecase(Locale.ROOT) }
    }

    companion object {
        private val CATALOGUES: Map<String, Map<String, List<String>>> = mapOf(
            "en" to mapOf(
                "WAITING_FOR_PROCESSOR_APPROVAL" to listOf("Processing", "Waiting for approval"),
                "WAITING_FOR_PROCESSOR_APPROVAL.ALTERNATIVE_PAYMENT_METHOD" to
                    listOf("Processing", "Waiting for the shopper to confirm the payment"),
                "WAITING_FOR_PROCESSOR_APPROVAL.REFUND" to listOf("Processing", "Waiting for refund approval"),
                "PENDING_WAITING_FOR_EXECUTION.ALTERNATIVE_PAYMENT_METHOD" to
                    listOf("Pending", "Waiting for the shopper to confirm the payment"),
            ),
        )

        private val instance = LocalizationServer()

        @JvmStatic
        fun getInstance(): LocalizationServer = instance

        /**
         * The locale the server answers in for [locale] (the device default when null): the
         * language of the locale when the server has texts in it, else English.
         */
        @JvmStatic
        fun checkAndAssignLocaleWithFallbackToLanguage(locale: Locale?): Locale {
            val wanted = locale ?: Locale.getDefault()
            return if (wanted.language in CATALOGUES) Locale(wanted.language) else Locale.ENGLISH
        }
    }
}
