// Part of the Tap to Phone stand-in: the enrolment screen that TapToPhoneProvider's enrolment
// intents open. It enrols the simulated device at once (with the serial number of a re-enrolment,
// or a new one) and returns RESULT_OK with the serial number. It must be declared in the manifest.
package io.mpos.taptophone

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class EnrollmentActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val serialNumber = intent.getStringExtra(EXTRA_SERIAL_NUMBER) ?: TapToPhoneDevice.newSerialNumber()
        if (serialNumber.isBlank()) {
            setResult(RESULT_CANCELED)
        } else {
            TapToPhoneDevice.enroll(serialNumber)
            setResult(RESULT_OK, Intent().putExtra(EXTRA_SERIAL_NUMBER, serialNumber))
        }
        finish()
    }

    companion object {
        const val EXTRA_SERIAL_NUMBER = "io.mpos.taptophone.SERIAL_NUMBER"
    }
}
