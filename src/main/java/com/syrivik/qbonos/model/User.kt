/*
 * Holds one user account's record: contact fields, dates, role, a status and a numeric id.
 */
package com.syrivik.qbonos.model

data class User(

        val creationDate: String,
        val email: String,
        val email_verified_at: String,
        val lastUpdateDate: String,
        val nif: String,
        val otp: String,
        val phone: String,
        val role: Role,
        val status: Status,
        val userId: Int
) {
        /**
         * Possible account states, from creation to cancellation.
         */
        enum class Status {
            CREATED,
            ACTIVE,
            INACTIVE,
            CANCELLED
        }
}
