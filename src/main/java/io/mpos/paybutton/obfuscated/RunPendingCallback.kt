/*
 * Exposes the suspending recheckAction call through an instance's run method.
 */
package io.mpos.paybutton.obfuscated

class RunPendingCallback {
    suspend fun run() {
        recheckAction()
    }
}
