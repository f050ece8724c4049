/*
 * Fragment base for pages. It inflates its view binding and returns the binding's root as the
 * view, then calls initView and then initLogic once the view exists. While the view lives, the
 * page is registered in LocationHelper.pages. It is taken out before the view is torn down, and
 * the binding is nulled afterwards, so binding is non-null only between onCreateView and
 * onDestroyView.
 */
package app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.quavafen.flightcbdlinkwiwififi.new_.NewMainActivity
import core.wifi.bus.WifiEvent
import feature.wifi.core.manager.LocationHelper
import java.lang.reflect.ParameterizedType

/**
 * Base of the tab pages: inflates the page's view binding, then runs initView and initLogic, and
 * receives Wi-Fi events while its view exists.
 */
open class BaseActivity<VB : ViewBinding>(val pageTag: String = "") : Fragment() {
    var binding: VB? = null
        private set
    val mainActivity get() = activity as? NewMainActivity

    /**
     * Returns the fragment's context, which is null while the fragment is not attached.
     */
    fun 奥术上来肯德基22() = context

    /** Inflates the binding through the static inflate of the page's binding class. */
    @Suppress("UNCHECKED_CAST")
    open fun onCreateBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): VB {
        var type = javaClass.genericSuperclass
        // Climbs the superclass chain until it reaches a parameterized type, so a subclass of a
        // concrete page still resolves. The first type argument must be a class with a static
        // inflate(LayoutInflater, ViewGroup, boolean).
        while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
        val bindingClass = type.actualTypeArguments[0] as Class<*>
        return bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            .invoke(null, inflater, container, false) as VB
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = onCreateBinding(inflater, container, savedInstanceState)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration comes before initView and initLogic, so the page is already in
        // LocationHelper.pages while it sets itself up.
        LocationHelper.pages.add(this)
        initView()
        initLogic()
    }

    override fun onDestroyView() {
        LocationHelper.pages.remove(this)
        super.onDestroyView()
        // Nulled after super, so the binding?. calls in subclasses do nothing once the view is
        // gone.
        binding = null
    }

    open fun initView() {}
    open fun initLogic() {}
    open fun onEvent(event: WifiEvent) {}

    fun showToast(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}
