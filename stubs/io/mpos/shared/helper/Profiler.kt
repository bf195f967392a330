// Stand-in for the payment SDK's profiler: records which integration (the SDK's own UI or a
// custom UI) is driving the SDK, which the SDK reports with its requests.
package io.mpos.shared.helper

object Profiler {
    enum class IntegrationType { ANDROID_CUSTOM, ANDROID_PAYBUTTON2 }

    @Volatile
    private var current: IntegrationType = IntegrationType.ANDROID_CUSTOM

    @JvmStatic
    fun setIntegrationType(integrationType: IntegrationType) {
        current = integrationType
    }

    @JvmStatic
    fun getIntegrationType(): IntegrationType = current
}
