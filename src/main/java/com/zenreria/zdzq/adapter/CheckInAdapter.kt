/*
 * Binds CheckInModel items to item_daka rows. The type string picks a background image, and the
 * isDaka flag switches between the pending view (title, remark and check-in icon) and a lone
 * success icon.
 */
package com.zenreria.zdzq.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreria.zdzq.entity.CheckInModel
import com.tnvnsvt.fbzal.uutxxlzyn.R

class CheckInAdapter : BaseQuickAdapter<CheckInModel, BaseViewHolder>(R.layout.item_daka) {
    override fun convert(holder: BaseViewHolder, item: CheckInModel) {
        val img = holder.getView<ImageView>(R.id.img)
        val tv_title = holder.getView<TextView>(R.id.tv_title)
        val tv_remark = holder.getView<TextView>(R.id.tv_remark)
        val iv_daka = holder.getView<ImageView>(R.id.iv_daka)
        val iv_daka_success = holder.getView<ImageView>(R.id.iv_daka_success)
        // A type outside these four strings leaves the image untouched, so a recycled row keeps
        // the previous item's background.
        when (item.type) {
            "学习打卡" -> img.setImageResource(R.mipmap.ic_learn_bg)
            "工作打卡" -> img.setImageResource(R.mipmap.ic_work_bg)
            "健康打卡" -> img.setImageResource(R.mipmap.ic_heath_bg)
            "生活打卡" -> img.setImageResource(R.mipmap.ic_life_bg)
        }
        // Both branches set all four views, so a recycled holder never carries over the prior
        // row's visibility.
        if (item.isDaka) {
            tv_title.visibility = View.GONE
            tv_remark.visibility = View.GONE
            iv_daka.visibility = View.GONE
            iv_daka_success.visibility = View.VISIBLE
        } else {
            tv_title.visibility = View.VISIBLE
            tv_remark.visibility = View.VISIBLE
            iv_daka.visibility = View.VISIBLE
            iv_daka_success.visibility = View.GONE
        }
        // Text is set even while hidden, with a label and line break before the remark.
        holder.setText(R.id.tv_remark,"备注:\n"+item.mark)
        holder.setText(R.id.tv_title, item.titele)
    }
}
