// Stand-in for the design system's state constants of VBadge and VStepper.
package mpos.android.designsystem.constant

enum class BadgeState { POSITIVE, NEUTRAL, NEGATIVE }

/** Steps of the contactless indicator, in order. */
enum class StepperState { INITIAL, WAITING, READY, ANIMATED, FAILED }
