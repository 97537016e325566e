package unnamed

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import ru.jalsara.services.NotificationService

/**
 * invoke() follows the screen state and, while notifications are enabled, sends each new forecast's
 * city and server time to NotificationService. invoke(scope), kind 0, marks an APK download as
 * started.
 */
class ObserveAstroChanges(private val viewModel: AstroViewModel, kind: Int = 0) {
    suspend operator fun invoke() {
        viewModel.uiState.map { it.astroSetData }.distinctUntilChanged().collect { data ->
            if (data != null && viewModel.uiState.value.isNotificationEnabled) {
                val intent = Intent(viewModel.context, NotificationService::class.java)
                    .setAction("ru.jalsara.UPDATE_NOTIFICATION")
                    .putExtra("notification_text", "${data.city}, ${data.timeUTC} UTC")
                viewModel.context.startService(intent)
            }
        }
    }

    operator fun invoke(scope: CoroutineScope) {
        viewModel.state.update { it.copy(isDownloadingApk = true, downloadProgress = 0, downloadError = null) }
    }
}
