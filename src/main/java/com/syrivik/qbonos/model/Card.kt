/*
 * Card record with an integer balance and an optional nested User that may be null.
 */
package com.syrivik.qbonos.model

data class Card(
    val balance: Int,
    val cardId: Int,
    val creationDate: String,
    val expirationDate: String,
    val lastUpdateDate: String,
    val status: String,
    val type: Type,
    val userId: Int,
    val wallet: String,
    val user: User?
)
