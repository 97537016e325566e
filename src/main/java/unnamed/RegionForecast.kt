package unnamed

/**
 * One forecast answer of the server's POST /data: the place, the server's time and zone, the
 * per-day data, the versions on offer and the payment fields.
 */
data class RegionForecast(
    val city: String,
    val region: String,
    val timeUTC: String,
    val Z: String,
    val data: ForecastDays,
    val latitude: Double?,
    val longitude: Double?,
    val versions: List<String>,
    val needpay: Boolean,
    val paymentPhone: String
)
