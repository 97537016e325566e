/*
 * One section's title, integer value, description text and conclusion text.
 */
package ru.jalsara.data.model

data class SectionData(
    val title: String,
    val value: Int,
    val description: String,
    val conclusion: String
)
