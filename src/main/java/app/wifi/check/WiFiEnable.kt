package app.wifi.check

import kotlinx.coroutines.CoroutineScope

import feature.wifi.core.manager.LocationHelper

/**
 * Returns whatever LocationHelper.setWifiEnabled(true) returns; scope is not passed on.
 */
internal suspend fun wiFiEnable(scope: CoroutineScope) = LocationHelper.setWifiEnabled(true)
