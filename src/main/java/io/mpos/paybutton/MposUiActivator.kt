package io.mpos.paybutton

import android.content.Context
import android.content.Intent
import io.mpos.accessories.parameters.AccessoryParameters
import io.mpos.provider.ProviderMode
import java.util.Locale

/**
 * The `MposUiActivator` is responsible for handling the activation process and create an `MposUi` based
 * on that activation process.
 *
 * ## Usage ##
 *
 * ### Activating the payment button after merchant login
 * After the merchant logged in, you instantiate the `MposUiActivator`
 * and use the returned `Intent` from `createActivationIntent` to start an `Activity` for receiving the callback.
 *
 * To receive the result-Callback from the activation Activity, you can do following:
 * ```
 * protected void onActivityResult(int requestCode, int resultCode, Intent data) {
 *   if (requestCode == MposUiActivator.REQUEST_CODE_ACTIVATION) {
 *     if (resultCode == MposUiActivator.RESULT_CODE_ACTIVATION_SUCCESS) {
 *        // The SDK was successfully initialized and activated
 *        MposUi mposUi = mposUiActivator.activatedMposUi();
 *        // now the mposUi can be used to create payments
 *     } else if (resultCode == MposUiActivator.RESULT_CODE_ACTIVATION_FAILED) {
 *        // Initialization or activation failed.
 *     }
 *   }
 * }
 * ```
 */
interface MposUiActivator {

    /**
     * the locale for the language and regional settings
     */
    var locale: Locale?

    fun isActivated(): Boolean
    /**
     * A previously successfully initialized MposUi instance. `null` if none has been found.
     * @return the `MposUi` or `null` if the SDK is not activated / initialized yet.
     */
    fun activatedMposUi(): MposUi?

    /**
     * Creates an `Intent` for activating the SDK, to be started with `startActivityForResult()`.
     *
     * @param context The Android `Context`
     * @param otp     the One-Time-Password to be used to activate the SDK
     */

    fun createActivationIntent(context: Context, otp: String): Intent

    /**
     * Creates an `Intent` for activating the SDK, to be started with `startActivityForResult()`.
     *
     * @param context The Android `Context`
     */
    fun createActivationIntent(context: Context): Intent

    /**
     * Creates an `Intent` for activating the SDK with a QR code, to be started with `startActivityForResult()`.
     * By default this returns the same `Intent` as `createActivationIntent(context)`.
     *
     * @param context The Android `Context`
     */
    fun createActivationIntentWithQrCode(context: Context) = createActivationIntent(context)

    companion object {
        // The activation Intent must be started with this request code, since callers filter
        // `onActivityResult` on it. Keep it distinct from the app's other request codes.
        const val REQUEST_CODE_ACTIVATION = 1010
        // The two result codes are distinct values above `Activity.RESULT_FIRST_USER` (1), so they
        // never collide with `RESULT_OK` (-1) or `RESULT_CANCELED` (0). A back press that yields
        // `RESULT_CANCELED` is therefore neither success nor failure.
        const val RESULT_CODE_ACTIVATION_SUCCESS = 3010
        const val RESULT_CODE_ACTIVATION_FAILED = 3011
        // This key is namespaced with the package so it cannot clash with other extras in the
        // result Intent. Changing it breaks callers that read the merchant name.
        const val RESULT_EXTRA_MERCHANT_NAME = "io.mpos.paybutton.MposUi.MERCHANT_NAME"

        /**
         * Initializes the `MposUiActivator`.
         *
         * @param providerMode           The `ProviderMode`
         * @param terminalParameters     the `AccessoryParameters` of the terminal
         * @param configuration          the UI configuration
         * @param tapToPhoneConfiguration the configuration for Tap To Phone
         */

        @JvmStatic
        @JvmOverloads
        fun create(providerMode: ProviderMode, terminalParameters: AccessoryParameters, configuration: UiConfiguration = UiConfiguration(), tapToPhoneConfiguration: TapToPhoneConfiguration = TapToPhoneConfiguration()): MposUiActivator {
            // Every call builds a new activator, and each one holds its own activation state; that
            // is why callers keep the instance and ask it for `activatedMposUi()` afterwards. The
            // `@JvmOverloads` defaults give Java callers overloads that take two, three or four
            // arguments.
            return MposUiOtpInitializerImpl(providerMode, terminalParameters, configuration, tapToPhoneConfiguration)
        }

    }

}
