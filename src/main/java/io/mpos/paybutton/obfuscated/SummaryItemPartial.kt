/*
 * Renders one summary item in Compose by matching its subtype and handing it to a private partial.
 * Descriptions, dates and payment details share DescriptionPartial. Status gets a colour-coded
 * badge over an amount, and tip info gets a card of amount rows. Text titles pass through
 * CurrencyLabelFormatter.resolve with the current context before display. Subtypes not matched
 * here produce no UI at all.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import io.mpos.paybutton.R
import io.mpos.paybutton.internal.boundary.ViewState.ItemView
import io.mpos.paybutton.utils.formatDateTime
import io.mpos.paybutton.utils.getLogo
import mpos.android.designsystem.component.content.VCard
import mpos.android.designsystem.component.content.VIcon
import mpos.android.designsystem.component.status.VBadge
import mpos.android.designsystem.constant.BadgeState
import mpos.android.designsystem.data.CardContent
import mpos.android.designsystem.theme.DefaultDimensions
import java.math.BigDecimal

@Composable
internal fun SummaryItemPartial(summaryItem: ItemView.SummaryItemView) {
    val context = LocalContext.current
    // The else branch means any other SummaryItemView subtype is silently skipped, so a new
    // subtype shows nothing until a branch is added here.
    when(summaryItem) {
        is ItemView.SummaryItemView.Description -> {
            DescriptionPartial(
                CurrencyLabelFormatter.resolve(context, summaryItem.title),
                CurrencyLabelFormatter.resolve(context, summaryItem.information)
            )
        }
        is ItemView.SummaryItemView.PaymentStatus -> {
            PaymentStatusPartial(summaryItem)
        }
        is ItemView.SummaryItemView.PaymentDate -> {
            // Unlike the other titles, the body here is the timestamp formatted by formatDateTime,
            // not a resolved label.
            DescriptionPartial(CurrencyLabelFormatter.resolve(context, summaryItem.title), context.formatDateTime(summaryItem.dateTimestamp))
        }
        is ItemView.SummaryItemView.PaymentDetails -> {
            // The masked account number becomes the description text, and the scheme becomes a
            // logo placed between the title and that number.
            DescriptionPartial(CurrencyLabelFormatter.resolve(context, summaryItem.title),
                summaryItem.maskedAccountNumber,
                summaryItem.scheme)
        }
        is ItemView.SummaryItemView.TipInfo -> {
            TipInfoPartial(summaryItem)
        }

        else -> {}
    }
}

/**
 * Stacks the title, the optional scheme logo and the description at the top-start; the scheme
 * defaults to null, so description and date items show no logo.
 */
@Composable
private fun DescriptionPartial(title: String, description: String, scheme: CardScheme? = null) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = title, style = MaterialTheme.typography.titleMedium)
            scheme?.let {
                // The logo's content description is the scheme's string form with each underscore
                // turned into a space.
                VIcon(painterResource(getLogo(it)), it.toString().replace('_',' '),
                    Modifier.padding(top = DefaultDimensions.SPACING.minimum), Color.Unspecified)
            }
            Text(text = description, modifier = Modifier.padding(top = DefaultDimensions.SPACING.minimum),
                style = MaterialTheme.typography.bodyLarge)
        }
}

@Composable
private fun PaymentStatusPartial(status: ItemView.SummaryItemView.PaymentStatus) {
    val context = LocalContext.current
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The badge is drawn only when a status label exists, but the amount below is always
        // drawn.
        status.statusLabel?.let {
            // With no else branch, this when must cover every AuthorizationResult value to
            // compile, so any new value has to be put into one of the three badge groups.
            VBadge(when (it.status) {
                AuthorizationResult.ACCEPTED_TRANSACTION, AuthorizationResult.ACCEPTED_TRANSACTION_ACCOUNT_VERIFICATION -> {BadgeState.POSITIVE}
                AuthorizationResult.ACCEPTED_TRANSACTION_BALANCE_INQUIRY, AuthorizationResult.ACCEPTED_TRANSACTION_DEFERRED_AUTH, AuthorizationResult.PARTIALLY_AUTHORIZED_TRANSACTION,
                AuthorizationResult.PRE_AUTHORIZED_TRANSACTION, AuthorizationResult.TIP_ADJUSTABLE_TRANSACTION, AuthorizationResult.TOP_UP_TRANSACTION -> BadgeState.NEUTRAL
                AuthorizationResult.DECLINED_TRANSACTION, AuthorizationResult.DECLINED_TRANSACTION_ACCOUNT_VERIFICATION, AuthorizationResult.ABORTED_TRANSACTION, AuthorizationResult.ERROR_TRANSACTION -> BadgeState.NEGATIVE
            }, CurrencyLabelFormatter.resolve(context,it.title))
        }
        AmountWithCurrencyPartial(status.amount, status.conversion)
    }
}

@Composable
private fun TipInfoPartial(info: ItemView.SummaryItemView.TipInfo) {
    // Rows are added in a fixed order: original amount, tip, then tax only when present.
    VCard(Modifier.fillMaxWidth(), buildList {
        add(
            CardContent(
                title = stringResource(R.string.dui_tip_confirmation_original_amount),
                value = CurrencyLabelFormatter.formatAmount(info.originalAmount.add(info.taxAmount))
            )
        )
        add(
            CardContent(
                title = stringResource(R.string.dui_tip_confirmation_tip_amount),
                value = CurrencyLabelFormatter.formatAmount(info.tipAmount) + " (" + CurrencyLabelFormatter.formatPercentage(
                    CurrencyLabelFormatter.percentageOf(
                        info.tipAmount.value,
                        info.originalAmount.add(info.taxAmount)
                    )
                ) + ")"
            )
        )

        // The tax row is only shown for a non-zero tax amount
        if (info.taxAmount != null && info.taxAmount.value.compareTo(BigDecimal.ZERO) != 0) {
            // The tax percentage uses the same total, which includes the tax itself, e.g. 2.00 tax
            // on 10.00 is measured against 12.00.
            add(
                CardContent(
                    title = stringResource(R.string.dui_tip_confirmation_tax_amount),
                    value = CurrencyLabelFormatter.formatAmount(info.taxAmount) + " (" + CurrencyLabelFormatter.formatPercentage(
                        CurrencyLabelFormatter.percentageOf(
                            info.taxAmount.value,
                            info.originalAmount.add(info.taxAmount)
                        )
                    ) + ")"
                )
            )
        }
    })
}
