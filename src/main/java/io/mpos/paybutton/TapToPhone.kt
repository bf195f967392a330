package io.mpos.paybutton

import android.app.Activity
import android.content.Intent
import io.mpos.taptophone.MerchantInformation
import kotlinx.coroutines.flow.Flow

/**
 * The TapToPhone interface provides a way to enroll a device and to programmatically
 * listen for status changes on the TapToPhone enrollment and merchant information.
 * To get information on the MerchantInformation please call {@code getMerchantInformation}
 */
interface TapToPhone {

    /**
     * Get the tap to phone configuration.
     *
     * @see [io.mpos.paybutton.TapToPhoneConfiguration]
     */
    var tapToPhoneConfiguration: TapToPhoneConfiguration

    /**
     * Start the enrollment of the device for a tap to phone payments.
     *
     * @param activity Activity to launch the process from
     * @param requestCode RequestCode you expect in the onActivityResult
     */
    fun enrollDevice(activity: Activity, requestCode: Int)

    /**
     * Start the re-enrollment process of the devices for a given [serialNumber].
     *
     * @param activity Activity to launch the process from
     * @param serialNumber the serial number which needs to be re-enrolled
     * @param requestCode RequestCode you expect in the onActivityResult
     */
    fun reEnrollDevice(activity: Activity, serialNumber: String, requestCode: Int)

    /**
     * Create the intent required to enroll the device
     *
     * @param activity Activity to create the intent from
     * @return Intent which can be used to enrol the device
     */
    fun getEnrollDeviceIntent(activity: Activity): Intent

    /**
     * Create the intent required to re-enroll the device for a given [serialNumber].
     *
     * @param activity Activity to create the intent from
     * @param serialNumber the serial number which needs to be re-enrolled
     * @return Intent which can be used to re-enrol the device
     */
    fun getReEnrollDeviceIntent(activity: Activity, serialNumber: String): Intent


    /**
     * Gives info whether the device is already enrolled or not for tap to phone.
     *
     * @return true if device is enrolled, false if device is not enrolled
     */
    fun isDeviceEnrolled(): Boolean

    /**
     * Provides a flow which emits whenever the device enrollment
     * status changes on TapToPhone
     *
     * @return Flow
     * @see Flow
     */
    fun deviceEnrolledFlow(): Flow<Boolean>

    /**
     * Returns the merchantInformation
     *
     * @return merchant information
     */
    fun getMerchantInformation(): MerchantInformation?

    /**
     * Provides a Flow which emits whenever merchant information status
     * changes on TapToPhone.
     */
    fun merchantInformationFlow(): Flow<MerchantInformation?>
}
