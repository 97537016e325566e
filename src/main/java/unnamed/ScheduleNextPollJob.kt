package unnamed

import kotlinx.coroutines.delay

/** Waits until the next whole minute of the server's clock, then fetches again. */
class ScheduleNextPollJob(private val viewModel: AstroViewModel, private val serverNow: Long) {
    suspend operator fun invoke() {
        delay(60_000L - serverNow % 60_000L)
        viewModel.fetchAstroSetData()
    }
}
