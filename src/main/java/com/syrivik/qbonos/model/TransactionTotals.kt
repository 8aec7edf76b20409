/*
 * Groups three integer totals, for add, sale and full amount, into one immutable value.
 */
package com.syrivik.qbonos.model

data class TransactionTotals (
    val addTotals: Int,
    val saleTotals: Int,
    val fullAmountTotals: Int
)
