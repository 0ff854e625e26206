/*
 * Shows each NoteEntity's content text in an item_note row; no other field of the entity is bound.
 */
package com.zenreria.zdzq.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenreria.zdzq.entity.NoteEntity
import com.tnvnsvt.fbzal.uutxxlzyn.R

class Tab3Adapter : BaseQuickAdapter<NoteEntity, BaseViewHolder>(R.layout.item_note) {
    override fun convert(holder: BaseViewHolder, item: NoteEntity) {
        holder.setText(R.id.tv_content, item.content)
    }
}
