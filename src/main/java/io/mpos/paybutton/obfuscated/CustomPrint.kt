/*
 * Wraps a receipt PrintLayout as a ConfirmAction value, compared field by field.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.transactions.receipts.PrintLayout

data class CustomPrint(val printLayout: PrintLayout) : ConfirmAction
