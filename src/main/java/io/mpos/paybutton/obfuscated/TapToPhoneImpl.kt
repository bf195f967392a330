/*
 * Implements TapToPhone by forwarding each call to the injected TapToPhoneProvider. Enrollment
 * requests and enrollment intents pass straight through. Enrollment state is reduced to a Boolean,
 * either read once or mapped from the provider's state flow. The configuration setter keeps a
 * public copy and pushes a converted copy to the provider.
 */
package io.mpos.paybutton.obfuscated

import android.app.Activity
import android.content.Intent

import io.mpos.paybutton.TapToPhone
import io.mpos.paybutton.TapToPhoneConfiguration
import io.mpos.paybutton.utils.toInternal
import io.mpos.taptophone.EnrollmentState
import io.mpos.taptophone.MerchantInformation
import io.mpos.taptophone.TapToPhoneProvider

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TapToPhoneImpl(internal val tapToPhoneProvider: TapToPhoneProvider) : TapToPhone {
    /**
     * Setting this stores the value and then sends its toInternal form to the provider; the
     * default instance from the initializer never goes through the setter, so it is not pushed.
     */
    override var tapToPhoneConfiguration: TapToPhoneConfiguration = TapToPhoneConfiguration()
        set(value) {
            field = value
            tapToPhoneProvider.setInternalTapToPhoneConfiguration(value.toInternal())
        }

    override fun enrollDevice(activity: Activity, requestCode: Int) {
        tapToPhoneProvider.enrollDevice(activity, requestCode)
    }

    override fun reEnrollDevice(activity: Activity, serialNumber: String, requestCode: Int) {
        tapToPhoneProvider.reEnrollDevice(activity, serialNumber, requestCode)
    }

    override fun getEnrollDeviceIntent(activity: Activity): Intent {
        return tapToPhoneProvider.getEnrollDeviceIntent(activity)
    }

    override fun getReEnrollDeviceIntent(activity: Activity, serialNumber: String): Intent {
        return tapToPhoneProvider.getReEnrollDeviceIntent(activity, serialNumber)
    }

    override fun isDeviceEnrolled(): Boolean {
        // Reads the current flow value once, so any state other than Enrolled gives false.
        return tapToPhoneProvider.deviceEnrollmentStateFlow().value is EnrollmentState.Enrolled
    }

    override fun deviceEnrolledFlow(): Flow<Boolean> {
        val internalFlow = tapToPhoneProvider.deviceEnrollmentStateFlow()
        return flow {
            internalFlow.collect { state ->
                emit(state is EnrollmentState.Enrolled)
            }
        }
    }

    override fun getMerchantInformation(): MerchantInformation? {
        // Blocks the calling thread until the suspending merchantInformation call returns.
        return runBlocking {
            tapToPhoneProvider.merchantInformation()
        }
    }

    override fun merchantInformationFlow(): Flow<MerchantInformation?> {
        return tapToPhoneProvider.merchantInformationFlow()
    }
}
