/*
 * Mutable pair of a description and a storage id; both are non-null.
 */
package com.syrivik.qbonos.model

data class UploadFileRequest (
    var description: String,
    var storageId: String
)
