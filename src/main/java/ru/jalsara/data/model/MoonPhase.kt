/*
 * Immutable moon phase value: name, illumination, age in days and emoji.
 */
package ru.jalsara.data.model

data class MoonPhase(
    val phaseName: String,
    val illumination: Double,
    val ageDays: Double,
    val emoji: String
)
