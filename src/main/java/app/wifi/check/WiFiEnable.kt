package app.wifi.check

import kotlinx.coroutines.CoroutineScope

import common.wifi.core.util.LocationHelper

/**
 * Returns whatever LocationHelper.checkWifi(true) returns; scope is not passed on.
 */
internal suspend fun wiFiEnable(scope: CoroutineScope) = LocationHelper.checkWifi(true)
