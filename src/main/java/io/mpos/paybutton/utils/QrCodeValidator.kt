/*
 * Checks that a barcode is only digits: Alipay codes start with 25 to 30 and have 16 to 24 digits,
 * and WeChat Pay codes start with 10 to 15 and have 18 digits.
 */
package io.mpos.paybutton.utils

import kotlin.text.Regex

internal class QrCodeValidator {

    private val alipayQrRegex = Regex("^\\b(2[5-9]|30)\\d{14,22}$")
    private val wechatPayQrRegex = Regex("^\\b1[0-5]\\d{16}$")

    fun validateAlipayCode(barcode: String): Boolean {
        return alipayQrRegex.matches(barcode)
    }

    fun validateWeChatPayCode(barcode: String): Boolean {
        return wechatPayQrRegex.matches(barcode)
    }
}
