// Stand-in for the design system's TranslationProvider: callers hand texts for the components'
// own labels (keyed by the components' translation enums) down the composition.
package mpos.android.designsystem.helper.provider

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf

class TranslationProvider private constructor() {
    companion object {
        /** Makes [translations] available to the components composed in [content]. */
        @Composable
        fun translate(vararg translations: Pair<Enum<*>, String>, content: @Composable () -> Unit) {
            val merged = LocalTranslations.current + translations
            CompositionLocalProvider(LocalTranslations provides merged, content = content)
        }
    }
}

internal val LocalTranslations = compositionLocalOf { emptyMap<Enum<*>, String>() }

/** The text given for [key], or a readable form of the key's name. */
@Composable
internal fun translation(key: Enum<*>): String =
    LocalTranslations.current[key] ?: key.name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
