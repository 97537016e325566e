package unnamed

/** The view model's name for [RegionForecast]. */
typealias AstroPayload = RegionForecast
