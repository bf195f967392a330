package io.mpos.paybutton.obfuscated

import android.content.Context
import mpos.android.designsystem.data.LayoutProperties

/**
 * Starts the low-volume snackbar watch (observeVolume) on [layoutProperties] with [applicationContext].
 */
class DesignSystemInitializer internal constructor(
	private val layoutProperties: LayoutProperties,
	private val applicationContext: Context
) {
	/**
	 * Each call registers a new volume observer with the same properties and context.
	 */
	operator fun invoke() {
		layoutProperties.observeVolume(applicationContext)
	}
}
