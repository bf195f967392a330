/*
 * Overrides the shared module's deviceInformation with an AndroidDeviceInformation built from the
 * context passed at construction.
 */
package io.mpos.paybutton.di.modules

import android.content.Context
import io.mpos.android.shared.AndroidDeviceInformation
import io.mpos.platform.DeviceInformation
import io.mpos.shared.provider.di.module.DeviceInformationModule

class PaybuttonDeviceInformationModule(private val context: Context) : DeviceInformationModule() {
    override fun deviceInformation(): DeviceInformation {
        return AndroidDeviceInformation(context)
    }
}
