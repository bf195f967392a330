/*
 * Shows a QR code screen, with the title formatted as an amount, the QR content in the middle and
 * a cancel button in the footer that sends events. While the screen is shown, it keeps a
 * brightness value in a float state that starts at full brightness (1F). A coroutine launched on
 * entry and a disposable effect both receive this state along with the context.
 * setScreenBrightness changes the window only when the context is an AppCompatActivity and does
 * nothing for any other context. QRCodeImage encodes a URL into a 500 by 500 QR matrix and draws
 * it at full width and 250dp high.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.BarcodeEncoder
import io.mpos.paybutton.R
import io.mpos.paybutton.internal.boundary.Event
import io.mpos.paybutton.internal.boundary.ViewState
import mpos.android.designsystem.layout.VBaseLayout

@Composable
fun QrCodeView(
    viewState: ViewState.QrCodeScreen,
    sendEvent: (Event) -> Unit
) {
    // Remembered so the brightness state survives recomposition and is shared by both effects
    // below.
    val screenBrightness = remember { mutableFloatStateOf(1F) }
    val application = LocalContext.current
    // The Unit key starts this coroutine once when the view enters composition, without restarting
    // it on recomposition, and cancels it when the view leaves.
    LaunchedEffect(key1 = Unit) { ScreenBrightnessCoroutine(application, screenBrightness).run() }
    // With the Unit key the effect is set up once, and the returned handle's dispose step runs
    // when the view leaves composition.
    DisposableEffect(key1 = Unit, effect = { qrBrightnessEffect(application, screenBrightness, this) })
    VBaseLayout(
        title = AmountFormatter.format(application, viewState.title),
        content = { QrCodeViewContent(viewState, application).Content() },
        footer = { QrCodeCancelButton(sendEvent).invoke(currentComposer, 0) }
    )
}

@Composable
fun QRCodeImage(imageUrl: String) {
    // The matrix is encoded once per composition and reused across recompositions.
    val encodedString = remember {
        MultiFormatWriter().encode(
            imageUrl,
            BarcodeFormat.QR_CODE,
            500,
            500
        )
    }
    // The bitmap is built from the remembered matrix, so it too is created only once.
    val bitmap = remember { BarcodeEncoder().createBitmap(encodedString) }
    Image(
        bitmap = bitmap.asImageBitmap(),
        contentDescription = stringResource(id = R.string.dui_qr_code),
        modifier = Modifier
            .fillMaxWidth()
            .height(250.dp)
    )
}

/**
 * Returns a ZoomStateDisposable built from the context and the brightness state, which acts as the
 * effect's dispose handle.
 */
private fun qrBrightnessEffect(
    application: Context,
    screenBrightness: MutableFloatState,
    scope: DisposableEffectScope
): DisposableEffectResult =  ZoomStateDisposable(application, screenBrightness)

/**
 * Sets the window's screen brightness when [context] is an [AppCompatActivity].
 */
fun setScreenBrightness(context: Context, brightness: Float) {
        (context as? AppCompatActivity)?.run {
            // The attributes object is changed and then assigned back, because the window applies
            // layout parameter changes only through this setter.
            window.attributes = window.attributes.apply { screenBrightness = brightness }
        }
}
