// Stand-in for the Mastercard Sonic SDK's animation view: a plain view in the chosen background
// colour (the renderer itself is not reproduced).
package com.mastercard.sonic.widget

import android.content.Context
import android.graphics.Color
import android.view.View

enum class SonicBackground { BLACK, WHITE }

class SonicView(context: Context) : View(context) {
    fun setBackground(background: SonicBackground) =
        setBackgroundColor(if (background == SonicBackground.BLACK) Color.BLACK else Color.WHITE)
}
