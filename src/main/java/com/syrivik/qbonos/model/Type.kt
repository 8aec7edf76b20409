package com.syrivik.qbonos.model

/**
 * Category of a merchant and of a voucher card. A card only applies at a merchant of its own
 * type. Gson reads the constant names as sent by the server.
 */
enum class Type {
    CULTURE,
    COMMERCE,
    HOSPITALITY
}
