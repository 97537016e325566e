package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** POST /data for this device, city and region: RegionDataLoader's mode 0 on the IO dispatcher. */
class PostDataRequest(
    viewModel: AstroViewModel,
    private val id: String,
    private val city: String,
    private val region: String
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): Result<AstroPayload> = withContext(Dispatchers.IO) {
        RegionDataLoader(id, city, region, null).invoke(null, null) as Result<AstroPayload>
    }
}
