/*
 * Carries the username, password and Role sent together to log in.
 */
package com.syrivik.qbonos.model

data class LoginRequest(
        val username: String,
        val password: String,
        val role: Role
)
