/*
 * Describes a payment of an amount against a QR code string.
 */
package com.syrivik.qbonos.model

/**
 * branchId is optional and may be null.
 */
data class PaymentRequest(
        val amount: Int,
        val qrCode: String,
        val description: String,
        val branchId: Int?)
