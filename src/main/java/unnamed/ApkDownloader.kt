/*
 * Downloads the APK for `version` into `targetFile` and passes each stage to the view model
 * through job objects run on `Dispatchers.Main`. `invoke` first clears other APKs from the
 * external cache. It then sends a HEAD request and reuses an existing file whose length matches
 * the server's. Otherwise it does a full GET, copying the body in 8 KB chunks and reporting each
 * whole-percent change. It finishes with `PrepareDownloadJob` on success, `RestartPollingJob` with
 * the status code on a non-2xx reply, or `ReportErrorJob` on an exception.
 */
package unnamed

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ApkDownloader(private val context: Context,
                    private val version: String,
                    private val targetFile: File,
                    private val apkFileName: String,
                    private val viewModel: AstroViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // `externalCacheDir` can be null, and the safe call then skips the cleanup entirely;
            // any exception here is only logged, so the download still proceeds.
            val cacheDir = context.externalCacheDir
            val filesInCache = cacheDir?.listFiles()
            if (filesInCache != null) {
                for (file in filesInCache) {
                    // Only files ending in `.apk` are removed, and the one named `apkFileName` is
                    // kept so that it can be matched by the HEAD size check below.
                    if (file.name.endsWith(".apk") && file.name != apkFileName) {
                        val deleted = file.delete()
                        Log.d("DOWNLOAD_DEBUG", "🗑️ Удален старый APK файл: ${file.name} (Успешно: $deleted)")
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("DOWNLOAD_DEBUG", "⚠️ Ошибка при очистке старых APK: ${e.message}")
        }

        // The base comes from the `jalsara.server` system property or the fallback, so version 1.2
        // yields `<base>/app/1.2.apk`.
        val downloadUrl = System.getProperty("jalsara.server", "https://downloads.example") + "/app/$version.apk"
        var urlConnection: HttpURLConnection? = null

        try {
            val url = URL(downloadUrl)
            urlConnection = url.openConnection() as HttpURLConnection
            urlConnection.connectTimeout = 15000
            urlConnection.readTimeout = 15000
            // HEAD returns headers only; `contentLengthLong` is -1 when the length header is
            // absent, and the `contentLength > 0` check stops that from matching anything.
            urlConnection.requestMethod = "HEAD"
            urlConnection.connect()

            val responseCode = urlConnection.responseCode
            val contentLength = urlConnection.contentLengthLong

            // A local file with the server's size is installed without downloading it again
            if (responseCode in 200..299 && targetFile.exists() && targetFile.length() == contentLength && contentLength > 0) {
                Log.d("DOWNLOAD_DEBUG", "🎉 Файл уже скачан ранее и полностью валиден. Запуск установки без сети.")
                withContext(Dispatchers.Main) { PrepareDownloadJob(viewModel, context, targetFile, 0).invoke(this) }
                return
            }
        } catch (e: Exception) {
            // A failed HEAD is not fatal: control falls through to the normal full download.
            Log.w("DOWNLOAD_DEBUG", "⚠️ Не удалось проверить HEAD параметры сервера: ${e.message}. Переключаемся на обычную загрузку.")
        } finally {
            urlConnection?.disconnect()
        }

        withContext(Dispatchers.Main) { ObserveAstroChanges(viewModel, 0).invoke(this) }

        var connection: HttpURLConnection? = null
        try {
            val url = URL(downloadUrl)
            connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 30000
            connection.readTimeout = 60000
            connection.connect()

            val responseCode = connection.responseCode

            if (responseCode in 200..299) {
                val totalLength = connection.contentLengthLong

                // `use` closes both streams even when the copy throws, and `FileOutputStream`
                // overwrites any earlier `targetFile` content.
                connection.inputStream.use { input ->
                    FileOutputStream(targetFile).use { output ->
                        val buffer = ByteArray(8192)
                        var bytesRead: Int
                        var totalBytesRead = 0L
                        var lastReportedProgress = 0

                        while (input.read(buffer).also { bytesRead = it } != -1) {
                            output.write(buffer, 0, bytesRead)
                            totalBytesRead += bytesRead

                            if (totalLength > 0) {
                                // Multiplying before dividing keeps the integer percent exact, for
                                // example 4,500,000 of 9,000,000 bytes gives 50. Since
                                // `lastReportedProgress` starts at 0, a value of 0 is never sent,
                                // and each later percent is sent once.
                                val currentProgress = ((totalBytesRead * 100) / totalLength).toInt()
                                if (currentProgress != lastReportedProgress) {
                                    lastReportedProgress = currentProgress
                                    withContext(Dispatchers.Main) { RestartPollingJob(viewModel, currentProgress, 1).invoke(this) }
                                }
                            }
                        }
                    }
                }

                withContext(Dispatchers.Main) { PrepareDownloadJob(viewModel, context, targetFile, 1).invoke(this) }
            } else {
                // The HTTP status code is passed in the progress argument position.
                withContext(Dispatchers.Main) { RestartPollingJob(viewModel, responseCode, 0).invoke(this) }
            }
        } catch (e: Exception) {
            // This catches failures anywhere in the GET, including I/O errors in the middle of the
            // copy.
            withContext(Dispatchers.Main) { ReportErrorJob(viewModel, e, 0).invoke(this) }
        } finally {
            connection?.disconnect()
        }
    }
}
