/*
 * Maps each collected enrollment state to a Boolean for the downstream collector: true for
 * Enrolled, false for every other state.
 */
package io.mpos.paybutton.obfuscated

import io.mpos.taptophone.EnrollmentState
import kotlinx.coroutines.flow.FlowCollector

private class EnrolledStateMapper(private val downstream: FlowCollector<Boolean>) : FlowCollector<EnrollmentState> {

    override suspend fun emit(value: EnrollmentState) {
        downstream.emit(value is EnrollmentState.Enrolled)
    }
}
