package core.wifi.support.session

/** A Wi-Fi session of the connect page. */
class WifiSession
