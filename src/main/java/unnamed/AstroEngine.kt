/*
 * Computes planet positions (zodiac sign, degree within the sign, retrograde flag) and the Moon's
 * phase for a UTC timestamp with Swiss Ephemeris, as seen from the location in the bundled
 * settings.json. It also runs ApiClient requests on the IO dispatcher and rebuilds a
 * RegionForecast from a JSON string cached in SharedPreferences. Construction loads settings,
 * copies the ephemeris files from assets and sets the topocentric observer. Every calculation goes
 * through julianDay and the single ephemeris instance, so properties must keep their declaration
 * order.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import ru.jalsara.data.model.MoonPhase
import ru.jalsara.data.model.PlanetPosition
import ru.jalsara.data.model.Settings
import swisseph.SweConst
import swisseph.SweDate
import swisseph.SwissEph
import java.io.File
import kotlin.Result

/**
 * Вычисление астрологических данных через SwissEph.
 */
class AstroEngine(private val context: Context) {
    /**
     * Bodies are taken in iPlanets order, so results come out in that order. Any body whose
     * swe_calc_ut call returns a negative code is dropped, so the list can hold fewer than ten
     * entries.
     */
    fun planetPositions(jdMillis: Long): List<PlanetPosition> {
        val jd = julianDay(jdMillis)
        val iPlanets = intArrayOf(
            SweConst.SE_SUN, SweConst.SE_MOON, SweConst.SE_MERCURY, SweConst.SE_VENUS,
            SweConst.SE_MARS, SweConst.SE_JUPITER, SweConst.SE_SATURN,
            SweConst.SE_URANUS, SweConst.SE_NEPTUNE, SweConst.SE_PLUTO
        )
        // SEFLG_SPEED fills positions[3] with the daily longitude speed that decides isRetrograde.
        // SEFLG_TOPOCTR uses the observer set by swe_set_topo when ephemeris was built.
        val iflag = SweConst.SEFLG_SPEED or SweConst.SEFLG_SWIEPH or SweConst.SEFLG_TOPOCTR

        // One buffer is shared by every body. Each result is read out before the next call
        // overwrites it.
        val positions = DoubleArray(6)
        val serr = StringBuffer()

        return iPlanets.asList().mapNotNull { ipl ->
            val ret = ephemeris.swe_calc_ut(jd, ipl, iflag, positions, serr)
            if (ret < 0) return@mapNotNull null

            val lon = positions[0]
            val speed = positions[3]

            // For example, lon 275.4 gives 9.18, so index 9 (Козерог) and degree 5.4. The % 12
            // maps a longitude of exactly 360.0, index 12, back to 0.
            val signIndex = (lon / 30.0).toInt() % 12
            val degree = lon % 30.0

            val sign = zodiacSigns[signIndex]
            val (nameP, symbolP) = planetSymbols[ipl] ?: Pair("?", "?")

            // A negative longitude speed means the body moves backwards along the ecliptic, which
            // is shown as retrograde.
            PlanetPosition(
                name = nameP,
                symbol = symbolP,
                sign = sign.first,
                signSymbol = sign.second,
                degree = degree,
                isRetrograde = speed < 0
            )
        }
    }
    /**
     * ageDays comes from the Moon–Sun elongation on an average synodic month, while illumination
     * comes separately from swe_pheno_ut. Both use the same Julian day and topocentric flags.
     */
    fun moonPhase(jdMillis: Long): MoonPhase {
        val jd = julianDay(jdMillis)
        val serr = StringBuffer()
        // Положения Луны и Солнца (топоцентрические, UT)
        val moonPos = DoubleArray(6)
        ephemeris.swe_calc_ut(jd, SweConst.SE_MOON, SweConst.SEFLG_TOPOCTR or SweConst.SEFLG_SWIEPH, moonPos, serr)
        val sunPos = DoubleArray(6)
        ephemeris.swe_calc_ut(jd, SweConst.SE_SUN, SweConst.SEFLG_TOPOCTR or SweConst.SEFLG_SWIEPH, sunPos, serr)
        // Разница долгот: 0..360
        val diff = moonPos[0] - sunPos[0]
        // Shifts a negative difference into 0..360. For example, Moon 10° and Sun 350° give -340,
        // then 20°. 20° becomes 20/360 × 29.5306 ≈ 1.64 days of age, which is Растущий серп.
        val elongation = if (diff < 0.0) diff + 360.0 else diff

        // Нормируем возраст (0..~29.53) и вычисляем видимую фракцию
        val age = elongation / 360.0 * 29.530588853
        // swe_pheno_ut для корректного расчёта illumination/фракции
        val phenoOut = DoubleArray(20)
        ephemeris.swe_pheno_ut(jd, SweConst.SE_MOON, SweConst.SEFLG_TOPOCTR or SweConst.SEFLG_SWIEPH, phenoOut, serr)
        // Index 1 of the swe_pheno_ut output is the illuminated fraction of the disc, from 0 to 1.
        // Multiplying by 100 turns it into a percentage.
        val fraction = phenoOut[1] * 100

        // Branches are tried top to bottom, and the first one covers both ends of the cycle. For
        // example, age 14.8 fails every earlier test and lands in 13.0..16.5, giving Полнолуние,
        // while 28.7 counts as Новолуние again.
        val phase = when {
            age < 1.5 || age > 28.0 -> Pair("Новолуние", "🌑")
            age < 5.5 -> Pair("Растущий серп", "🌒")
            age < 9.2 -> Pair("Первая четверть", "🌓")
            age < 13.0 -> Pair("Растущая Луна", "🌔")
            age < 16.5 -> Pair("Полнолуние", "🌕")
            age < 20.5 -> Pair("Убывающая Луна", "🌖")
            age < 24.0 -> Pair("Последняя четверть", "🌗")
            else -> Pair("Старая Луна", "🌘")
        }

        return MoonPhase(
            phaseName = phase.first,
            illumination = fraction,
            ageDays = age,
            emoji = phase.second
        )
    }
    /**
     * Opened privately under its own name, separate from the CACHE_PREFS file read by
     * loadCachedAstro.
     */
    private val prefs = context.getSharedPreferences("app_instance_prefs", Context.MODE_PRIVATE)
    /**
     * Missing keys fall back to the Санкт-Петербург coordinates given here. Any read or parse
     * failure gives Settings("Санкт-Петербург", ""), with latitude and longitude taken from the
     * Settings constructor defaults.
     */
    val settings: Settings = try {
        val jsonString = context.assets.open("settings.json")
            .bufferedReader().use { it.readText() }
        val jsonObj = JSONObject(jsonString)
        Settings(
            city = jsonObj.optString("city", "Санкт-Петербург").trim(),
            region = jsonObj.optString("region", "").trim(),
            latitude = jsonObj.optDouble("latitude", 59.9343),
            longitude = jsonObj.optDouble("longitude", 30.3351)
        )
    } catch (e: Exception) {
        e.printStackTrace()
        Settings("Санкт-Петербург", "")
    }
    /**
     * A fixed altitude, passed with the coordinates to swe_set_topo.
     */
    private val altitude = 10.0 // высота над уровнем моря в метрах
    /**
     * These must stay above ephemeris, because Kotlin initializes properties in declaration order.
     * If moved below it, swe_set_topo would receive 0.0.
     */
    private val longitude = settings.longitude
    private val latitude = settings.latitude
    /**
     * Index 0 starts at 0° ecliptic longitude, and each sign spans 30°, matching signIndex in
     * planetPositions.
     */
    private val zodiacSigns = listOf(
        Pair("Овен", "♈"),
        Pair("Телец", "♉"),
        Pair("Близнецы", "♊"),
        Pair("Рак", "♋"),
        Pair("Лев", "♌"),
        Pair("Дева", "♍"),
        Pair("Весы", "♎"),
        Pair("Скорпион", "♏"),
        Pair("Стрелец", "♐"),
        Pair("Козерог", "♑"),
        Pair("Водолей", "♒"),
        Pair("Рыбы", "♓")
    )
    private val planetSymbols = mapOf(
        SweConst.SE_SUN to Pair("Солнце", "☉"),
        SweConst.SE_MOON to Pair("Луна", "☽"),
        SweConst.SE_MERCURY to Pair("Меркурий", "☿"),
        SweConst.SE_VENUS to Pair("Венера", "♀"),
        SweConst.SE_MARS to Pair("Марс", "♂"),
        SweConst.SE_JUPITER to Pair("Юпитер", "♃"),
        SweConst.SE_SATURN to Pair("Сатурн", "♄"),
        SweConst.SE_URANUS to Pair("Уран", "♅"),
        SweConst.SE_NEPTUNE to Pair("Нептун", "♆"),
        SweConst.SE_PLUTO to Pair("Плутон", "♇")
    )
    // Инициализация Swiss Ephemeris: файлы эфемерид копируются из assets до создания SwissEph
    private val ephemeris: SwissEph = run {
        // The ephemeris files live under the app's private files directory. SwissEph is pointed at
        // this path.
        val ephePath = context.filesDir.absolutePath + "/ephe"
        val dir = File(ephePath)
        if (!dir.exists()) dir.mkdirs()
        // Files already on disk are never recopied; a copy is written to a .tmp file and renamed
        // only when complete. A failed copy is only printed, and SwissEph is still created on this
        // directory.
        val filesToCopy = listOf("sepl_18.se1", "semo_18.se1")
        for (filename in filesToCopy) {
            val file = File(dir, filename)
            if (!file.exists()) {
                try {
                    // Writing through outputStream truncates any .tmp left by an earlier
                    // interrupted copy.
                    val tmp = File(dir, "$filename.tmp")
                    context.assets.open("ephe/$filename").use { input ->
                        tmp.outputStream().use { output -> input.copyTo(output) }
                    }
                    tmp.renameTo(file)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The observer is set once here, as longitude, latitude and altitude, and it applies to
        // every later topocentric calculation on this instance.
        SwissEph(ephePath).apply {
            swe_set_topo(longitude, latitude, altitude)
        }
    }
    companion object {
        /**
         * The preferences file name and key under which the forecast JSON string read by
         * loadCachedAstro is stored.
         */
        private const val CACHE_PREFS = "astro_cache"
        private const val KEY_ASTRO_SET = "last_astro_set"

        /**
         * Breaks the timestamp down in UTC and drops milliseconds. For example, 13:30:45 gives
         * hour = 13 + 0.5 + 0.0125 = 13.5125.
         */
        fun julianDay(jdMillis: Long): Double {
            val cal = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"))
            cal.timeInMillis = jdMillis
            val year = cal.get(java.util.Calendar.YEAR)
            // Calendar.MONTH is zero-based, while SweDate expects months from 1 to 12.
            val month = cal.get(java.util.Calendar.MONTH) + 1
            val day = cal.get(java.util.Calendar.DAY_OF_MONTH)
            val hour = cal.get(java.util.Calendar.HOUR_OF_DAY).toDouble() +
                    cal.get(java.util.Calendar.MINUTE) / 60.0 + cal.get(java.util.Calendar.SECOND) / 3600.0
            // true — григорианский календарь
            val date = SweDate(year, month, day, hour, true)
            return date.julDay
        }

        /** Список флагов из массива [key]; пустой список, если массива нет */
        fun parseBooleanList(obj: JSONObject, key: String): List<Boolean> {
            val arr = obj.optJSONArray(key) ?: return emptyList()
            // Entries that are not booleans become false, so the list length always equals the
            // array length.
            return (0 until arr.length()).map { idx -> arr.optBoolean(idx, false) }
        }

        /** Список чисел из массива [key] (JSON null -> null); пустой список, если массива нет */
        fun parseNullableIntList(obj: JSONObject, key: String): List<Int?> {
            val arr = obj.optJSONArray(key) ?: return emptyList()
            // For example, [3, null] gives [3, null]. Non-null entries go through optInt, which
            // returns 0 when a value cannot be read as a number.
            return (0 until arr.length()).map { idx -> if (arr.isNull(idx)) null else arr.optInt(idx) }
        }
    }

    /** Запрос астро-данных в фоновом потоке */
    suspend fun requestAstro(region: String, city: String, timeUtc: String): Result<JSONObject> = withContext(Dispatchers.IO) {
        runCatching { ApiClient.requestAstro(region, city, timeUtc) }
    }

    /** Запрос набора астро-данных в фоновом потоке */
    suspend fun requestAstroSet(key: String, day: Int): Result<JSONObject> = withContext(Dispatchers.IO) {
        runCatching { ApiClient.requestAstroSet(key, day) }
    }

    /** Загрузить кешированный набор, если он есть */
    fun loadCachedAstro(): RegionForecast? {
        try {
            val s = context.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE)
                .getString(KEY_ASTRO_SET, null) ?: return null
            val j = JSONObject(s)
            val dataObj = j.getJSONObject("data")
            val dayArr = dataObj.getJSONArray("day")
            // parse versions if exists
            val vArr = dataObj.optJSONArray("versions")
            val versions = if (vArr != null) {
                (0 until vArr.length()).map { vArr.getString(it) }
            } else {
                emptyList()
            }
            // parse city/region/timeUTC/Z/latitude/longitude; fall back to empty/null if not present
            val cityFromJson = j.optString("city", "")
            val regionFromJson = j.optString("region", "")
            val timeUTCFromJson = j.optString("timeUTC", "")
            val ZFromJson = j.optString("Z", "")
            // NaN marks a key that is present but not numeric, and takeIf turns that case into
            // null, the same result as a missing key.
            val latFromJson = if (j.has("latitude")) j.optDouble("latitude", Double.NaN).takeIf { !it.isNaN() } else null
            val lonFromJson = if (j.has("longitude")) j.optDouble("longitude", Double.NaN).takeIf { !it.isNaN() } else null
            // Only day is required. Each flag and value list is empty when its array is absent.
            val days = ForecastDays(day = (0 until dayArr.length()).map { dayArr.getInt(it) },
                m = parseBooleanList(dataObj, "m"),
                e = parseBooleanList(dataObj, "e"),
                c = parseBooleanList(dataObj, "c"),
                mv = parseNullableIntList(dataObj, "mv"),
                ev = parseNullableIntList(dataObj, "ev"),
                cv = parseNullableIntList(dataObj, "cv")
            )
            val paymentPhone = j.optString("payment_phone", "")
            // Arguments are positional, so their order must match the RegionForecast constructor.
            // The ninth is always false here.
            return RegionForecast(
                cityFromJson,
                regionFromJson,
                timeUTCFromJson,
                ZFromJson,
                days,
                latFromJson,
                lonFromJson,
                versions,
                false,
                paymentPhone
            )
        } catch (e: Exception) {
            // A malformed cache is printed and reported as null, the same as having no cache.
            e.printStackTrace()
            return null
        }
    }
}
