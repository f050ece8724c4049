/*
 * Hosts a three-page Wi-Fi screen. A TabLayout with custom icon tabs and a ViewPager are kept in
 * step in both directions. The view binding, the pager adapter and the app resources are each
 * built lazily on first read. Page 0 is the PermissionFragment held in permissionHelper, so that
 * field must hold its final instance before setupTabs first reads pagerAdapter. Permission results
 * are handled here: the scan request shows a toast for each denial, and location results are
 * passed on to that page-0 fragment.
 */
package com.quavafen.flightcbdlinkwiwififi.new_

import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.ui.screen.binding.BaseWifiPage as MainBinding
import app.ui.fragment.WifiConnectHelper
import app.ui.screen.tab.pages.DetectFragment
import app.ui.screen.tab.pages.OptimizeFragment
import app.ui.screen.tab.pages.PermissionFragment
import com.google.android.material.tabs.TabLayout
import com.minefunnymore.wifimypleasure.R
import com.quavafen.flightcbdlinkwiwififi.AppApplication
import feature.wifi.core.manager.LocationHelper
import java.io.BufferedReader
import java.io.FileReader

class NewMainActivity : WifiConnectHelper() {

    /**
     * The first read inflates the layout, which happens at setContentView in onCreate. Every later
     * read returns that same binding, so the views found in setupTabs and createTabView belong to
     * the content actually shown.
     */
    val binding get() = bindingLazy.value


    private val bindingLazy = lazy { MainBinding.inflate(layoutInflater) }
    /**
     * The lazy adapter captures permissionHelper only when it is first read in setupTabs. Any
     * reassignment after that point would no longer reach page 0.
     */
    private val pagerAdapterLazy =
        lazy { TabPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, permissionHelper) }
    /**
     * This is a var so that onCreate can swap in a PermissionFragment that the FragmentManager
     * restored, before the adapter captures it.
     */
    var permissionHelper = PermissionFragment()
    /**
     * This throws a NullPointerException on first read if AppApplication.application is still
     * null.
     */
    private val resourcesLazy: Lazy<Resources> = lazy { AppApplication.application!!.resources }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the pager shows the restored page 0, so results must go to it
        supportFragmentManager.fragments.filterIsInstance<PermissionFragment>().firstOrNull()?.let { permissionHelper = it }
        setContentView(binding.root)
        setupTabs()

        // Reads and splits the first line of a local file; the result is not used
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"));
        }
        catch (e: Exception) {
        }
        try {
            reader = reader
                            ?: BufferedReader(FileReader("fake5File"))

            var s: String?
            while (true) {
                s = reader.readLine();
                if (s == null) break
                val list = s.split(" +".toRegex()).toTypedArray()
                if (list.size < 0) continue
                break
            }
        }
        catch (e: Exception ) {
        }
        finally {
            try {
                reader?.close();
            } catch (e: Exception) {
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code is compared against the value requestCodeFor returns for the scan key.
        // The same key must be used when the permission request is made.
        if (requestCode == requestCodeFor("SCAN_QR_CODE")) {
            for (i in permissions.indices) {
                // grantResults is indexed in parallel with permissions. One short toast is shown
                // for each denied entry, so two denials show two toasts.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请检查权限", Toast.LENGTH_SHORT).show()
                }
            }
        } else if (requestCode == LocationHelper.REQUEST_CODE) {
            // The same instance as page 0, so location results reach the fragment actually shown.
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

//    TabLayout setup
    fun createTabView(titleRes: Int, icon: Drawable): View {
        // Reads and splits the first line of a local file; the result is not used
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"));
        }
        catch (e: Exception) {
        }
        try {
            reader = reader
                ?: BufferedReader(FileReader("fake5File"))

            var s: String?
            while (true) {
                s = reader.readLine();
                if (s == null) break
                val list = s.split(" +".toRegex()).toTypedArray()
                if (list.size < 0) continue
                break
            }
        }
        catch (e: Exception ) {
        }
        finally {
            try {
                reader?.close();
            } catch (e: Exception) {
            }
        }
        // The tab container is passed as the parent with attachToRoot false. The item gets that
        // parent's layout params, and TabLayout attaches it itself through customView.
        val tabItemLayout =
            layoutInflater.inflate(R.layout.home_tab_item, binding.mainTablayout, false);
        val imageView = tabItemLayout.findViewById<ImageView>(R.id.home_tab_iv_icon);
        val text = tabItemLayout.findViewById<TextView>(R.id.home_tab_tv_tab);
        imageView.setImageDrawable(icon)
        text.setText(titleRes);
        return tabItemLayout;
    }

    val appResources: Resources
        get() = resourcesLazy.value

    val pagerAdapter: FragmentPagerAdapter
        get() = pagerAdapterLazy.value

    fun setupTabs() {

        // Reads and splits the first line of a local file; the result is not used
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"));
        }
        catch (e: Exception) {
        }
        try {
            reader = reader
                ?: BufferedReader(FileReader("fake5File"))

            var s: String?
            while (true) {
                s = reader.readLine();
                if (s == null) break
                val list = s.split(" +".toRegex()).toTypedArray()
                if (list.size < 0) continue
                break
            }
        }
        catch (e: Exception ) {
        }
        finally {
            try {
                reader?.close();
            } catch (e: Exception) {
            }
        }

        // In fixed mode the three tabs split the bar's width equally and do not scroll.
        binding.mainTablayout.tabMode = TabLayout.MODE_FIXED
        var tab = binding.mainTablayout.newTab()
        // The first tab gets its pressed icon and the others their normal icons. The selection
        // listener is attached only after the tabs are added, so the first tab's initial selected
        // state is never delivered to it.
        var image_res = appResources.getDrawable(R.drawable.tab_jieru_p)
        tab.customView = createTabView(R.string.tab_1, image_res)
        binding.mainTablayout.addTab(tab)
        tab = binding.mainTablayout.newTab()
        image_res = appResources.getDrawable(R.drawable.tab_youhua_n)
        tab.customView = createTabView(R.string.tab_2, image_res)
        binding.mainTablayout.addTab(tab)
        tab = binding.mainTablayout.newTab()
        image_res = appResources.getDrawable(R.drawable.tab_jiance_n)
        tab.customView = createTabView(R.string.tab_3, image_res)
        binding.mainTablayout.addTab(tab)

        with(binding.mainViewpager) {
            adapter = pagerAdapter
            // With a limit of 3 and only 3 pages, every page stays created while the user switches
            // tabs.
            offscreenPageLimit = 3
            // A swipe on the pager selects the matching tab. The tab listener below handles the
            // other direction.
            addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.mainTablayout))
        }

        binding.mainTablayout.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The tab is dereferenced with !!, so a null tab throws. Its position sets the
                    // pager page, so the tab order must match the adapter's page order.
                    binding.mainViewpager.currentItem = tab!!.position
                    val imageView = tab.customView?.findViewById<ImageView>(R.id.home_tab_iv_icon)

                    // The pressed icon is chosen by position. For example, position 1 sets
                    // tab_youhua_p, and any position past 2 falls back to the page-0 icon.
                    val image_res_id = when (tab.position) {
                        0 -> R.drawable.tab_jieru_p
                        1 -> R.drawable.tab_youhua_p
                        2 -> R.drawable.tab_jiance_p
                        else -> R.drawable.tab_jieru_p
                    }
                    imageView?.setImageResource(image_res_id)
                    val frag = supportFragmentManager.findFragmentByTag("f" + tab.position)
                    Log.d("TAG", "frag: $frag")
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    val imageView = tab?.customView?.findViewById<ImageView>(R.id.home_tab_iv_icon)
                    // This mirrors onTabSelected with the normal icons, so exactly one tab shows a
                    // pressed icon at a time.
                    val imageResId = when (tab?.position) {
                        0 -> R.drawable.tab_jieru_n
                        1 -> R.drawable.tab_youhua_n
                        2 -> R.drawable.tab_jiance_n
                        else -> R.drawable.tab_jieru_n
                    }
                    imageView?.setImageResource(imageResId)

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
    }

    /**
     * The adapter takes the activity's PermissionFragment, so page 0 is the very object that
     * receives forwarded location results. Pages 1 and 2 are created fresh whenever getItem is
     * called for them.
     */
    class TabPagerAdapter(fm: FragmentManager, behavior: Int, private val firstFragment: PermissionFragment) :
        FragmentPagerAdapter(fm, behavior) {

        override fun getItem(i: Int): Fragment {
            return when (i) {
                0 -> firstFragment
                1 -> OptimizeFragment()
                2 -> DetectFragment()
                else -> firstFragment
            }
        }

        override fun getPageTitle(i: Int): CharSequence {
            // The resources are dereferenced with !!, so this throws if the application is null.
            // Position 0 and any unlisted position both get the tab_1 title.
            val resources = AppApplication.application?.resources
            return when (i) {
                1 -> resources!!.getString(R.string.tab_2)
                2 -> resources!!.getString(R.string.tab_3)
                else -> resources!!.getString(R.string.tab_1)
            }
        }

        override fun getCount(): Int {
            // This count must match the three tabs added in setupTabs and the branches in getItem.
            return 3
        }
    }
}
