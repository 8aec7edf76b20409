/*
 * File record with a nullable fileUrl and a String merchantId.
 */
package com.syrivik.qbonos.model

data class File(
    val fileId: Int,
    val merchantId: String,
    val description: String,
    val fileUrl: String?,
    val creationDate: String,
    val lastUpdateDate: String
)
