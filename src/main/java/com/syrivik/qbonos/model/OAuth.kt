/*
 * Holds an access token with its creation and expiry times as strings.
 */
package com.syrivik.qbonos.model

/**
 * Among the ids, only clientId may be null.
 */
data class OAuth (
        val access_token: String,
        val clientId: Int?,
        val created_at: String,
        val expires_at: String,
        val merchantId: Int,
        val role: Role,
        val userId: Int
)
