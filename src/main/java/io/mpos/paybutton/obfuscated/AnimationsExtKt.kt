/*
 * Builds the color overrides for the payment animations, so each animation follows the current
 * Material theme and the design-system customization colors. The Icon.animationProperties getter
 * reads five colors from the composition and resolves the icon to its resource. It then matches
 * that resource against a fixed list of known animations. Each branch returns an array of
 * AnimationProperty entries, each pairing a property type (COLOR for fills, STROKE_COLOR for
 * outlines), an ARGB Int color and a key path of layer names. The success and error helpers are
 * composable and read their own colors, while the card and terminal builders take colors as Int
 * parameters and can be called from any branch. Icons that match no branch get an empty array.
 */
package io.mpos.paybutton.obfuscated

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import io.mpos.paybutton.internal.boundary.BoundaryBase
import io.mpos.paybutton.internal.boundary.Icon
import io.mpos.paybutton.utils.getIconResource
import mpos.android.designsystem.data.AnimationProperty
import mpos.android.designsystem.theme.LocalCustomizationColors

/**
 * Reading this property builds a new array each time from the colors current at that moment, so a
 * theme or customization change shows up on the next recomposition. The key path strings are
 * passed to AnimationProperty exactly as written, so spaces, case and numbering in names such as
 * "Stroke 1" or "Shape Layer 3" must be kept character for character.
 */
val Icon.animationProperties: Array<AnimationProperty<Int>>
    @Composable
    @JvmName("getAnimationProperties")
    get() {
        // The customization colors come from a CompositionLocal, so their values depend on the
        // nearest provider above the caller in the composition tree, not on any argument.
        val customizationColors = LocalCustomizationColors.current
        // toArgb packs each Compose Color into the Int that AnimationProperty<Int> carries. All
        // five colors are read up front on every call, even when the chosen branch uses only one
        // of them or falls through to the empty result.
        val primaryColor = MaterialTheme.colorScheme.primary.toArgb()
        val onPrimaryColor = MaterialTheme.colorScheme.onPrimary.toArgb()
        // The surface color is used for terminal and reader backgrounds and for the covering
        // layers in the A920 animations.
        val surfaceColor = MaterialTheme.colorScheme.surface.toArgb()
        // strokeColor is used for the spinners and the plain marks. cardPresentStrokeColor, from
        // its own customization slot, is used for terminal and reader outlines in the card-present
        // animations.
        val strokeColor = customizationColors.animationStrokeColor.toArgb()
        val cardPresentStrokeColor = customizationColors.cardPresentAnimationStrokeColor.toArgb()

        // The receiver is resolved once, then compared in order with the resource of each listed
        // icon, and the first equal branch wins. If two listed icons shared a resource, the
        // earlier branch would decide. Icons joined by commas in one branch get identical
        // overrides. Partial results are joined with Array.plus, which returns a new array: adding
        // one AnimationProperty appends one element, and adding an array appends all of its
        // elements.
        return when (getIconResource(this)) {

            /**
             * Registration spinner
             */
            getIconResource(Icon.Animation.Registration) -> AnimationProperty.map(
                AnimationProperty.STROKE_COLOR,
                strokeColor,
                arrayOf("cloud icon", "Shape 1", "Stroke 1"),
                arrayOf("*", "*", "*", "Stroke 1")
            )

            /**
             * Transaction processing spinner for transaction
             */
            getIconResource(Icon.Animation.SpinnerTransaction),
            getIconResource(Icon.Processing) -> AnimationProperty.map(
                AnimationProperty.STROKE_COLOR,
                strokeColor,
                arrayOf("Shape Layer 1", "Shape 1", "Stroke 1"),
                arrayOf("lock icon upper part", "Shape 1", "Stroke 1"),
                arrayOf("lock icon bottom part", "*", "Stroke 1")
            )

            /**
             * Other spinning animation (printing or sending email)
             */
            getIconResource(Icon.Animation.SpinnerGeneric) -> {
                // A single stroke entry whose second segment is "*". The printing and email entry
                // below names "Shape 1" at that level instead, so the two lists target different
                // layer paths.
                arrayOf(
                    AnimationProperty(
                        propertyType = AnimationProperty.STROKE_COLOR,
                        color = strokeColor,
                        keyPath = arrayOf("*", "*", "Stroke 1")
                    )
                )
            }

            // Printing, email and the black-and-white checkmark share one stroke override in
            // strokeColor. This checkmark therefore follows the general stroke color, unlike
            // CheckMarkSuccess, which uses the approved-state color.
            getIconResource(Icon.Animation.SpinnerPrinting),
            getIconResource(Icon.Animation.SpinnerEmail),
            getIconResource(Icon.Animation.CheckMarkBlackAndWhite) -> {
                // Written as an explicit one-element arrayOf, so the result has the same
                // Array<AnimationProperty<Int>> type as the other branches of the when.
                arrayOf(
                    AnimationProperty(
                        propertyType = AnimationProperty.STROKE_COLOR,
                        color = strokeColor,
                        keyPath = arrayOf("*", "Shape 1", "Stroke 1")
                    )
                )
            }

            /**
             * Success checkmark animation
             */
            getIconResource(Icon.Animation.CheckMarkSuccess) -> {
                // Calling this composable helper is allowed here because the getter itself runs in
                // composition. The helper reads its own approved and surface colors rather than
                // the values captured above.
                successCheckmarkAnimationProperties()
            }

            /**
             * Error cross animation
             */
            getIconResource(Icon.Animation.CrossError) -> errorCrossAnimationProperties()

            /**
             * IM30
             */
            getIconResource(Icon.Animation.InsertOrTapCard(TerminalModel.PAX_IM30)),
            getIconResource(Icon.Animation.InsertCard(TerminalModel.PAX_IM30)),
            getIconResource(Icon.Animation.SwipeCard(TerminalModel.PAX_IM30)),
            getIconResource(Icon.Animation.RemoveCard(TerminalModel.PAX_IM30)) -> AnimationProperty.map(
                AnimationProperty.COLOR,
                primaryColor,
                arrayOf("**", "card-tap", "**"),
                arrayOf("**", "card-chip", "**"),
                arrayOf("card-swipe", "**")
            ) + AnimationProperty.map(
                AnimationProperty.COLOR,
                onPrimaryColor,
                arrayOf("**", "icon-chip", "**"),
                arrayOf("icon-swipe", "**")
            ) + AnimationProperty(
                propertyType = AnimationProperty.STROKE_COLOR,
                color = onPrimaryColor,
                keyPath = arrayOf("**", "icon-tap", "**")
            ) + AnimationProperty.map(
                AnimationProperty.COLOR,
                surfaceColor,
                arrayOf("**", "device-above-bg", "**"),
                arrayOf("**", "im30-tap Bg", "**"),
                arrayOf("**", "im30-insert Bg", "**"),
                arrayOf("im30-swipe Bg", "**"),
                arrayOf("im30-remove Bg", "**")
            ) + AnimationProperty.map(
                AnimationProperty.STROKE_COLOR,
                cardPresentStrokeColor,
                arrayOf("**", "device-above-stroke", "**"),
                arrayOf("**", "device-below", "**"),
                arrayOf("**", "device", "**")
            )

            /**
             * A920
             */
            getIconResource(Icon.Animation.InsertCard(TerminalModel.PAX_A920)),
            getIconResource(Icon.Animation.InsertOrTapCard(TerminalModel.PAX_A920)) -> AnimationProperty.map(
                AnimationProperty.COLOR,
                cardPresentStrokeColor,
                arrayOf("Insert card animation vector", "PAX top", "PAX oeffnung", "*", "Fill 1"),
                arrayOf("Insert card animation vector", "PAX oeffnung unten", "*", "Fill 1")
            ) + AnimationProperty.map(
                AnimationProperty.STROKE_COLOR,
                cardPresentStrokeColor,
                arrayOf("tap card animation vector", "*", "*", "Stroke 1"),
                arrayOf("Insert card animation vector", "*", "*", "*", "Stroke 1"),
                arrayOf("Insert card animation vector", "*", "*", "Stroke 1")
            ) + buildA920CardAnimationProperties(
                cardFillColor = primaryColor,
                cardIconColor = onPrimaryColor,
                coverFillColor = surfaceColor
            )

            /**
             * A35
             */
            getIconResource(Icon.Animation.InsertCard(TerminalModel.PAX_A35)),
            getIconResource(Icon.Animation.InsertOrTapCard(TerminalModel.PAX_A35)) -> buildCardAnimationProperties(
                cardFillColor = primaryColor,
                cardStrokeColor = onPrimaryColor
            ) + buildPaxTerminalProperties(
                terminal = TerminalModel.PAX_A35,
                terminalFillColor = surfaceColor,
                terminalStrokeColor = cardPresentStrokeColor
            )

            /**
             * A50
             */
            getIconResource(Icon.Animation.InsertCard(TerminalModel.PAX_A50)),
            getIconResource(Icon.Animation.InsertOrTapCard(TerminalModel.PAX_A50)) -> buildCardAnimationProperties(
                cardFillColor = primaryColor,
                cardStrokeColor = onPrimaryColor
            ) + buildPaxTerminalProperties(
                terminal = TerminalModel.PAX_A50,
                terminalFillColor = surfaceColor,
                terminalStrokeColor = cardPresentStrokeColor
            )

            /**
             * A77
             */
            getIconResource(Icon.Animation.InsertCard(TerminalModel.PAX_A77)),
            getIconResource(Icon.Animation.InsertOrTapCard(TerminalModel.PAX_A77)) -> buildCardAnimationProperties(
                cardFillColor = primaryColor,
                cardStrokeColor = onPrimaryColor
            ) + buildPaxTerminalProperties(
                terminal = TerminalModel.PAX_A77,
                terminalFillColor = surfaceColor,
                terminalStrokeColor = cardPresentStrokeColor
            )

            /**
             * Miura
             */
            getIconResource(Icon.Animation.InsertOrTapCard(TerminalModel.MIURA)) -> AnimationProperty.map(
                AnimationProperty.COLOR,
                primaryColor,
                arrayOf("tap_card", "card", "Shape 1", "Fill 1"),
                arrayOf("tap_card", "card", "Shape 1", "Fill 1"),
                arrayOf("insert_card", "card_with_chip", "card", "Shape 1", "Fill 1")
            ) + AnimationProperty.map(
                AnimationProperty.COLOR,
                onPrimaryColor,
                arrayOf("tap_card", "contactless_logo", "*", "Shape 1", "Fill 1"),
                arrayOf("insert_card", "card_with_chip", "*", "Shape 1", "Fill 1"),
                arrayOf("insert_card", "card_with_chip", "chip_icon", "*", "*", "Fill 1")
            ) + arrayOf(
                AnimationProperty(
                    propertyType = AnimationProperty.COLOR,
                    color = surfaceColor,
                    keyPath = arrayOf("insert_card", "reader_bg", "Fill 1")
                )
            ) + AnimationProperty.map(
                AnimationProperty.STROKE_COLOR,
                cardPresentStrokeColor,
                arrayOf("tap_card", "reader_outline", "*", "Stroke 1"),
                arrayOf("insert_card", "reader_outline", "Stroke 7")
            )

            /**
             * Card swipe
             */
            getIconResource(Icon.Animation.SwipeCard(TerminalModel.PAX_A920)) -> arrayOf(
                AnimationProperty(
                    propertyType = AnimationProperty.STROKE_COLOR,
                    color = cardPresentStrokeColor,
                    keyPath = arrayOf("*", "*", "Stroke 1")
                )
            ) + buildA920CardAnimationProperties(
                cardFillColor = primaryColor,
                cardIconColor = onPrimaryColor,
                coverFillColor = surfaceColor
            )

            // A35 swipe: two card entries, then buildPaxTerminalProperties adds its 3 base entries
            // plus 6 A35 entries. That gives 2 + 9 = 11 properties in total.
            getIconResource(Icon.Animation.SwipeCard(TerminalModel.PAX_A35)) -> arrayOf(
                AnimationProperty(
                    propertyType = AnimationProperty.COLOR,
                    color = onPrimaryColor,
                    keyPath = arrayOf("card", "*", "Fill 1")
                ),
                AnimationProperty(
                    propertyType = AnimationProperty.COLOR,
                    color = primaryColor,
                    keyPath = arrayOf("card", "Group 18", "Fill 1")
                )
            ) + buildPaxTerminalProperties(
                terminal = TerminalModel.PAX_A35,
                terminalFillColor = surfaceColor,
                terminalStrokeColor = cardPresentStrokeColor
            )

            // A77 swipe: the "Group 18" path has one more "*" level than the A35 one. The terminal
            // builder adds 3 base entries plus 5 A77 entries, so the total is 2 + 8 = 10
            // properties.
            getIconResource(Icon.Animation.SwipeCard(TerminalModel.PAX_A77)) -> arrayOf(
                AnimationProperty(
                    propertyType = AnimationProperty.COLOR,
                    color = primaryColor,
                    keyPath = arrayOf("card", "*", "Fill 1")
                ),
                AnimationProperty(
                    propertyType = AnimationProperty.COLOR,
                    color = onPrimaryColor,
                    keyPath = arrayOf("card", "Group 18", "*", "Fill 1")
                )
            ) + buildPaxTerminalProperties(
                terminal = TerminalModel.PAX_A77,
                terminalFillColor = surfaceColor,
                terminalStrokeColor = cardPresentStrokeColor
            )

            // Miura swipe lists all four entries inline. buildPaxTerminalProperties only adds
            // "insert_card" paths plus A35 and A77 layers, so it is not used here. The reader
            // background takes the surface color, and its "Stroke 7" outline takes the
            // card-present stroke color.
            getIconResource(Icon.Animation.SwipeCard(TerminalModel.MIURA)) -> arrayOf(
                AnimationProperty(
                    propertyType = AnimationProperty.COLOR,
                    color = primaryColor,
                    keyPath = arrayOf("card", "Group 17", "Fill 1")
                ),
                AnimationProperty(
                    propertyType = AnimationProperty.COLOR,
                    color = onPrimaryColor,
                    keyPath = arrayOf("card", "*", "*", "Fill 1")
                ),
                AnimationProperty(
                    propertyType = AnimationProperty.COLOR,
                    color = surfaceColor,
                    keyPath = arrayOf("reader_bg", "Fill 1")
                ),
                AnimationProperty(
                    propertyType = AnimationProperty.STROKE_COLOR,
                    color = cardPresentStrokeColor,
                    keyPath = arrayOf("reader_outline", "Stroke 7")
                )
            )

            /**
             * Card remove
             */
            getIconResource(Icon.Animation.RemoveCard(TerminalModel.PAX_A920)) -> AnimationProperty.map(
                AnimationProperty.COLOR,
                cardPresentStrokeColor,
                arrayOf("PAX top", "PAX oeffnung", "*", "Fill 1"),
                arrayOf("PAX oeffnung unten", "*", "Fill 1"),
                arrayOf("PAX bottom", "*", "Fill 1")
            ) + AnimationProperty.map(
                AnimationProperty.STROKE_COLOR,
                cardPresentStrokeColor,
                arrayOf("PAX top", "PAX screen", "*", "Stroke 1"),
                arrayOf("PAX top", "PAX screen", "*", "Stroke 1"),
                arrayOf("PAX top", "PAX oeffnung", "*", "Stroke 1"),
                arrayOf("PAX top", "PAX screen", "*", "Stroke 1"),
                arrayOf("PAX top", "Pax top", "*", "Stroke 1"),
                arrayOf("PAX oeffnung unten", "*", "Stroke 1"),
                arrayOf("PAX bottom", "*", "Stroke 1")
            ) + buildA920CardAnimationProperties(
                cardFillColor = primaryColor,
                cardIconColor = onPrimaryColor,
                coverFillColor = surfaceColor
            )

            // The A35, A50 and A77 removal animations share this list of 7 entries. The card fill
            // and chip use the primary and on-primary colors. The "2 Outlines" body is filled with
            // surface and stroked with the card-present color, and the "1 Outlines" group gets the
            // stroke color too. These paths have no "insert_card" root, so the terminal builder's
            // base entries would not name them.
            getIconResource(Icon.Animation.RemoveCard(TerminalModel.PAX_A35)),
            getIconResource(Icon.Animation.RemoveCard(TerminalModel.PAX_A50)),
            getIconResource(Icon.Animation.RemoveCard(TerminalModel.PAX_A77)) -> arrayOf(
                AnimationProperty(
                    propertyType = AnimationProperty.COLOR,
                    color = primaryColor,
                    keyPath = arrayOf("card_with_chip", "card", "Shape 1", "Fill 1")
                ),
                AnimationProperty(
                    propertyType = AnimationProperty.COLOR,
                    color = onPrimaryColor,
                    keyPath = arrayOf("card_with_chip", "chip_icon", "*", "*", "Fill 1")
                ),
                AnimationProperty(
                    propertyType = AnimationProperty.STROKE_COLOR,
                    color = onPrimaryColor,
                    keyPath = arrayOf("card_with_chip", "chip_icon", "*", "*", "Stroke 1")
                ),
                AnimationProperty(
                    propertyType = AnimationProperty.COLOR,
                    color = primaryColor,
                    keyPath = arrayOf("card_with_chip", "card", "Shape 1", "Fill 1")
                ),
                AnimationProperty(
                    propertyType = AnimationProperty.COLOR,
                    color = surfaceColor,
                    keyPath = arrayOf("2 Outlines", "*", "Fill 1")
                ),
                AnimationProperty(
                    propertyType = AnimationProperty.STROKE_COLOR,
                    color = cardPresentStrokeColor,
                    keyPath = arrayOf("2 Outlines", "*", "Stroke 1")
                ),
                AnimationProperty(
                    propertyType = AnimationProperty.STROKE_COLOR,
                    color = cardPresentStrokeColor,
                    keyPath = arrayOf("1 Outlines", "*", "Stroke 1")
                )
            )

            // Miura removal uses the same card, chip, reader_bg and reader_outline layer names as
            // the other Miura branches, but nested under "remove_card_full". That yields 4
            // entries.
            getIconResource(Icon.Animation.RemoveCard(TerminalModel.MIURA)) -> arrayOf(
                AnimationProperty(
                    propertyType = AnimationProperty.COLOR,
                    color = primaryColor,
                    keyPath = arrayOf("remove_card_full", "card_with_chip", "card", "Shape 1", "Fill 1")
                ),
                AnimationProperty(
                    propertyType = AnimationProperty.COLOR,
                    color = onPrimaryColor,
                    keyPath = arrayOf("remove_card_full", "card_with_chip", "chip_icon", "*", "*", "Fill 1")
                ),
                AnimationProperty(
                    propertyType = AnimationProperty.COLOR,
                    color = surfaceColor,
                    keyPath = arrayOf("remove_card_full", "reader_bg", "Fill 1")
                ),
                AnimationProperty(
                    propertyType = AnimationProperty.STROKE_COLOR,
                    color = cardPresentStrokeColor,
                    keyPath = arrayOf("remove_card_full", "reader_outline", "Stroke 7")
                )
            )

            // A3700 covers tap, insert, swipe and remove with one set, like the IM30 branch above.
            // Unlike IM30, it adds no surface-colored background layers, and the swipe card is
            // matched through "card" rather than "card-swipe".
            getIconResource(Icon.Animation.InsertOrTapCard(TerminalModel.PAX_A3700)),
            getIconResource(Icon.Animation.InsertCard(TerminalModel.PAX_A3700)),
            getIconResource(Icon.Animation.SwipeCard(TerminalModel.PAX_A3700)),
            getIconResource(Icon.Animation.RemoveCard(TerminalModel.PAX_A3700)) -> AnimationProperty.map(
                AnimationProperty.COLOR,
                primaryColor,
                arrayOf("**", "card-tap", "**"),
                arrayOf("insert", "card-chip", "**"),
                arrayOf("**", "card-chip", "**"),
                arrayOf("card", "**")
            ) + AnimationProperty.map(
                AnimationProperty.COLOR,
                onPrimaryColor,
                arrayOf("**", "icon-chip", "**"),
                arrayOf("icon-swipe", "**")
            ) + arrayOf(
                AnimationProperty(
                    propertyType = AnimationProperty.STROKE_COLOR,
                    color = onPrimaryColor,
                    keyPath = arrayOf("**", "icon-tap", "**")
                )
            ) + AnimationProperty.map(
                AnimationProperty.STROKE_COLOR,
                cardPresentStrokeColor,
                arrayOf("**", "device-above-stroke", "**"),
                arrayOf("**", "device-below", "**"),
                arrayOf("**", "device", "**")
            )

            else -> emptyArray()
        }
    }

/**
 * Returns 3 entries: the "Circle" fill in the surface color, and the circle outline and
 * "Checkmark" stroke in the approved-state color. It must be called from composition because it
 * reads a CompositionLocal and MaterialTheme.
 */
@Composable
fun successCheckmarkAnimationProperties(): Array<AnimationProperty<Int>> {
    val customizationColors = LocalCustomizationColors.current
    // The approved color comes from the design-system customization rather than MaterialTheme, so
    // it can differ from the theme's primary color.
    val approvedStateColor = customizationColors.approvedStateColor.toArgb()
    // The circle fill uses the same surface color that the getter applies to terminal backgrounds.
    val surfaceColor = MaterialTheme.colorScheme.surface.toArgb()

    // The order of the entries in the array does not affect which layer each one targets, because
    // each entry carries its own key path.
    return arrayOf(
        // Circle
        AnimationProperty(
            propertyType = AnimationProperty.COLOR,
            color = surfaceColor,
            keyPath = arrayOf("Circle", "Shape 1", "Fill 1")
        ),
        AnimationProperty(
            propertyType = AnimationProperty.STROKE_COLOR,
            color = approvedStateColor,
            keyPath = arrayOf("Circle", "Shape 1", "Stroke 1")
        ),

        // Checkmark
        AnimationProperty(
            propertyType = AnimationProperty.STROKE_COLOR,
            color = approvedStateColor,
            keyPath = arrayOf("Checkmark", "Shape 1", "Stroke 1")
        )
    )
}

/**
 * Same layer layout as the success helper, with 4 entries: the "Circle" fill in surface, and the
 * circle outline and both "Cross Line" layers stroked in the error color.
 */
@Composable
fun errorCrossAnimationProperties(): Array<AnimationProperty<Int>> {
    // Unlike the approved color, the error color is taken from MaterialTheme.colorScheme.error, so
    // a theme's error color drives this animation.
    val errorStateColor = MaterialTheme.colorScheme.error.toArgb()
    val surfaceColor = MaterialTheme.colorScheme.surface.toArgb()

    // Circle crosscheck
    return arrayOf(
        AnimationProperty(
            propertyType = AnimationProperty.COLOR,
            color = surfaceColor,
            keyPath = arrayOf("Circle", "Shape 1", "Fill 1")
        ),
        AnimationProperty(
            propertyType = AnimationProperty.STROKE_COLOR,
            color = errorStateColor,
            keyPath = arrayOf("Circle", "Shape 1", "Stroke 1")
        ),
        AnimationProperty(
            propertyType = AnimationProperty.STROKE_COLOR,
            color = errorStateColor,
            keyPath = arrayOf("Cross Line 1", "Shape 1", "Stroke 1")
        ),
        AnimationProperty(
            propertyType = AnimationProperty.STROKE_COLOR,
            color = errorStateColor,
            keyPath = arrayOf("Cross Line 2", "Shape 1", "Stroke 1")
        )
    )
}

/**
 * Not composable: colors arrive as ARGB Ints, so it can run outside composition. The A35, A50 and
 * A77 insert/tap branches combine its card layers with buildPaxTerminalProperties, which supplies
 * the terminal layers. It covers three layouts of card layers: "tap_card", "insert_card", and the
 * "Insert card animation vector" root.
 */
fun buildCardAnimationProperties(
    cardFillColor: Int,
    cardStrokeColor: Int
): Array<AnimationProperty<Int>> {
    // cardFillColor goes to the card background shapes. cardStrokeColor goes to the contactless
    // logo and chip icon layers, which are listed as fills through map and also appended once more
    // as a single STROKE_COLOR entry.
    val baseProperties = AnimationProperty.map(
        AnimationProperty.COLOR,
        cardFillColor,
        arrayOf("tap_card", "card", "Shape 1", "Fill 1"),
        arrayOf("insert_card", "card_with_chip", "card", "Shape 1", "Fill 1"),
        arrayOf("Insert card animation vector", "Card with chip", "card background", "Shape 1", "Fill 1")
    ) + AnimationProperty.map(
        AnimationProperty.COLOR,
        cardStrokeColor,
        arrayOf("tap_card", "contactless_logo", "*", "Shape 1", "Fill 1"),
        arrayOf("insert_card", "card_with_chip", "chip_icon", "*", "*", "Fill 1"),
        arrayOf("insert_card", "card_with_chip", "chip_icon", "*", "*", "Stroke 1")
    ) + AnimationProperty(
        propertyType = AnimationProperty.STROKE_COLOR,
        color = cardStrokeColor,
        keyPath = arrayOf("insert_card", "card_with_chip", "chip_icon", "*", "*", "Stroke 1")
    )

    return baseProperties
}

/**
 * Card layers of the PAX A920 animations, including the covers hiding the card inside the terminal.
 */
fun buildA920CardAnimationProperties(
    cardFillColor: Int,
    cardIconColor: Int,
    coverFillColor: Int
): Array<AnimationProperty<Int>> {
    // Three groups are joined with Array.plus: card backgrounds in cardFillColor, logo, chip
    // shapes and the card-number outline in cardIconColor, and covering layers in coverFillColor.
    // Many paths appear both with and without the "Insert card animation vector" root, so one call
    // serves the A920 insert/tap, swipe and remove branches.
    return AnimationProperty.map(
        AnimationProperty.COLOR,
        cardFillColor,
        arrayOf("tap card animation vector", "Card", "Shape 1", "Fill 1"),
        arrayOf("Insert card animation vector", "Card with chip", "card background", "Shape 1", "Fill 1"),
        arrayOf("Card with chip", "card background", "Shape 1", "Fill 1"),
        arrayOf("Swipe card card vector", "card background", "Shape 1", "Fill 1")
    ) + AnimationProperty.map(
        AnimationProperty.COLOR,
        cardIconColor,
        arrayOf("tap card animation vector", "contactless logo", "**"),
        arrayOf("Insert card animation vector", "Card with chip", "Shape Layer 1", "Shape 1", "Fill 1"),
        arrayOf("Insert card animation vector", "Card with chip", "Shape Layer 2", "Shape 1", "Fill 1"),
        arrayOf("Insert card animation vector", "Card with chip", "Shape Layer 3", "Shape 1", "Fill 1"),
        arrayOf("Insert card animation vector", "Card with chip", "Shape Layer 4", "Shape 1", "Fill 1"),
        arrayOf("Insert card animation vector", "Card with chip", "Shape Layer 5", "Shape 1", "Fill 1"),
        arrayOf("Insert card animation vector", "Card with chip", "Shape Layer 6", "Shape 1", "Fill 1"),
        arrayOf("Card with chip", "Shape Layer 1", "Shape 1", "Fill 1"),
        arrayOf("Card with chip", "Shape Layer 2", "Shape 1", "Fill 1"),
        arrayOf("Card with chip", "Shape Layer 3", "Shape 1", "Fill 1"),
        arrayOf("Card with chip", "Shape Layer 4", "Shape 1", "Fill 1"),
        arrayOf("Card with chip", "Shape Layer 5", "Shape 1", "Fill 1"),
        arrayOf("Card with chip", "Shape Layer 6", "Shape 1", "Fill 1"),
        arrayOf("Swipe card card vector", "2457 2034 1234 2637 Konturen", "**")
    ) + AnimationProperty.map(
        AnimationProperty.COLOR,
        coverFillColor,
        // TAP remover fill
        arrayOf("Insert card animation vector", "PAX abdecker", "Shape 1", "Fill 1"),
        // INSERT remover fill
        arrayOf("PAX abdecker", "Shape 1", "Fill 1"),
        arrayOf("abdecker", "**"),
        arrayOf("devider", "**")
    )
}

/**
 * Not composable. The terminal argument only chooses which extra layers are added on top of the
 * shared "insert_card" entries; any model without its own branch still gets those shared entries.
 */
fun buildPaxTerminalProperties(
    terminal: TerminalModel,
    terminalFillColor: Int,
    terminalStrokeColor: Int
): Array<AnimationProperty<Int>> {
    // The 3 base entries fill the "2 Outlines" body and stroke both outline groups under
    // "insert_card"; every terminal value receives them.
    val baseProperties = arrayOf(
        // Terminal
        AnimationProperty(
            propertyType = AnimationProperty.COLOR,
            color = terminalFillColor,
            keyPath = arrayOf("insert_card", "2 Outlines", "*", "Fill 1")
        ),
        AnimationProperty(
            propertyType = AnimationProperty.STROKE_COLOR,
            color = terminalStrokeColor,
            keyPath = arrayOf("insert_card", "2 Outlines", "*", "Stroke 1")
        ),
        AnimationProperty(
            propertyType = AnimationProperty.STROKE_COLOR,
            color = terminalStrokeColor,
            keyPath = arrayOf("insert_card", "1 Outlines", "*", "Stroke 1")
        )
    )

    // Models other than PAX_A77 and PAX_A35 fall to else and get only the 3 base entries. The A50
    // branch in the getter calls this with PAX_A50 and so receives those 3.
    return when (terminal) {
        // A77 adds 5 entries, 8 in total: the background rectangle in the fill color, plus the
        // front outlines and the back outlines under "tap_card", each set in the stroke color as
        // both stroke and fill.
        TerminalModel.PAX_A77 -> baseProperties + arrayOf(
            // TAP
            AnimationProperty(
                propertyType = AnimationProperty.COLOR,
                color = terminalFillColor,
                keyPath = arrayOf("Pax a77 bg", "Rectangle 1", "Fill 1")
            ),
            AnimationProperty(
                propertyType = AnimationProperty.STROKE_COLOR,
                color = terminalStrokeColor,
                keyPath = arrayOf("Pax a77 - front Outlines", "*", "Stroke 1")
            ),
            AnimationProperty(
                propertyType = AnimationProperty.COLOR,
                color = terminalStrokeColor,
                keyPath = arrayOf("Pax a77 - front Outlines", "*", "Fill 1")
            ),
            AnimationProperty(
                propertyType = AnimationProperty.STROKE_COLOR,
                color = terminalStrokeColor,
                keyPath = arrayOf("tap_card", "Pax a77 - back Outlines", "*", "Stroke 1")
            ),
            AnimationProperty(
                propertyType = AnimationProperty.COLOR,
                color = terminalStrokeColor,
                keyPath = arrayOf("tap_card", "Pax a77 - back Outlines", "*", "Fill 1")
            )
        )

        // A35 adds 6 entries, 9 in total: the "Cover" and "PAX A35" layers are filled with the
        // fill color and stroked with the stroke color, and the tap front outlines take the stroke
        // color for both stroke and fill.
        TerminalModel.PAX_A35 -> baseProperties + arrayOf(
            // TAP
            AnimationProperty(
                propertyType = AnimationProperty.COLOR,
                color = terminalFillColor,
                keyPath = arrayOf("Cover", "*", "Fill 1")
            ),
            AnimationProperty(
                propertyType = AnimationProperty.STROKE_COLOR,
                color = terminalStrokeColor,
                keyPath = arrayOf("Cover", "*", "Stroke 1")
            ),
            AnimationProperty(
                propertyType = AnimationProperty.COLOR,
                color = terminalFillColor,
                keyPath = arrayOf("PAX A35", "*", "Fill 1")
            ),
            AnimationProperty(
                propertyType = AnimationProperty.STROKE_COLOR,
                color = terminalStrokeColor,
                keyPath = arrayOf("PAX A35", "*", "Stroke 1")
            ),
            AnimationProperty(
                propertyType = AnimationProperty.STROKE_COLOR,
                color = terminalStrokeColor,
                keyPath = arrayOf("tap_card", "Pax a35 - front Outlines", "*", "Stroke 1")
            ),
            AnimationProperty(
                propertyType = AnimationProperty.COLOR,
                color = terminalStrokeColor,
                keyPath = arrayOf("tap_card", "Pax a35 - front Outlines", "*", "Fill 1")
            )
        )

        else -> baseProperties
    }
}
