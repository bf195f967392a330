/*
 * Qualifier telling apart the injected PAX reader model string.
 */
package io.mpos.paybutton.di.modules

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class PaxReaderModel
