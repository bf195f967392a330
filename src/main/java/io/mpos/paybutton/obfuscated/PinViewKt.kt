/*
 * Renders the PIN entry screen inside the shared base layout, filling the app bar, content and
 * bottom bar from prebuilt composable content pieces. When the screen enters composition, it asks
 * the hosting activity to show its PAX keyboard views, but only if the context is a
 * PaybuttonActivity. The returned disposer runs when the screen leaves composition.
 */
package io.mpos.paybutton.obfuscated

import android.annotation.SuppressLint
import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalContext

import io.mpos.paybutton.PaybuttonActivity
import io.mpos.paybutton.internal.boundary.ViewState

import mpos.android.designsystem.layout.VBaseLayout

@SuppressLint("UnrememberedMutableState")
@Composable
internal fun PinView(viewState: ViewState.PinEntryScreen) {
    val context = LocalContext.current

    // The PAX keyboard views are shown while the PIN screen is on display
    DisposableEffect(key1 = Unit) {
        if (context is PaybuttonActivity) {
            context.showPaxKeyboardViews()
        }

        return@DisposableEffect PaxKeyboardDisposer(context)
    }

    VBaseLayout(
        appBar = {
            PinEntryContent3(viewState)()
        },
        content = {
            PinEntryContent(viewState, context).invoke(currentComposer, 0)
        },
        bottomBar = { PinViewContent.content.invoke(currentComposer, 0) }
    )
}
