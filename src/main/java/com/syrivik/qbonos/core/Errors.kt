package com.syrivik.qbonos.core

/**
 * The body of every failed answer. The no-arg constructor leaves an empty list, so a body without
 * "errors" still parses.
 */
class Errors {
    val errors: MutableList<Error> = mutableListOf()
}
