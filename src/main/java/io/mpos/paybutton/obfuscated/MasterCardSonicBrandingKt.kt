/*
 * Wraps the animated brand view in the design system's base layout and maps integer result codes
 * to SonicPrepareStatus values. The entry composable reads the system dark-theme flag and
 * remembers a ready flag that starts false. It passes both, with the completion callback, to an
 * overload of the same name.
 */
@file:JvmName("MasterCardSonicBrandingKt")

package io.mpos.paybutton.obfuscated

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import mpos.android.designsystem.layout.VBaseLayout

@Composable
internal fun MasterCardSonicBrandingView(
    onAnimationComplete: () -> Unit
) {
    val isDarkMode = isSystemInDarkTheme()
    // remember keeps the same state object across recompositions, so a value set on it is not
    // reset when this composable runs again.
    val ready = remember { mutableStateOf(false) }

    VBaseLayout(content = {
        MasterCardSonicBrandingView(isDarkMode, onAnimationComplete, ready)
    })
}

// Maps a Sonic result code to its status; unknown codes map to UNKNOWN.
internal fun Int.toSonicStatus(): SonicPrepareStatus = when (this) {
    800 -> SonicPrepareStatus.SUCCESS
    801 -> SonicPrepareStatus.SUCCESS_WITH_UPGRADE_FAILURE
    901 -> SonicPrepareStatus.ERROR_WHILE_PREPARING
    902 -> SonicPrepareStatus.ERROR_WHILE_PREPARING_SOUND
    903 -> SonicPrepareStatus.ERROR_WHILE_PREPARING_ANIMATION
    904 -> SonicPrepareStatus.ERROR_ALREADY_PLAYING
    905 -> SonicPrepareStatus.ERROR_WHILE_PLAYING
    906 -> SonicPrepareStatus.ERROR_WHILE_PLAYING_SOUND
    907 -> SonicPrepareStatus.ERROR_WHILE_PLAYING_ANIMATION
    908 -> SonicPrepareStatus.ERROR_NOT_PREPARED
    909 -> SonicPrepareStatus.ERROR_WHILE_PREPARING_HAPTICS
    910 -> SonicPrepareStatus.ERROR_WHILE_PLAYING_HAPTICS
    else -> SonicPrepareStatus.UNKNOWN
}
