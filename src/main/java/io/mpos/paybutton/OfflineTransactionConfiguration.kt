package io.mpos.paybutton

import androidx.compose.runtime.internal.StabilityInferred

import java.math.BigDecimal

/**
 *  The OfflineTransactionConfiguration class enables you to define offline transaction business rules
 */
@StabilityInferred(parameters = 0)
data class OfflineTransactionConfiguration
/**
 * The constructor is internal, so code outside the module cannot create instances directly. A null
 * limit means that rule is not set.
 */
internal constructor(
    /**
     * Maximum amount that can be processed in a single offline transaction.
     */
    val maximumAmountPerTransaction: BigDecimal? = null,

    /**
     * Maximum total amount per offline batch
     */
    val maximumTotalAmountForBatch: BigDecimal? = null,
)
