/*
 * Turns a drawn signature into PNG bytes and sends them as Event.SignatureProvided, unless
 * signatureRequired is set. onValidated gets true when the save is refused and false before a save
 * goes ahead. A refusal shows a snackbar, and a finished save dismisses it. saveSignature suspends
 * because rendering the GraphicsLayer to a bitmap suspends, so it must run in a coroutine.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import android.graphics.Bitmap

import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer

import io.mpos.paybutton.internal.boundary.Event

import java.io.ByteArrayOutputStream

import mpos.android.designsystem.data.LayoutProperties

internal class SignatureSaver (
    private val signatureRequired: Boolean,
    private val onValidated: (Boolean) -> Unit,
    private val layer: GraphicsLayer,
    private val onSigned: (Event) -> Unit,
    private val properties: LayoutProperties,
    private val context: Context,
) {

    suspend fun saveSignature() {
        // On refusal the method returns before reading the layer, so no event is sent.
        if (signatureRequired) {
            val message = context.getString(io.mpos.paybutton.R.string.dui_error_signature_required)
            properties.showSnackbar(message)
            onValidated(true)
            return
        }
        onValidated(false)
        val bitmap = layer.toImageBitmap().asAndroidBitmap()
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so Android ignores the quality value 90 for this format.
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream)
        val signature = stream.toByteArray()
        onSigned(Event.SignatureProvided(signature))
        properties.dismissSnackbar()
    }
}
