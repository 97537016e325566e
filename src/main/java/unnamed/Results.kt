package unnamed

/** The Kotlin callers' name for [ResultChecks]. */
typealias Results = ResultChecks
