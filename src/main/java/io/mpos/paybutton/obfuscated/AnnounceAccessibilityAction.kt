/*
 * Announces a fixed text through the view's accessibility service when invoked; the coroutine
 * scope argument is ignored.
 */
package io.mpos.paybutton.obfuscated

import android.view.View

import kotlinx.coroutines.CoroutineScope

internal class AnnounceAccessibilityAction(
    private val view: View,
    private val announcement: String
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        view.announceForAccessibility(announcement)
    }
}
