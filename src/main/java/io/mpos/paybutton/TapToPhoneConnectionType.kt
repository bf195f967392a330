/*
 * Offers two connection type choices, named after background and foreground services.
 */
package io.mpos.paybutton

enum class TapToPhoneConnectionType {
    BACKGROUND_SERVICE,
    FOREGROUND_SERVICE
}
