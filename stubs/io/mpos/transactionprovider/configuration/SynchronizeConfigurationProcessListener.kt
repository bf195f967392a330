// Stand-in for the payment SDK's listener of a configuration synchronisation with the backend.
package io.mpos.transactionprovider.configuration

import io.mpos.errors.MposError

fun interface SynchronizeConfigurationProcessListener {
    /** [success] true when the terminal's configuration is up to date; otherwise [error] says why. */
    fun onCompleted(success: Boolean, error: MposError?)
}
