/*
 * Holds serializable supplemental payment settings: contact cardholder verification method
 * overrides, contactless CVM override rules each paired with a maxValue, and free-form
 * customization strings. The companion constants name a preferences file and key, kept alongside
 * the data they label.
 */
package io.mpos.paybutton

import com.visa.utils.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.Serializable

@Serializable
data class SupplementalDto(
    val contactCapabilitiesOverride: Map<String, CardHolderVerificationMethod>,
    val contactlessCvmOverrides: Map<String, CvmOverride>,
    val customization: Map<String, String>,
) {

    enum class CardHolderVerificationMethod {
        PIN_ONLINE,
        PIN_OFFLINE_PLAINTEXT,
        PIN_OFFLINE_PLAINTEXT_AND_SIGNATURE,
        PIN_OFFLINE_ENCIPHERED,
        PIN_OFFLINE_ENCIPHERED_AND_SIGNATURE,
        SIGNATURE,
        CUSTOMER_DEVICE,
        NO_CVM
    }

    /**
     * maxValue needs BigDecimalSerializer because kotlinx.serialization ships no built-in
     * BigDecimal serializer; the overrides map pairs one verification method with another.
     */
    @Serializable
    data class CvmOverride(

        @Serializable(with = BigDecimalSerializer::class)
        val maxValue: BigDecimal,
        val overrides: Map<CardHolderVerificationMethod, CardHolderVerificationMethod>
    )

    companion object {
        const val PREFERENCES_CONFIG_FILE = "io.mpos.accessories.pax.preferences_config_file"
        const val PREFERENCES_SUPPLEMENTAL_DATA = "supplemental_data"
    }
}
