// Stand-in for the design system's small data types: colour overrides for animations and the
// rows of a VCard.
package mpos.android.designsystem.data

/** Sets [propertyType] to [color] on the animation layers matched by [keyPath] ("*" and "**" wildcards). */
class AnimationProperty<T>(
    val propertyType: Type,
    val color: T,
    val keyPath: Array<String>,
) {
    enum class Type { COLOR, STROKE_COLOR }

    companion object {
        val COLOR = Type.COLOR
        val STROKE_COLOR = Type.STROKE_COLOR

        /** One property per key path, all with the same type and value. */
        fun <T> map(propertyType: Type, color: T, vararg keyPaths: Array<String>): Array<AnimationProperty<T>> =
            keyPaths.map { AnimationProperty(propertyType, color, it) }.toTypedArray()
    }
}

/** One row of a VCard: a title and its value. */
data class CardContent(val title: String, val value: String)
