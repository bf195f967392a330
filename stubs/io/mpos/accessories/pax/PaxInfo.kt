// Stand-in for the payment SDK's PAX device information, which the library looks up by name at
// run time: it answers for a simulated PAX terminal (an A920 unless the device's model names
// another PAX model) and lays out the PAX secure keyboard panel on the app's screen.
package io.mpos.accessories.pax

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import io.mpos.accessories.AccessoryType
import java.security.MessageDigest

object PaxInfo {

    /** A ten-digit serial number, stable for this device and app. */
    @JvmStatic
    fun getSerialNumber(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val digest = MessageDigest.getInstance("SHA-256").digest("$androidId/${context.packageName}".toByteArray())
        val number = digest.take(8).fold(0L) { acc, byte -> (acc shl 8) or (byte.toLong() and 0xff) }
        return "%010d".format(Math.floorMod(number, 10_000_000_000L))
    }

    /** The PAX model of this device, from its model name; an A920 when the name is not a PAX model. */
    @JvmStatic
    fun getAccessoryType(): AccessoryType {
        val model = (Build.MODEL ?: "").uppercase().replace(" ", "").replace("-", "")
        return AccessoryType.values()
            .filter { it.name.startsWith("PAX_") }
            .sortedByDescending { it.name.length }
            .firstOrNull { model == it.name.removePrefix("PAX_").replace("_", "") }
            ?: AccessoryType.PAX_A920
    }

    /** Models whose screen is too small for the on-screen secure keyboard get a separate panel. */
    @JvmStatic
    fun requiresCustomKeyboardLayout(): Boolean =
        getAccessoryType() in setOf(AccessoryType.PAX_A50, AccessoryType.PAX_A77, AccessoryType.PAX_IM30)

    @JvmStatic
    fun createKeyboardLayoutManager(context: Context): KeyboardLayoutManager = KeyboardLayoutManager(context)

    /** Places the terminal's secure keyboard panel at the bottom of the app's root view. */
    class KeyboardLayoutManager(private val context: Context) {
        private val panels = mutableListOf<View>()

        /** Adds an (initially hidden) keyboard panel to [root]. */
        fun attachKeyboardViews(root: ViewGroup) {
            val panel = View(context).apply {
                tag = KEYBOARD_PANEL_TAG
                visibility = View.GONE
            }
            root.addView(panel, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0))
            panels += panel
        }

        /** Shows the panels at the keyboard's height, or hides them when [hidden]. */
        fun applyKeyboardLayout(hidden: Boolean) {
            val height = (context.resources.displayMetrics.heightPixels * KEYBOARD_HEIGHT_SHARE).toInt()
            panels.forEach { panel ->
                panel.post {
                    panel.layoutParams = panel.layoutParams.apply { this.height = if (hidden) 0 else height }
                    panel.visibility = if (hidden) View.GONE else View.VISIBLE
                }
            }
        }

        private companion object {
            const val KEYBOARD_PANEL_TAG = "pax-secure-keyboard"
            const val KEYBOARD_HEIGHT_SHARE = 0.4
        }
    }
}
