// Stand-in for the payment SDK's process-wide coroutine scopes: featureScope runs the features
// (their state changes one at a time), gatewayScope runs the gateways. Each runs on one thread at
// a time, so work starts in the order it was launched, and a failing child is logged instead of
// ending the scope.
package io.mpos

import io.mpos.logger.logError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

private fun loggingScope(name: String, dispatcher: CoroutineDispatcher) = CoroutineScope(
    SupervisorJob() + dispatcher + CoroutineName(name) +
        CoroutineExceptionHandler { _, e -> logError(name, "Uncaught failure in $name: ${e.message}", e) }
)

val featureScope: CoroutineScope = loggingScope("featureScope", Dispatchers.Default.limitedParallelism(1))

val gatewayScope: CoroutineScope = loggingScope("gatewayScope", Dispatchers.IO.limitedParallelism(1))
