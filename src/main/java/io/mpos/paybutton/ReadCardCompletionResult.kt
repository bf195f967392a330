package io.mpos.paybutton

/**
 * Delivered when a card read completes, carrying the card's details.
 */
interface ReadCardCompletionResult {
    /**
     * The result of a read card operation.
     *
     * @return The details of the read card
     */
    val cardDetails: ReadCardDetails
}
