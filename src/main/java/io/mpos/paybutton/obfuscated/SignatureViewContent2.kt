/*
 * Shows the centred header text of the signature screen. It formats the screen's amount and puts
 * it into a localized message, with vertical spacing around the text.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import io.mpos.paybutton.R
import io.mpos.paybutton.internal.boundary.ViewState.SignatureRequiredScreen

import mpos.android.designsystem.theme.DefaultDimensions

internal class SignatureViewContent2(
    private val screen: SignatureRequiredScreen,
) {
    @Composable
    operator fun invoke() {
        val amountString = AmountFormatter.format(screen.amount)
        // The resource string serves as a format pattern with the formatted amount as its only
        // argument. String.format uses the default locale, and a pattern whose specifiers do not
        // fit one string argument throws at runtime.
        val header = String.format(
            stringResource(R.string.dui_signature_header_message),
            amountString
        )

        Text(
            text = header,
            modifier = Modifier.fillMaxWidth().padding(
                horizontal = 0.dp,
                vertical = DefaultDimensions.SPACING.element,
            ),
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center
        )
    }
}
