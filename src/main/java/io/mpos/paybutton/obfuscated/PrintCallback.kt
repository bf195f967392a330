/*
 * Forwards printing progress and outcome from the transaction provider to
 * PayButtonSdkGateway.respond. On completion, an error in the details yields a PrintError with the
 * mapped error type and info; otherwise it yields PrintReceiptComplete carrying the print type
 * given at construction. Status changes are forwarded as UpdatedPrinting only when both details
 * and state are present.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.errors.MposError
import io.mpos.paybutton.ExecutionProcess
import io.mpos.paybutton.utils.toPaybuttonErrorType
import io.mpos.transactionprovider.PrintingProcess
import io.mpos.transactionprovider.PrintingProcessDetails
import io.mpos.transactionprovider.PrintingProcessDetailsState
import io.mpos.transactionprovider.PrintingProcessListener

internal class PrintCallback(
    private val controller: PayButtonSdkGateway,
    private val action: ExecutionProcess.PrintExecutionProcess.PrintType,
) : PrintingProcessListener {

    override fun onCompleted(printingProcess: PrintingProcess?, printingProcessDetails: PrintingProcessDetails?) {
        // Null details count as success, because error is then null.
        val error: MposError? = printingProcessDetails?.error
        if (error != null) {
            val info = error.info
            controller.respond(PrintError(error.errorType.toPaybuttonErrorType(), info))
        } else {
            controller.respond(PrintReceiptComplete(this.action))
        }
    }

    override fun onStatusChanged(printingProcess: PrintingProcess?, printingProcessDetails: PrintingProcessDetails?) {
        val state: PrintingProcessDetailsState? = printingProcessDetails?.state
        if (printingProcessDetails != null && state != null) {
            // The info carries the state, a fresh list copy of the information, and whether a
            // process exists and can be aborted.
            controller.respond(
                UpdatedPrinting(
                    PrintingInfo(
                        state,
                        printingProcessDetails.information.toList(),
                        printingProcess != null && printingProcess.canAbort()
                    )
                )
            )
        }
    }
}
