/*
 * Handles the SDK's request to collect a tip. It maps the kind of TippingParameters to a
 * CollectTip request (normal, percentage choice, total or fixed), or to PercentTipNotSupported for
 * any other kind. The request is posted through the PayButtonSdkGateway. The SDK's onFinish is
 * only stored in callback here and is not called in this file.
 */
package io.mpos.paybutton.obfuscated

import kotlinx.coroutines.launch
import io.mpos.accessories.components.interaction.tipping.TipResult
import io.mpos.accessories.components.interaction.tipping.TippingInteraction
import io.mpos.shared.transactionprovider.processparameters.steps.tipping.calculateTotalTax
import io.mpos.shared.transactionprovider.processparameters.steps.tipping.getDefaultInputAmount
import io.mpos.shared.transactionprovider.processparameters.steps.tipping.getMaxTipAmountForDisplay
import io.mpos.shared.transactions.transactionAmount
import io.mpos.transactionprovider.processparameters.steps.tipping.TippingParameters
import io.mpos.transactions.parameters.TransactionParameters
import java.math.BigDecimal

internal class TippingListener(private val tippingSink: PayButtonSdkGateway): TippingInteraction {

  /**
   * Holds the onFinish of the most recent request. A new collectTipping call replaces any earlier
   * callback.
   */
  var callback: ((TipResult?) -> Unit)? = null
  override fun collectTipping(
    tippingParameters: TippingParameters,
    transactionParameters: TransactionParameters,
    onFinish: (TipResult?) -> Unit
  ) {

    // Total tax from the transaction metadata, or zero when there is no metadata. It is used only
    // for the suggested custom amount in the percentage-choice case.
    val preTaxAmount = transactionParameters.metadata?.calculateTotalTax() ?: BigDecimal.ZERO

    // Stored before the request is launched, so the callback is already in place when an answer
    // comes back.
    this.callback = onFinish

    // Normal and Total build the same fields: the display maximum and the default input, both
    // taken from the transaction amount, with the default falling back to zero. PercentageChoice
    // keeps its three percentages and takes its custom limits from customParameters, also passing
    // the tax. Fixed carries only its percentage.
    val inputRequest = when (tippingParameters) {
      is TippingParameters.BasicTippingParameters.Normal -> CollectTip(
        NormalTipSettings(
          tippingParameters.getMaxTipAmountForDisplay(transactionParameters.transactionAmount),
          tippingParameters.getDefaultInputAmount(transactionParameters.transactionAmount)
            ?: BigDecimal.ZERO,
          tippingParameters.isShowTotalAmountConfirmationScreen
        )
      )
      is TippingParameters.PercentageChoice -> CollectTip(
        PercentageChoice(
          percentage1 = tippingParameters.percentage1,
          percentage2 = tippingParameters.percentage2,
          percentage3 = tippingParameters.percentage3,
          maxTipAmountForCustom = tippingParameters.customParameters.getMaxTipAmountForDisplay(
            transactionParameters.transactionAmount
          ),
          suggestedAmountForCustom = tippingParameters.customParameters.getDefaultInputAmount(
            transactionParameters.transactionAmount, preTaxAmount
          ),
          showConfirmationScreen = tippingParameters.isShowTotalAmountConfirmationScreen
          )
      )
      is TippingParameters.BasicTippingParameters.Total -> CollectTip(
        Total(
          tippingParameters.getMaxTipAmountForDisplay(transactionParameters.transactionAmount),
          tippingParameters.getDefaultInputAmount(transactionParameters.transactionAmount)
            ?: BigDecimal.ZERO,
          tippingParameters.isShowTotalAmountConfirmationScreen
        )
      )
      is TippingParameters.Fixed -> CollectTip(
        PercentageFixed(
          tippingParameters.fixedPercentage
        )
      )
      else -> PercentTipNotSupported.INSTANCE
    }
    // Sent in every case, including the unsupported one; through the gateway's scope, after the
    // status updates the SDK reported before asking (they are handled there in order).
    tippingSink.scope.launch { tippingSink.respond(inputRequest) }
  }
}
