/*
 * Turns one info item from the view state into Compose UI. InfoItemPartial picks a private partial
 * by the item's subtype. Icons become either an animation or a static vector, text gets a
 * typography chosen by its style, amounts and labels go through AmountFormatter, and payment
 * schemes become card-brand logos. Every partial but the additional-amount card centres its
 * content in a full-width Column or Row. Nothing is remembered between recompositions, so the
 * output depends only on the item passed in.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.mpos.paybutton.internal.boundary.Icon
import io.mpos.paybutton.internal.boundary.ViewState
import io.mpos.paybutton.toolkit.R
import io.mpos.paybutton.utils.getIconResource
import mpos.android.designsystem.component.content.VAnimation
import mpos.android.designsystem.component.content.VCard
import mpos.android.designsystem.component.content.VIcon
import mpos.android.designsystem.theme.DefaultDimensions.SPACING

/**
 * Entry point for one info item: it has no layout of its own and only forwards the item to the
 * partial that matches its subtype.
 */
@Composable
fun InfoItemPartial(infoItem: ViewState.ItemView.InfoItemView) {
    when(infoItem) {
        is ViewState.ItemView.InfoItemView.InfoIcon -> {
            // Only Icon.Animation values reach the animation player. Every other icon value is
            // loaded with ImageVector.vectorResource, so getIconResource must return a vector
            // drawable id for it.
            if (infoItem.value is Icon.Animation) {
                AnimationPartial(infoItem)
            } else {
                IconPartial(infoItem)
            }
        }

        is ViewState.ItemView.InfoItemView.InfoText -> TextPartial(infoItem)
        is ViewState.ItemView.InfoItemView.InfoAmount -> AmountPartial(infoItem)
        is ViewState.ItemView.InfoItemView.InfoPaymentSchemes -> PaymentSchemesPartial(infoItem)
        is ViewState.ItemView.InfoItemView.InfoAdditionalAmount -> AdditionalAmountPartial(infoItem)
    }
}

/**
 * Shows the sale amount and the cashback amount as two tiles of one full-width card. Each tile's
 * label comes from AmountFormatter.labelFor.
 */
@Composable
private fun AdditionalAmountPartial(amount: ViewState.ItemView.InfoItemView.InfoAdditionalAmount) {
    val context = LocalContext.current
    // The tiles are built with mapOf and keyed by their label. If both labels resolved to the same
    // string, the later entry (cashback) would replace the sale tile and only one tile would show.
    VCard(
        modifier = Modifier.fillMaxWidth(),
        tiles = mapOf(
            AmountFormatter.labelFor(context, ActionButtonType.SALE) to AmountFormatter.formatAmount(amount.saleAmount),
            AmountFormatter.labelFor(context, ActionButtonType.CASHBACK) to AmountFormatter.formatAmount(amount.additionalAmount),
        ),
        true,
)
}

/**
 * Centres the amount horizontally and passes the raw value straight to AmountWithCurrencyPartial.
 */
@Composable
private fun AmountPartial(amount: ViewState.ItemView.InfoItemView.InfoAmount) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AmountWithCurrencyPartial(amount.value)
    }
}

@Composable
private fun AnimationPartial(icon: ViewState.ItemView.InfoItemView.InfoIcon) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SPACING.container),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Result animations play once, all others loop
        val animationIterations = when(icon.value) {
            Icon.Animation.CheckMarkSuccess, Icon.Animation.CrossError, Icon.Animation.CheckMarkBlackAndWhite -> 1
            else -> Int.MAX_VALUE
        }
        // The animation is fixed at 130 dp square. Its accessibility description is the string
        // form of the same resource id that is used for playback.
        VAnimation(
            animationRes = getIconResource(icon.value),
            animationProperties = icon.value.animationProperties,
            modifier = Modifier
                .size(130.dp)
                .semantics { contentDescription = getIconResource(icon.value).toString().replace('_', ' ') },
            iterationCount = animationIterations
        )
    }
}

/**
 * Draws a static icon, centred, from the resource that getIconResource picks for the icon value.
 */
@Composable
private fun IconPartial(icon: ViewState.ItemView.InfoItemView.InfoIcon) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        VIcon(
            resource = ImageVector.vectorResource(getIconResource(icon.value)),
            description = getIconResource(icon.value).toString().replace('_', ' '),
            tint = if (icon.resetTint) {
                Color.Unspecified
            } else {
                LocalContentColor.current
            }
        )
    }
}

/**
 * Lays out one logo per known card scheme, side by side and centred, with SPACING.element between
 * them.
 */
@Composable
private fun PaymentSchemesPartial(schemes: ViewState.ItemView.InfoItemView.InfoPaymentSchemes) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(SPACING.element, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        // Each scheme is tested against the Transaction2 groups in order, and the first group that
        // contains it decides the logo. A scheme in no group adds nothing, and a scheme listed
        // twice adds its logo twice. Logos keep their brand colours because the tint is
        // Color.Unspecified. The description is the enum name with underscores turned into spaces,
        // so AMERICAN_EXPRESS is read out as "AMERICAN EXPRESS".
        schemes.schemes.forEach { scheme ->
            when (scheme) {
                in Transaction2.visaCards -> VIcon(
                    modifier = Modifier.fillMaxHeight(),
                    resource = ImageVector.vectorResource(id = R.drawable.dui_scheme_visa),
                    description = CardScheme.VISA.name.replace('_', ' '),
                    tint = Color.Unspecified,
                )
                in Transaction2.mastercardCards -> VIcon(
                    modifier = Modifier.fillMaxHeight(),
                    resource = ImageVector.vectorResource(id = R.drawable.dui_scheme_mastercard),
                    description = CardScheme.MASTERCARD.name.replace('_', ' '),
                    tint = Color.Unspecified,
                )
                in Transaction2.amexCards -> VIcon(
                    modifier = Modifier.fillMaxHeight(),
                    resource = ImageVector.vectorResource(id = R.drawable.dui_scheme_american_express),
                    description = CardScheme.AMERICAN_EXPRESS.name.replace('_', ' '),
                    tint = Color.Unspecified,
                )
                in Transaction2.discoverCards -> VIcon(
                    modifier = Modifier.fillMaxHeight(),
                    resource = ImageVector.vectorResource(id = R.drawable.dui_scheme_discover),
                    description = CardScheme.DISCOVER.name.replace('_', ' '),
                    tint = Color.Unspecified,
                )
                in Transaction2.dinersCards -> VIcon(
                    modifier = Modifier.fillMaxHeight(),
                    resource = ImageVector.vectorResource(id = R.drawable.dui_scheme_diners),
                    description = CardScheme.DINERS.name.replace('_', ' '),
                    tint = Color.Unspecified,
                )
                in Transaction2.jcbCards -> VIcon(
                    modifier = Modifier.fillMaxHeight(),
                    resource = ImageVector.vectorResource(id = R.drawable.dui_scheme_jcb),
                    description = CardScheme.JCB.name.replace('_', ' '),
                    tint = Color.Unspecified,
                )
                in Transaction2.meezaCards -> VIcon(
                    modifier = Modifier.fillMaxHeight(),
                    resource = ImageVector.vectorResource(id = R.drawable.dui_scheme_meeza),
                    description = CardScheme.MEEZA.name.replace('_', ' '),
                    tint = Color.Unspecified,
                )
                else -> {}
            }
        }
    }
}

/**
 * Shows a label resolved by AmountFormatter.labelFor, centred, with its size and spacing set by
 * the item's style.
 */
@Composable
private fun TextPartial(text: ViewState.ItemView.InfoItemView.InfoText) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = AmountFormatter.labelFor(LocalContext.current, text.value),
            modifier = Modifier.padding(
                bottom = if(text.style == ViewState.ItemView.InfoItemView.InfoText.Style.TITLE) SPACING.stacked else 0.dp
            ),
            textAlign = TextAlign.Center,
            style = when (text.style) {
                ViewState.ItemView.InfoItemView.InfoText.Style.TITLE -> MaterialTheme.typography.titleLarge
                ViewState.ItemView.InfoItemView.InfoText.Style.PRIMARY -> MaterialTheme.typography.bodyLarge
                ViewState.ItemView.InfoItemView.InfoText.Style.SECONDARY -> MaterialTheme.typography.bodySmall
            }
        )
    }
}
