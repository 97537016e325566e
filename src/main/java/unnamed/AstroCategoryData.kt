package unnamed

/** The view model's name for [ForecastDays]. */
typealias AstroCategoryData = ForecastDays
