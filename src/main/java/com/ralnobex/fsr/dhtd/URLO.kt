/*
 * Binds each URLY item to a Wi-Fi list row, setting its name, state label, name colour, signal
 * icon and button style. Connection and signal level come from each item, while the constructor's
 * state applies alike to every row that is not connected. Clicking any row runs itemclick.onClick
 * through performAction with the activity.
 */
package com.ralnobex.fsr.dhtd

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixsavia.tgdg.jyfv.rtgz.WifiFragment

import app.action.common.common.performAction

class URLO(
    val activity: Activity,
    private val state: Int,
    wifiFragment: WifiFragment) :
    BaseQuickAdapter<URLY, BaseViewHolder>(R.layout.item_opwd_view) {

    interface ItemClickListener {
        fun onClick()
    }

    /**
     * Must be assigned before any row is clicked, or the click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemclick: ItemClickListener

    private fun onItemClick(view: View) {
        performAction(activity) {
            itemclick.onClick()
        }
    }

    override fun convert(holder: BaseViewHolder, item: URLY) {
        holder.setText(R.id.tv_wifi_name, item.getName())
        holder.itemView.setOnClickListener {
            onItemClick(it)
        }
        val button = holder.getView<TextView>(R.id.btn_con)
        if (item.isConnected) {
            holder.setText(R.id.tv_state, "已连接")
            holder.setTextColor(R.id.tv_wifi_name, context.getColor(R.color.green))
            holder.setImageResource(R.id.img_icon, R.mipmap.wifi_icon_connected)

            button.text = "已连接"
            button.setBackgroundResource(R.drawable.shape_bg6)
        } else {
            // Only states 1 and 2 write tv_state here. Any other value leaves the text the reused
            // view already holds.
            when (state) {
                1 -> holder.setText(R.id.tv_state, "你曾经成功连过")
                2 -> holder.setText(R.id.tv_state, "需要密码")
            }
            button.text = "连接"
            button.setBackgroundResource(R.drawable.shape_bg5)
            holder.setTextColor(R.id.tv_wifi_name, context.getColor(R.color.black))
            // Levels outside 1 to 4 set no icon, so img_icon keeps its previous image.
            when (item.getLevel()) {
                1 -> holder.setImageResource(R.id.img_icon, R.mipmap.wifi_icon_1)
                2 -> holder.setImageResource(R.id.img_icon, R.mipmap.wifi_icon_2)
                3 -> holder.setImageResource(R.id.img_icon, R.mipmap.wifi_icon_3)
                4 -> holder.setImageResource(R.id.img_icon, R.mipmap.wifi_icon_4)
            }
        }
    }
}
