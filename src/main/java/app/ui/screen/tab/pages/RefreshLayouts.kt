package app.ui.screen.tab.pages

import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** Starts a refresh as if pulled. */
fun SmartRefreshLayout.奥术上来肯德基16() = autoRefresh()

/** Ends the refresh in progress. */
fun SmartRefreshLayout.奥术上来肯德基21() = finishRefresh()

/** Runs the block on every pull to refresh. */
fun SmartRefreshLayout.奥术上来肯德基33(block: () -> Unit) = setOnRefreshListener { block() }
