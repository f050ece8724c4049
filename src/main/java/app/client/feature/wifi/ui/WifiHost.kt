/*
 * Declares an empty interface that holds an empty nested Page interface.
 */
package app.client.feature.wifi.ui

interface WifiHost {
    interface Page
}
