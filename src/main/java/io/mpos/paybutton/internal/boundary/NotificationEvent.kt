package io.mpos.paybutton.internal.boundary

/**
 * What the user does with a notification banner.
 */
internal sealed class NotificationEvent {
    /**
     * The user tapped a notification banner.
     */
    object NotificationClicked : NotificationEvent()
}
