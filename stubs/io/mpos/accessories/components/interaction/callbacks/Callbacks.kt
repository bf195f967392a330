// Stand-in for the payment SDK's answers to an interaction prompt: a value or an abort, and for
// optional fields also a skip.
package io.mpos.accessories.components.interaction.callbacks

sealed class ValueReturn<out T> {
    data class Accepted<out T>(val value: T) : ValueReturn<T>()
    object Aborted : ValueReturn<Nothing>()
}

sealed class SkippableReturn {
    object Accepted : SkippableReturn()
    object Skipped : SkippableReturn()
    object Aborted : SkippableReturn()
}

sealed class SkippableValueReturn<out T> {
    data class Accept<out T>(val value: T) : SkippableValueReturn<T>()
    class Skip : SkippableValueReturn<Nothing>() {
        override fun toString() = "Skip"
    }
    class Abort : SkippableValueReturn<Nothing>() {
        override fun toString() = "Abort"
    }
}
