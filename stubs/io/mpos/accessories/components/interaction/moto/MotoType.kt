// Stand-in for the payment SDK's MOTO order type: how the card data reached the merchant.
package io.mpos.accessories.components.interaction.moto

enum class MotoType { MAIL_ORDER, TELEPHONE_ORDER }
