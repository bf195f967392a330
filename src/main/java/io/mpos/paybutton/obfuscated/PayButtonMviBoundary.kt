/*
 * Connects the pay button UI to its state machine in both directions. Going in, send logs each UI
 * event and translates it into exactly one state machine action. Going out, machine states become
 * screens: buildViewStates passes each PayButtonState through the TransactionCacheHolder invoke
 * operator, which picks a screen from the current transaction state and its step using the private
 * helpers below. It then drops repeated screens, logs them and shares the result as a StateFlow on
 * the main scope. That flow is built once, on the first read of viewStates, and starts at Idling.
 */
package io.mpos.paybutton.obfuscated

import android.os.Build
import io.mpos.feature.MviBoundary
import io.mpos.logger.logInfo
import io.mpos.paybutton.UiConfiguration
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.Event.FormDataCollected
import io.mpos.paybutton.internal.boundary.Icon
import io.mpos.paybutton.internal.boundary.TransactionCacheHolder
import io.mpos.paybutton.internal.boundary.ViewState
import io.mpos.paybutton.internal.boundary.ViewStateMapper
import io.mpos.shared.transactionprovider.processparameters.steps.tipping.calculateTotalTax
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

/**
 * The TransactionCacheHolder supplies the transaction memory cache used while mapping, and the
 * private invoke operator declared on it below does the state-to-screen mapping.
 */
internal class PayButtonMviBoundary(
    private val feature: PayButtonStateMachine,
    mainScope: CoroutineScope,
    private val viewStateMapper: TransactionCacheHolder
) : MviBoundary<Event, ViewState> {
    /**
     * Built on the first read of viewStates, not at construction, and mainScope is only captured
     * until then. Because the lazy value is kept, every collector gets the same StateFlow and
     * shares a single upstream collection of feature.states.
     */
    private val viewStatesLazy = lazy {
        buildViewStates(mainScope)
    }

    override val viewStates: Flow<ViewState> by viewStatesLazy

    /**
     * Logs the event with an "E:" prefix, then sends one action for it. The when is an expression
     * with no else branch, so it must cover every Event subtype, and a new Event needs a branch
     * here before the code compiles.
     */
    override fun send(event: Event) {
        logInfo("PayButtonMviBoundary", "E: $event")
        // Several events share an action: SecureInputContinuation and SecureFieldPositioned both
        // send SecureInputContinuation2 with their coordinates, and Cancel,
        // CancelTransactionWarning and PermissionUserAction all arrive as UserClickButton (CANCEL,
        // CLOSE and the user's own action).
        feature.send(
            when (event) {
                is io.mpos.paybutton.internal.boundary.Event.AccessibilityEnabled -> EnableAccessibility(
                    event.enable
                )

                // Branches without "is" match singleton events by equality, and this one, like
                // TipRetry, AcceptTransactionWarning and ResultDelivered, sends a shared INSTANCE
                // object instead of building a new action.
                io.mpos.paybutton.internal.boundary.Event.DeviceCapabilitiesEnabled
                -> ContinueWithCapabilitiesEnabled.INSTANCE

                is io.mpos.paybutton.internal.boundary.Event.QrCodeScanned -> UserScanQrCode(
                    scanResult = event.scanResult,
                )

                is io.mpos.paybutton.internal.boundary.Event.PermissionGranted
                -> ConfirmPermissions(
                    event.granted
                )

                is FormDataCollected -> ProcessFormData(
                    formData = event.formData,
                )

                is io.mpos.paybutton.internal.boundary.Event.ApplicationSelected -> UserSelectApplication(
                    index = event.value,
                )

                is io.mpos.paybutton.internal.boundary.Event.ItemSelected -> UserSelectIndex(
                    event.index,
                )

                is io.mpos.paybutton.internal.boundary.Event.OrderTypeSelected -> UserSelectOrderType(
                    value = event.value,
                )

                is io.mpos.paybutton.internal.boundary.Event.PaymentOptionSelected
                -> UserSelectPaymentOption(
                    value = event.value,
                )

                is io.mpos.paybutton.internal.boundary.Event.AlternativePaymentOptionSelected
                -> UserSelectAlternativePaymentOption(
                    alternativePaymentOption = event.alternativePaymentOption,
                )

                is io.mpos.paybutton.internal.boundary.Event.DccSelected -> SelectDcc2(
                    dccAmountSelection = event.dccAmountSelection,
                )

                is io.mpos.paybutton.internal.boundary.Event.SensoryBrandingCompleted
                -> CompleteSensoryBranding

                is io.mpos.paybutton.internal.boundary.Event.SignatureProvided -> ContinueWithSignature(
                    signatureData = event.signatureData,
                )

                is io.mpos.paybutton.internal.boundary.Event.UserInteraction -> UserClickButton(
                    actionType = event.actionType,
                )

                is io.mpos.paybutton.internal.boundary.Event.SecureInputContinuation
                -> SecureInputContinuation2(
                    coordinates = event.coordinates
                )

                is io.mpos.paybutton.internal.boundary.Event.InputAccepted -> AcceptInput(
                    type = event.type,
                    enteredText = event.enteredText,
                )

                is io.mpos.paybutton.internal.boundary.Event.InputSkipped -> SkipInput(
                    type = event.type,
                )

                is io.mpos.paybutton.internal.boundary.Event.InputAborted -> AbortInput(
                    type = event.type,
                )

                is io.mpos.paybutton.internal.boundary.Event.TipAccepted
                -> AcceptTip(
                    tipAmount = event.tipAmount,
                    totalAmount = event.totalAmount,
                )

                is io.mpos.paybutton.internal.boundary.Event.TipMethodChanged -> ChangeTipMethod(
                    type = event.type,
                    amount = event.amount,
                )

                io.mpos.paybutton.internal.boundary.Event.TipRetry -> RetryTip.INSTANCE
                is io.mpos.paybutton.internal.boundary.Event.CustomPrintRequested -> CustomPrint(
                    printLayout = event.receiptLayout,
                )

                is io.mpos.paybutton.internal.boundary.Event.IconAnimationPlaybackChangeRequested
                -> IconAnimationPlayback(
                    event.enabled
                )

                // Accepting and cancelling a transaction warning take different paths: accepting
                // sends its own action, while cancelling is sent as a CLOSE click, the same action
                // a close button produces.
                io.mpos.paybutton.internal.boundary.Event.AcceptTransactionWarning
                -> ContinueWithTransactionWarning.INSTANCE

                io.mpos.paybutton.internal.boundary.Event.CancelTransactionWarning
                -> UserClickButton(
                    actionType = ButtonAction.CLOSE
                )

                is io.mpos.paybutton.internal.boundary.Event.StartTapToPhoneTransaction
                -> SendActivity(activity = event.activity)
                is io.mpos.paybutton.internal.boundary.Event.MotoUiConfigurationChanged
                -> ChangeMotoUiConfiguration(motoConfig = event.configuration)

                // Once the UI reports the result as delivered, the machine is sent a reset to its
                // initial state before the next transaction.
                io.mpos.paybutton.internal.boundary.Event.ResultDelivered -> ResetToInitialState.INSTANCE
                is io.mpos.paybutton.internal.boundary.Event.PartialPaymentAccepted -> PartialPaymentAccepted(
                    partialAmount = event.partialAmount
                )

                is io.mpos.paybutton.internal.boundary.Event.OnActivityPaused
                -> PauseActivityAction(activity = event.activity)
                is io.mpos.paybutton.internal.boundary.Event.OnActivityResumed
                -> ResumeActivity(activity = event.activity)
                is io.mpos.paybutton.internal.boundary.Event.PresentCardButtonsDrawn
                -> UpdatePresentCardButtonProperties(buttons = event.buttons)
                is io.mpos.paybutton.internal.boundary.Event.Cancel -> UserClickButton(
                    actionType = ButtonAction.CANCEL
                )

                is io.mpos.paybutton.internal.boundary.Event.SecureFieldPositioned
                -> SecureInputContinuation2(
                    coordinates = event.coordinates
                )

                is io.mpos.paybutton.internal.boundary.Event.PermissionUserAction -> UserClickButton(
                    actionType = event.userAction
                )
            }
        )
    }

    /**
     * The builder is an extension on PayButtonMviBoundary so that the companion can read the
     * private feature and viewStateMapper fields.
     */
    companion object {
        /**
         * The order of steps matters. map runs the suspend mapping once per machine state.
         * distinctUntilChanged drops a screen equal to the previous one before it is logged.
         * stateIn with SharingStarted.Lazily starts collecting at the first subscriber and keeps
         * collecting while mainScope is active, and collectors see ViewState.Idling until the
         * first screen arrives. Example: machine states A, B, C that map to screens X, X, Y emit
         * and log only X, then Y.
         */
        private fun PayButtonMviBoundary.buildViewStates(mainScope: CoroutineScope):
            StateFlow<ViewState> =
            this.feature.states.map {
                // Calls the private suspend invoke operator declared below on the
                // TransactionCacheHolder.
                this.viewStateMapper(it)
            }.distinctUntilChanged()
                .onEach {
                    // Logs each distinct screen with an "S:" prefix, matching the "E:" event log
                    // in send.
                    logInfo("PayButtonMviBoundary", "S: $it")
                }.stateIn(
                    scope = mainScope,
                    started = SharingStarted.Lazily,
                    initialValue = ViewState.Idling
                )
    }
}

/**
 * Maps the feature state to its screen with ViewStateMapper: presented content, waiting screens,
 * the result, and the transaction steps that ViewStateMapper has a screen for. Any other state
 * leaves the screen idle.
 */
private suspend operator fun TransactionCacheHolder.invoke(state: PayButtonState): ViewState =
    when (val current = state.stateTransaction) {
        is Presenting -> ViewStateMapper.presentingScreen(
            current,
            transactionMemoryCache,
            ViewStateMapper.accessoryModel(state.terminalParameters.accessoryFamily)
        )
        is WaitingState -> ViewStateMapper.infoScreen(current)
        is Finished -> ViewState.Finished(current.result)
        is StateTransaction -> when (val step = current.step) {
            // The hardware pin pad is used on the same terminal models as in the amend screens.
            is WaitingInputFieldEntry -> ViewStateMapper.workflowScreen(
                step,
                current.amount,
                current.parameters.workflow,
                when (ViewStateMapper.accessoryModel(state.terminalParameters.accessoryFamily).ordinal) {
                    // Same rule as in tipScreen: the accessory model at ordinal 2 counts only when
                    // the device's Build.MODEL is "A35", ordinal 3 always counts, and any other
                    // ordinal never does. Reordering that enum changes the result.
                    2 -> Build.MODEL == "A35"
                    3 -> true
                    else -> false
                }
            )
            is PreTransactionWarning -> ViewStateMapper.preTransactionWarning(step, state.uiConfiguration.warningDisplayOptions)
            is WaitingMotoReviewConfirmation -> ViewStateMapper.motoReviewScreen(step)
            is WaitingEbtReviewConfirmation -> ViewStateMapper.ebtReviewScreen(step)
            is Processing -> processingScreen(step, current, state)
            is StartingState -> spinnerScreen(Label.PROCESSING_GENERIC_MSG)
            is Aborting -> spinnerScreen(Label.CANCELLING)
            is GeneratingQRCodeState -> spinnerScreen(Label.GENERATE_QR_CODE)
            is ConfirmationState -> ViewState.QrCodeScreen(Label.SCAN_QR_CODE, step.url, current.amount, Label.QR_INSTRUCTIONS)
            is ScanCodeState -> ViewState.QrScanScreen(step.scheme)
            is CheckingCapabilityEnabled -> ViewState.DeviceCapabilitiesEnabledCheckScreen(ViewState.DeviceCapabilitiesEnabledCheckScreen.Type.valueOf(step.deviceCapability.name))
            is WaitingForPermissions -> ViewState.PermissionScreen(step.requiredPermissions.filterIsInstance<PermissionType>())
            is WaitingForActivity -> ViewState.TapToPhoneTransactionScreen(current.amount)
            is WaitingCustomerSignature -> ViewState.SignatureRequiredScreen(current.amount)
            is WaitingDccSelection -> ViewState.DccScreen(Label.SELECT_CURRENCY, step.dccInfo)
            is WaitingApplicationSelection -> ViewState.ApplicationSelectionScreen(step.applications.map { ViewState.ItemView.SelectableItemView.BottomSheetSelectionItem<CardType>(ButtonContent(it.name), tag = it) })
            is WaitingCardTypeSelection -> selectionScreen(CardType.entries.map { ButtonContent(it.name) }, ViewState.SelectionScreen.Type.CARD_TYPE)
            is WaitingAccountTypeSelection -> selectionScreen(listOf(Label.CHECKING, Label.SAVINGS), ViewState.SelectionScreen.Type.ACCOUNT_TYPE)
            is WaitingLanguageSelection -> selectionScreen(step.supportedLanguages.map { ButtonContent(it.toString()) }, ViewState.SelectionScreen.Type.LANGUAGE)
            is WaitingPaymentOptionSelection -> ViewState.InfoScreen(step.paymentOptions.map { ViewState.ItemView.SelectableItemView.SelectionItem(Label.valueOf(it.name), paymentOptionIcon(it), it) }, actionButtons(current.actions), type = ViewState.InfoScreen.Type.PAYMENT_OPTIONS_SELECTION, title = Label.SELECT_PAYMENT_OPTION_MSG)
            is WaitingMotoOrderTypeSelectionState -> ViewState.InfoScreen(step.orderTypes.map { ViewState.ItemView.SelectableItemView.SelectionItem(if (it == OrderType.MAIL) Label.MAIL_ORDER else Label.TELEPHONE_ORDER, if (it == OrderType.MAIL) Icon.OrderType.Mail else Icon.OrderType.Telephone, it) }, actionButtons(current.actions), type = ViewState.InfoScreen.Type.MOTO_ORDER_TYPE_SELECTION, title = Label.SELECT_MOTO_ORDER_TYPE)
            is WaitingConfirmation -> ViewState.InfoScreen(listOf(infoText(ButtonContent(step.confirmationTextPrimary), ViewState.ItemView.InfoItemView.InfoText.Style.TITLE), infoText(ButtonContent(step.confirmationTextSecondary))), actionButtons(current.actions))
            is OperationNotSupported -> ViewState.InfoScreen(listOf(ViewState.ItemView.InfoItemView.InfoIcon(Icon.Warning), infoText(if (step.type == StepType.TIP_PERCENTAGE) Label.TIP_TYPE_NOT_SUPPORTED else Label.PARAMETERS_NOT_SUPPORTED)), actionButtons(step.actions))
            is TipAmountState -> tipScreen(step.tipSettings as TipSettings, current, state)
            is WaitingTipInput -> tipScreen(step.type, current, state)
            is WaitingTipInputConfirmationAction -> ViewState.TipConfirmationScreen(current.amount, taxOf(current), step.cashbackAmount ?: current.parameters.cashbackAmount, step.tipAmount, step.totalAmount, Label.CONFIRM_TIP_AMOUNT, ViewStateMapper.defaultActionButton(UserAction.ACCEPT), step.tipSettings)
            else -> ViewState.Idling
        }
        else -> ViewState.Idling
    } as ViewState

/**
 * The card reader's progress: the present-card and PIN screens, else a spinner with the reader's
 * text. Cancel is offered while the SDK reports the transaction as abortable.
 */
private fun processingScreen(step: Processing, current: StateTransaction, state: PayButtonState): ViewState {
    val info = step.transactionInfo
    // The reader's lines usually end with the amount, so the present-card and PIN screens, which
    // show the amount on their own, take only the first line.
    val text = infoText(info.info.joinToString("\n").takeIf { it.isNotEmpty() }?.let(::ButtonContent) ?: Label.PROCESSING_GENERIC_MSG)
    // Example: reader lines ["Insert card", "10.00 EUR"] give the text "Insert card\n10.00 EUR"
    // for the generic info screen and the prompt "Insert card" for the present-card and PIN
    // screens. With no lines, both fall back to PROCESSING_GENERIC_MSG.
    val prompt = infoText(info.info.firstOrNull()?.let { ButtonContent(it.toString()) } ?: Label.PROCESSING_GENERIC_MSG)
    // Cancel is the only button ever offered here, and actionButtons styles it as secondary. A
    // step that is not abortable gets an empty button list.
    val buttons = actionButtons(if (info.isAbortable) listOf(UserAction.CANCEL) else emptyList())
    // The accessory model, together with the reader's accessory type, chooses the present-card
    // animation.
    val model = ViewStateMapper.accessoryModel(state.terminalParameters.accessoryFamily)
    // Only WAITING_FOR_CARD_PRESENTATION and WAITING_FOR_PIN get dedicated screens. Every other
    // reader state shows the accessory icon with the full text, and if connectionType throws for
    // the terminal's connection type, runCatching falls back to ConnectionType.INTEGRATED for the
    // icon.
    return when (info.state) {
        // The animation is left out when terminalModelOf returns null. Cashback is shown split
        // from the total: an amount of 12.00 with 2.00 cashback shows 10.00 and 2.00. The
        // accessibility option appears only when the reader supports it and the step's option is
        // OPTION_VISIBLE, while the accessibility animation follows reader support alone.
        PaybuttonState.WAITING_FOR_CARD_PRESENTATION -> ViewState.PresentCardScreen(
            infoList = listOf(ViewState.ItemView.InfoItemView.InfoAmount(current.amount), prompt),
            animation = ViewStateMapper.terminalModelOf(info.accessoryType, model)?.let { Icon.Animation.InsertOrTapCard(it) },
            cashbackAmounts = current.parameters.cashbackAmount?.let { ViewState.ItemView.InfoItemView.InfoAdditionalAmount(current.amount - it, it) },
            hasAccessibility = info.hasAccessibility && step.accessibilityModeOption == UiConfiguration.AccessibilityModeOption.OPTION_VISIBLE,
            accessibilityAnimationEnabled = info.hasAccessibility,
            accessibilityAnimationPaused = state.accessibilityAnimationPaused,
            contactlessIndicatorState = info.contactlessIndicatorState,
            workflowType = info.workflow,
            buttons = buttons
        )
        // The PIN screen shows the amount, the fixed hint and the prompt's text rather than the
        // full reader text, and this function gives it no action buttons.
        PaybuttonState.WAITING_FOR_PIN -> ViewState.PinEntryScreen(current.amount, Label.PIN_ENTRY_SCREEN_HINT, prompt.value, "", info.contactlessIndicatorState)
        else -> ViewState.InfoScreen(
            listOf(ViewState.ItemView.InfoItemView.InfoIcon(ViewStateMapper.accessoryIcon(info.state, runCatching { ViewStateMapper.connectionType(state.terminalParameters.accessoryConnectionType) }.getOrDefault(ConnectionType.INTEGRATED)) as Icon), text),
            buttons, info.contactlessIndicatorState
        )
    }
}

/**
 * A spinner with one label and no action buttons passed, used for the starting, aborting and QR
 * code generation steps.
 */
private fun spinnerScreen(label: StateMarker) =
    ViewState.InfoScreen(listOf(ViewState.ItemView.InfoItemView.InfoIcon(Icon.Animation.SpinnerTransaction), infoText(label)))

/**
 * Text items default to the PRIMARY style; only the first line of a confirmation step is built
 * with TITLE.
 */
private fun infoText(text: StateMarker, style: ViewState.ItemView.InfoItemView.InfoText.Style = ViewState.ItemView.InfoItemView.InfoText.Style.PRIMARY) =
    ViewState.ItemView.InfoItemView.InfoText(text, style)

/**
 * Buttons for the actions a step offers; cancelling and closing are secondary.
 */
private fun actionButtons(actions: List<ButtonAction>) = actions.map {
    // The step's order of actions is kept. Each button starts from its default, and only its style
    // changes for the two secondary actions.
    ViewStateMapper.defaultActionButton(it).let { button ->
        if (it == UserAction.CANCEL || it == UserAction.CLOSE) button.copy(style = ViewState.ItemView.SelectableItemView.Style.SECONDARY) else button
    }
}

/**
 * The selection sheet reports the position of the chosen row (ItemSelected).
 */
private fun selectionScreen(titles: List<StateMarker>, type: ViewState.SelectionScreen.Type) =
    ViewState.SelectionScreen(titles.map { ViewState.ItemView.SelectableItemView.BottomSheetSelectionItem<CardType>(it) }, type)

/**
 * The when covers every PaymentOption, so a new option needs a branch here. PAY_BY_LINK is the
 * only option without an icon, and its selection item gets null.
 */
private fun paymentOptionIcon(option: UiConfiguration.PaymentOption): Icon? = when (option) {
    UiConfiguration.PaymentOption.CARD -> Icon.PaymentOption.Card
    UiConfiguration.PaymentOption.MOTO -> Icon.PaymentOption.Moto
    UiConfiguration.PaymentOption.EBT -> Icon.PaymentOption.Ebt
    UiConfiguration.PaymentOption.ALIPAY -> Icon.PaymentOption.Alipay
    UiConfiguration.PaymentOption.WECHAT_PAY -> Icon.PaymentOption.WeChat
    UiConfiguration.PaymentOption.PAY_BY_LINK -> null
}

/**
 * Null when the transaction has no metadata or calculateTotalTax yields null; otherwise it is the
 * total tax in the currency of the transaction amount. Screens receive a null as is.
 */
private fun taxOf(current: StateTransaction) =
    current.parameters.transactionParameters.metadata?.calculateTotalTax()?.let { Amount(it, current.amount.currency) }

/**
 * The tip entry screen for the tip settings; the amount includes the cashback, which the screens
 * take off again together with the tax.
 */
private fun tipScreen(tip: TipSettings, current: StateTransaction, state: PayButtonState): ViewState {
    val amount = current.amount
    val tax = taxOf(current)
    // Null when the transaction carries no cashback, and passed on unchanged.
    val cashback = current.parameters.cashbackAmount
    val title = ViewStateMapper.tipInputLabel(tip)
    val hint = ViewStateMapper.tipLabel(tip)
    val accept = ViewStateMapper.defaultActionButton(UserAction.ACCEPT)
    // Deferred authorization, the offline configuration and the current offline batch amount are
    // handed unchanged to every tip screen.
    val deferred = current.parameters.deferredAuthTransaction
    val offline = current.parameters.offlineTransactionConfiguration
    val batch = state.currentOfflineBatchAmount
    // Hardware pin pad flag, using the same model rule as the workflow screen; only the normal,
    // custom and total tip screens take it.
    val pinPad = when (ViewStateMapper.accessoryModel(state.terminalParameters.accessoryFamily).ordinal) {
        2 -> Build.MODEL == "A35"
        3 -> true
        else -> false
    }
    // The when has no else branch, so every TipSettings subtype needs one here. Only the normal
    // tip screen adds a NO_TIP button, restyled as secondary, and the two percentage screens get
    // no pin pad flag.
    return when (tip) {
        is NormalTipSettings -> ViewState.TipInputScreen.TipNormalInputScreen(amount, tax, cashback, title, hint, accept, tip, deferred, offline, batch, pinPad,
            ViewStateMapper.defaultActionButton(UserAction.NO_TIP).copy(style = ViewState.ItemView.SelectableItemView.Style.SECONDARY))
        is CustomTip -> ViewState.TipInputScreen.TipCustomInputScreen(amount, tax, cashback, title, hint, accept, tip, deferred, offline, batch, pinPad)
        is Total -> ViewState.TipInputScreen.TipTotalInputScreen(amount, tax, cashback, title, hint, accept, tip, deferred, offline, batch, pinPad)
        is PercentageChoice -> ViewState.TipInputScreen.TipPercentageChoiceInputScreen(amount, tax, cashback, title, hint, accept, tip, deferred, offline, batch)
        is PercentageFixed -> ViewState.TipInputScreen.TipPercentageFixedInputScreen(amount, tax, cashback, title, hint, accept, tip, deferred, offline, batch)
    }
}
