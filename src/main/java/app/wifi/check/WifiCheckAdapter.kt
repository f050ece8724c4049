/*
 * Binds untyped items to check rows, showing each WifiCheckData's name and state icon; other types
 * leave the row unchanged.
 */
package app.wifi.check

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.screen.binding.CheckSafeItemBinding
import com.minefunnymore.wifimypleasure.R
import core.net.wifi.utils.WifiCheckData

/** Shows each [WifiCheckData] as its name and an icon for its state. */
class WifiCheckAdapter : RecyclerView.Adapter<WifiCheckAdapter.Holder>() {

    private var list: MutableList<Any> = ArrayList()

    class Holder(val binding: CheckSafeItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Keeps the given list itself, not a copy, and redraws every row.
     */
    fun setItems(items: MutableList<Any>) {
        list = items
        notifyDataSetChanged()
    }

    /**
     * Returns the same list the adapter reads, so changes need a notify call to show.
     */
    fun getItems(): MutableList<Any> = list

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(CheckSafeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position] as? WifiCheckData ?: return
        holder.binding.itemCheckSafeNameTv.text = item.name
        holder.binding.itemCheckSafeStateIcon.setImageResource(
            when (item.state) {
                1 -> R.drawable.check_doing
                3 -> R.drawable.check_safe
                4 -> R.drawable.check_unsafe
                else -> R.drawable.check_wait
            }
        )
    }
}
