package io.mpos.paybutton

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import io.mpos.feature.getCurrentState
import io.mpos.paybutton.di.DependencyProvider
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState
import io.mpos.paybutton.obfuscated.DeviceGateway
import io.mpos.paybutton.obfuscated.NotificationBanners
import io.mpos.paybutton.obfuscated.NotificationBoundary
import io.mpos.paybutton.obfuscated.NotificationViewState
import io.mpos.paybutton.obfuscated.PayButtonMviBoundary
import io.mpos.paybutton.obfuscated.PaxKeyboardHelper
import io.mpos.paybutton.obfuscated.ViewStateScreen
import io.mpos.paybutton.obfuscated.recheckAction
import io.mpos.paybutton.toolkit.R
import jakarta.inject.Inject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * Hosts the payment screens that every MposUi intent opens: it shows the screen of each view state
 * of the feature under the notification banners, and on Finished returns the result and closes.
 */
class PaybuttonActivity : AppCompatActivity() {

    /**
     * Both fields are set by the inject call in onCreate, before super.onCreate; reading them
     * earlier throws.
     */
    @Inject
    internal lateinit var deviceGateway: DeviceGateway

    @Inject
    internal lateinit var paxKeyboardHelper: PaxKeyboardHelper

    /**
     * Both come from the shared provider, so their view states outlive this activity and can still
     * hold an earlier operation's state.
     */
    private lateinit var viewModel: PayButtonMviBoundary
    private lateinit var notificationBoundary: NotificationBoundary

    /**
     * Created on first use, over the Compose content, so the PAX keyboard views can be removed
     * again without touching the screens.
     */
    private val paxKeyboardViews by lazy {
        FrameLayout(this).also {
            // Added on top of the Compose content and covering the whole window.
            addContentView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before the window is created in super.onCreate.
        setTheme(intent.getIntExtra("io.mpos.paybutton.THEME_EXTRA", R.style.Theme_PayButton2))
        // Injected first so the fields are ready for the code that follows and for onResume.
        DependencyProvider.appComponent.inject(this)
        super.onCreate(savedInstanceState)

        val provider = DependencyProvider.appComponent.paybuttonProvider
        viewModel = provider.viewModel
        notificationBoundary = provider.viewModelHelper
        val toolbarLogo = provider.feature.getCurrentState().uiConfiguration.toolbarLogo

        // Until the reset reaches the shared view states they still hold the Finished that an earlier
        // activity returned: that one is not this activity's result.
        val earlierFinish = deliveredFinish
        // The collector lives only as long as this activity's lifecycle. isFinishing keeps an
        // activity that is already closing from setting a result twice. The Finished is recorded
        // before delivering it, so the next activity skips it.
        lifecycleScope.launch {
            viewModel.viewStates.filterIsInstance<ViewState.Finished>()
                .filter { it !== earlierFinish && !isFinishing }
                .collect { deliveredFinish = it; deliverResult(it.result) }
        }

        setContent {
            // Idling is shown until the boundary emits its first state.
            val viewState by viewModel.viewStates.collectAsState(ViewState.Idling)
            val notifications by notificationBoundary.viewStates.collectAsState(NotificationViewState(null))
            // The screens read the logo through LocalToolbarLogo instead of taking it as a
            // parameter.
            CompositionLocalProvider(LocalToolbarLogo provides toolbarLogo) {
                Column {
                    NotificationBanners(notifications)
                    // The screen takes all the height left below the banners.
                    Box(Modifier.weight(1f)) {
                        ViewStateScreen(viewState.withNfcLocation(), viewModel::send)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent after super.onResume; onPause sends its counterpart before super.onPause, so the
        // boundary only sees the activity while it is resumed.
        viewModel.send(Event.OnActivityResumed(this))
        // Back from the app settings that the permission screen opened: check the permissions again.
        if (navigateToSettings) {
            navigateToSettings = false
            recheckAction()
        }
    }

    override fun onPause() {
        viewModel.send(Event.OnActivityPaused(this))
        super.onPause()
    }

    /**
     * Only this device knows where its NFC antenna is, so the present-card screen gets it here.
     */
    private fun ViewState.withNfcLocation(): ViewState =
        (this as? ViewState.PresentCardScreen)?.copy(nfcLocation = deviceGateway.resolveOrientation()) ?: this

    /**
     * No result codes of its own are declared for the operations, so successes return RESULT_OK
     * and everything else RESULT_CANCELED; the details are in MposUi.lastExecution.
     */
    private fun deliverResult(result: OperationResult) {
        setResult(
            when (result) {
                is OperationResult.TransactionSuccess, is OperationResult.GetSummary, OperationResult.ReadSuccess,
                OperationResult.PrintSuccess, OperationResult.EmailSuccess, OperationResult.QRCodeSuccess,
                OperationResult.SubmitBatchSuccess -> RESULT_OK
                else -> RESULT_CANCELED
            }
        )
        // The boundary hears of the delivery only after setResult, then the activity closes.
        viewModel.send(Event.ResultDelivered)
        finish()
    }

    /**
     * Only devices that need the custom keyboard layout get the views; the first call creates the
     * overlay.
     */
    internal fun showPaxKeyboardViews() {
        if (paxKeyboardHelper.isCustomKeyboardLayoutRequired()) {
            paxKeyboardHelper.attachKeyboardViews(paxKeyboardViews, lifecycleScope)
        }
    }

    // Named as the Kotlin compiler would name this internal member, since Java calls it by that name.
    @JvmName("hidePaxKeyboardViews\$paybutton_android_release")
    internal fun hidePaxKeyboardViews() {
        // This reads the lazy overlay, so it creates an empty one if it was never shown.
        paxKeyboardViews.removeAllViews()
    }

    /**
     * Process-wide state, shared by every instance of this activity.
     */
    companion object {
        /**
         * The toolbar logo of the UI configuration, Base64 encoded; null when none is set.
         */
        val LocalToolbarLogo = staticCompositionLocalOf<String?> { null }

        /**
         * Set by the permission screen when it sends the user to the app settings.
         */
        var navigateToSettings = false

        /** The last Finished view state whose result an activity returned. */
        private var deliveredFinish: ViewState.Finished? = null
    }
}
