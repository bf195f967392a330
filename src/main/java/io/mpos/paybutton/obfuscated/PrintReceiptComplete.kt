/*
 * Input request that carries one PrintType from PrintExecutionProcess as data.
 */
package io.mpos.paybutton.obfuscated

data class PrintReceiptComplete(val printType: io.mpos.paybutton.ExecutionProcess.PrintExecutionProcess.PrintType): io.mpos.paybutton.obfuscated.InputRequest()
