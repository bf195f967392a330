/*
 * Defines a closed set of icon identifiers: every value is a subtype of Icon, grouped into nested
 * sealed families such as animations, card schemes, payment options and currencies. Because every
 * level is sealed, a `when` over Icon or over one family can be checked for exhaustiveness, so
 * adding a member forces each exhaustive branch to be updated. Most members are stateless
 * singleton objects. Only the four card-handling animations carry data, a TerminalModel, and as
 * data classes they compare by that value.
 */
package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.obfuscated.TerminalModel

/**
 * Extends BoundaryBase, so every icon value is also of that type. The nested families are
 * themselves Icons, so code can match a whole family with one `is` check or match its individual
 * members.
 */
sealed class Icon : BoundaryBase() {

    /**
     * Matching `is Icon.Animation` covers all twelve animations: the four card prompts that take a
     * terminalType and the eight objects.
     */
    sealed class Animation : Icon() {
        /**
         * Data class, so two SwipeCard values are equal exactly when their terminalType values are
         * equal, and hashCode, copy and toString follow that one property. The same holds for the
         * three card animations below.
         */
        data class SwipeCard(val terminalType: TerminalModel) : Animation()
        data class InsertCard(val terminalType: TerminalModel) : Animation()
        data class RemoveCard(val terminalType: TerminalModel) : Animation()
        data class InsertOrTapCard(val terminalType: TerminalModel) : Animation()
        /**
         * Objects carry no per-instance data, so each is one shared instance and can be matched in
         * a `when` directly, without `is`.
         */
        object SpinnerTransaction : Animation()
        object SpinnerGeneric : Animation()
        object SpinnerEmail : Animation()
        object SpinnerPrinting : Animation()
        object CrossError : Animation()
        object CheckMarkSuccess : Animation()
        object CheckMarkBlackAndWhite : Animation()
        object Registration : Animation()
    }

    object Bluetooth: Icon()
    object BluetoothDisabled: Icon()
    object CellularLocation: Icon()
    object CameraPermission: Icon()

    sealed class AlternativePaymentOption : Icon() {
        object GenerateQRCode : AlternativePaymentOption()
        object ScanQRCode : AlternativePaymentOption()
    }

    object Nfc: Icon()
    object Processing: Icon()
    object TapToPhoneTapCard: Icon()
    object IntegratedTerminal: Icon()
    object Inconclusive: Icon()
    object Warning: Icon()
    object LowBattery: Icon()
    object NoInternet: Icon()
    object PoorConnection: Icon()

    /**
     * Matching `is Icon.ErrorIcons` covers only these eight objects. Top-level icons such as
     * Warning, Inconclusive or PermissionDenied are not part of this family.
     */
    sealed class ErrorIcons: Icon() {
        object AccessoryBluetoothNotPaired: ErrorIcons()
        object AccessoryDeactivated: ErrorIcons()
        object AccessoryNotWhiteListed: ErrorIcons()
        object AccessoryUpdateRequired: ErrorIcons()
        object AuthenticationFailed: ErrorIcons()
        object FeatureNotAvailable: ErrorIcons()
        object PrinterBusy: ErrorIcons()
        object PrinterOutOfPaper: ErrorIcons()
    }

    object PermissionDenied: Icon()
    object Wifi: Icon()

    /**
     * Alipay and WeChat here are distinct objects from the same-named members of PaymentOptionLogo
     * and from Scheme.Alipay, and they are never equal to them. Code must use the qualified name
     * of the family it means.
     */
    sealed class PaymentOption: Icon() {
        object Card: PaymentOption()
        object Moto: PaymentOption()
        object Alipay: PaymentOption()
        object WeChat: PaymentOption()
        object Ebt: PaymentOption()
    }

    sealed class PaymentOptionLogo: Icon() {
        object Alipay: PaymentOptionLogo()
        object WeChat: PaymentOptionLogo()
    }

    sealed class OrderType: Icon() {
        object Telephone: OrderType()
        object Mail: OrderType()
    }

    object ReadWritePermission: Icon()

    /**
     * Unknown is an ordinary member, so an exhaustive `when` over Scheme must handle it like any
     * other scheme.
     */
    sealed class Scheme: Icon(){
        object Unknown: Scheme()
        object CybersourceToken: Scheme()
        object Alipay: Scheme()
        object CartesBancaires: Scheme()
        object Discover: Scheme()
        object Visa: Scheme()
        object Jcb: Scheme()
        object Mastercard: Scheme()
        object Diners: Scheme()
        object AmericanExpress: Scheme()
        object UnionPay: Scheme()
        object Maestro: Scheme()
        object GhLink: Scheme()
        object Meeza: Scheme()
        object Interac: Scheme()
        object ValueLink: Scheme()
        object WechatPay: Scheme()
    }


    /**
     * Unknown sits beside the named currencies in the same way. The objects hold no code string,
     * so turning text into a Currency needs an explicit branch for each member.
     */
    sealed class Currency : Icon() {

        object Unknown : Currency()

        object Aed : Currency()

        object Afn : Currency()

        object All : Currency()

        object Amd : Currency()

        object Ars : Currency()

        object Aud : Currency()

        object Azn : Currency()

        object Bbd : Currency()

        object Bdt : Currency()

        object Bgn : Currency()

        object Bhd : Currency()

        object Bmd : Currency()

        object Bnd : Currency()

        object Bob : Currency()

        object Brl : Currency()

        object Bsd : Currency()

        object Bwp : Currency()

        object Bzd : Currency()

        object Cad : Currency()

        object Chf : Currency()

        object Clp : Currency()

        object Cny : Currency()

        object Cop : Currency()

        object Crc : Currency()

        object Czk : Currency()

        object Dkk : Currency()

        object Dop : Currency()

        object Dzd : Currency()

        object Egp : Currency()

        object Eur : Currency()

        object Gbp : Currency()

        object Ghs : Currency()

        object Gtq : Currency()

        object Hkd : Currency()

        object Hnl : Currency()

        object Hrk : Currency()

        object Huf : Currency()

        object Idr : Currency()

        object Ils : Currency()

        object Inr : Currency()

        object Jmd : Currency()

        object Jod : Currency()

        object Jpy : Currency()

        object Kes : Currency()

        object Krw : Currency()

        object Kwd : Currency()

        object Kyd : Currency()

        object Kzt : Currency()

        object Lbp : Currency()

        object Lkr : Currency()

        object Lrd : Currency()

        object Mad : Currency()

        object Mop : Currency()

        object Mur : Currency()

        object Mxn : Currency()

        object Myr : Currency()

        object Ngn : Currency()

        object Nok : Currency()

        object Nzd : Currency()

        object Omr : Currency()

        object Pab : Currency()

        object Pen : Currency()

        object Php : Currency()

        object Pkr : Currency()

        object Pln : Currency()

        object Qar : Currency()

        object Ron : Currency()

        object Rsd : Currency()

        object Rub : Currency()

        object Sar : Currency()

        object Scr : Currency()

        object Sek : Currency()

        object Sgd : Currency()

        object Thb : Currency()

        object Tnd : Currency()

        object Try : Currency()

        object Ttd : Currency()

        object Twd : Currency()

        object Uah : Currency()

        object Usd : Currency()

        object Vnd : Currency()

        object Xcd : Currency()

        object Yer : Currency()

        /**
         * A currency added after this one becomes one more case that every exhaustive `when` over
         * Currency or Icon must cover.
         */
        object Zar : Currency()
    }
}
