/*
 * Qualifier telling apart the injected PAX serial number string.
 */
package io.mpos.paybutton.di.modules

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class PaxSerialNumber
