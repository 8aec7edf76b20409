/*
 * Immutable record tying an original name to a storage id and file URL.
 */
package com.syrivik.qbonos.model

data class TempFile (
    val originalName: String,
    val storageId: String,
    val fileUrl: String
)
