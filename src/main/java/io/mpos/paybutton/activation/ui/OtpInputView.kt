/*
 * Collects an activation code and passes it to onCodeSubmit, either from a typed field or from a
 * camera barcode scanner when ActivationConfig asks for a QR code request. The typed path keeps
 * the code and an error text in remembered Compose state. Each edit re-validates the text, and the
 * submit button stays disabled while an error is shown. On first composition the field takes focus
 * and the soft keyboard opens. In both paths, back presses reach onBackHandler through
 * BackHandler, and the typed path hides the keyboard first.
 */
package io.mpos.paybutton.activation.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import io.mpos.paybutton.ActivationConfig
import io.mpos.paybutton.PaybuttonActivity
import io.mpos.paybutton.R
import io.mpos.paybutton.obfuscated.AppBarPartial
import mpos.android.designsystem.component.barcodescanner.VBarcodeScanner
import mpos.android.designsystem.component.barcodescanner.VBarcodeScannerTranslations
import mpos.android.designsystem.component.input.VTextInput
import mpos.android.designsystem.helper.provider.TranslationProvider
import mpos.android.designsystem.layout.VBaseLayout
import mpos.android.designsystem.layout.BottomButtons
import mpos.android.designsystem.preview.content.SystemInterface
import mpos.android.designsystem.theme.DefaultDimensions

/**
 * Passed to VTextInput as maxLength, so it caps input length only; nothing here requires a code of
 * exactly this length before submit.
 */
private const val SETUP_CODE_LENGTH = 8

@Composable
internal fun OtpInputView(
    onCodeSubmit: (String) -> Unit = {},
    onBackHandler: () -> Unit = {},
) {
    // A QR code request (createActivationIntentWithQrCode) scans the code instead of typing it.
    if (ActivationConfig.otpInputMethod == OtpInputMethod.RequestOtp(OtpInputMethod.RequestOtp.RequestMode.QR_CODE)) {
        OtpQrCodeInputView(onCodeSubmit, onBackHandler)
        // Returning here keeps the typed-entry layout and its BackHandler out of composition, so
        // only the scanner path's back handling is active.
        return
    }
    val context = LocalContext.current

    // Both survive recomposition through remember, but rememberSaveable is not used, so neither is
    // kept across configuration changes.
    var activationCode by remember { mutableStateOf("") }
    var errorMessage by remember { mutableStateOf("") }

    val keyboardController = LocalSoftwareKeyboardController.current

    val focusRequester = remember { FocusRequester() }

    // Keyed on the controller and the callback so the lambda is rebuilt if either changes; without
    // the keys BackHandler would keep invoking the first captured onBackHandler.
    val onBackHandlerWithSoftwareKeyboardController = remember(keyboardController, onBackHandler) {
        {
            keyboardController?.hide()
            onBackHandler()
        }
    }
    VBaseLayout(content = {
        Column(
            modifier = Modifier.padding(horizontal = DefaultDimensions.SPACING.container),
            verticalArrangement = Arrangement.spacedBy(DefaultDimensions.SPACING.element),
        ) {
            Text(text = context.getString(R.string.activation_description))
            VTextInput(
                activationCode,
                context.getString(R.string.activation_hint),
                Modifier
                    .testTag("VTextInput_activationCode")
                    .focusRequester(focusRequester),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                ),
                leadingIcon = {
                    Icon(Icons.Default.Lock, contentDescription = null)
                },
                maxLength = SETUP_CODE_LENGTH,
                isError = errorMessage.isNotEmpty(),
                errorMessage = errorMessage,
                onValueChange = {
                    activationCode = it
                    // Only printable ASCII characters are accepted
                    errorMessage = if (it.matches(Regex("[\\x21-\\x7E]*"))) {
                        ""
                    } else {
                        // The typed text is stored even when it is rejected. For example, "AB12
                        // CD" contains a space (0x20), which is outside 0x21–0x7E, so this message
                        // is set and the submit button turns disabled. An empty string matches the
                        // starred pattern and clears the error.
                        context.getString(R.string.activation_invalid_characters)
                    }
                },
            )
            // Keyed on the remembered FocusRequester, which never changes, so focus and keyboard
            // are requested once when this content enters composition, not on every keystroke.
            LaunchedEffect(focusRequester) {
                focusRequester.requestFocus()
                keyboardController?.show()
            }
        }
    }, appBar = {
        val title = if (PaybuttonActivity.LocalToolbarLogo.current == null) {
            // The activation title text appears only when LocalToolbarLogo provides no logo;
            // otherwise the app bar gets an empty title.
            context.getString(R.string.activation_title)
        } else {
            ""
        }
        AppBarPartial(title)
    }, bottomBar = {
        BottomButtons {
            // Hides the keyboard before handing over the current text. Enablement depends only on
            // the error being empty, so an empty or short code can still be submitted.
            Button(
                onClick = {
                    keyboardController?.hide()
                    onCodeSubmit(activationCode)
                },
                enabled = errorMessage.isEmpty(),
            ) {
                Text(text = context.getString(R.string.activation_title))
            }
        }
    })
    // Intercepts system back while this view is composed, routing it through the remembered lambda
    // that hides the keyboard before calling onBackHandler.
    BackHandler(onBack = onBackHandlerWithSoftwareKeyboardController)
}

/**
 * Hands the scanned code to [onCodeSubmit] as typed codes are; dismissing the scanner's camera
 * message cancels like back does.
 */
@Composable
private fun OtpQrCodeInputView(
    onCodeSubmit: (String) -> Unit,
    onBackHandler: () -> Unit,
) {
    VBaseLayout(content = {
        Column(
            modifier = Modifier.padding(horizontal = DefaultDimensions.SPACING.container),
            verticalArrangement = Arrangement.spacedBy(DefaultDimensions.SPACING.element),
        ) {
            Text(text = stringResource(R.string.activation_description))
            // Supplies localized strings for the scanner's camera-permission prompt and scan title
            // to the VBarcodeScanner composed inside this block.
            TranslationProvider.translate(
                VBarcodeScannerTranslations.CAMERA_PERMISSION_TITLE to stringResource(R.string.dui_title_camera_permission),
                VBarcodeScannerTranslations.CAMERA_PERMISSION_DESCRIPTION to stringResource(R.string.dui_msg_camera_permission),
                VBarcodeScannerTranslations.SCANNER_SCAN_CODE to stringResource(R.string.dui_title_scan_code),
            ) {
                // The decoded barcode text goes straight to onCodeSubmit, with neither the length
                // cap nor the character check applied on the typed path.
                VBarcodeScanner(onSnackbarDismissed = onBackHandler, onBarcodeScanned = onCodeSubmit)
            }
        }
    }, appBar = {
        AppBarPartial(stringResource(R.string.dui_scan_qr_code))
    })
    // Back calls onBackHandler directly here, since this path opens no soft keyboard.
    BackHandler(onBack = onBackHandler)
}

@Preview
@Composable
private fun SetupCodeInputPreview() {
    SystemInterface {
        // Uses the default no-op callbacks, and which branch renders depends on
        // ActivationConfig.otpInputMethod at preview time.
        OtpInputView()
    }
}
