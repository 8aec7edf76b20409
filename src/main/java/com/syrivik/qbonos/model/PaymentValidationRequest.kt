/*
 * Holds an integer amount with a QR code string as one immutable value.
 */
package com.syrivik.qbonos.model

data class PaymentValidationRequest (
    val amount: Int,
    val qrCode: String
)
