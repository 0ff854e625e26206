/*
 * Binds StudyModel titles into item_study rows, placing one of six icons, picked at random, to the
 * left of each title.
 */
package com.zenreria.zdzq.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreria.zdzq.entity.StudyModel
import com.tnvnsvt.fbzal.uutxxlzyn.R
import kotlin.random.Random

class LearnAdapter : BaseQuickAdapter<StudyModel, BaseViewHolder>(R.layout.item_study) {
    private val icons: List<Int> = listOf(
        R.mipmap.ic_learn_1,
        R.mipmap.ic_learn_2,
        R.mipmap.ic_learn_3,
        R.mipmap.ic_learn_4,
        R.mipmap.ic_learn_5,
        R.mipmap.ic_learn_6
    )

    override fun convert(holder: BaseViewHolder, item: StudyModel) {
        val textView = holder.getView<TextView>(R.id.tv_title)
        // A new pick happens on every bind, so the same item can show a different icon after
        // scrolling or refresh.
        val randomIcon = icons[Random.nextInt(icons.size)]
        // Only the left drawable is set; the top, right and bottom slots are cleared with null.
        textView.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(context, randomIcon),
            null,
            null,
            null
        )
        textView.text = item.title
    }
}
