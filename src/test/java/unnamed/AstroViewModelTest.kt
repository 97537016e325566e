/*
 * Runs AstroViewModel end to end against a local ForecastServer that serves APK files from a
 * temporary folder, with the server address passed through the jalsara.server property. waitFor
 * lets background work land: it repeatedly idles Robolectric's main looper, because posted results
 * and started services appear only once that looper runs. Tests cover a good fetch, a failed fetch
 * and the repeat guard, polling tied to network callbacks, and the APK download with its progress,
 * reuse of a complete file and the install or settings intents.
 */
package unnamed

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ForecastServer

/** Waits, running the main looper, until [done] holds or 20 s pass. */
fun waitFor(done: () -> Boolean) {
    // The deadline is measured in wall time, 20 000 ms from now.
    val deadline = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    // One last idle after the loop, so work posted by the final check, or left after a timeout,
    // still runs before the caller asserts.
    shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
class AstroViewModelTest {
    /**
     * A fresh folder for each test keeps APKs written by one test from being offered in another.
     */
    @get:Rule
    val apks = TemporaryFolder()

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: ForecastServer

    @Before
    fun startServer() {
        server = ForecastServer(apks.root)
        server.start()
        // Set after start, so url carries the bound port.
        System.setProperty("jalsara.server", server.url())
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("jalsara.server")
    }

    /**
     * Each call builds a new view model over a new AppDataSource for the application.
     */
    private fun viewModel() = AstroViewModel(AppDataSource(app), app)

    @Test
    fun fetchSetsStateCachesAndNotifies() {
        // A version newer than the running one and released more than a day ago.
        File(apks.root, "202611010000.apk").writeText("apk")
        // Notifications are switched on, so the update notification service gets started.
        app.getSharedPreferences("notification_prefs", 0).edit().putBoolean("notifications_enabled", true).commit()
        val vm = viewModel()
        runBlocking { vm.fetchAstroSetData() }

        val s = vm.uiState.value
        val data = s.astroSetData!!
        assertEquals("Санкт-Петербург", s.currentCity)
        assertEquals(data.timeUTC, s.clockServerTime)
        // The clock offset to the server must stay within one minute.
        assertTrue(Math.abs(s.clockOffsetMillis) <= 60_000)
        assertEquals(15, data.data.day.size)
        assertEquals(listOf("202611010000"), s.versions)
        // Both flags must hold for this version, so they are asserted together.
        assertTrue(s.updateAvailable && s.isForceUpdateRequired)
        assertEquals("202611010000", s.latestVersion)
        assertTrue(s.needpay)
        assertEquals(ForecastServer.PAYMENT_PHONE, s.paymentPhone)
        assertEquals("Данные актуальны", s.refreshError)
        // The cache keeps everything but needpay.
        assertEquals(data.copy(needpay = false), vm.dataSource.getAstroPayload())

        var update: Intent? = null
        // The service start is posted, so the looper must run until it shows up.
        waitFor { update = shadowOf(app).nextStartedService; update != null }
        assertEquals("ru.jalsara.UPDATE_NOTIFICATION", update!!.action)
        assertEquals("Санкт-Петербург, ${data.timeUTC} UTC", update!!.getStringExtra("notification_text"))
    }

    @Test
    fun failedFetchFallsBackAndRepeatsAreDropped() {
        // With the server stopped the fetch fails, and the state gets fallback data: 15 zero days
        // for the default city.
        server.stop()
        val vm = viewModel()
        runBlocking { vm.fetchAstroSetData() }
        val s = vm.uiState.value
        assertEquals(List(15) { 0 }, s.astroSetData!!.data.day)
        assertEquals("Санкт-Петербург", s.astroSetData!!.city)
        assertTrue(s.astroSetError!!.isNotEmpty())
        assertEquals("Ошибка обновления: ${s.astroSetError}", s.refreshError)
        assertEquals("Ошибка: ${s.astroSetError}", s.astroSetToastMessage)
        // operationCount counts attempts, failed ones included.
        assertEquals(1, s.operationCount)

        // Within 5 s of the last attempt a fetch is dropped.
        server = ForecastServer(apks.root).also { it.start() }
        System.setProperty("jalsara.server", server.url())
        runBlocking { vm.fetchAstroSetData() }
        // Still 1, with the error unchanged, so the second fetch did nothing.
        assertEquals(1, vm.uiState.value.operationCount)
        assertEquals(s.astroSetError, vm.uiState.value.astroSetError)
    }

    @Test
    fun pollingWaitsForTheServersNextMinuteAndFollowsTheNetwork() {
        val vm = viewModel()
        // With 0 the poll job does not finish within 500 ms, so the timeout gives null. With 59
        // 999 it finishes and one fetch runs, raising operationCount to 1.
        assertNull(runBlocking { withTimeoutOrNull(500) { ScheduleNextPollJob(vm, 0L).invoke() } })
        runBlocking { ScheduleNextPollJob(vm, 59_999L).invoke() }
        assertEquals(1, vm.uiState.value.operationCount)

        // Losing the network clears networkAvailable. lastRequestTime is reset so that the
        // 5-second guard cannot be what stops the next fetch.
        vm.networkCallback.onLost(vm.connectivityManager.activeNetwork!!)
        assertFalse(vm.networkAvailable)
        vm.state.update { it.copy(lastRequestTime = null) }
        runBlocking { vm.fetchAstroSetData() }
        // Still 1, because without a network the fetch is skipped.
        assertEquals(1, vm.uiState.value.operationCount)

        // The app is marked as in the foreground before onAvailable. The callback then starts a
        // polling job that fetches once more.
        vm.appInForeground = true
        vm.networkCallback.onAvailable(vm.connectivityManager.activeNetwork!!)
        waitFor { vm.uiState.value.operationCount == 2 }
        assertTrue(vm.pollingJob != null)
        assertEquals(2, vm.uiState.value.operationCount)
    }

    /**
     * Grants install permission, offers the version, and waits until the download stops with
     * either full progress or an error.
     */
    private fun offerUpdate(vm: AstroViewModel, version: String) {
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        vm.state.update { it.copy(updateAvailable = true, latestVersion = version) }
        vm.downloadUpdate(app)
        waitFor { !vm.uiState.value.isDownloadingApk && (vm.uiState.value.downloadProgress == 100 || vm.uiState.value.downloadError != null) }
    }

    /** FileProvider keeps its paths for the whole run, so installs are checked in this one test. */
    @Test
    fun updateDownloadsWithProgressAndACompleteFileIsNotFetchedAgain() {
        // 100 000 bytes of a repeating 0..255 pattern, so a byte-for-byte compare catches
        // truncation or reordering.
        val bytes = ByteArray(100_000) { it.toByte() }
        File(apks.root, "202612010000.apk").writeBytes(bytes)
        val vm = viewModel()
        val progress = Collections.synchronizedList(mutableListOf<Int>())
        // Collects every emitted progress value off the main thread while the download runs.
        val watcher = CoroutineScope(Dispatchers.Default).launch { vm.uiState.collect { progress.add(it.downloadProgress) } }
        offerUpdate(vm, "202612010000")
        watcher.cancel()

        val file = File(app.externalCacheDir, "jalsara-202612010000.apk")
        assertTrue(file.readBytes().contentEquals(bytes))
        // At least one value between 1 and 99 shows that progress was reported during the
        // transfer, not only at its end.
        assertTrue(progress.any { it in 1..99 })
        // The install intent opens the file through the FileProvider content URI with the APK MIME
        // type.
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("content://ru.jalsara.fileprovider/apk/jalsara-202612010000.apk", install.data.toString())
        assertEquals("application/vnd.android.package-archive", install.type)

        // A local file of the server's size is installed as it is.
        file.writeBytes(ByteArray(100_000))
        // Progress is reset, so waitFor in offerUpdate waits for this run's own 100.
        vm.state.update { it.copy(downloadProgress = 0) }
        offerUpdate(vm, "202612010000")
        // Still all zeros, so the file was not fetched again.
        assertTrue(file.readBytes().all { it == 0.toByte() })
        assertEquals(install.data, shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun missingFileEndsInHttpErrorAndNoPermissionOpensSettings() {
        val vm = viewModel()
        offerUpdate(vm, "202612010000")
        // The server has no APK for this version, so the download ends with a 404 error.
        assertEquals("Ошибка HTTP: 404", vm.uiState.value.downloadError)

        // Without permission to install, downloadUpdate opens the unknown-sources settings for
        // this package instead.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        vm.downloadUpdate(app)
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.action)
        assertEquals("package:ru.jalsara", settings.data.toString())
    }
}
