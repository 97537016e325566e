package unnamed

import ru.jalsara.data.model.CategoryRates
import ru.jalsara.data.model.MoonPhase
import ru.jalsara.data.model.PlanetPosition
import ru.jalsara.data.model.RecommendationBlock

/**
 * The screen state of [AstroViewModel]: the Kotlin twin of UiState, field for field in the same
 * order and types, under the names the view model uses.
 */
data class AstroUiState(
    val feedItems: List<PlanetPosition>,
    val feedError: MoonPhase?,
    val isFeedLoading: Boolean,
    val feedUpdatedAt: String?,
    val astroSetData: RegionForecast?,
    val isAstroSetLoading: Boolean,
    val astroSetError: String?,
    val currentCity: String,
    val clockOffsetMillis: Long,
    val clockServerTime: String,
    val clockTimezone: String,
    val astroSetLastSuccessfulFetchAt: Long?,
    val lastRequestTime: Long?,
    val degradationEnabledAt: Long?,
    val operationCount: Int,
    val astroSetToastMessage: String?,
    val refreshError: String?,
    val version: String,
    val updateAvailable: Boolean,
    val latestVersion: String,
    val versions: List<String>,
    val isDownloadingApk: Boolean,
    val downloadProgress: Int,
    val downloadError: String?,
    val isNotificationEnabled: Boolean,
    val isForceUpdateRequired: Boolean,
    val recommendations: Map<String, RecommendationBlock>,
    val rates: Map<String, CategoryRates>,
    val needpay: Boolean,
    val paymentPhone: String,
    val isPaymentInProgress: Boolean
)
