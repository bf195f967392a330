package io.mpos.paybutton.internal.boundary

import io.mpos.paybutton.obfuscated.TerminalModel

class Icon {

    /**
     * Sealed, so a when over Animation must handle every case; adding a subtype forces each such
     * when to be updated.
     */
    sealed class Animation : BoundaryBase() {
        /**
         * The card animations carry the terminal model so the shown animation can differ per
         * terminal; the spinners and result marks do not vary.
         */
        data class SwipeCard(val terminalType: TerminalModel) : Animation()
        data class InsertCard(val terminalType: TerminalModel) : Animation()
        data class RemoveCard(val terminalType: TerminalModel) : Animation()
        data class InsertOrTapCard(val terminalType: TerminalModel) : Animation()
        object SpinnerTransaction : Animation()
        object SpinnerGeneric : Animation()
        object SpinnerEmail : Animation()
        object SpinnerPrinting : Animation()
        object CrossError : Animation()
        object CheckMarkSuccess : Animation()
        object CheckMarkBlackAndWhite : Animation()
        object Registration : Animation()
    }

    /**
     * These icons are standalone objects outside Animation.
     */
    object Bluetooth: BoundaryBase()
    object BluetoothDisabled: BoundaryBase()
    object CellularLocation: BoundaryBase()
    object CameraPermission: BoundaryBase()

    sealed class AlternativePaymentOption : BoundaryBase() {
        object GenerateQRCode : BoundaryBase()
        object ScanQRCode : BoundaryBase()
    }
}
