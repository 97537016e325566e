package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * invoke() restarts polling. invoke(scope) reports a download step: kind 1 the progress [value],
 * kind 0 the end of the download with HTTP error [value].
 */
class RestartPollingJob(
    private val viewModel: AstroViewModel,
    private val value: Int = 0,
    private val kind: Int = 0
) {
    operator fun invoke() {
        viewModel.startAstroSetPolling()
    }

    operator fun invoke(scope: CoroutineScope) {
        viewModel.state.update {
            if (kind == 1) {
                it.copy(downloadProgress = value)
            } else {
                it.copy(isDownloadingApk = false, downloadError = "Ошибка HTTP: $value")
            }
        }
    }
}
