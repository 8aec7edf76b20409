package com.syrivik.qbonos.model

/**
 * The server's answer to a PaymentValidationRequest: amount is the full sale, bonusToApply the
 * part the voucher pays, so the customer pays amount - bonusToApply.
 */
data class PaymentValidation(
    val amount: Int,
    val bonusToApply: Int
)
