package io.mpos.paybutton.obfuscated

import io.mpos.logger.logError

/**
 * Reflection helper class to apply the keyboard layout on PAX devices.
 */
internal class PaxKeyboardLayoutApplier(private val device: Any) {
    /**
     * The method is looked up by reflection, so devices without applyKeyboardLayout(Boolean) only
     * log an error instead of failing.
     */
    fun applyKeyboardLayout() {
        try {
            val applyKeyboardLayoutMethod = device.javaClass.getMethod(
                /* name = */ "applyKeyboardLayout",
                /* parameterTypes = */ *arrayOf(Boolean::class.java)
            )
            // Invoked with false as its single Boolean argument.
            applyKeyboardLayoutMethod.invoke(device, false)
        } catch (e: Exception) {
            logError(tag = "PaxKeyboardLayoutHelper", msg = "Failed to apply keyboard layout", e = e)
        }
    }
}
