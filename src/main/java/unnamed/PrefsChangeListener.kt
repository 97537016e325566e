package unnamed

import android.content.SharedPreferences
import kotlinx.coroutines.flow.update

/** Copies a change of the stored notifications_enabled flag into the screen state. */
class PrefsChangeListener(private val viewModel: AstroViewModel) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
        if (key == "notifications_enabled") {
            val enabled = prefs.getBoolean(key, false)
            viewModel.state.update { it.copy(isNotificationEnabled = enabled) }
        }
    }
}
