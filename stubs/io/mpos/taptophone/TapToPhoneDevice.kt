// Part of the Tap to Phone stand-in: the state of the simulated phone reader, shared by every
// provider made in the process (kept in memory, so a restarted process starts unenrolled).
package io.mpos.taptophone

import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal object TapToPhoneDevice {
    private val state = MutableStateFlow<EnrollmentState>(EnrollmentState.NotEnrolled)
    val enrollment: StateFlow<EnrollmentState> get() = state

    /** Serial numbers this device has been enrolled with, oldest first. */
    val knownSerialNumbers = mutableListOf<String>()

    @Volatile
    var configuration = InternalTapToPhoneConfiguration(
        SerialNumberInputMethod.DEVICE_LIST, ConfirmationScreenOption.SHOW_WITH_SERIAL_NUMBER
    )

    @Volatile
    var uiConfiguration: InternalTapToPhoneUiConfiguration? = null

    @Volatile
    var locale: Locale = Locale.getDefault()

    @Volatile
    var buttons: Set<SupportedButtonProperties> = emptySet()

    fun newSerialNumber() = "TTP" + UUID.randomUUID().toString().replace("-", "").take(10).uppercase()

    fun enroll(serialNumber: String) {
        require(serialNumber.isNotBlank()) { "A serial number is needed to enrol" }
        synchronized(knownSerialNumbers) { if (serialNumber !in knownSerialNumbers) knownSerialNumbers += serialNumber }
        state.value = EnrollmentState.Enrolled(serialNumber)
    }
}
