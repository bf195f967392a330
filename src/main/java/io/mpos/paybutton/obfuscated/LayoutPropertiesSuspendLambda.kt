/*
 * Suspend function object over a LayoutProperties value; its invoke only checks that the value is
 * non-null, then returns.
 */
package io.mpos.paybutton.obfuscated

import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope
import mpos.android.designsystem.data.LayoutProperties

internal class LayoutPropertiesSuspendLambda(private val properties: LayoutProperties) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Intrinsics.checkNotNullParameter(properties, "<this>")
    }
}
