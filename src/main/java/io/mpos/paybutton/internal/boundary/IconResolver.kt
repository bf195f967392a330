/*
 * Turns error types and currency-code strings into Icon values for display, and builds short
 * labels from class names. Two error enums map onto the same ErrorIcons set: ErrorType2 goes
 * through IconResolver.iconFor, and ErrorType goes through the errorIcon extension. Unlisted
 * errors fall back to the cross animation. currencyFromCode scans a string for known codes in a
 * fixed order and returns the first hit. None of these functions keep state, so they can be called
 * in any order.
 */
package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.obfuscated.ErrorType
import io.mpos.paybutton.obfuscated.ErrorType2

object IconResolver {
    /**
     * Builds a label from the value's simple class name, adding the context in parentheses only
     * when it is not null: a Foo with context "x" gives "Foo(x)", and with null it gives "Foo".
     * Anonymous objects have no simple name, so the label then reads "null".
     */
    @JvmStatic
    fun describe(value: Any, context: String?): String =
        value::class.simpleName.let { if (context != null) "$it($context)" else it.toString() }

    /**
     * The icon shown for an error: the listed errors get their own icon, any other error shows the
     * generic cross animation.
     */
    @JvmStatic
    fun iconFor(errorType: ErrorType2): Icon =
        when (errorType) {
            // ErrorType2 spells these names differently from ErrorType, but both map to the same
            // icons, so the two enums render alike.
            ErrorType2.ACCESSORY_NOT_WHITELISTED -> Icon.ErrorIcons.AccessoryNotWhiteListed
            ErrorType2.ACCESSORY_NOT_PAIRED -> Icon.ErrorIcons.AccessoryBluetoothNotPaired
            ErrorType2.ACCESSORY_REQUIRES_UPDATE -> Icon.ErrorIcons.AccessoryUpdateRequired
            // errorIcon has no branch that yields this icon.
            ErrorType2.ACCESSORY_DEACTIVATED -> Icon.ErrorIcons.AccessoryDeactivated
            ErrorType2.ACCESSORY_COMPONENT_PRINTER_BUSY -> Icon.ErrorIcons.PrinterBusy
            ErrorType2.ACCESSORY_COMPONENT_PRINTER_PAPER_LOW_OR_OUT -> Icon.ErrorIcons.PrinterOutOfPaper
            ErrorType2.SERVER_AUTHENTICATION_FAILED -> Icon.ErrorIcons.AuthenticationFailed
            ErrorType2.SDK_FEATURE_NOT_ENABLED -> Icon.ErrorIcons.FeatureNotAvailable
            // This is the top-level NoInternet icon, not one from ErrorIcons, matching errorIcon.
            ErrorType2.NO_INTERNET -> Icon.NoInternet
            else -> Icon.Animation.CrossError
        }
}

// Returns the icon of the first listed currency code found anywhere in the string.
fun String.currencyFromCode(): Icon.Currency? =
    when {
    // The match is a case-sensitive substring test, not an exact one, and the first branch to
    // match wins. So "USD/EUR" returns Eur, because EUR is tested before USD, while "usd" returns
    // null.
    contains("AED") -> Icon.Currency.Aed
    contains("AFN") -> Icon.Currency.Afn
    // Because this is a substring test, any string holding these letters matches, such as "SMALL",
    // which returns All.
    contains("ALL") -> Icon.Currency.All
    contains("AMD") -> Icon.Currency.Amd
    contains("ARS") -> Icon.Currency.Ars
    contains("AUD") -> Icon.Currency.Aud
    contains("AZN") -> Icon.Currency.Azn
    contains("BBD") -> Icon.Currency.Bbd
    contains("BDT") -> Icon.Currency.Bdt
    contains("BGN") -> Icon.Currency.Bgn
    contains("BHD") -> Icon.Currency.Bhd
    contains("BMD") -> Icon.Currency.Bmd
    contains("BND") -> Icon.Currency.Bnd
    contains("BOB") -> Icon.Currency.Bob
    contains("BRL") -> Icon.Currency.Brl
    contains("BSD") -> Icon.Currency.Bsd
    contains("BWP") -> Icon.Currency.Bwp
    contains("BZD") -> Icon.Currency.Bzd
    contains("CAD") -> Icon.Currency.Cad
    contains("CHF") -> Icon.Currency.Chf
    contains("CLP") -> Icon.Currency.Clp
    contains("CNY") -> Icon.Currency.Cny
    contains("COP") -> Icon.Currency.Cop
    contains("CRC") -> Icon.Currency.Crc
    contains("CZK") -> Icon.Currency.Czk
    contains("DKK") -> Icon.Currency.Dkk
    contains("DOP") -> Icon.Currency.Dop
    contains("DZD") -> Icon.Currency.Dzd
    contains("EGP") -> Icon.Currency.Egp
    contains("EUR") -> Icon.Currency.Eur
    contains("GBP") -> Icon.Currency.Gbp
    contains("GHS") -> Icon.Currency.Ghs
    contains("GTQ") -> Icon.Currency.Gtq
    contains("HKD") -> Icon.Currency.Hkd
    contains("HNL") -> Icon.Currency.Hnl
    contains("HRK") -> Icon.Currency.Hrk
    contains("HUF") -> Icon.Currency.Huf
    contains("IDR") -> Icon.Currency.Idr
    contains("ILS") -> Icon.Currency.Ils
    contains("INR") -> Icon.Currency.Inr
    // JPY is tested before JMD, which breaks the alphabetical order. Order only matters when one
    // string holds both codes.
    contains("JPY") -> Icon.Currency.Jpy
    contains("JMD") -> Icon.Currency.Jmd
    contains("JOD") -> Icon.Currency.Jod
    contains("KES") -> Icon.Currency.Kes
    contains("KRW") -> Icon.Currency.Krw
    contains("KWD") -> Icon.Currency.Kwd
    contains("KYD") -> Icon.Currency.Kyd
    contains("KZT") -> Icon.Currency.Kzt
    contains("LBP") -> Icon.Currency.Lbp
    contains("LKR") -> Icon.Currency.Lkr
    contains("LRD") -> Icon.Currency.Lrd
    contains("MAD") -> Icon.Currency.Mad
    contains("MOP") -> Icon.Currency.Mop
    contains("MUR") -> Icon.Currency.Mur
    contains("MXN") -> Icon.Currency.Mxn
    contains("MYR") -> Icon.Currency.Myr
    contains("NGN") -> Icon.Currency.Ngn
    contains("NOK") -> Icon.Currency.Nok
    contains("NZD") -> Icon.Currency.Nzd
    contains("OMR") -> Icon.Currency.Omr
    contains("PAB") -> Icon.Currency.Pab
    contains("PEN") -> Icon.Currency.Pen
    contains("PHP") -> Icon.Currency.Php
    contains("PKR") -> Icon.Currency.Pkr
    contains("PLN") -> Icon.Currency.Pln
    contains("QAR") -> Icon.Currency.Qar
    contains("RON") -> Icon.Currency.Ron
    contains("RSD") -> Icon.Currency.Rsd
    contains("RUB") -> Icon.Currency.Rub
    contains("SAR") -> Icon.Currency.Sar
    contains("SCR") -> Icon.Currency.Scr
    contains("SEK") -> Icon.Currency.Sek
    contains("SGD") -> Icon.Currency.Sgd
    contains("THB") -> Icon.Currency.Thb
    contains("TND") -> Icon.Currency.Tnd
    contains("TRY") -> Icon.Currency.Try
    contains("TTD") -> Icon.Currency.Ttd
    contains("TWD") -> Icon.Currency.Twd
    contains("UAH") -> Icon.Currency.Uah
    contains("USD") -> Icon.Currency.Usd
    contains("VND") -> Icon.Currency.Vnd
    contains("XCD") -> Icon.Currency.Xcd
    contains("YER") -> Icon.Currency.Yer
    contains("ZAR") -> Icon.Currency.Zar
    // UNKNOWN is tested last, so a string holding a real code as well as "UNKNOWN" resolves to the
    // real code.
    contains("UNKNOWN") -> Icon.Currency.Unknown
    else -> null
    }

/**
 * Maps ErrorType to the same icons iconFor uses for ErrorType2. Any value not listed gets the
 * cross animation.
 */
fun ErrorType.errorIcon(): Icon =
    when (this) {
        ErrorType.ACCESSORY_NOT_WHITE_LISTED -> Icon.ErrorIcons.AccessoryNotWhiteListed
        ErrorType.ACCESSORY_BLUETOOTH_NOT_PAIRED -> Icon.ErrorIcons.AccessoryBluetoothNotPaired
        ErrorType.ACCESSORY_UPDATE_REQUIRED -> Icon.ErrorIcons.AccessoryUpdateRequired
        ErrorType.PRINTER_BUSY -> Icon.ErrorIcons.PrinterBusy
        ErrorType.PRINTER_OUT_OF_PAPER -> Icon.ErrorIcons.PrinterOutOfPaper
        ErrorType.AUTHENTICATION_FAILED -> Icon.ErrorIcons.AuthenticationFailed
        ErrorType.FEATURE_NOT_AVAILABLE -> Icon.ErrorIcons.FeatureNotAvailable
        ErrorType.NO_INTERNET -> Icon.NoInternet
        else -> Icon.Animation.CrossError
    }
