/*
 * Holds the screen state for an astro data feed in one StateFlow and drives how it refreshes.
 * Construction seeds that state from the current network, a cached payload and two asset JSON
 * files, registers network and preference listeners, and starts an observer coroutine.
 * fetchAstroSetData posts device and location data with a 15-second limit, caches the response,
 * folds it into the state with a derived clock offset and update flags, then schedules the next
 * poll; a failed fetch still leaves a non-null payload and records the error. The polling and
 * foreground fields are shared with the helper classes that receive this instance, and onCleared
 * undoes every registration made in init.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeoutException
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ru.jalsara.data.model.RatesParser
import ru.jalsara.data.model.RecommendationsParser

/**
 * The context supplies system services, preferences, the device id and activity launches;
 * dataSource supplies the location, the cached payload and the app assets.
 */
class AstroViewModel(
    val dataSource: AppDataSource,
    val context: Context
) : ViewModel() {

    /**
     * Mutable UI state backed by a StateFlow.
     * Updated via [update] for atomic read-modify-write operations.
     */
    val state = MutableStateFlow(
        AstroUiState(
            feedItems = emptyList(),
            feedError = null,
            isFeedLoading = true,
            feedUpdatedAt = null,
            astroSetData = null,
            isAstroSetLoading = false,
            astroSetError = null,
            currentCity = dataSource.location.getCity(),
            clockOffsetMillis = 0L,
            clockServerTime = formatCurrentTimestamp(),
            clockTimezone = formatTimeZoneOffset(),
            astroSetLastSuccessfulFetchAt = null,
            lastRequestTime = null,
            degradationEnabledAt = null,
            operationCount = 0,
            astroSetToastMessage = null,
            refreshError = null,
            version = "202610221218",
            updateAvailable = false,
            latestVersion = "",
            versions = emptyList(),
            isDownloadingApk = false,
            downloadProgress = 0,
            downloadError = null,
            isNotificationEnabled = false,
            isForceUpdateRequired = false,
            recommendations = emptyMap(),
            rates = emptyMap(),
            needpay = false,
            paymentPhone = "",
            isPaymentInProgress = false
        )
    )

    /**
     * Read-only view of state for observers; writes still go through state.
     */
    val uiState = state.asStateFlow()

    /**
     * Used in init to read the active network and to register networkCallback, and in onCleared to
     * unregister it.
     */
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Registered in init and unregistered in onCleared; it receives this instance, so it can reach
     * networkAvailable and the polling entry points.
     */
    val networkCallback = AstroNetworkCallback(this)

    /**
     * Replaced in startAstroSetPolling and cleared in setAppInForeground2; the active check on
     * this field is what keeps a second poller from starting.
     */
    var pollingJob: Job? = null
    /**
     * Cancelled in onCleared together with pollingJob.
     */
    var refreshJob: Job? = null
    /**
     * Written by setAppInForeground2; going to the background only records the flag and cancels
     * nothing.
     */
    var appInForeground = false
    /**
     * Gates every fetch, because fetchAstroSetData returns at once while this is false.
     */
    var networkAvailable: Boolean = false

    /**
     * Read once in init for notifications_enabled; prefsListener then tracks later changes.
     */
    val prefs = context.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE)

    /**
     * Kept in a field because SharedPreferences holds its change listeners only weakly, so a
     * listener with no other reference could be collected and stop firing.
     */
    val prefsListener = PrefsChangeListener(this@AstroViewModel)

    /**
     * Runs after all property initializers above in declaration order, so connectivityManager,
     * networkCallback, prefs and prefsListener already exist here.
     */
    init {
        // Seeds the flag from the current network, because fetchAstroSetData returns early while
        // it is false.
        networkAvailable = connectivityManager.activeNetwork != null
        Log.d("NETWORK_DEBUG", "🚀 Init: активная сеть = $networkAvailable")
        connectivityManager.registerDefaultNetworkCallback(networkCallback)

        // A cached payload overrides the clock strings that were computed from the local clock in
        // the initial state.
        dataSource.getAstroPayload()?.let { cached ->
            state.value = state.value.copy(
                astroSetData = cached,
                clockServerTime = cached.timeUTC,
                clockTimezone = cached.Z
            )
        }

        // ✅ Загружаем recommendations с диагностикой
        val recommendations = try {
            // Any failure while reading or parsing yields an empty map, so recommendations in the
            // state is never null. The three catch branches differ only in their log text, and the
            // narrower exception types must come before Exception.
            Log.d("RECOMMENDATIONS_DEBUG", "📂 Начинаю загрузку recommendations.json из assets...")

            dataSource.appContext.assets.open("recommendations.json")
                .also {
                    Log.d("RECOMMENDATIONS_DEBUG", "✅ Файл recommendations.json найден в assets")
                }
                .bufferedReader()
                .use { it.readText() }
                .also { json ->
                    Log.d(
                        "RECOMMENDATIONS_DEBUG",
                        "📄 Размер файла: ${json.length} символов"
                    )
                    Log.d("RECOMMENDATIONS_DEBUG", " Первые 200 символов: ${json.take(200)}")
                }
                .let { json ->
                    RecommendationsParser.INSTANCE.parse(json).also { result ->
                        Log.d("RECOMMENDATIONS_DEBUG", "🎯 Загружено блоков рекомендаций: ${result.size}")
                        result.forEach { (code, block) ->
                            Log.d(
                                "RECOMMENDATIONS_DEBUG",
                                "   ├─ Код '$code': '${block?.title}' (${block?.sections?.size ?: 0} секций)"
                            )
                            block?.sections?.forEach { (field, section) ->
                                Log.d(
                                    "RECOMMENDATIONS_DEBUG",
                                    "   │   └─ $field: value=${section?.value ?: 0}"
                                )
                            }
                        }
                    }
                }
        } catch (e: FileNotFoundException) {
            Log.e(
                "RECOMMENDATIONS_DEBUG",
                "❌ Файл recommendations.json НЕ НАЙДЕН в assets! Проверьте путь: app/src/main/assets/recommendations.json",
                e
            )
            emptyMap()
        } catch (e: JSONException) {
            Log.e(
                "RECOMMENDATIONS_DEBUG",
                "❌ Ошибка парсинга JSON в recommendations.json: ${e.message}",
                e
            )
            emptyMap()
        } catch (e: Exception) {
            Log.e(
                "RECOMMENDATIONS_DEBUG",
                "❌ Критическая ошибка при загрузке recommendations.json: ${e.message}",
                e
            )
            emptyMap()
        }

        Log.d(
            "RECOMMENDATIONS_DEBUG",
            "🔄 Обновляю UiState.recommendations. Загружено блоков: ${recommendations.size}"
        )

        // ✅ Загружаем rates.json с диагностикой
        val rates = try {
            Log.d("RATES_DEBUG", "📂 Начинаю загрузку rates.json из assets...")
            // Same load-parse-or-empty pattern as recommendations, applied to rates.json.
            dataSource.appContext.assets.open("rates.json")
                .also {
                    Log.d("RATES_DEBUG", "✅ Файл rates.json найден в assets")
                }
                .bufferedReader()
                .use { it.readText() }
                .also { json ->
                    Log.d("RATES_DEBUG", "📄 Размер файла: ${json.length} символов")
                }
                .let { json ->
                    RatesParser.INSTANCE.parse(json).also { result ->
                        Log.d("RATES_DEBUG", "🎯 Загружено категорий с коэффициентами: ${result.size}")
                        result.forEach { (key, cat) ->
                            Log.d("RATES_DEBUG", "   ├─ '$key': m=${cat?.m}, e=${cat?.e}, c=${cat?.c}, summ=${cat?.summ}")
                        }
                    }
                }
        } catch (e: FileNotFoundException) {
            Log.e("RATES_DEBUG", "❌ Файл rates.json НЕ НАЙДЕН в assets! Проверьте путь: app/src/main/assets/rates.json", e)
            emptyMap()
        } catch (e: JSONException) {
            Log.e("RATES_DEBUG", "❌ Ошибка парсинга JSON в rates.json: ${e.message}", e)
            emptyMap()
        } catch (e: Exception) {
            Log.e("RATES_DEBUG", "❌ Критическая ошибка при загрузке rates.json: ${e.message}", e)
            emptyMap()
        }
        Log.d("RATES_DEBUG", "🔄 Обновляю UiState.rates. Загружено категорий: ${rates.size}")
        // Both maps are written in one update, so observers never see recommendations set while
        // rates is still empty.
        state.update {
            it.copy(recommendations = recommendations, rates = rates).also { newState ->
                Log.d(
                    "RECOMMENDATIONS_DEBUG",
                    "✅ UiState обновлён. recommendations.size = ${newState.recommendations.size}, rates.size = ${newState.rates.size}"
                )
            }
        }

        // Runs on the Default dispatcher for the life of viewModelScope and is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch(Dispatchers.Default) {
            ObserveAstroChanges(this@AstroViewModel).invoke()
        }
        // Read before the listener is registered, so the initial value comes from this read and
        // not from a change callback.
        val isEnabled = prefs.getBoolean("notifications_enabled", false)
        state.update { it.copy(isNotificationEnabled = isEnabled) }

        prefs.registerOnSharedPreferenceChangeListener(prefsListener)
    }

    /**
     * Skips the request when offline, and also when less than 5000 ms have passed since the last
     * attempt, whether it succeeded or failed. A null lastRequestTime counts as 0, so the first
     * call always passes this check.
     */
    suspend fun fetchAstroSetData() {
        Log.d(
            "POLLING_DEBUG",
            "🚀 fetchAstroSetData() вызван. isNetworkAvailable=${networkAvailable}"
        )

        if (!networkAvailable) {
            Log.d("POLLING_DEBUG", "⏸️ Сеть недоступна — запрос пропущен")
            return
        }

        val now = System.currentTimeMillis()
        if (now - (state.value.lastRequestTime ?: 0L) < 5000) {
            Log.d("POLLING_DEBUG", "⏸️ Прошло менее 5 сек с последнего запроса, пропускаем дубль")
            return
        }

        // The loading flag is raised only on the very first load, when there is neither data nor
        // an error; later fetches refresh silently behind the existing content.
        if (state.value.astroSetData == null && state.value.astroSetError == null) {
            state.value = state.value.copy(isAstroSetLoading = true, astroSetError = null)
        }

        // Falls back to UNKNOWN when the secure setting returns null, and the id is uppercased
        // before it is sent.
        val androidId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )?.uppercase() ?: "UNKNOWN"

        val cityName = dataSource.location.getCity()
        val region = dataSource.location.getRegion()

        Log.d("POLLING_DEBUG", "📡 Отправляю POST /data (id=$androidId, city=$cityName)")

        // POST /data с ограничением ожидания в 15 секунд
        val payload = withTimeoutOrNull(15_000) {
            // withTimeoutOrNull returns null once 15000 ms pass; the elvis operator turns that
            // into a failed Result with a TimeoutException, so both branches below always get a
            // Result.
            PostDataRequest(this@AstroViewModel, androidId, cityName, region).invoke()
        } ?: Result.failure(TimeoutException("Сервер не ответил за 15 секунд"))

        Log.d("POLLING_DEBUG", "📥 Ответ получен. isSuccess=${payload.isSuccess}")

        payload.onSuccess { p ->
            // Кэшируем данные
            try {
                // Null entries in mv, ev and cv are stored as JSONObject.NULL so they come out as
                // JSON null. Any error while caching is only printed, so the state update below
                // still runs.
                val feedItem = JSONObject().apply {
                    put("city", p.city)
                    put("region", p.region)
                    put("timeUTC", p.timeUTC)
                    put("Z", p.Z)
                    p.latitude?.let { put("latitude", it) }
                    p.longitude?.let { put("longitude", it) }
                    put("data", JSONObject().apply {
                        put("day", JSONArray(p.data.day))
                        put("m", JSONArray(p.data.m))
                        put("e", JSONArray(p.data.e))
                        put("c", JSONArray(p.data.c))
                        put("mv", JSONArray(p.data.mv.map { it ?: JSONObject.NULL }))
                        put("ev", JSONArray(p.data.ev.map { it ?: JSONObject.NULL }))
                        put("cv", JSONArray(p.data.cv.map { it ?: JSONObject.NULL }))
                        put("versions", JSONArray(p.versions))
                    })
                    put("payment_phone", p.paymentPhone)
                }
                dataSource.appContext.getSharedPreferences("astro_cache", Context.MODE_PRIVATE)
                    .edit()
                    .putString("last_astro_set", feedItem.toString())
                    .apply()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The server time has minute precision and is read as UTC; if it cannot be parsed, the
            // value is null.
            val serverTimestamp = try {
                SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .parse(p.timeUTC)?.time
            } catch (e: Exception) {
                null
            }

            // Estimates how far the server clock is from the local one. A server time two minutes
            // ahead gives about +120000. A null parse gives roughly 0, and dropping the seconds
            // can make the offset up to 59999 ms low.
            val offsetMillis = (serverTimestamp ?: System.currentTimeMillis()) - System.currentTimeMillis()
            val cityFromServer = p.city.ifBlank { dataSource.location.getCity() }
            val currentVersion = state.value.version.trim()
            // Keeps the greatest trimmed version string by plain string comparison, seeded with
            // the current version. serverMax is therefore never below currentVersion, and an empty
            // list gives currentVersion and no update.
            val serverMax = p.versions.fold(currentVersion) { acc, s ->
                if (s.trim() > acc) s.trim() else acc
            }
            val isUpdateAvailable = serverMax > currentVersion

            // Проверяем: релиз старше 24 часов?
            val isOldEnoughForNotify = if (isUpdateAvailable && serverMax.isNotEmpty()) {
                try {
                    val releaseTime =
                        SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault())
                            .parse(serverMax)
                    val now = System.currentTimeMillis()
                    if (releaseTime != null) {
                        now - releaseTime.time >= 24 * 60 * 60 * 1000
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    Log.e("FORCE_UPDATE", "⚠️ Ошибка парсинга версии: ${e.message}")
                    false
                }
            } else {
                false
            }
            Log.d(
                "UPDATE_DATA_DEBUG",
                "⚖️ Проверка при POST /data: СЕРВЕР=$serverMax | ТЕКУЩАЯ=$currentVersion | ИТОГ=$isUpdateAvailable"
            )

            // Done in one atomic update so operationCount increments from the latest value.
            // degradationEnabledAt is set 60000 ms past this attempt.
            state.update {
                Log.d("NEEDPAY_DEBUG", "📊 Обновляем стейт. needpay=${p.needpay}")
                it.copy(
                    astroSetData = p,
                    isAstroSetLoading = false,
                    astroSetError = null,
                    currentCity = cityFromServer,
                    clockOffsetMillis = offsetMillis,
                    clockServerTime = p.timeUTC,
                    clockTimezone = p.Z,
                    astroSetLastSuccessfulFetchAt = now,
                    lastRequestTime = now,
                    degradationEnabledAt = now + 60000L,
                    operationCount = it.operationCount + 1,
                    astroSetToastMessage = "OK",
                    refreshError = "Данные актуальны",
                    updateAvailable = isUpdateAvailable,
                    latestVersion = serverMax,
                    versions = p.versions,
                    isForceUpdateRequired = isOldEnoughForNotify,
                    needpay = p.needpay,
                    paymentPhone = p.paymentPhone  // ✅ сохраняем
                )
            }

            // Only the success path schedules the next poll; the failure branch below records the
            // error and schedules nothing.
            scheduleNextPoll()

        }.onFailure { exception ->
            val errorMsg = exception.message ?: "Неизвестная ошибка сети"

            // Гарантируем, что astroSetData не будет null
            val fallbackData = dataSource.getAstroPayload() ?: run {
                val defaultCity = dataSource.location.getCity()
                val defaultTime = formatCurrentTimestamp()
                val defaultTimezone = formatTimeZoneOffset()
                val zeroDays = List(15) { 0 }
                val defaultCategory: List<Nothing> = emptyList()
                AstroPayload(
                    city = defaultCity,
                    region = "",
                    timeUTC = defaultTime,
                    Z = defaultTimezone,
                    data = AstroCategoryData(zeroDays, defaultCategory, defaultCategory, defaultCategory, defaultCategory, defaultCategory, defaultCategory),
                    latitude = null,
                    longitude = null,
                    versions = defaultCategory,
                    needpay = false,
                    paymentPhone = ""
                )
            }

            Log.e("POLLING_ERROR", "❌ Ошибка fetchAstroSetData: $errorMsg")

            state.value = state.value.copy(
                astroSetData = fallbackData,
                isAstroSetLoading = false,
                astroSetError = errorMsg,
                lastRequestTime = now,
                degradationEnabledAt = now + 60000L,
                operationCount = state.value.operationCount + 1,
                astroSetToastMessage = "Ошибка: $errorMsg",
                refreshError = "Ошибка обновления: $errorMsg",
                needpay = false
            )
        }
    }

    /**
     * Opens the system installer for the downloaded APK via [FileProvider].
     * Does nothing if the file does not exist.
     */
    fun installApk(context: Context, file: File) {
        // getUriForFile throws IllegalArgumentException if no FileProvider with this authority
        // covers the file's directory.
        if (!file.exists()) return
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)

        with(Intent(Intent.ACTION_VIEW)) {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // The read grant lets the installer open the content URI, and NEW_TASK is required
            // when the context is not an Activity.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(this)
        }
    }

    /**
     * Converts the current default-zone offset to minutes and splits it into hours and minutes.
     * 330 minutes gives +05:30; -210 gives h = -3 and m = abs(-30) = 30, so -03:30.
     */
    fun formatTimeZoneOffset(): String {
        val z = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000
        val h = z / 60
        val m = abs(z % 60)
        return "${if (h >= 0) "+" else "-"}${abs(h).toString().padStart(2, '0')}:${m.toString().padStart(2, '0')}"
    }

    /**
     * Uses the same UTC pattern that fetchAstroSetData parses from timeUTC.
     */
    fun formatCurrentTimestamp(): String {
        return SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(System.currentTimeMillis())
    }

    /**
     * Undoes the callback and listener registrations from init. viewModelScope is cancelled by the
     * framework anyway, so cancelling the jobs here only stops them sooner.
     */
    override fun onCleared() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
        refreshJob?.cancel()
        pollingJob?.cancel()
        prefs.unregisterOnSharedPreferenceChangeListener(prefsListener)
    }

    /**
     * A second call is ignored while isDownloadingApk is true, and nothing happens unless an
     * update is flagged and latestVersion is non-empty.
     */
    fun downloadUpdate(context: Context) {
        if (state.value.isDownloadingApk) {
            Log.d("DOWNLOAD_DEBUG", "🚫 Скачивание уже запущено. Повторный запрос отклонён.")
            return
        }

        val version = state.value.latestVersion
        if (version.isEmpty() || !state.value.updateAvailable) return

        // On Android O and later, without install permission, this opens the unknown-sources
        // settings page and returns without downloading, so the caller must invoke it again once
        // permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!context.packageManager.canRequestPackageInstalls()) {
                val intent = Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:${context.packageName}")
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return
            }
        }

        // The file name carries the version, so each version gets its own file in the external
        // cache directory.
        val apkName = "jalsara-$version.apk"
        val apkFile = File(context.getExternalCacheDir(), apkName)

        // ✅ Запускаем в Dispatchers.IO + viewModelScope
        viewModelScope.launchDownload(context, version, apkFile, apkName)
    }

    /**
     * Launches on the IO dispatcher and hands the launched coroutine's scope to ApkDownloader.
     */
    private fun CoroutineScope.launchDownload(
        context: Context,
        version: String,
        apkFile: File,
        apkName: String
    ) {
        launch(Dispatchers.IO) {
            ApkDownloader(
                context, version, apkFile, apkName, this@AstroViewModel
            ).invoke(this)
        }
    }

    /**
     * Estimates server time from the stored offset at the moment of the call, not at the moment
     * the job runs.
     */
    fun scheduleNextPoll() {
        val serverOffset = state.value.clockOffsetMillis
        val serverNow = System.currentTimeMillis() + serverOffset

        viewModelScope.launch(Dispatchers.Default) {
            ScheduleNextPollJob(this@AstroViewModel, serverNow).invoke()
        }
    }

    fun setAppInForeground2(inForeground: Boolean) {

        Log.d("NETWORK_DEBUG", "📱 setAppInForeground($inForeground) вызван. isNetworkAvailable=${networkAvailable}")

        appInForeground = inForeground

        if (inForeground && networkAvailable) {
            Log.d("NETWORK_DEBUG", "✅ Приложение открыто + сеть есть → restartPolling()")

            Log.d("POLLING_DEBUG", "🔁 restartPolling() вызван")

            Log.d(
                "POLLING_DEBUG",
                "⏹️ stopAstroSetPolling() вызван. Отменяю pollingJob"
            )

            // Clearing the field before relaunching means a later startAstroSetPolling cannot see
            // the old job as active.
            pollingJob?.cancel()
            pollingJob = null
            viewModelScope.launch {
                RestartPollingJob(this@AstroViewModel).invoke()
            }
        }
    }

    /**
     * Calling this again while a job is active does nothing; a job that has finished or been
     * cancelled is replaced.
     */
    fun startAstroSetPolling() {
        Log.d("POLLING_DEBUG", "▶️ startAstroSetPolling() вызван. pollingJob?.isActive=${pollingJob?.isActive}")
        if (pollingJob?.isActive == true) {
            Log.d("POLLING_DEBUG", "⏸️ pollingJob уже активен — новый не запускаю")
            return
        }

        pollingJob = viewModelScope.launch {
            PollAstroSetJob(this@AstroViewModel).invoke()
        }
    }

}
