package unnamed

import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * The APK is on disk, downloaded now (kind 1) or earlier (kind 0): the download ends at 100% and
 * the installer opens.
 */
class PrepareDownloadJob(
    private val viewModel: AstroViewModel,
    private val context: Context,
    private val file: File,
    kind: Int
) {
    operator fun invoke(scope: CoroutineScope) {
        viewModel.state.update { it.copy(isDownloadingApk = false, downloadProgress = 100, downloadError = null) }
        viewModel.installApk(context, file)
    }
}
