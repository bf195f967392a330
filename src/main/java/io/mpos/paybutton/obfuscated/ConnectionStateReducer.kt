/*
 * Turns terminal battery and connectivity events into changes to the notification set in
 * PayButtonState. Every handled branch returns a copy, or the same state when nothing changes, and
 * events outside these five leave the state as it is. POOR_CONNECTION and NO_CONNECTION are kept
 * from appearing together, while LOW_BATTERY is added and cleared on its own.
 */
package io.mpos.paybutton.obfuscated

internal fun TerminalEventBase.reduce(
    state: PayButtonState,
): PayButtonState =
    when (this) {

        is BatteryLow -> {
            val current = state.notifications

            // The contains check relies on DeviceNotification comparing by value, so a repeated
            // BatteryLow returns the unchanged state instead of a new copy.
            if (!current.contains(DeviceNotification(ConnectivityIssue.LOW_BATTERY))) {
                state.copy(
                    notifications = current + DeviceNotification(ConnectivityIssue.LOW_BATTERY)
                )
            } else state
        }

        BatteryOkEvent -> {
            // filterIsInstance keeps only DeviceNotification entries, here and in the other
            // clearing branches, so any other kind of notification is dropped from the result.
            val updated = state.notifications
                .filterIsInstance<DeviceNotification>()
                .filterNot { it.type == ConnectivityIssue.LOW_BATTERY }
                .toSet()

            state.copy(notifications = updated)
        }

        is PoorConnectivity -> {
            // Remove NO_CONNECTION first
            val current = state.notifications
            val withoutNoConnection = current
                .filterIsInstance<DeviceNotification>()
                .filterNot { it.type == ConnectivityIssue.NO_CONNECTION }
                .toSet()

            // The result is a set, so repeated PoorConnectivity events still leave a single
            // POOR_CONNECTION entry.
            state.copy(
                notifications = withoutNoConnection +
                        DeviceNotification(ConnectivityIssue.POOR_CONNECTION)
            )
        }

        is GoodConnectivity -> {
            // Clears both connectivity issues but keeps LOW_BATTERY.
            state.copy(
                notifications = state.notifications
                    .filterIsInstance<DeviceNotification>()
                    .filterNot { notification ->
                        notification.type == ConnectivityIssue.POOR_CONNECTION ||
                        notification.type == ConnectivityIssue.NO_CONNECTION
                    }
                    .toSet()
            )
        }

        // Works in two steps. Starting from {LOW_BATTERY, POOR_CONNECTION}, the first
        // NetworkOffline gives {LOW_BATTERY, NO_CONNECTION}. A second one gives {LOW_BATTERY} when
        // deferred auth is on, and leaves the state unchanged otherwise.
        NetworkOffline -> {
            val current = state.notifications

            // 1. NO_CONNECTION not present yet → add it
            if (!current.contains(DeviceNotification(ConnectivityIssue.NO_CONNECTION))) {

                // Remove POOR_CONNECTION if present, then add NO_CONNECTION
                val updated = current
                    .filterIsInstance<DeviceNotification>()
                    .filterNot { it.type == ConnectivityIssue.POOR_CONNECTION }
                    .toSet() + DeviceNotification(ConnectivityIssue.NO_CONNECTION)

                state.copy(notifications = updated)

            } else {
                // 2. NO_CONNECTION present → apply DEFER_AUTH override logic

                val deferToggleOn = state.transactionData
                    ?.parameters
                    ?.deferredAuthTransaction == true

                // A null transactionData or parameters, or a false flag, all count as off because
                // of the == true comparison.
                if (deferToggleOn) {
                    // DEFER_AUTH == TRUE → remove NO_CONNECTION + POOR_CONNECTION

                    val updated = current
                        .filterIsInstance<DeviceNotification>()
                        .filterNot { notification ->
                            notification.type == ConnectivityIssue.POOR_CONNECTION ||
                            notification.type == ConnectivityIssue.NO_CONNECTION
                        }
                        .toSet()

                    state.copy(notifications = updated)

                } else {
                    // DEFER_AUTH == FALSE → Do nothing (keep NO_CONNECTION)
                    state
                }
            }
        }

        else -> state
    }
