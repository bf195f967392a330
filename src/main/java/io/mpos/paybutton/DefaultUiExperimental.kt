package io.mpos.paybutton

/**
 * Marks experimental SDK API introduced by default UI implementation.
 *
 * Further changes of this API will not affect the binary compatibility promise.
 * However, we cannot guarantee source compatibility and hence advice everyone
 * to adapt to the changes when they arise.
 *
 */
@RequiresOptIn(message = "This API is experimental. It may be changed in the future without notice.")
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.PROPERTY)
public annotation class DefaultUiExperimental()
