/*
 * Mutable wrapper around a single non-null storage id string.
 */
package com.syrivik.qbonos.model

data class UploadImageRequest (
    var storageId: String
)
