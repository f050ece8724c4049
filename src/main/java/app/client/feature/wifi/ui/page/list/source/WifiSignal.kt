/*
 * Declares WifiSignal, an interface with no members to implement.
 */
package app.client.feature.wifi.ui.page.list.source

interface WifiSignal
