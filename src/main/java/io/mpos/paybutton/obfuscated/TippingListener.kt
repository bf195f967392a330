package io.mpos.paybutton.obfuscated

import io.mpos.accessories.components.interaction.tipping.TippingInteraction
import io.mpos.shared.transactionprovider.processparameters.steps.tipping.calculateTotalTax
import io.mpos.shared.transactionprovider.processparameters.steps.tipping.getDefaultInputAmount
import io.mpos.shared.transactionprovider.processparameters.steps.tipping.getMaxTipAmountForDisplay
import io.mpos.shared.transactions.transactionAmount
import io.mpos.transactionprovider.processparameters.steps.tipping.TippingParameters
import io.mpos.transactions.parameters.TransactionParameters
import java.math.BigDecimal

/**
 * Maps each tipping parameter type to a TippingRequest and hands it to the sink.
 */
class TippingListener(private val tippingSink: PayButtonSdkGateway): TippingInteraction {

  /**
   * Replaced on every collectTipping call, so only the latest callback is held.
   */
  private var onFinish: ((TippingManualParameters?) -> Unit)? = null
  override fun collectTipping(
    tippingParameters: TippingParameters,
    transactionParameters: TransactionParameters,
    onFinish: (TippingManualParameters?) -> Unit
  ) {

    // Tax total from the metadata, or zero when there is no metadata. Only the PercentageChoice
    // branch uses it.
    val preTaxAmount = transactionParameters.metadata?.calculateTotalTax() ?: BigDecimal.ZERO

    this.onFinish = onFinish

    // Normal and Total turn a missing default into zero. PercentageChoice takes its limit and
    // default from customParameters and passes the default on even when null. Fixed sends only its
    // percentage. Any other type becomes PercentTipNotSupported.
    val inputRequest = when (tippingParameters) {
      is TippingParameters.BasicTippingParameters.Normal -> TippingRequest.CollectTip(
        NewTippingSettingsNormal(
          tippingParameters.getMaxTipAmountForDisplay(transactionParameters.transactionAmount),
          tippingParameters.getDefaultInputAmount(transactionParameters.transactionAmount)
            ?: BigDecimal.ZERO,
          tippingParameters.isShowTotalAmountConfirmationScreen
        )
      )
      is TippingParameters.PercentageChoice -> TippingRequest.CollectTip(
        PercentageChoice(
          percent1 = tippingParameters.percentage1,
          percent2 = tippingParameters.percentage2,
          percent3 = tippingParameters.percentage3,
          showErrorIfTipIsMoreThan = tippingParameters.customParameters.getMaxTipAmountForDisplay(
            transactionParameters.transactionAmount
          ),
          defaultTipAmount = tippingParameters.customParameters.getDefaultInputAmount(
            transactionParameters.transactionAmount, preTaxAmount
          ),
          showTotalAmountConfirmationScreen = tippingParameters.isShowTotalAmountConfirmationScreen
          )
      )
      is TippingParameters.BasicTippingParameters.Total -> TippingRequest.CollectTip(
        NewTippingSettingsTotalAmount(
          tippingParameters.getMaxTipAmountForDisplay(transactionParameters.transactionAmount),
          tippingParameters.getDefaultInputAmount(transactionParameters.transactionAmount)
            ?: BigDecimal.ZERO,
          tippingParameters.isShowTotalAmountConfirmationScreen
        )
      )
      is TippingParameters.Fixed -> TippingRequest.CollectTip(
        PercentageFixed(
          tippingParameters.fixedPercentage
        )
      )
      else -> TippingRequest.PercentTipNotSupported
    }
    // Sent in every case, including the unsupported one.
    tippingSink.respond(inputRequest)
  }
}
