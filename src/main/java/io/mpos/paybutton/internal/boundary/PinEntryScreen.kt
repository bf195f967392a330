package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.obfuscated.Amount
import io.mpos.paybutton.obfuscated.StateMarker
import io.mpos.paybutton.obfuscated.ViewStateBase
import io.mpos.paymentdetails.ContactlessIndicatorState

/**
 * Screen state for PIN entry; the contactless indicator is off unless set, and toString passes
 * pinDigits into the describe text unchanged.
 */
data class PinEntryScreen(val amount: Amount,
                          val hint: StateMarker,
                          val pinText: StateMarker,
                          val pinDigits: String,
                          val contactlessIndicatorState: ContactlessIndicatorState = ContactlessIndicatorState.DISABLED) : ViewStateBase() {
    override fun toString(): String {
        // Only the amount, indicator, PIN text and digits go into the description; hint is left
        // out.
        return describe(this, "$amount, led($contactlessIndicatorState), $pinText, $pinDigits")
    }
}
