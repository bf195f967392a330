package io.mpos.paybutton

/**
 * Basic information of a read card
 */
data class ReadCardDetails(
    val expiryYear: Int?,
    var expiryMonth: Int?,
    var track1: String?,
    var track2: String?,
    var cardNumber: String?
)
