/*
 * Pairs a block title with SectionData entries keyed by unique strings.
 */
package ru.jalsara.data.model

data class RecommendationBlock(
    val title: String,
    val sections: Map<String, SectionData>
)
