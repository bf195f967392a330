package io.mpos.paybutton

/**
 * Marks this API as internal. Internal APIs are not meant for public consumption and
 * may be changed at any time without prior notice
 *
 */
@RequiresOptIn(message = "This API is internal. Direct use is not advised. Please use the MposUi public API instead.",
    level = RequiresOptIn.Level.ERROR
)
/**
 * BINARY retention keeps the marker in compiled classes, so client modules compiling against the
 * SDK are still forced to opt in.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
public annotation class InternalDefaultUiApi()
