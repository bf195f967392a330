/*
 * Hands a pending application selection to the gateway. The transaction is cached under its
 * identifier, and the process and candidate applications are stored on the gateway. A
 * RequireApplicationSelection response then lists each application's name, identifier and card
 * scheme.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paymentdetails.ApplicationInformation
import io.mpos.transactionprovider.TransactionProcess
import io.mpos.transactions.Transaction

internal class ApplicationsUpdater(
    private val controller: PayButtonSdkGateway,
    private val transaction: Transaction,
    private val process: TransactionProcess,
    private val applications: List<ApplicationInformation>
) {
    suspend fun run() {
        // Add the transaction in the cache
        controller.sdkTransactionMemoryCache.putSafe(transaction.identifier, transaction)
        controller.currentProcess = process

        controller.applications = applications
        // CardScheme.valueOf throws IllegalArgumentException if a scheme string matches no enum
        // constant, so every scheme the SDK reports must have a CardScheme counterpart.
        controller.respond(RequireApplicationSelection(ArrayList(applications.map {
            ApplicationInfo(
                it.applicationName.toString(),
                it.applicationIdentifier.toString(),
                CardScheme.valueOf(it.applicationScheme.toString())
            )
        })))
    }
}
