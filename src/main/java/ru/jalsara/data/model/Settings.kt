/*
 * City and region settings; omitted coordinates fall back to fixed defaults.
 */
package ru.jalsara.data.model

data class Settings(
    val city: String,
    val region: String,
    val latitude: Double = 59.9343,
    val longitude: Double = 30.3351
)
