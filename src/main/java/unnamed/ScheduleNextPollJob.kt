package unnamed

import android.text.format.DateUtils
import kotlinx.coroutines.delay

/** Waits until the next whole minute of the server's clock, then fetches again. */
class ScheduleNextPollJob(private val viewModel: AstroViewModel, private val serverNow: Long) {
    suspend operator fun invoke() {
        delay(DateUtils.MINUTE_IN_MILLIS - serverNow % DateUtils.MINUTE_IN_MILLIS)
        viewModel.fetchAstroSetData()
    }
}
