/*
 * Builds the main screen from plain platform views inside a host view and keeps it in step with
 * the view model. invoke lays out a white scrolling column, wires the update, notification and
 * payment controls to view-model calls, then starts one main-thread collector. That collector
 * rewrites the views from each new UI state. Every invoke adds a new view tree and a new
 * collector; ComposeHostView.setContent empties the host before calling it.
 */
package unnamed

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.provider.Settings
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.jalsara.MainActivity
import ru.jalsara.services.NotificationService

/**
 * The content MainActivity sets into its host view. Kind 1, the only kind, is the screen: a
 * scrolling column of plain views that follows the view model's state and offers its actions.
 */
class ContentLambda(private val activity: MainActivity, kind: Int) {

    /**
     * Views are made once here. Later states only change texts, visibility and enabled flags, and
     * empty and refill the days, sky, recommendations and rates groups.
     */
    operator fun invoke(host: ViewGroup) {
        val vm = activity.viewModel
        val column = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            // The padding is 32 raw pixels per side, not scaled by density.
            setPadding(32, 32, 32, 32)
        }
        // Fitting the system windows keeps the content below the transparent status bar.
        host.addView(ScrollView(activity).apply {
            fitsSystemWindows = true
            setBackgroundColor(Color.WHITE)
            addView(column)
        })
        // Each label joins the column when created, so the order of these calls is the order on
        // screen.
        val city = label(column, 24f, Typeface.BOLD)
        val time = label(column)
        val status = label(column)
        val error = label(column, color = Color.rgb(183, 28, 28))
        label(column, 18f, Typeface.BOLD).text = "Прогноз на 15 дней"
        val days = group(column)
        label(column, 18f, Typeface.BOLD).text = "Небо сейчас"
        val sky = group(column)
        label(column, 18f, Typeface.BOLD).text = "Рекомендации"
        val recommendations = group(column)
        label(column, 18f, Typeface.BOLD).text = "Коэффициенты"
        val rates = group(column)

        // The whole update row is hidden or shown by the collector from updateAvailable.
        val updateRow = group(column)
        val updateText = label(updateRow, 16f, Typeface.BOLD)
        val forceNote = label(updateRow, color = Color.rgb(183, 28, 28))
        forceNote.text = "Обновление обязательно: версия на сервере вышла более суток назад"
        val updateButton = Button(activity).apply { text = "Обновить" }
        updateRow.addView(updateButton)
        updateButton.setOnClickListener { vm.downloadUpdate(activity) }
        // The horizontal style gives a determinate bar; a max of 100 lets downloadProgress be used
        // directly as a percent.
        val progress = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
        updateRow.addView(progress)
        val progressText = label(updateRow)
        val downloadError = label(updateRow, color = Color.rgb(183, 28, 28))

        val notifications = Switch(activity).apply { text = "Уведомления" }
        column.addView(notifications)
        // A change that only mirrors the state is not an action of the user.
        notifications.setOnCheckedChangeListener { _, on ->
            val state = vm.uiState.value
            // The collector sets isChecked from the state, which fires this listener as well.
            // Example: the state is true and the collector sets true, so on equals the state and
            // no service starts.
            if (on != state.isNotificationEnabled) {
                val intent = Intent(activity, NotificationService::class.java)
                if (on) {
                    // Only switching on writes the preference here.
                    vm.prefs.edit().putBoolean("notifications_enabled", true).apply()
                    // With no forecast loaded the service starts without notification_text.
                    state.astroSetData?.let { intent.putExtra("notification_text", "${it.city}, ${it.timeUTC} UTC") }
                } else {
                    // Switching off starts the same service with the stop action rather than
                    // calling stopService.
                    intent.action = "ru.jalsara.STOP_NOTIFICATION"
                }
                activity.startService(intent)
            }
        }

        val payRow = group(column)
        val phone = label(payRow, 16f, Typeface.BOLD)
        val amount = EditText(activity).apply {
            hint = "Сумма, ₽"
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        payRow.addView(amount)
        val payButton = Button(activity).apply { text = "Оплатить" }
        payRow.addView(payButton)
        val payResult = label(payRow)
        payButton.setOnClickListener {
            // The same id as POST /data sends.
            val id = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)?.uppercase() ?: "UNKNOWN"
            // Empty or non-numeric input, or a number past Int range, becomes 0, and that sum is
            // still sent.
            val sum = amount.text.toString().toIntOrNull() ?: 0
            // The flag is raised before launching, so the collector disables the button and shows
            // the pending text at once.
            vm.state.update { it.copy(isPaymentInProgress = true) }
            vm.viewModelScope.launch(Dispatchers.IO) {
                // The continuation is called directly and its return value is taken as a Result.
                // Any other return type makes the cast throw inside the coroutine.
                val result = PaymentRequestContinuation(id, sum, null, 0).invoke(null, null) as Result<*>
                vm.state.update { it.copy(isPaymentInProgress = false) }
                // Views may only be touched on the main thread, hence the switch before writing
                // payResult.
                withContext(Dispatchers.Main) {
                    payResult.text = if (result.isSuccess) "Оплата прошла" else "Ошибка оплаты: ${result.exceptionOrNull()?.message}"
                }
            }
        }

        // Running on Main lets the collector write views directly. It runs for as long as the view
        // model's scope.
        vm.viewModelScope.launch(Dispatchers.Main) {
            vm.uiState.collect { s ->
                city.text = s.currentCity
                time.text = "Время сервера: ${s.clockServerTime} UTC, пояс ${s.clockTimezone}"
                // Loading text takes priority; otherwise refreshError shows, and null shows
                // nothing.
                status.text = if (s.isAstroSetLoading) "Загрузка…" else s.refreshError ?: ""
                error.text = s.astroSetError?.let { "Ошибка: $it" } ?: ""

                days.removeAllViews()
                val data = s.astroSetData?.data
                // Day i is paired with index i of each flag and value list. getOrNull makes a
                // shorter list show "нет" or drop the value rather than throw. Example: with
                // m=[true] and mv=[5], index 0 gives "m: да (5)" and index 1 gives "m: нет".
                data?.day?.forEachIndexed { i, day ->
                    fun part(name: String, flags: List<Boolean>, values: List<Int?>) =
                        "$name: " + (if (flags.getOrNull(i) == true) "да" else "нет") + (values.getOrNull(i)?.let { " ($it)" } ?: "")
                    label(days).text = "$day — ${part("m", data.m, data.mv)}, ${part("e", data.e, data.ev)}, ${part("c", data.c, data.cv)}"
                }

                sky.removeAllViews()
                // The moon phase and planet positions are computed from the current clock on each
                // emission, not read from the state.
                val now = System.currentTimeMillis()
                val engine = vm.dataSource.engine
                val moon = engine.moonPhase(now)
                label(sky).text = "Луна: ${moon.emoji} ${moon.phaseName}, освещённость %.0f%%, возраст %.1f дн.".format(moon.illumination, moon.ageDays)
                for (p in engine.planetPositions(now)) {
                    label(sky).text = "${p.symbol} ${p.name}: ${p.signSymbol} ${p.sign} %.1f°".format(p.degree) + if (p.isRetrograde) " (ретроградно)" else ""
                }

                recommendations.removeAllViews()
                for (block in s.recommendations.values) {
                    label(recommendations, 16f, Typeface.BOLD).text = block.title
                    for (section in block.sections.values) {
                        label(recommendations).text = "${section.title}: ${section.value}"
                    }
                }
                rates.removeAllViews()
                for ((key, r) in s.rates) {
                    // A rate with an empty summ list gets no dash.
                    label(rates).text = "$key: m ${r.m}, e ${r.e}, c ${r.c}" + if (r.summ.isEmpty()) "" else " — " + r.summ.joinToString(", ")
                }

                updateRow.visibility = if (s.updateAvailable) View.VISIBLE else View.GONE
                updateText.text = "Доступна версия ${s.latestVersion} (у вас ${s.version})"
                forceNote.visibility = if (s.isForceUpdateRequired) View.VISIBLE else View.GONE
                updateButton.isEnabled = !s.isDownloadingApk
                progress.progress = s.downloadProgress
                // Idle at 100 means a finished download; any other idle progress shows nothing.
                progressText.text = if (s.isDownloadingApk) "Загрузка: ${s.downloadProgress}%" else if (s.downloadProgress == 100) "Загружено" else ""
                downloadError.text = s.downloadError ?: ""

                notifications.isChecked = s.isNotificationEnabled

                payRow.visibility = if (s.needpay) View.VISIBLE else View.GONE
                phone.text = "Оплата по телефону ${s.paymentPhone}"
                payButton.isEnabled = !s.isPaymentInProgress
                // The pending text is set only while in progress, so the result written after
                // payment stays until the next payment starts.
                if (s.isPaymentInProgress) payResult.text = "Оплата…"
            }
        }
    }

    private fun group(parent: LinearLayout) = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        parent.addView(this)
    }

    /**
     * The defaults give 14sp normal dark-grey text.
     */
    private fun label(parent: LinearLayout, size: Float = 14f, style: Int = Typeface.NORMAL, color: Int = Color.rgb(33, 33, 33)) =
        TextView(activity).apply {
            textSize = size
            // Passing the current typeface with a style keeps its family and applies only the
            // style.
            setTypeface(typeface, style)
            setTextColor(color)
            parent.addView(this)
        }
}
