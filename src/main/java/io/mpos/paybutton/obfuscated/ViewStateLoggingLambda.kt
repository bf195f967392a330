/*
 * Writes the notification view state to the info log under the tag "NotificationBoundary",
 * prefixed with "VS: ".
 */
package io.mpos.paybutton.obfuscated

import io.mpos.logger.logInfo

internal class ViewStateLoggingLambda(private val state: NotificationViewState) {

  operator fun invoke() {
    logInfo("NotificationBoundary", "VS: $state")
  }
}
