package unnamed

import android.net.ConnectivityManager
import android.net.Network

/**
 * Tracks the default network: a new network marks it available and, while the app is in the
 * foreground, restarts polling as setAppInForeground2(true) does; a lost one marks it unavailable.
 */
class AstroNetworkCallback(private val viewModel: AstroViewModel) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        viewModel.networkAvailable = true
        if (viewModel.appInForeground) {
            viewModel.setAppInForeground2(true)
        }
    }

    override fun onLost(network: Network) {
        viewModel.networkAvailable = false
    }
}
