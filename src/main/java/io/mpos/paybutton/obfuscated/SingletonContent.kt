/*
 * Lays out the accessibility dialog body inside a column: a 100 dp voice icon, then the dialog
 * message from string resources with centered text.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.RecordVoiceOver
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import io.mpos.paybutton.R

import mpos.android.designsystem.component.content.VIcon

@Composable
internal fun ColumnScope.SingletonContent() {
    // The icon has a null description and a test tag, so UI tests can find it by that tag.
    VIcon(
        resource = Icons.Outlined.RecordVoiceOver,
        description = null,
        modifier = Modifier
            .size(100.dp)
            .testTag("accessibility_voice_icon")
    )

    Text(
        text = stringResource(id = R.string.dui_accessibility_dialog_message),
        textAlign = TextAlign.Center
    )
}
