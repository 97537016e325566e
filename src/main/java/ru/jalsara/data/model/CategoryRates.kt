/*
 * Holds three integer ratings and a list of summary strings.
 */
package ru.jalsara.data.model

data class CategoryRates(
    val m: Int,
    val e: Int,
    val c: Int,
    val summ: List<String>
)
