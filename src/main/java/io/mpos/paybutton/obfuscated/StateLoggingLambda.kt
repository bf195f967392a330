/*
 * Logs each view state it receives at info level under the PayButtonMviBoundary tag, using the
 * state's toString.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.logger.logInfo

internal suspend fun StateLoggingLambda(viewState: ViewStateBase) {
    logInfo("PayButtonMviBoundary", "VS: $viewState")
}
