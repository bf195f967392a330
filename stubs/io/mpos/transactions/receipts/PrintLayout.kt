// Stand-in for the payment SDK's custom print layout: the lines a merchant app wants the
// terminal's printer to print.
package io.mpos.transactions.receipts

class PrintLayout(val lines: List<String>) {
    constructor(vararg lines: String) : this(lines.toList())

    override fun toString(): String = lines.joinToString("\n")
}
