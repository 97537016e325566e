package unnamed

/** The polling job's body: one fetch of the astro data. */
class PollAstroSetJob(private val viewModel: AstroViewModel) {
    /** The view model's state, as a source that can be collected. */
    val state = StateFlowSource(viewModel.state)

    suspend operator fun invoke() {
        viewModel.fetchAstroSetData()
    }
}
