package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/** The APK download failed: it ends with the exception's message. */
class ReportErrorJob(private val viewModel: AstroViewModel, private val error: Exception, kind: Int) {
    operator fun invoke(scope: CoroutineScope) {
        viewModel.state.update { it.copy(isDownloadingApk = false, downloadError = error.message ?: error.toString()) }
    }
}
