package io.mpos.paybutton.obfuscated

import java.util.Locale

/**
 * Event used to store the locale of the customer.
 *
 * @param locale The customer's locale.
 */
internal data class StoreCustomerLocale(
    val locale: Locale
) : TipNotSupportedBase()
