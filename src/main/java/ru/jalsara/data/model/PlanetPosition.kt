/*
 * Describes one planet's sign, degree within it and retrograde flag.
 */
package ru.jalsara.data.model

data class PlanetPosition(
    val name: String,
    val symbol: String,
    val sign: String,
    val signSymbol: String,
    val degree: Double,
    val isRetrograde: Boolean
)
