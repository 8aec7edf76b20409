/*
 * Immutable branch record: address text, latitude and longitude as doubles, the owning merchantId,
 * and creation and update dates kept as strings.
 */
package com.syrivik.qbonos.model

data class Branch(
    val branchId: Int,
    val city: String,
    val council: String,
    val country: String,
    val creationDate: String,
    val imageUrl: String,
    val keywords: String,
    val lastUpdateDate: String,
    val latitude: Double,
    val line1: String,
    val longitude: Double,
    val merchantId: Int,
    val postalCode: String,
    val stateProvince: String,
    val tradename: String,
    val web: String
)
