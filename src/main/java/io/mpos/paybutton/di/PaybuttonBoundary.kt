/*
 * Hands out appComponent's paybuttonProvider; Java callers reach it through class
 * DependencyProviderKt.
 */
@file:JvmName("DependencyProviderKt")

package io.mpos.paybutton.di

import io.mpos.paybutton.obfuscated.PaybuttonFeatureFactory

fun getPaybuttonBoundary(): PaybuttonFeatureFactory {
    return DependencyProvider.appComponent.paybuttonProvider
}
