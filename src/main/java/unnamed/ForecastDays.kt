package unnamed

/**
 * The per-day arrays of a forecast: the day numbers, the m/e/c flags and their values (null where
 * the server sent none).
 */
data class ForecastDays(
    val day: List<Int>,
    val m: List<Boolean>,
    val e: List<Boolean>,
    val c: List<Boolean>,
    val mv: List<Int?>,
    val ev: List<Int?>,
    val cv: List<Int?>
)
