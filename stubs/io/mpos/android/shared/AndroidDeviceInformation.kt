// Stand-in for the payment SDK's Android device information: the Android ID of the app on this
// device (or, where there is none, an identifier made once and kept in the app's preferences),
// the Android version and the SDK version.
package io.mpos.android.shared

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import io.mpos.BuildInformation
import io.mpos.platform.DeviceInformation
import io.mpos.platform.OperatingSystem
import io.mpos.platform.SdkInformation
import java.util.UUID

@SuppressLint("HardwareIds")
class AndroidDeviceInformation(context: Context) : DeviceInformation {
    private val appContext: Context = context.applicationContext ?: context

    override val deviceIdentifier: String by lazy {
        Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)
            ?.takeIf { it.isNotBlank() }
            ?: synchronized(AndroidDeviceInformation::class.java) {
                val preferences = appContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                preferences.getString(KEY_DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
                    preferences.edit().putString(KEY_DEVICE_ID, it).apply()
                }
            }
    }

    override val operatingSystem: OperatingSystem = OperatingSystem.ANDROID

    override val version: String = Build.VERSION.RELEASE ?: Build.VERSION.SDK_INT.toString()

    override val sdkInformation: SdkInformation = SdkInformation(BuildInformation.VERSION_NAME)

    private companion object {
        const val PREFERENCES = "io.mpos.device"
        const val KEY_DEVICE_ID = "device_identifier"
    }
}
