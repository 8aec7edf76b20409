/*
 * Holds one merchant's profile, address, coordinates, owning User and payment settings as a single
 * immutable value.
 */
package com.syrivik.qbonos.model

/**
 * Constructing without files or branches gives each an empty list, but callers may still pass null
 * explicitly, so readers must handle both null and empty; both the full User and its userId are
 * stored, and nothing here checks that they match.
 */
data class Merchant (
            val budget: Int,
            val city: String,
            val country: String,
            val creationDate: String,
            val email: String,
            val imageUrl: String?,
            val lastUpdateDate: String,
            val latitude: Double,
            val line1: String,
            val longitude: Double,
            val merchantId: Int,
            val name: String,
            val nif: String,
            val phone: String,
            val postalCode: String,
            val stateProvince: String,
            val tradename: String,
            val type: Type,
            val user: User,
            val userId: Int,
            val canReceivePayment: Boolean,
            val minimumPurchase: Int,
            val files: List<File>? = listOf(),
            val branches : List<Branch>? = listOf()
)
