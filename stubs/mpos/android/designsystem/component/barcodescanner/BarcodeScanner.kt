// Stand-in for the design system's barcode scanner. There is no camera here: the scanned text is
// typed (or set by a test) into a field and handed on with the scan button or the keyboard's done.
package mpos.android.designsystem.component.barcodescanner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import mpos.android.designsystem.helper.provider.translation
import mpos.android.designsystem.theme.DefaultDimensions

/** Texts of the scanner, given through TranslationProvider.translate. */
enum class VBarcodeScannerTranslations { CAMERA_PERMISSION_TITLE, CAMERA_PERMISSION_DESCRIPTION, SCANNER_SCAN_CODE }

/**
 * Hands each scanned text to [onBarcodeScanned]. [onSnackbarDismissed] belongs to the camera
 * permission message, which this stand-in never shows, so it is not called.
 */
@Composable
fun VBarcodeScanner(onSnackbarDismissed: () -> Unit, onBarcodeScanned: (String) -> Unit) {
    var code by rememberSaveable { mutableStateOf("") }
    val scanLabel = translation(VBarcodeScannerTranslations.SCANNER_SCAN_CODE)
    val submit = { if (code.isNotEmpty()) onBarcodeScanned(code) }
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(DefaultDimensions.SPACING.stacked)) {
        OutlinedTextField(
            value = code,
            onValueChange = { code = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(scanLabel) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { submit() }),
        )
        Button(onClick = submit, modifier = Modifier.fillMaxWidth()) { Text(scanLabel) }
    }
}
