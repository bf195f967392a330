/*
 * Reacts to a currency-conversion offer reported by a transaction process. It caches the
 * transaction, makes the process the current one on ctx, and responds with a RequireDccSelection.
 * That response carries both amounts, the exchange rate, the margin, a display style and an icon
 * for each currency.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.paybutton.internal.boundary.currencyFromCode
import io.mpos.paymentdetails.DccInformation
import io.mpos.transactionprovider.TransactionProcess
import io.mpos.transactions.DccOptions
import io.mpos.transactions.Transaction

internal suspend fun DccInformationHandler(transaction: Transaction, ctx: PayButtonSdkGateway, transactionProcess: TransactionProcess, dccInfo: DccInformation) {
    // Cache the transaction under its identifier.
    ctx.sdkTransactionMemoryCache.putSafe(transaction.identifier, transaction)
    // This overwrites any process stored earlier, so ctx.currentProcess from now on refers to this
    // transactionProcess.
    ctx.currentProcess = transactionProcess
    ctx.respond(
        RequireDccSelection(
            DccInfo(
                originalAmount = Amount(dccInfo.originalAmount, dccInfo.originalCurrency.name),
                convertedAmount = Amount(dccInfo.convertedAmount, dccInfo.convertedCurrency.name),
                exchangeRate = dccInfo.exchangeRate,
                margin = dccInfo.margin,
                style = if (dccInfo.options.firstOrNull() == DccOptions.DCC_DIALOG_COUNTRY_FLAGS) {
                    DccStyle.COUNTRY_FLAGS
                } else {
                    DccStyle.DEFAULT
                },
                iconOriginalCurrency = dccInfo.originalCurrency.name.currencyFromCode(),
                iconConvertedCurrency = dccInfo.convertedCurrency.name.currencyFromCode()
            )
        )
    )
}
