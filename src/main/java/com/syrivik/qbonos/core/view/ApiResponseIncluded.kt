/*
 * Holds a nullable result of type T, optional included data of type K, the input string and links.
 */
package com.syrivik.qbonos.core.view

data class ApiResponseIncluded<T: Any, K: Any?>(
    val included: K?,
    val input: String,
    val result: T?,
    val links: Links
) {

    /**
     * Four nullable link strings, each null until assigned.
     */
    class Links {
        var first: String? = null
        var last: String? = null
        var next: String? = null
        var prev: String? = null
    }

}
