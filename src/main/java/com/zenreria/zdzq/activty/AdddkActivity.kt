/*
 * Screen for adding a check-in target to the category in the type extra: save refuses an empty
 * title with a toast, otherwise stores a new, not yet done CheckInModel of category, title and
 * note and closes, so the list screen must reload to show it.
 */
package com.zenreria.zdzq.activty

import android.content.Context
import android.widget.Toast
import com.zenreria.zdzq.ad.AdActivity
import com.zenreria.zdzq.databinding.ActivityAdddkBinding
import com.zenreria.zdzq.entity.CheckInModel

class AdddkActivity : AdActivity<ActivityAdddkBinding>() {
    override fun initViews() {
        binding.topBar.setTitle("添加打卡目标")
        binding.topBar.addLeftBackImageButton().setOnClickListener { v -> finish() }
        binding.save.setOnClickListener { v ->
            val title = binding.etTitle.text.toString()
            if (title.isEmpty()) {
                Toast.makeText(this, "请输入打卡目标", Toast.LENGTH_SHORT).show()
            } else {
                // A missing type extra is stored as the text "null", because toString on a null
                // String? gives that.
                CheckInModel(intent.getStringExtra("type").toString(), title, binding.etMark.text.toString()).save()
                finish()
            }
        }
    }

    companion object {
        fun start(context: Context, type: String) {
            starter.ActivityStarter.start(context, AdddkActivity::class.java, arrayOf("type" to type))
        }
    }
}
