/*
 * Lists check-in targets of one type in a two-column grid, read with LitePal from the CheckInModel
 * rows whose type matches the type extra. Each user action only records clickAction and, for row
 * actions, selectedPosition, then calls showAd. initData later reads those two fields and carries
 * out the action. Every change and every onResume reloads the whole type's rows and replaces the
 * adapter's data, so the grid shows stored state rather than edited items.
 */
package com.zenreria.zdzq.activty

import android.content.Context
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.zenreria.zdzq.ad.AdActivity
import com.zenreria.zdzq.adapter.CheckInAdapter
import com.zenreria.zdzq.databinding.ActivityCheckInBinding
import com.zenreria.zdzq.entity.CheckInModel
import com.zenreria.zdzq.util.decoration.GridSpaceItemDecoration
import com.tnvnsvt.fbzal.uutxxlzyn.R
import display.DimenUtils
import org.litepal.LitePal

class CheckInActivity : AdActivity<ActivityCheckInBinding>() {
    // Action run once the ad is done: 2 = add target, 3 = check in, 4 = delete
    private var clickAction: Int = -1
    /**
     * Adapter index of the row that was tapped or long-pressed. initData reads it only for actions
     * 3 and 4.
     */
    private var selectedPosition: Int = -1
    private lateinit var adapter: CheckInAdapter
    override fun initViews() {
        val title = intent.getStringExtra("title")
        binding.topBar.setTitle(title)
        binding.topBar.addLeftBackImageButton().setOnClickListener { v -> finish() }
        binding.topBar.addRightImageButton(R.mipmap.box_add, R.id.topbar_right_btn)
            .setOnClickListener { v ->
                clickAction = 2
                showAd()
            }
        adapter = CheckInAdapter()
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.setLayoutManager(GridLayoutManager(mContext, 2))
        binding.recyclerView.addItemDecoration(
            GridSpaceItemDecoration(
                2,
                DimenUtils.dp2px(appContext, 15),
                DimenUtils.dp2px(appContext, 15)
            )
        )
        adapter.setEmptyView(R.layout.empty_ui)
        // Only a tap on the iv_daka view inside a row starts a check-in. A long press anywhere on
        // the row starts a delete.
        adapter.addChildClickViewIds(R.id.iv_daka)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            selectedPosition = position
            clickAction = 3
            showAd()
        }
        adapter.setOnItemLongClickListener { adapter, view, position ->
            clickAction = 4
            selectedPosition = position
            showAd()
            // Returning true consumes the long press.
            true
        }
    }

    override fun initData() {
        super.initData()
        // Posting runs the chosen action as a later message on the UI thread, not inside initData
        // itself.
        binding.recyclerView.post {
            when (clickAction) {
                2 -> {
                    AdddkActivity.start(mContext, intent.getStringExtra("type").toString())
                }

                3 -> {
                    val body = adapter.getItem(selectedPosition)
                    // An item already marked isDaka only gets a toast, and nothing is written.
                    if (body.isDaka) {
                        Toast.makeText(this@CheckInActivity, "已经打过卡了哦~", Toast.LENGTH_SHORT).show()
                    } else {
                        // The row is re-read by id so the flag is set on the stored record. If
                        // that record no longer exists, the block returns with no toast and no
                        // refresh.
                        val first = LitePal.find(CheckInModel::class.java, body.id)
                            ?: return@post
                        first.isDaka = true
                        first.update(first.id)
                        val dbAll = LitePal.where("type =?", getIntent().getStringExtra("type"))
                            .find(CheckInModel::class.java)
                        this.adapter.setList(dbAll)
                        Toast.makeText(this@CheckInActivity, "打卡成功", Toast.LENGTH_SHORT).show()
                    }
                }

                4 -> {
                    val body = adapter.getItem(selectedPosition)
                    // Deletes the adapter's own item from the database, and the reload then drops
                    // it from the grid.
                    body.delete()
                    val dbAll = LitePal.where("type =?", getIntent().getStringExtra("type"))
                        .find(CheckInModel::class.java)
                    this.adapter.setList(dbAll)
                    Toast.makeText(this@CheckInActivity, "删除打卡目标成功~", Toast.LENGTH_SHORT).show()
                }
            }

        }
    }


    override fun onResume() {
        super.onResume()
        // Reloads 500 ms after each resume, so rows saved while the screen was away appear.
        binding.recyclerView.postDelayed({
            val dbAll = LitePal.where("type =?", getIntent().getStringExtra("type"))
                .find(CheckInModel::class.java)

            adapter.setList(dbAll)
        }, 500)
    }

    companion object {
        /**
         * type filters every database query on this screen, and title is shown in the top bar.
         */
        fun start(context: Context, type: String, title: String) {
            starter.ActivityStarter.start(
                context,
                CheckInActivity::class.java,
                arrayOf(
                    "type" to type,
                    "title" to title
                )
            )
        }
    }
}
