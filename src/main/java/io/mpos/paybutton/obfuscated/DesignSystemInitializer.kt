package io.mpos.paybutton.obfuscated

import android.content.Context
import mpos.android.designsystem.data.LayoutProperties

/**
 * Initializes the design system with [layoutProperties] and [applicationContext].
 */
class DesignSystemInitializer internal constructor(
	private val layoutProperties: LayoutProperties,
	private val applicationContext: Context
) {
	/**
	 * Each call initializes again with the same properties and context.
	 */
	operator fun invoke() {
		initializeDesignSystem(layoutProperties, applicationContext)
	}
}
