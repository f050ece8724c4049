/*
 * Declares one interface that joins the host's Page type with WifiSignal and adds no members of
 * its own.
 */
package app.client.feature.wifi.ui.page.list.source

import app.client.feature.wifi.ui.WifiHost.Page

interface WifiPages : Page, WifiSignal
