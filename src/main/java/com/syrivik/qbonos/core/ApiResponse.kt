package com.syrivik.qbonos.core

/**
 * The server's envelope for a successful answer. result is a list even for a single entity, so
 * callers read result[0].
 */
class ApiResponse<T>(val result: T)
