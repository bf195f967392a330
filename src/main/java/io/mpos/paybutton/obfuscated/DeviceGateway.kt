/*
 * Picks a screen-size mode for this device by joining Build.MODEL and the current display rotation
 * into a "<model>-<orientation>" key and looking it up in a flattened copy of orientationTable. A
 * hit yields a CustomProportionalRatio built from the stored pair. Any model or rotation not in
 * the table yields EmptyState.INSTANCE.
 */
package io.mpos.paybutton.obfuscated

import android.content.Context
import android.os.Build
import android.view.WindowManager

class DeviceGateway(
    val context: Context,
) {

    val orientationTable: Map<String, Map<String, Pair<Float, Float>>> = mapOf(
        "I24T01" to
                mapOf(
                    "LANDSCAPE" to Pair(-0.25f, 0.35f),
                    "REVERSE_LANDSCAPE" to Pair(0.28f, 0.35f)
                ),
        "I23D02" to
                mapOf(
                    "PORTRAIT" to Pair(0.28f, 0.30f),
                )
    )

    fun resolveOrientation(): SizeMode {
        val model = Build.MODEL;
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val rotation = wm.defaultDisplay.rotation;

        // The flattened map is rebuilt on every call, so edits to orientationTable take effect
        // immediately.
        val modelOrientationPairs = flattenOrientationTable();

        // Rotation values 0 to 3 are the display's quarter turns; any other value falls back to
        // LANDSCAPE.
        var orientation = when (rotation) {
            0 -> "PORTRAIT"
            1 -> "LANDSCAPE"
            2 -> "REVERSE_PORTRAIT"
            3 -> "REVERSE_LANDSCAPE"
            else -> {
                "LANDSCAPE"
            }
        }

        // For example, model I24T01 at rotation 1 gives "I24T01-LANDSCAPE", which yields (-0.25,
        // 0.35); the same model at rotation 0 finds no key and gets EmptyState.
        val search = "$model-$orientation";
        if (modelOrientationPairs.containsKey(key = search)) {
            val pair: Pair<Float, Float> = modelOrientationPairs[search]!!
            return CustomProportionalRatio(pair.first, pair.second)
        } else {
            return EmptyState.INSTANCE
        }
    }

    // Keys of the flattened table are "<model>-<orientation>"
    fun flattenOrientationTable(): LinkedHashMap<String, Pair<Float, Float>> {
        val map = LinkedHashMap<String, Pair<Float, Float>>();
        for ((model, orientation) in orientationTable) {
            for ((k, v) in orientation) {
                map["$model-$k"] = v;
            }
        }
        return map;
    }
}
