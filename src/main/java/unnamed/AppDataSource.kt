package unnamed

import android.content.Context

/**
 * The view model's data source: the app context, the place from settings.json and the cached
 * forecast, both through one [AstroEngine].
 */
class AppDataSource(val appContext: Context) {
    val engine = AstroEngine(appContext)

    /** The place the forecast is asked for: it answers getCity() and getRegion(). */
    val location: AppDataSource get() = this

    fun getCity(): String = engine.settings.city

    fun getRegion(): String = engine.settings.region

    fun getAstroPayload(): AstroPayload? = engine.loadCachedAstro()
}
