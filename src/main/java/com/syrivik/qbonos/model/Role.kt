package com.syrivik.qbonos.model

/**
 * Role of a user. The app only logs in as MERCHANT; voucher holders are USER.
 */
enum class Role {
    MERCHANT,
    USER
}
