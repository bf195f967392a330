/*
 * Lays out the PIN entry screen as a column: hint text, a lock icon, the PIN text and the passcode
 * content, separated by weighted spacers. Text values pass through AmountFormatter with the stored
 * context.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.mpos.paybutton.R
import io.mpos.paybutton.internal.boundary.ViewState
import mpos.android.designsystem.component.content.VIcon
import mpos.android.designsystem.helper.provider.TranslationProvider
import mpos.android.designsystem.theme.DefaultDimensions
import mpos.android.designsystem.theme.VTranslations

internal class PinEntryContent2(private val screen: ViewState.PinEntryScreen, private val context: Context) {
    /**
     * As a ColumnScope extension this must run inside a Column, which the weight modifiers below
     * rely on.
     */
    @Composable
    fun ColumnScope.invoke() {
        // The hint shows until four digits are entered: with 3 digits it is visible, with 4 or
        // more an empty string takes its place.
        Text(
            text = if (screen.pinDigits.length < 4) AmountFormatter.format(context, screen.hint) else "",
        )
        // All three spacers weigh 1f, so leftover height is split equally among the three gaps.
        Spacer(modifier = Modifier.weight(1f))
        VIcon(
            resource = Icons.Outlined.Lock,
            description = null,
            modifier = Modifier.size(DefaultDimensions.ICON.clickable),
        )
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = AmountFormatter.format(context, screen.pinText),
            modifier = Modifier
                .padding(
                    bottom = if (screen.pinDigits.isEmpty()) {
                        DefaultDimensions.ICON.embedded
                    } else {
                        0.dp
                    },
                ),
            style = MaterialTheme.typography.titleMedium,
        )
        // Pairs the semantics key with the localized text filled in with the current digit count
        // for the passcode content.
        TranslationProvider.translate(
            VTranslations.MAX_CHARACTERS_SEMANTICS to String.format(
                stringResource(R.string.dui_enter_pin_semantics),
                screen.pinDigits.length,
            ),
        ) {
            PinPasscodeContent(screen = screen).invoke()
        }
        Spacer(modifier = Modifier.weight(1f))
    }
}
