/*
 * Converts payment-SDK enums and state objects into the pay button's own types, and picks Android
 * resource IDs for logos, icons and animations. Each function is a stateless top-level lookup with
 * nothing shared between them, so they can be called independently and in any order. Most lookups
 * are when expressions with no else at the top level, so adding a constant to the matched type
 * stops the build until a branch is written. The entry-mode and error conversions instead end in
 * an else that returns UNKNOWN. The state conversions fold detailed SDK sub-states into the
 * smaller PaybuttonState set.
 */
package io.mpos.paybutton.utils

import io.mpos.errors.ErrorType
import io.mpos.paybutton.internal.boundary.BoundaryBase
import io.mpos.paybutton.internal.boundary.Icon
import io.mpos.paybutton.obfuscated.CardScheme
import io.mpos.paybutton.obfuscated.EntryMode
import io.mpos.paybutton.obfuscated.PaybuttonErrorType
import io.mpos.paybutton.obfuscated.PaybuttonState
import io.mpos.paybutton.obfuscated.TerminalModel
import io.mpos.paybutton.toolkit.R
import io.mpos.paymentdetails.PaymentDetailsSource
import io.mpos.transactionprovider.CardProcessDetails
import io.mpos.transactionprovider.CardProcessDetailsState
import io.mpos.transactionprovider.TransactionProcessDetails
import io.mpos.transactionprovider.TransactionProcessDetailsState
import io.mpos.transactionprovider.TransactionProcessDetailsStateDetails
import io.mpos.transactions.TransactionState

/**
 * Returns the full-size logo drawable for a card scheme. getIconResource keeps a separate table
 * that mostly uses _list variants, so changing a scheme's artwork means checking both lookups.
 * Every constant is listed explicitly with no else. A scheme without its own logo is mapped to the
 * generic card drawable rather than left out.
 */
fun getLogo(scheme: CardScheme): Int = when (scheme) {
        CardScheme.MASTERCARD -> R.drawable.dui_logo_mastercard
        CardScheme.VISA -> R.drawable.dui_logo_visa
        CardScheme.VISA_ELECTRON -> R.drawable.dui_logo_visa
        CardScheme.VISA_INTERLINK -> R.drawable.dui_logo_visa
        // Each *_COMMON_DEBIT constant here and below resolves to the same drawable as its base
        // scheme, so the debit variant is never told apart by logo.
        CardScheme.VISA_COMMON_DEBIT -> R.drawable.dui_logo_visa
        CardScheme.VALUE_LINK -> R.drawable.dui_logo_value_link
        CardScheme.DISCOVER -> R.drawable.dui_logo_discover
        CardScheme.DISCOVER_COMMON_DEBIT -> R.drawable.dui_logo_discover
        CardScheme.AMERICAN_EXPRESS -> R.drawable.dui_logo_americanexpress
        CardScheme.AMEX_COMMON_DEBIT -> R.drawable.dui_logo_americanexpress
        CardScheme.DINERS -> R.drawable.dui_logo_dinersclubinternational
        CardScheme.MASTERCARD_COMMON_DEBIT -> R.drawable.dui_logo_mastercard
        CardScheme.JCB -> R.drawable.dui_logo_jcb
        CardScheme.MAESTRO -> R.drawable.dui_logo_maestro
        CardScheme.GH_LINK -> R.drawable.dui_logo_ghlink
        CardScheme.CARTES_BANCAIRES -> R.drawable.dui_logo_cb
        CardScheme.INTERAC -> R.drawable.dui_logo_interac
        CardScheme.UNION_PAY -> R.drawable.dui_logo_union_pay
        CardScheme.UNION_PAY_COMMON_DEBIT -> R.drawable.dui_logo_union_pay
        CardScheme.WECHAT_PAY -> R.drawable.dui_logo_wechatpay
        CardScheme.ALIPAY -> R.drawable.dui_logo_alipay
        CardScheme.MEEZA -> R.drawable.dui_logo_meeza
        // These three constants share the generic card drawable, the same one getIconResource uses
        // for its grouped fallback schemes.
        CardScheme.CYBERSOURCE_TOKEN -> R.drawable.dui_logo_generic_card_list
        CardScheme.UNKNOWN -> R.drawable.dui_logo_generic_card_list
        CardScheme.EBT -> R.drawable.dui_logo_generic_card_list
    }

/**
 * Maps the SDK's transaction state to a PaybuttonState. The outer when lists every
 * TransactionProcessDetailsState with no else, and only PREPARING and PROCESSING consult more
 * input. transactionState is read only in the PROCESSING fallback, so passing null just makes that
 * fallback yield PROCESSING.
 */
internal fun TransactionProcessDetails.toPaybuttonState(transactionState: TransactionState?): PaybuttonState {
    return when (state) {
        TransactionProcessDetailsState.CREATED -> PaybuttonState.CREATED
        TransactionProcessDetailsState.CONNECTING_TO_ACCESSORY -> PaybuttonState.CONNECTING_TO_ACCESSORY
        TransactionProcessDetailsState.PREPARING -> {
            // During PREPARING only the tip-prompt detail is singled out. Any other detail,
            // including null, gives plain PREPARING.
            if (stateDetails == TransactionProcessDetailsStateDetails.PREPARING_TRANSACTION_ASKING_FOR_TIP) {
                PaybuttonState.PREPARING_FOR_TIP
            } else {
                PaybuttonState.PREPARING
            }
        }
        TransactionProcessDetailsState.INITIALIZING_TRANSACTION -> PaybuttonState.INITIALIZING_TRANSACTION
        TransactionProcessDetailsState.WAITING_FOR_CARD_PRESENTATION -> PaybuttonState.WAITING_FOR_CARD_PRESENTATION
        TransactionProcessDetailsState.WAITING_FOR_ORDER_TYPE_INPUT -> PaybuttonState.WAITING_FOR_ORDER_TYPE_INPUT
        TransactionProcessDetailsState.WAITING_FOR_CARD_DATA_INPUT -> PaybuttonState.WAITING_FOR_CARD_DATA_INPUT
        TransactionProcessDetailsState.WAITING_FOR_ADDRESS_INPUT -> PaybuttonState.WAITING_FOR_ADDRESS_INPUT
        TransactionProcessDetailsState.WAITING_FOR_VERIFICATION_DATA_CONFIRMATION -> PaybuttonState.WAITING_FOR_VERIFICATION_DATA_CONFIRMATION
        TransactionProcessDetailsState.WAITING_FOR_CARD_REMOVAL -> PaybuttonState.WAITING_FOR_CARD_REMOVAL
        TransactionProcessDetailsState.PROCESSING -> {
            // PROCESSING is split by stateDetails first. A waiting detail maps to the same
            // PaybuttonState its top-level counterpart produces. For example, PROCESSING with
            // PROCESSING_WAITING_FOR_CARD_REMOVAL and a top-level WAITING_FOR_CARD_REMOVAL both
            // give WAITING_FOR_CARD_REMOVAL.
            when (stateDetails) {
                TransactionProcessDetailsStateDetails.PROCESSING_ACTION_REQUIRED -> PaybuttonState.ACTION_REQUIRED
                TransactionProcessDetailsStateDetails.PROCESSING_WAITING_FOR_PIN -> PaybuttonState.WAITING_FOR_PIN
                TransactionProcessDetailsStateDetails.PROCESSING_WAITING_FOR_CARD_PRESENTATION -> PaybuttonState.WAITING_FOR_CARD_PRESENTATION
                TransactionProcessDetailsStateDetails.PROCESSING_WAITING_FOR_CARD_REMOVAL -> PaybuttonState.WAITING_FOR_CARD_REMOVAL
                // The verification-results detail is reported as the verification-data
                // confirmation state, so callers cannot tell the two apart from the returned
                // value.
                TransactionProcessDetailsStateDetails.PROCESSING_WAITING_FOR_VERIFICATION_RESULTS_CONFIRMATION -> PaybuttonState.WAITING_FOR_VERIFICATION_DATA_CONFIRMATION
                TransactionProcessDetailsStateDetails.PROCESSING_WAITING_FOR_ORDER_TYPE_INPUT -> PaybuttonState.WAITING_FOR_ORDER_TYPE_INPUT
                TransactionProcessDetailsStateDetails.PROCESSING_WAITING_FOR_CARD_DATA_INPUT -> PaybuttonState.WAITING_FOR_CARD_DATA_INPUT
                TransactionProcessDetailsStateDetails.PROCESSING_WAITING_FOR_ADDRESS_INPUT -> PaybuttonState.WAITING_FOR_ADDRESS_INPUT
                else -> {
                    // Reached only when stateDetails matched none of the branches above, including
                    // when it is null. The transaction's own state then decides:
                    // AWAITING_CREDIT_DEBIT_SELECTION yields PROCESSING_CREDIT_DEBIT_SELECTION,
                    // and any other value or null yields PROCESSING. A matching stateDetails
                    // therefore wins over transactionState whenever both are set.
                    if (transactionState == TransactionState.AWAITING_CREDIT_DEBIT_SELECTION) {
                        PaybuttonState.PROCESSING_CREDIT_DEBIT_SELECTION
                    } else {
                        PaybuttonState.PROCESSING
                    }
                }
            }
        }
        // From here on, each state maps to the PaybuttonState of the same name with no extra
        // input.
        TransactionProcessDetailsState.APPROVED -> PaybuttonState.APPROVED
        TransactionProcessDetailsState.ACCEPTED -> PaybuttonState.ACCEPTED
        TransactionProcessDetailsState.DECLINED -> PaybuttonState.DECLINED
        TransactionProcessDetailsState.ABORTED -> PaybuttonState.ABORTED
        TransactionProcessDetailsState.FAILED -> PaybuttonState.FAILED
        TransactionProcessDetailsState.NOT_REFUNDABLE -> PaybuttonState.NOT_REFUNDABLE
        TransactionProcessDetailsState.INCONCLUSIVE -> PaybuttonState.INCONCLUSIVE
        TransactionProcessDetailsState.WAITING_FOR_SCAN -> PaybuttonState.WAITING_FOR_SCAN
    }
}

/**
 * Converts a card-only process into PaybuttonState by reading only its state. There is no else, so
 * every CardProcessDetailsState must be listed here for the build to pass.
 */
internal fun CardProcessDetails.toPaybuttonState(): PaybuttonState {
    return when (state) {
        CardProcessDetailsState.CREATED -> PaybuttonState.CREATED
        CardProcessDetailsState.CONNECTING_TO_ACCESSORY -> PaybuttonState.CONNECTING_TO_ACCESSORY
        CardProcessDetailsState.WAITING_FOR_CARD_PRESENTATION -> PaybuttonState.WAITING_FOR_CARD_PRESENTATION
        // COMPLETED is reported as APPROVED, so callers handle a finished card process through the
        // same success state as an approved transaction.
        CardProcessDetailsState.COMPLETED -> PaybuttonState.APPROVED
        CardProcessDetailsState.ABORTED -> PaybuttonState.ABORTED
        CardProcessDetailsState.FAILED -> PaybuttonState.FAILED
    }
}

/**
 * This when expression has no else, so every Icon case must map to a resource. A new icon
 * or animation type will not compile until it is added here. Drawables and raw animation resources
 * share this one Int result, so callers must know which kind they asked for.
 */
internal fun getIconResource(icon: Icon): Int = when (icon) {
        // Card Schemes
        Icon.Scheme.Visa -> R.drawable.dui_logo_visa_list
        // Scheme icons mostly use _list drawables, which differ from the full logos getLogo
        // returns. The two tables are independent, so editing one leaves the other unchanged.
        Icon.Scheme.Mastercard -> R.drawable.dui_logo_mastercard_list
        Icon.Scheme.Jcb -> R.drawable.dui_logo_jcb_list
        Icon.Scheme.AmericanExpress -> R.drawable.dui_logo_americanexpress_list
        Icon.Scheme.Diners -> R.drawable.dui_logo_dinersclubinternational_list
        Icon.Scheme.Maestro -> R.drawable.dui_logo_maestro_list
        // This and the next scheme return the same dui_icon_ drawables that the matching
        // PaymentOption entries below use, not a _list logo.
        Icon.Scheme.Alipay -> R.drawable.dui_icon_alipay
        Icon.Scheme.WechatPay -> R.drawable.dui_icon_wechat_pay
        Icon.Scheme.Discover -> R.drawable.dui_logo_discover_list
        Icon.Scheme.UnionPay -> R.drawable.dui_logo_union_pay_list
        Icon.Scheme.GhLink -> R.drawable.dui_logo_ghlink_list
        Icon.Scheme.CartesBancaires -> R.drawable.dui_logo_cb_list
        Icon.Scheme.Interac -> R.drawable.dui_logo_interac_list
        // This scheme returns the same full logo drawable that getLogo gives it, not a _list
        // variant.
        Icon.Scheme.Meeza -> R.drawable.dui_logo_meeza
        // The grouped branches all return the generic card drawable. ValueLink lands here, while
        // getLogo gives VALUE_LINK its own logo, so the icon and logo lookups differ for that
        // scheme.
        Icon.Scheme.CybersourceToken,
        Icon.Scheme.ValueLink,
        Icon.Scheme.Unknown -> R.drawable.dui_logo_generic_card_list

        Icon.Bluetooth -> R.drawable.dui_icon_bluetooth
        Icon.Wifi -> R.drawable.dui_icon_wifi
        Icon.IntegratedTerminal -> R.drawable.dui_icon_integrated_terminal

        // Animations
        Icon.Animation.Registration -> R.raw.dui_registering_transaction
        // Icon.Processing sits outside Icon.Animation but returns the same raw animation as
        // SpinnerTransaction, so it must be loaded as an animation, not as a drawable.
        Icon.Processing -> R.raw.dui_indeterminate_progress_payment

        is Icon.Animation.InsertOrTapCard -> when (icon.terminalType) {
            // Animations depend on the terminal model. Each of the four card-action groups repeats
            // the full TerminalModel list with no else, so a new model needs a branch in all four.
            TerminalModel.MIURA -> R.raw.dui_miura_m010_tap_or_insert
            TerminalModel.PAX_D135 -> R.raw.dui_pax_d135_tap_insert
            TerminalModel.TAP_TO_PHONE -> R.raw.dui_tap2phone_tap
            TerminalModel.PAX_A35 -> R.raw.dui_pax_a35_tap_insert
            TerminalModel.PAX_A50 -> R.raw.dui_pax_a50_tap_insert
            // These three models share one asset in every animation group, so changing that file
            // affects all of them.
            TerminalModel.PAX_A77, TerminalModel.PAX_A6630, TerminalModel.PAX_A6650 -> R.raw.dui_pax_a77_tap_insert
            TerminalModel.PAX_IM30 -> R.raw.dui_pax_im30_tap_insert
            TerminalModel.PAX_A3700 -> R.raw.dui_pax_a3700_tap_insert
            // This group, which includes the constant for an unknown model, shares one asset per
            // animation group.
            TerminalModel.PAX_A920, TerminalModel.PAX_A920_PRO, TerminalModel.PAX_A920_MAX, TerminalModel.PAX_A99, TerminalModel.PAX_UNKNOWN -> R.raw.dui_pax_a920_tap_or_insert
        }

        is Icon.Animation.InsertCard -> when (icon.terminalType) {
            // For the insert-only request this model returns the same tap-or-insert animation as
            // in the group above.
            TerminalModel.MIURA -> R.raw.dui_miura_m010_tap_or_insert
            TerminalModel.PAX_D135 -> R.raw.dui_pax_d135_insert_only
            // TAP_TO_PHONE reuses its tap animation for the insert request.
            TerminalModel.TAP_TO_PHONE -> R.raw.dui_tap2phone_tap
            TerminalModel.PAX_A35 -> R.raw.dui_pax_a35_insert_only
            TerminalModel.PAX_A50 -> R.raw.dui_pax_a50_insert_only
            TerminalModel.PAX_A77, TerminalModel.PAX_A6630, TerminalModel.PAX_A6650 -> R.raw.dui_pax_a77_insert_only
            TerminalModel.PAX_IM30 -> R.raw.dui_pax_im30_insert_only
            TerminalModel.PAX_A3700 -> R.raw.dui_pax_a3700_insert_only
            TerminalModel.PAX_A920, TerminalModel.PAX_A920_PRO, TerminalModel.PAX_A920_MAX, TerminalModel.PAX_A99, TerminalModel.PAX_UNKNOWN -> R.raw.dui_pax_a920_insert_only
        }

        is Icon.Animation.RemoveCard -> when (icon.terminalType) {
            TerminalModel.MIURA -> R.raw.dui_miura_m010_remove_card
            TerminalModel.PAX_D135 -> R.raw.dui_pax_d135_remove_card
            TerminalModel.TAP_TO_PHONE -> R.raw.dui_tap2phone_remove_card
            TerminalModel.PAX_A35 -> R.raw.dui_pax_a35_remove_card
            TerminalModel.PAX_A50 -> R.raw.dui_pax_a50_remove_card
            TerminalModel.PAX_A77, TerminalModel.PAX_A6630, TerminalModel.PAX_A6650 -> R.raw.dui_pax_a77_remove_card
            TerminalModel.PAX_IM30 -> R.raw.dui_pax_im30_remove_card
            TerminalModel.PAX_A3700 -> R.raw.dui_pax_a3700_remove_card
            TerminalModel.PAX_A920, TerminalModel.PAX_A920_PRO, TerminalModel.PAX_A920_MAX, TerminalModel.PAX_A99, TerminalModel.PAX_UNKNOWN -> R.raw.dui_pax_a920_remove_card
        }

        is Icon.Animation.SwipeCard -> when (icon.terminalType) {
            TerminalModel.MIURA -> R.raw.dui_miura_m010_swipe_card
            TerminalModel.PAX_D135 -> R.raw.dui_pax_d135_swipe
            TerminalModel.TAP_TO_PHONE -> R.raw.dui_tap2phone_swipe_card
            TerminalModel.PAX_A35 -> R.raw.dui_pax_a35_swipe
            // In the swipe group one more model joins the shared fallback asset. In the other
            // three groups that model has its own file.
            TerminalModel.PAX_A50, TerminalModel.PAX_A920, TerminalModel.PAX_A920_PRO, TerminalModel.PAX_A920_MAX, TerminalModel.PAX_A99, TerminalModel.PAX_UNKNOWN -> R.raw.dui_pax_a920_swipe_card
            TerminalModel.PAX_A77, TerminalModel.PAX_A6630, TerminalModel.PAX_A6650 -> R.raw.dui_pax_a77_swipe
            TerminalModel.PAX_IM30 -> R.raw.dui_pax_im30_swipe_card
            TerminalModel.PAX_A3700 -> R.raw.dui_pax_a3700_swipe
        }

        // The spinners differ only in their raw asset, and all of them must be played as
        // animations rather than drawn.
        Icon.Animation.SpinnerTransaction -> R.raw.dui_indeterminate_progress_payment
        Icon.Animation.SpinnerGeneric -> R.raw.dui_indeterminate_progress_without_icon
        Icon.Animation.SpinnerPrinting -> R.raw.dui_indeterminate_progress_receipt
        Icon.Animation.SpinnerEmail -> R.raw.dui_indeterminate_progress_email
        Icon.Animation.CheckMarkSuccess -> R.raw.dui_checkmark
        Icon.Animation.CheckMarkBlackAndWhite -> R.raw.dui_checkmark_blackandwhite
        Icon.Animation.CrossError -> R.raw.dui_red_cross

        // Icons
        Icon.OrderType.Mail -> R.drawable.dui_icon_email
        // Two entries from different Icon groups share the telephone drawable, so replacing that
        // resource changes both.
        Icon.OrderType.Telephone, Icon.PaymentOption.Moto -> R.drawable.dui_icon_telephone
        Icon.PaymentOption.Card -> R.drawable.dui_icon_card
        Icon.PaymentOption.Alipay -> R.drawable.dui_icon_alipay
        Icon.PaymentOption.WeChat -> R.drawable.dui_icon_wechat_pay
        Icon.PaymentOptionLogo.Alipay -> R.drawable.dui_logo_alipay_large
        Icon.PaymentOptionLogo.WeChat -> R.drawable.dui_logo_wechat_large
        // Ebt reuses the generic card icon that Card returns.
        Icon.PaymentOption.Ebt -> R.drawable.dui_icon_card
        Icon.AlternativePaymentOption.GenerateQRCode -> R.drawable.dui_icon_qr_code
        Icon.AlternativePaymentOption.ScanQRCode -> R.drawable.dui_icon_scan_qr_code
        // Each currency constant maps to one drawable, and every R.drawable name used must exist
        // in the resources or the build fails. Branch order carries no meaning, because entries
        // are matched by equality and none overlap.
        Icon.Currency.Aed -> R.drawable.dui_ae
        Icon.Currency.Afn -> R.drawable.dui_af
        Icon.Currency.All -> R.drawable.dui_al
        Icon.Currency.Amd -> R.drawable.dui_am
        Icon.Currency.Ars -> R.drawable.dui_ar
        Icon.Currency.Aud -> R.drawable.dui_au
        Icon.Currency.Azn -> R.drawable.dui_az
        Icon.Currency.Bbd -> R.drawable.dui_bb
        Icon.Currency.Bdt -> R.drawable.dui_bd
        Icon.Currency.Bgn -> R.drawable.dui_bg
        Icon.Currency.Bhd -> R.drawable.dui_bh
        Icon.Currency.Bmd -> R.drawable.dui_bm
        Icon.Currency.Bnd -> R.drawable.dui_bn
        Icon.Currency.Bob -> R.drawable.dui_bo
        Icon.Currency.Brl -> R.drawable.dui_br
        Icon.Currency.Bsd -> R.drawable.dui_bs
        Icon.Currency.Bwp -> R.drawable.dui_bw
        Icon.Currency.Bzd -> R.drawable.dui_bz
        Icon.Currency.Cad -> R.drawable.dui_ca
        Icon.Currency.Chf -> R.drawable.dui_ch
        Icon.Currency.Clp -> R.drawable.dui_cl
        Icon.Currency.Cny -> R.drawable.dui_cn
        Icon.Currency.Cop -> R.drawable.dui_co
        Icon.Currency.Crc -> R.drawable.dui_cr
        Icon.Currency.Czk -> R.drawable.dui_cz
        Icon.Currency.Dkk -> R.drawable.dui_dk
        Icon.Currency.Dop -> R.drawable.dui_dom
        Icon.Currency.Dzd -> R.drawable.dui_dz
        Icon.Currency.Egp -> R.drawable.dui_eg
        Icon.Currency.Eur -> R.drawable.dui_eu
        Icon.Currency.Gbp -> R.drawable.dui_gb
        Icon.Currency.Ghs -> R.drawable.dui_gh
        Icon.Currency.Gtq -> R.drawable.dui_gt
        Icon.Currency.Hkd -> R.drawable.dui_hk
        Icon.Currency.Hnl -> R.drawable.dui_hn
        Icon.Currency.Hrk -> R.drawable.dui_hr
        Icon.Currency.Huf -> R.drawable.dui_hu
        Icon.Currency.Idr -> R.drawable.dui_id
        Icon.Currency.Ils -> R.drawable.dui_il
        Icon.Currency.Inr -> R.drawable.dui_inr
        Icon.Currency.Jpy -> R.drawable.dui_jp
        Icon.Currency.Jmd -> R.drawable.dui_jm
        Icon.Currency.Jod -> R.drawable.dui_jo
        Icon.Currency.Kes -> R.drawable.dui_ke
        Icon.Currency.Krw -> R.drawable.dui_kr
        Icon.Currency.Kwd -> R.drawable.dui_kw
        Icon.Currency.Kyd -> R.drawable.dui_ky
        Icon.Currency.Kzt -> R.drawable.dui_kz
        Icon.Currency.Lbp -> R.drawable.dui_lb
        Icon.Currency.Lkr -> R.drawable.dui_lk
        Icon.Currency.Lrd -> R.drawable.dui_lr
        Icon.Currency.Mad -> R.drawable.dui_ma
        Icon.Currency.Mop -> R.drawable.dui_mo
        Icon.Currency.Mur -> R.drawable.dui_mu
        Icon.Currency.Mxn -> R.drawable.dui_mx
        Icon.Currency.Myr -> R.drawable.dui_my
        Icon.Currency.Ngn -> R.drawable.dui_ng
        Icon.Currency.Nok -> R.drawable.dui_no
        Icon.Currency.Nzd -> R.drawable.dui_nz
        Icon.Currency.Omr -> R.drawable.dui_om
        Icon.Currency.Pab -> R.drawable.dui_pa
        Icon.Currency.Pen -> R.drawable.dui_pe
        Icon.Currency.Php -> R.drawable.dui_ph
        Icon.Currency.Pkr -> R.drawable.dui_pk
        Icon.Currency.Pln -> R.drawable.dui_pl
        Icon.Currency.Qar -> R.drawable.dui_qa
        Icon.Currency.Ron -> R.drawable.dui_ro
        Icon.Currency.Rsd -> R.drawable.dui_rs
        Icon.Currency.Rub -> R.drawable.dui_ru
        Icon.Currency.Sar -> R.drawable.dui_sa
        Icon.Currency.Scr -> R.drawable.dui_sc
        Icon.Currency.Sek -> R.drawable.dui_se
        Icon.Currency.Sgd -> R.drawable.dui_sg
        Icon.Currency.Thb -> R.drawable.dui_th
        Icon.Currency.Tnd -> R.drawable.dui_tn
        Icon.Currency.Try -> R.drawable.dui_tr
        Icon.Currency.Ttd -> R.drawable.dui_tt
        Icon.Currency.Twd -> R.drawable.dui_tw
        Icon.Currency.Uah -> R.drawable.dui_ua
        Icon.Currency.Usd -> R.drawable.dui_us
        Icon.Currency.Vnd -> R.drawable.dui_vn
        // Xcd returns the same dui_unknown drawable as Currency.Unknown below.
        Icon.Currency.Xcd -> R.drawable.dui_unknown
        Icon.Currency.Yer -> R.drawable.dui_ye
        Icon.Currency.Zar -> R.drawable.dui_za

        Icon.Currency.Unknown -> R.drawable.dui_unknown
        Icon.LowBattery -> R.drawable.dui_icon_low_battery
        Icon.PoorConnection -> R.drawable.dui_icon_poor_connection
        Icon.NoInternet -> R.drawable.dui_icon_no_internet
        Icon.Warning -> R.drawable.dui_icon_warning
        Icon.BluetoothDisabled -> R.drawable.dui_icon_bluetooth_disabled
        Icon.Nfc -> R.drawable.dui_icon_nfc
        Icon.CameraPermission -> R.drawable.dui_icon_permission_camera
        Icon.ReadWritePermission -> R.drawable.dui_icon_permission_externalstorage
        Icon.PermissionDenied -> R.drawable.dui_icon_error_no_permission
        Icon.Inconclusive -> R.drawable.dui_icon_error_unknown_transaction_status
        Icon.ErrorIcons.AccessoryNotWhiteListed -> R.drawable.dui_icon_error_accessory_not_whitelisted
        // A pairing error uses the error-style bluetooth drawable, which is distinct from the
        // plain Bluetooth icon returned above.
        Icon.ErrorIcons.AccessoryBluetoothNotPaired -> R.drawable.dui_icon_error_bluetooth
        Icon.ErrorIcons.PrinterBusy -> R.drawable.dui_icon_error_printer_busy
        Icon.ErrorIcons.PrinterOutOfPaper -> R.drawable.dui_icon_error_printer_out_of_paper
        Icon.ErrorIcons.AuthenticationFailed -> R.drawable.dui_icon_error_authentfication_failed
        Icon.ErrorIcons.FeatureNotAvailable -> R.drawable.dui_icon_error_feature_not_available
        Icon.ErrorIcons.AccessoryUpdateRequired -> R.drawable.dui_icon_error_accessory_update_required
        Icon.ErrorIcons.AccessoryDeactivated -> R.drawable.dui_icon_error_accessory_deactivated
        Icon.CellularLocation -> R.drawable.dui_icon_cellular_signal
        Icon.TapToPhoneTapCard -> R.drawable.dui_icon_tap2phone_tap_card
    }

/**
 * Converts the SDK's payment details source into an EntryMode. Eight sources map by name. Any
 * other constant falls to the else and becomes UNKNOWN, so new SDK sources compile without a
 * branch here but are reported as unknown until one is added.
 */
internal fun PaymentDetailsSource.toPaybuttonSource(): EntryMode = when (this) {
    PaymentDetailsSource.ICC -> EntryMode.ICC
    PaymentDetailsSource.MAGNETIC_STRIPE -> EntryMode.MAGNETIC_STRIPE
    PaymentDetailsSource.MAGNETIC_STRIPE_FALLBACK -> EntryMode.MAGNETIC_STRIPE_FALLBACK
    PaymentDetailsSource.MANUAL -> EntryMode.MANUAL
    PaymentDetailsSource.NFC_ICC -> EntryMode.NFC_ICC
    PaymentDetailsSource.NFC_MAGSTRIPE -> EntryMode.NFC_MAGSTRIPE
    PaymentDetailsSource.BARCODE -> EntryMode.BARCODE
    PaymentDetailsSource.QR_CODE -> EntryMode.QR_CODE
    else -> EntryMode.UNKNOWN
}

/**
 * Converts SDK error types into the pay button's smaller error set. Several SDK errors collapse
 * onto one result. Anything not listed, including new SDK constants, becomes UNKNOWN through the
 * else.
 */
internal fun ErrorType.toPaybuttonErrorType(): PaybuttonErrorType = when (this) {
    ErrorType.ACCESSORY_NOT_WHITELISTED -> PaybuttonErrorType.ACCESSORY_NOT_WHITELISTED
    ErrorType.ACCESSORY_NOT_PAIRED -> PaybuttonErrorType.ACCESSORY_NOT_PAIRED
    ErrorType.ACCESSORY_DEACTIVATED -> PaybuttonErrorType.ACCESSORY_DEACTIVATED
    ErrorType.ACCESSORY_REQUIRES_UPDATE -> PaybuttonErrorType.ACCESSORY_REQUIRES_UPDATE
    ErrorType.ACCESSORY_COMPONENT_PRINTER_BUSY -> PaybuttonErrorType.ACCESSORY_COMPONENT_PRINTER_BUSY
    ErrorType.ACCESSORY_COMPONENT_PRINTER_PAPER_LOW_OR_OUT -> PaybuttonErrorType.ACCESSORY_COMPONENT_PRINTER_PAPER_LOW_OR_OUT
    ErrorType.ACCESSORY_COMPONENT_PRINTER_LOW_VOLTAGE -> PaybuttonErrorType.ACCESSORY_COMPONENT_PRINTER_LOW_VOLTAGE
    // Only the printer's generic error changes name here; the other printer errors keep their SDK
    // names.
    ErrorType.ACCESSORY_COMPONENT_PRINTER_ERROR -> PaybuttonErrorType.ACCESSORY_COMPONENT_PRINTER_GENERIC_ERROR
    // Both an authentication failure and an unknown username are reported as
    // SERVER_AUTHENTICATION_FAILED, so callers cannot tell which one occurred.
    ErrorType.SERVER_AUTHENTICATION_FAILED,
    ErrorType.SERVER_UNKNOWN_USERNAME -> PaybuttonErrorType.SERVER_AUTHENTICATION_FAILED
    ErrorType.SDK_FEATURE_NOT_ENABLED -> PaybuttonErrorType.SDK_FEATURE_NOT_ENABLED
    ErrorType.SDK_CONFIGURATION_MISSING -> PaybuttonErrorType.SDK_CONFIGURATION_MISSING
    // These card errors take different names on the pay button side, so code switching on
    // PaybuttonErrorType must use the new names.
    ErrorType.SDK_UNSUPPORTED_CARD -> PaybuttonErrorType.CARD_NOT_SUPPORTED_FOR_READ_OPERATION
    ErrorType.SDK_READ_CARD_FAILED -> PaybuttonErrorType.READ_CARD_FAILED
    ErrorType.TRANSACTION_ERROR_ALREADY_CAPTURED -> PaybuttonErrorType.TRANSACTION_ALREADY_CAPTURED
    ErrorType.TRANSACTION_ERROR_ALREADY_REFUNDED -> PaybuttonErrorType.TRANSACTION_ALREADY_REFUNDED
    ErrorType.TRANSACTION_ERROR_REFUNDED_WITH_WRONG_CURRENCY -> PaybuttonErrorType.TRANSACTION_REFUNDED_WITH_WRONG_CURRENCY
    ErrorType.TRANSACTION_ERROR_REFUND_NOT_SUPPORTED -> PaybuttonErrorType.REFUND_NOT_SUPPORTED
    ErrorType.TRANSACTION_DECLINED_CAPTURE_EXCEEDS_AUTHORIZED -> PaybuttonErrorType.CAPTURE_AMOUNT_EXCEEDS
    ErrorType.TRANSACTION_ERROR_ADDRESS_CURRENCY_MISMATCH -> PaybuttonErrorType.ADDRESS_CURRENCY_MISMATCH
    ErrorType.TRANSACTION_ERROR_INVALID_TRANSACTION_REQUEST -> PaybuttonErrorType.INVALID_TRANSACTION_REQUEST
    ErrorType.TRANSACTION_ERROR_PARTIAL_REFUND_UNAVAILABLE -> PaybuttonErrorType.PARTIAL_REFUND_UNAVAILABLE
    ErrorType.TRANSACTION_ERROR_TIP_CANNOT_BE_ADJUSTED -> PaybuttonErrorType.TIP_CANNOT_BE_ADJUSTED
    ErrorType.TRANSACTION_ERROR_TIP_ALREADY_ADJUSTED -> PaybuttonErrorType.TIP_ALREADY_ADJUSTED
    ErrorType.TRANSACTION_ERROR_TIP_AMOUNT_EXCEEDS -> PaybuttonErrorType.TIP_AMOUNT_EXCEEDS
    ErrorType.CASHBACK_NOT_ALLOWED_ON_PRE_AUTH_TRANSACTION -> PaybuttonErrorType.CASHBACK_NOT_ALLOWED
    // Both server-unavailability errors surface as NO_INTERNET, so a reachable network with a down
    // server is reported the same way as being offline.
    ErrorType.SERVER_UNAVAILABLE,
    ErrorType.SERVER_GATEWAY_UNAVAILABLE -> PaybuttonErrorType.NO_INTERNET
    else -> PaybuttonErrorType.UNKNOWN
}
