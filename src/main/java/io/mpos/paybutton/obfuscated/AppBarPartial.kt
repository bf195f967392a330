/*
 * Chooses which top app bar to draw. With an empty title it shows a base64 logo from
 * PaybuttonActivity.LocalToolbarLogo if one is provided, or else a drawable logo when iconRes is
 * non-zero. Otherwise it shows a plain VTopAppBar with the title and back action. Both logo cases
 * go through AppBarWithLogo, which puts the image in the bar's title slot. With an empty title, no
 * logo and no back action, nothing is drawn.
 */
package io.mpos.paybutton.obfuscated

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.mpos.paybutton.PaybuttonActivity
import io.mpos.paybutton.R
import java.io.ByteArrayOutputStream
import mpos.android.designsystem.component.appbar.VTopAppBar
import mpos.android.designsystem.theme.handleDynamicThemeColorChange

@Composable
internal fun AppBarPartial(title: String = "", onBack: (() -> Unit)? = null, iconRes: Int = 0) {
    // The provided logo is used only when the title is empty; any non-empty title takes precedence
    // over it.
    val showLogo = title.isEmpty() && PaybuttonActivity.LocalToolbarLogo.current != null
    if (showLogo) {
        PaybuttonActivity.LocalToolbarLogo.current?.let { base64Logo ->
            runCatching {
                val logoBytes = Base64.decode(base64Logo, Base64.DEFAULT)
                var bitmap = BitmapFactory.decodeByteArray(logoBytes, 0, logoBytes.size, BitmapFactory.Options())
                // Logos bigger than the toolbar slot are scaled to 144x36
                if (bitmap.height > 36 || bitmap.width > 144) {
                    // The logo is scaled to exactly 144x36 without keeping its aspect ratio. For
                    // example, a 100x50 logo exceeds the 36 height, so it is stretched wider and
                    // squashed to 144x36.
                    bitmap = Bitmap.createScaledBitmap(bitmap, 144, 36, false)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, ByteArrayOutputStream())
                }
                bitmap
            }.onSuccess { bitmap ->
                AppBarWithLogo(BitmapPainter(bitmap.asImageBitmap()), onBack)
            }
        }
    } else if (title.isEmpty() && iconRes != 0) {
        // iconRes 0 means no resource was given, which is why this branch requires a non-zero id.
        val logoPainter = painterResource(iconRes)
        AppBarWithLogo(logoPainter, onBack)
    } else if (title.isNotEmpty() || onBack != null) {
        VTopAppBar(
            title = title,
            onBack = onBack,
            modifier = Modifier
                .testTag("Toolbar"),
        )
    }
}


@Composable
private fun AppBarWithLogo(painter: Painter, onBack: (() -> Unit)? = null) {
    // This uses the same "Toolbar" test tag as the plain bar, so tests find the toolbar whichever
    // variant is shown.
    VTopAppBar(
        title = {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .handleDynamicThemeColorChange(customColorId = R.color.payButtonToolbarLogoColor)
                    .padding(vertical = 6.dp)
                    .height(36.dp)
            )
        },
        onBack = onBack,
        modifier = Modifier
            .testTag("Toolbar"),
    )
}
