package com.syrivik.qbonos.core

/**
 * One error of an Errors body. code (E0004, E0014, ...) is what the screens map to a message.
 */
class Error(
    val code: String,
    val title: String,
    val detail: String,
    val source: Source?,
    val links: Links?
) {
    class Source(val pointer: String?, val parameter: String?)

    class Links(val about: String?)
}
