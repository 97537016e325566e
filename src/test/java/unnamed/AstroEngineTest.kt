/*
 * Checks AstroEngine's planet positions, moon phase, Julian day, settings, cache and network
 * calls. The helper swe queries SwissEph directly at the engine's own observer coordinates, so
 * positions and phase are compared with the library's raw output to 1e-9 rather than with fixed
 * numbers. The cache test writes JSON into the astro_cache preferences. The request test points
 * the jalsara.server system property at a local ForecastServer and clears the property afterwards.
 */
package unnamed

import android.content.ContextWrapper
import android.content.res.AssetManager
import android.content.res.Resources
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.jalsara.data.model.Settings
import standin.ForecastServer
import swisseph.SweConst
import swisseph.SwissEph
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class AstroEngineTest {
    private val app = RuntimeEnvironment.getApplication()
    private val engine = AstroEngine(app)
    /**
     * Falls on noon UTC, which is why its Julian day checked below is a whole number.
     */
    private val t0 = 1797422400000L // 2026-12-16 12:00 UTC

    // libswe's own numbers through the stub, at the engine's observer point
    private fun swe(ms: Long, ipl: Int, flag: Int): DoubleArray {
        // A fresh SwissEph for each call, reading ephemeris files from the ephe folder under the
        // app's files directory.
        val eph = SwissEph(app.filesDir.absolutePath + "/ephe")
        // Topocentric observer at the engine's settings longitude and latitude, with altitude 10.
        // swe_set_topo takes longitude first.
        eph.swe_set_topo(engine.settings.longitude, engine.settings.latitude, 10.0)
        val out = DoubleArray(20)
        val jd = AstroEngine.julianDay(ms)
        // A negative flag selects swe_pheno_ut with the flag's magnitude, whose index 1 is the
        // illuminated fraction. Otherwise swe_calc_ut puts longitude at index 0 and longitude
        // speed at index 3.
        if (flag < 0) eph.swe_pheno_ut(jd, ipl, -flag, out, StringBuffer())
        else eph.swe_calc_ut(jd, ipl, flag, out, StringBuffer())
        return out
    }

    @Test
    fun planetPositionsFollowLongitudeAndSpeed() {
        val signs = listOf("Овен", "Телец", "Близнецы", "Рак", "Лев", "Дева", "Весы", "Скорпион",
            "Стрелец", "Козерог", "Водолей", "Рыбы")
        val names = listOf("Солнце", "Луна", "Меркурий", "Венера", "Марс", "Юпитер", "Сатурн",
            "Уран", "Нептун", "Плутон")
        val list = engine.planetPositions(t0)
        assertEquals(names, list.map { it.name })
        // The names follow Swiss Ephemeris body numbers 0 to 9, so the list index doubles as ipl.
        list.forEachIndexed { ipl, p ->
            val x = swe(t0, ipl, SweConst.SEFLG_SPEED or SweConst.SEFLG_SWIEPH or SweConst.SEFLG_TOPOCTR)
            // The sign is the 30-degree band of the longitude. For example, 95.0 gives index 3 and
            // degree 5.0. Retrograde means a negative longitude speed.
            assertEquals(signs[(x[0] / 30).toInt()], p.sign)
            assertEquals(x[0] % 30, p.degree, 1e-9)
            assertEquals(x[3] < 0, p.isRetrograde)
        }
        // at this instant some bodies move backwards and some forwards
        assertEquals(setOf(true, false), list.map { it.isRetrograde }.toSet())
    }

    @Test
    fun moonPhaseBandsAndIllumination() {
        val flag = SweConst.SEFLG_SWIEPH or SweConst.SEFLG_TOPOCTR
        val seen = mutableSetOf<String>()
        for (i in 0 until 60) {
            // 60 steps of 12 hours cover 30 days, just over one synodic month, so every phase band
            // should come up.
            val t = t0 + i * 43_200_000L
            val m = engine.moonPhase(t)
            // Moon age is the elongation wrapped into 0..360 and scaled to the synodic month. For
            // example, d = -90 becomes 270, giving 0.75 × 29.53 ≈ 22.15 days, which lies in the
            // 20.5 to 24.0 band.
            val d = swe(t, SweConst.SE_MOON, flag)[0] - swe(t, SweConst.SE_SUN, flag)[0]
            val age = (if (d < 0) d + 360 else d) / 360 * 29.530588853
            assertEquals(age, m.ageDays, 1e-9)
            assertEquals(swe(t, SweConst.SE_MOON, -flag)[1] * 100, m.illumination, 1e-9)
            // New moon wraps around both ends: below 1.5 days or above 28.0 days.
            val (name, emoji) = when {
                age < 1.5 || age > 28.0 -> "Новолуние" to "🌑"
                age < 5.5 -> "Растущий серп" to "🌒"
                age < 9.2 -> "Первая четверть" to "🌓"
                age < 13.0 -> "Растущая Луна" to "🌔"
                age < 16.5 -> "Полнолуние" to "🌕"
                age < 20.5 -> "Убывающая Луна" to "🌖"
                age < 24.0 -> "Последняя четверть" to "🌗"
                else -> "Старая Луна" to "🌘"
            }
            assertEquals(name, m.phaseName)
            assertEquals(emoji, m.emoji)
            if (name == "Новолуние") assertTrue(m.illumination < 5)
            if (name == "Полнолуние") assertTrue(m.illumination > 95)
            seen += name
        }
        // All eight bands must have been reached over the month.
        assertEquals(8, seen.size)
    }

    @Test
    fun julianDayInUtcWholeSeconds() {
        // 0 ms is the Unix epoch, Julian day 2440587.5. 999 ms gives the same value, so sub-second
        // parts are dropped.
        assertEquals(2440587.5, AstroEngine.julianDay(0), 0.0)
        assertEquals(2440587.5, AstroEngine.julianDay(999), 0.0)
        assertEquals(2461391.0, AstroEngine.julianDay(t0), 0.0)
    }

    @Test
    fun settingsFallBackWithoutSettingsJson() {
        // The assets come from the system, so the app's settings JSON is absent and the engine
        // must fall back to its default Settings.
        val bare = object : ContextWrapper(app) {
            override fun getAssets(): AssetManager = Resources.getSystem().assets
        }
        assertEquals(Settings("Санкт-Петербург", ""), AstroEngine(bare).settings)
    }

    @Test
    fun loadCachedAstroReadsTheFetchCache() {
        // With nothing stored under last_astro_set, the cache reads as null.
        assertEquals(null, engine.loadCachedAstro())
        val cached = """{"city":"Санкт-Петербург","region":"ЛО","timeUTC":"16.12.2026 12:00","Z":"+03:00",
            "latitude":59.9,"data":{"day":[16,17],"m":[true,false],"e":[false,true],"c":[true,true],
            "mv":[5,null],"ev":[null,7],"cv":[1,2],"versions":["202612161200"]},"payment_phone":"+7 1"}"""
        app.getSharedPreferences("astro_cache", 0).edit().putString("last_astro_set", cached).commit()
        val days = ForecastDays(listOf(16, 17), listOf(true, false), listOf(false, true), listOf(true, true),
            listOf(5, null), listOf(null, 7), listOf(1, 2))
        // Each list in data maps to its own field and latitude is kept. Longitude is null because
        // the JSON has none, and needpay is false with no needpay key in the JSON.
        assertEquals(RegionForecast("Санкт-Петербург", "ЛО", "16.12.2026 12:00", "+03:00", days, 59.9, null,
            listOf("202612161200"), false, "+7 1"), engine.loadCachedAstro())
    }

    @Test
    fun requestAstroAgainstTheServer() {
        val server = ForecastServer(Files.createTempDirectory("apk").toFile())
        server.start()
        try {
            // The engine reads its base URL from this system property.
            System.setProperty("jalsara.server", server.url())
            val answer = runBlocking { engine.requestAstro("ЛО", "Санкт-Петербург", "16.12.2026 12:00") }
                .getOrThrow().getJSONObject("data")
            assertEquals("Санкт-Петербург", answer.getString("city"))
            assertEquals("ЛО", answer.getString("region"))
            // /app/data is no file there: 404 comes back as a failure
            System.setProperty("jalsara.server", server.url() + "/app")
            assertTrue(runBlocking { engine.requestAstroSet("k", 1) }.isFailure)
        } finally {
            // Cleared in finally, so a failed assert does not leave the address set for later
            // tests.
            System.clearProperty("jalsara.server")
            server.stop()
        }
    }
}
