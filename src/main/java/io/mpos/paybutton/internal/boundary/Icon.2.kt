package io.mpos.paybutton.internal.boundary

/**
 * Icon has no members of its own. The nested objects are reached by qualified name, such as
 * Icon.Nfc, without creating an Icon.
 */
internal class Icon {

    object Nfc: BoundaryBase()
    object Processing: BoundaryBase()
    object TapToPhoneTapCard: BoundaryBase()
    object IntegratedTerminal: BoundaryBase()
    object Inconclusive: BoundaryBase()
    object Warning: BoundaryBase()
    object LowBattery: BoundaryBase()
    object NoInternet: BoundaryBase()
    object PoorConnection: BoundaryBase()

    /**
     * Every entry extends ErrorIcons, so a `when` on ErrorIcons can be exhaustive without an else
     * branch.
     */
    sealed class ErrorIcons: BoundaryBase() {
        object AccessoryBluetoothNotPaired: ErrorIcons()
        object AccessoryDeactivated: ErrorIcons()
        object AccessoryNotWhiteListed: ErrorIcons()
        object AccessoryUpdateRequired: ErrorIcons()
        object AuthenticationFailed: ErrorIcons()
        object FeatureNotAvailable: ErrorIcons()
        object PrinterBusy: ErrorIcons()
        object PrinterOutOfPaper: ErrorIcons()
    }

    object PermissionDenied: BoundaryBase()
    object Wifi: BoundaryBase()

    /**
     * The nested objects extend BoundaryBase directly, not PaymentOption. They are not
     * PaymentOption instances, and an `is PaymentOption` check will not match them. The same holds
     * for PaymentOptionLogo and OrderType.
     */
    sealed class PaymentOption: BoundaryBase() {
        object Card: BoundaryBase()
        object Moto: BoundaryBase()
        object Alipay: BoundaryBase()
        object WeChat: BoundaryBase()
        object Ebt: BoundaryBase()
    }

    sealed class PaymentOptionLogo: BoundaryBase() {
        object Alipay: BoundaryBase()
        object WeChat: BoundaryBase()
    }

    sealed class OrderType: BoundaryBase() {
        object Telephone: BoundaryBase()
        object Mail: BoundaryBase()
    }

    object ReadWritePermission: BoundaryBase()

    /**
     * Every entry subclasses Scheme, so matching on Scheme is exhaustive. Unknown covers values
     * that fit no other entry.
     */
    sealed class Scheme: BoundaryBase(){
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

}
