/*
 * Wraps a Locale in a data class that extends OfflineBatchRequest.
 */
package io.mpos.paybutton.obfuscated

import java.util.Locale

internal data class LocaleUpdate2(val locale: Locale) : OfflineBatchRequest()
