/*
 * Transaction record with amounts, codes, dates and the embedded user; fullAmount and description
 * may be null, and only imageUrl is mutable, so it can be set after construction.
 */
package com.syrivik.qbonos.model

data class Transaction(
    val amount: Int,
    val fullAmount: Int?,
    val description: String?,
    val authorizationCode: String,
    val cardId: Int,
    val code: String,
    val creationDate: String,
    val currency: String,
    val lastUpdateDate: String,
    val merchantId: Int,
    val number: Int,
    val result: String,
    val transactionId: Int,
    val type: Type,
    val user: User,
    val userId: Int,
    var imageUrl: String?
) {
    /**
     * Only two cases exist, so any when over type must cover both.
     */
    enum class Type {
        SALE,
        ADD
    }
}
