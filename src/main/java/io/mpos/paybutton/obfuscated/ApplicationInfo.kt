package io.mpos.paybutton.obfuscated

/**
 * Container for card application information
 *
 * @property name Name of the application
 * @property id Identifier of the application
 * @property scheme CardScheme of the application
 */
data class ApplicationInfo(
    val name: String,
    val id: String,
    val scheme: CardScheme
)
