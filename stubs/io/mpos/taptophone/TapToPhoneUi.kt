// Stand-in for the Tap to Phone SDK's activation screens: the device check (MPoC attestation,
// which the simulated phone passes), the choice of the device's serial number and its enrolment.
// Plain Material screens in the configured colours, driving the simulated device (TapToPhoneDevice).
package io.mpos.taptophone

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

interface TtpUiProvider {
    fun isDeviceEnrolled(): Boolean

    @Composable
    fun SelectDeviceView(onResult: (DeviceSelectionResult) -> Unit)

    @Composable
    fun EnrollDeviceView(serialNumber: String, isNew: Boolean, onResult: (AdappEnrollmentResult) -> Unit)

    sealed class DeviceSelectionResult {
        data class Success(val serialNumber: String, val isNewDevice: Boolean) : DeviceSelectionResult()
        data object Error : DeviceSelectionResult()
    }

    sealed class AdappEnrollmentResult {
        data object Success : AdappEnrollmentResult()
        data object Error : AdappEnrollmentResult()
    }

    companion object {
        fun create(
            internalTapToPhoneConfiguration: InternalTapToPhoneConfiguration,
            configuration: InternalTapToPhoneUiConfiguration,
        ): TtpUiProvider = SimulatedTtpUi(internalTapToPhoneConfiguration, configuration)
    }
}

interface MpocCheckUiProvider {
    @Composable
    fun MpocCheckView(onComplete: () -> Unit)

    companion object {
        fun create(configuration: InternalTapToPhoneUiConfiguration): MpocCheckUiProvider = SimulatedMpocCheck(configuration)
    }
}

private class SimulatedMpocCheck(private val colors: InternalTapToPhoneUiConfiguration) : MpocCheckUiProvider {
    @Composable
    override fun MpocCheckView(onComplete: () -> Unit) = TtpScreen(colors) {
        CircularProgressIndicator()
        Text("Checking this device")
        LaunchedEffect(Unit) {
            // The check always passes after a fixed 500 ms, whatever the phone; a real MPoC
            // attestation inspects the device and can fail.
            delay(ATTESTATION_MILLIS)
            onComplete()
        }
    }

    private companion object {
        const val ATTESTATION_MILLIS = 500L
    }
}

private class SimulatedTtpUi(
    private val configuration: InternalTapToPhoneConfiguration,
    private val colors: InternalTapToPhoneUiConfiguration,
) : TtpUiProvider {
    override fun isDeviceEnrolled() = TapToPhoneDevice.enrollment.value is EnrollmentState.Enrolled

    @Composable
    override fun SelectDeviceView(onResult: (TtpUiProvider.DeviceSelectionResult) -> Unit) = TtpScreen(colors) {
        val known = remember { synchronized(TapToPhoneDevice.knownSerialNumbers) { TapToPhoneDevice.knownSerialNumbers.toList() } }
        val select = { serial: String -> onResult(TtpUiProvider.DeviceSelectionResult.Success(serial, serial !in known)) }
        when (configuration.serialNumberInputMethod) {
            SerialNumberInputMethod.AUTO_ASSIGN_NEW_SERIAL_NUMBER -> {
                CircularProgressIndicator()
                LaunchedEffect(Unit) { select(TapToPhoneDevice.newSerialNumber()) }
            }
            SerialNumberInputMethod.DEVICE_LIST -> {
                Text("Select this device")
                known.forEach { OutlinedButton(onClick = { select(it) }) { Text(it) } }
                Button(onClick = { select(TapToPhoneDevice.newSerialNumber()) }) { Text("New device") }
            }
            SerialNumberInputMethod.MANUAL_INPUT -> {
                var serial by remember { mutableStateOf("") }
                OutlinedTextField(serial, { serial = it.trim() }, label = { Text("Serial number") }, singleLine = true)
                Button(onClick = { select(serial) }, enabled = serial.isNotEmpty()) { Text("Continue") }
            }
        }
        TextButton(onClick = { onResult(TtpUiProvider.DeviceSelectionResult.Error) }) { Text("Cancel") }
    }

    @Composable
    override fun EnrollDeviceView(
        serialNumber: String,
        isNew: Boolean,
        onResult: (TtpUiProvider.AdappEnrollmentResult) -> Unit,
    ) = TtpScreen(colors) {
        var enrolled by remember { mutableStateOf(false) }
        LaunchedEffect(serialNumber) {
            // Only a blank serial number fails in this stub; any other enrols locally without
            // contacting a service, unlike the SDK, whose enrolment can also fail.
            if (serialNumber.isBlank()) {
                onResult(TtpUiProvider.AdappEnrollmentResult.Error)
                return@LaunchedEffect
            }
            TapToPhoneDevice.enroll(serialNumber)
            enrolled = true
            if (configuration.confirmationScreenOption == ConfirmationScreenOption.SKIP) {
                onResult(TtpUiProvider.AdappEnrollmentResult.Success)
            }
        }
        if (!enrolled) {
            CircularProgressIndicator()
        } else if (configuration.confirmationScreenOption == ConfirmationScreenOption.SHOW_WITH_SERIAL_NUMBER) {
            Text(if (isNew) "New device enrolled" else "Device enrolled again")
            Text(serialNumber, style = MaterialTheme.typography.titleMedium)
            Button(onClick = { onResult(TtpUiProvider.AdappEnrollmentResult.Success) }) { Text("Continue") }
        }
    }
}

/** A centred column in the SDK's colours, [colors] taking over the theme's where set. */
@Composable
private fun TtpScreen(colors: InternalTapToPhoneUiConfiguration, content: @Composable () -> Unit) {
    val base = MaterialTheme.colorScheme
    val scheme = base.copy(
        primary = colors.colorPrimary?.let { Color(it) } ?: base.primary,
        onPrimary = colors.colorOnPrimary?.let { Color(it) } ?: base.onPrimary,
        surface = colors.colorSurface?.let { Color(it) } ?: base.surface,
        onSurface = colors.colorOnSurface?.let { Color(it) } ?: base.onSurface,
    )
    MaterialTheme(colorScheme = scheme) {
        Surface(Modifier.fillMaxSize(), color = scheme.surface) {
            Box(contentAlignment = Alignment.Center) {
                Column(
                    Modifier.padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) { content() }
            }
        }
    }
}
