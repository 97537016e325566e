/*
 * Tests MainActivity against a local ForecastServer. Before each test the server's address goes
 * into the jalsara.server property, and after it the property is cleared. The helpers flatten the
 * window's view tree into a list, collect the shown texts and find a view by type and optional
 * text. started builds the activity and returns only after the first successful fetch, which the
 * screen tests need before they read the state.
 */
package ru.jalsara

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.jalsara.services.NotificationService
import standin.ForecastServer
import unnamed.waitFor

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * create() runs at construction, so the folder exists before the server is built from its
     * root. JUnit makes a new instance for each test, so each test gets its own folder.
     */
    private val apks = TemporaryFolder().apply { create() }
    private val server = ForecastServer(apks.root)

    @Before
    fun startServer() {
        server.start()
        System.setProperty("jalsara.server", server.url())
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("jalsara.server")
        apks.delete()
    }

    /**
     * Pre-order: the view comes first, then each child's subtree in child order, so find returns
     * the first match in that order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * isShown is false when the view or any ancestor isn't visible, so texts in hidden parts are
     * left out.
     */
    private fun texts(activity: MainActivity) =
        views(activity.window.decorView).filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }

    /**
     * first throws NoSuchElementException when nothing matches. When a text is given, the cast to
     * TextView requires T to be a TextView type.
     */
    private inline fun <reified T : View> find(activity: MainActivity, text: String? = null) =
        views(activity.window.decorView).first { it is T && (text == null || (it as TextView).text == text) } as T

    private fun started(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Only a success ends this wait. Unlike Launcher's wait, a fetch error doesn't.
        waitFor { activity.viewModel.uiState.value.astroSetLastSuccessfulFetchAt != null }
        return activity
    }

    @Test
    fun screenShowsTheFetchedStateAndTheSwitchDrivesTheService() {
        val activity = started()
        val s = activity.viewModel.uiState.value
        val shown = texts(activity)
        assertTrue(shown.contains("Санкт-Петербург"))
        assertTrue(shown.contains("Время сервера: ${s.clockServerTime} UTC, пояс ${s.clockTimezone}"))
        assertTrue(shown.contains("Данные актуальны"))
        val days = s.astroSetData!!.data.day
        // any counts each shown text once, even if it begins with more than one day name followed
        // by " — m: ".
        assertEquals(15, shown.count { t -> days.any { t.startsWith("$it — m: ") } })
        assertTrue(shown.any { it.startsWith("Луна: ") })
        // The regex needs a label, a colon, some text, then a number with exactly one decimal and
        // a degree sign, for example "X: Y 12.5°".
        assertEquals(10, shown.count { it.matches(Regex(".+: .+ \\d+\\.\\d°.*")) })
        assertTrue(shown.containsAll(listOf("Утро", "Работа: 3", "m: m 3, e 1, c 2 — Ровный день, Без спешки")))
        assertTrue(shown.contains("Оплата по телефону ${ForecastServer.PAYMENT_PHONE}"))
        assertFalse(shown.any { it.startsWith("Доступна версия") })

        // The host doesn't run started services: each intent is handed to the service here.
        val switch = find<Switch>(activity)
        switch.performClick()
        // nextStartedService pops the intent the switch sent. startCommand(0, 1) hands it to a
        // fresh service as start id 1.
        val service = Robolectric.buildService(NotificationService::class.java, shadowOf(activity.application).nextStartedService).create().startCommand(0, 1)
        val manager = shadowOf(activity.getSystemService(NotificationManager::class.java))
        assertEquals("Санкт-Петербург, ${s.clockServerTime} UTC", manager.getNotification(1001).extras.getString(Notification.EXTRA_TEXT))
        waitFor { activity.viewModel.uiState.value.isNotificationEnabled }
        assertTrue(switch.isChecked)
        switch.performClick()
        // The same service instance gets the second intent as start id 2, so the stop reaches the
        // service that posted notification 1001.
        service.withIntent(shadowOf(activity.application).nextStartedService).startCommand(0, 2)
        assertEquals(null, manager.getNotification(1001))
    }

    @Test
    fun paymentShowsTheServersAnswerUntilPaymentsAreAllowed() {
        val activity = started()
        find<EditText>(activity).setText("150")
        val pay = find<Button>(activity, "Оплатить")
        pay.performClick()
        // While payments aren't allowed, the server answers 402, and the screen shows that status
        // together with the response body.
        waitFor { texts(activity).any { it.startsWith("Ошибка оплаты") } }
        assertTrue(texts(activity).contains("Ошибка оплаты: Ошибка HTTP: 402. Ответ: Оплата не принята"))
        assertFalse(activity.viewModel.uiState.value.isPaymentInProgress)

        server.allowPayments(true)
        pay.performClick()
        waitFor { texts(activity).contains("Оплата прошла") }
        assertTrue(texts(activity).contains("Оплата прошла"))
        activity.viewModel.state.update { it.copy(lastRequestTime = null) }
        // runBlocking runs the suspending fetch on the test thread, and the idle that follows lets
        // the screen pick up the new state before the checks.
        runBlocking { activity.viewModel.fetchAstroSetData() }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.viewModel.uiState.value.needpay)
        assertFalse(texts(activity).contains("Оплата прошла"))
    }

    @Test
    fun destroyClearsNotificationsAndStopsTheServiceButARotationDoesNot() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val manager = controller.get().getSystemService(NotificationManager::class.java)!!
        // The notification is posted outside the app. The final isEmpty check shows that destroy
        // clears every notification, not just 1001.
        manager.notify(7, Notification())
        val app = shadowOf(controller.get().application)
        controller.recreate()
        assertEquals(1, shadowOf(manager).allNotifications.size)
        assertEquals(null, app.nextStartedService)
        controller.destroy()
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
        // Each nextStartedService call pops one intent in order, so destroy must have requested
        // exactly two stops to NotificationService before any other start.
        repeat(2) {
            val stop = app.nextStartedService
            assertEquals("ru.jalsara.STOP_NOTIFICATION", stop.action)
            assertEquals(NotificationService::class.java.name, stop.component!!.className)
        }
    }
}
