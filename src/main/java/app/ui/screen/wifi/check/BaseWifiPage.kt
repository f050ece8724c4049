package app.ui.screen.wifi.check

import app.ui.fragment.BaseActivity
import app.ui.screen.binding.FeatureWifiFragmentBinding
import com.useful.featurewifi.bean.WiFiBean
import base.util.callback.Scannable

class BaseWifiPage : BaseActivity<FeatureWifiFragmentBinding>(), Scannable<WiFiBean> {

    //信息
    private var wifiInfo: WiFiBean? = null
    /**
     * Label and unit start null, so readers must handle them being unset.
     */
    private var label: String? = null
    private var unit: String? = null
    private var enabled = false
}
