/*
 * Reads the PAX terminal's serial number and reader model by reflection on PaxInfo, so this module
 * needs no compile-time link to the PAX accessory package and fails only when a value is
 * requested. Both results are singletons, computed once.
 */
package io.mpos.paybutton.di.modules

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class PaxDeviceInfoModule {
    companion object {
        private const val PAX_MODULE_PACKAGE = "mpos.android.accessories.pax"
        private const val PAX_INFO_CLASS = "io.mpos.accessories.pax.PaxInfo"
    }

    @Provides
    @Singleton
    @PaxSerialNumber
    fun providePaxSerialNumber(context: Context): String {
        // A null receiver to invoke calls the static method; a null or non-String result fails the
        // cast and lands in the generic catch.
        return try {
            Class.forName(PAX_INFO_CLASS)
                .getMethod("getSerialNumber", Context::class.java)
                .invoke(null, context) as String
        } catch (e: ClassNotFoundException) {
            // This catch must stay ahead of the generic one, since ClassNotFoundException is also
            // an Exception.
            throw IllegalArgumentException("Can't retrieve PAX serial number. Did you add the $PAX_MODULE_PACKAGE package to your classpath?", e)
        } catch (e: Exception) {
            throw IllegalArgumentException("Failed to retrieve PAX serial number from PaxInfo", e)
        }
    }

    @Provides
    @Singleton
    @PaxReaderModel
    fun providePaxReaderModel(): String {
        // The IllegalStateException for a null result is caught below and rethrown as
        // IllegalArgumentException.
        return try {
            Class.forName(PAX_INFO_CLASS)
                .getMethod("getAccessoryType")
                .invoke(null)?.toString()
                ?: throw IllegalStateException("PaxInfo.getAccessoryType() returned null")
        } catch (e: ClassNotFoundException) {
            throw IllegalArgumentException("Can't retrieve PAX reader model. Did you add the $PAX_MODULE_PACKAGE package to your classpath?", e)
        } catch (e: Exception) {
            throw IllegalArgumentException("Failed to retrieve PAX reader model from PaxInfo", e)
        }
    }
}
