package io.mpos.paybutton.internal.boundary

/**
 * Sealed, so a `when` over Currency must cover every object below or use an else branch. Adding a
 * case breaks each exhaustive `when` until it handles the new object. Each case is a singleton
 * object, so equality checks compare identity.
 */
sealed class Currency : Icon() {

    /**
     * Holds no code of its own. Keep it as the one case that names no currency.
     */
    object Unknown : Currency()

    object Aed : Currency()

    object Afn : Currency()

    /**
     * This is the ISO 4217 code ALL, like its neighbours, and does not mean every currency.
     */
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

    /**
     * The code TRY, written in this case style. Lowercase `try` would be a Kotlin keyword.
     */
    object Try : Currency()

    object Ttd : Currency()

    object Twd : Currency()

    object Uah : Currency()

    object Usd : Currency()

    object Vnd : Currency()

    object Xcd : Currency()

    object Yer : Currency()

    object Zar : Currency()
}
