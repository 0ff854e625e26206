/*
 * Abstract base for one kind of list item: a subclass supplies a layout id and a convert step. It
 * may also override click, long-click, attach/detach, payload and position hooks, which do nothing
 * by default. createViewHolder inflates that layout into a plain BaseViewHolder. Two lazily
 * created id lists are exposed through getters, and context is a lateinit that must be assigned
 * before anything reads it.
 */
package quickadapter

import adapterutil.inflateItemView
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseItemAdapter<T> {
    /**
     * Created on first access without synchronization, so these lists suit single-thread use. The
     * getters hand out the live lists, not copies.
     */
    private val primaryIdList: ArrayList<Int> by lazy(LazyThreadSafetyMode.NONE) { arrayListOf<Int>() }
    private val secondaryIdList: ArrayList<Int> by lazy(LazyThreadSafetyMode.NONE) { arrayListOf<Int>() }

    fun getPrimaryIds(): ArrayList<Int> = primaryIdList
    fun getSecondaryIds(): ArrayList<Int> = secondaryIdList
    lateinit var context: Context

    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun convertPayloads(helper: BaseViewHolder, item: T, payloads: List<Any>) {}
    open fun onItemClick(helper: BaseViewHolder, view: View, item: T, position: Int) {}
    /**
     * Returning false by default leaves the long-click unconsumed.
     */
    open fun onItemChildLongClick(helper: BaseViewHolder, view: View, item: T, position: Int): Boolean = false
    open fun onItemChildClick(helper: BaseViewHolder, view: View, item: T, position: Int) {}
    open fun onItemLongClick(helper: BaseViewHolder, view: View, item: T, position: Int): Boolean = false
    open fun onViewDetached(holder: BaseViewHolder) {}
    open fun onViewAttached(holder: BaseViewHolder) {}

    /**
     * 可重写该方法，为viewHolder绑定Position
     */
    open fun onBindPosition(viewHolder: BaseViewHolder, position: Int) {}

    /**
     * 创建Holder，可重写该方法以使用自定义ViewHolder
     */
    open fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Inflates getLayoutId() through the inflateItemView extension on the parent; override
        // this to return a custom holder type.
        return BaseViewHolder(parent.inflateItemView(getLayoutId()))
    }
    /**
     *绑定ViewHolder
     */
    abstract fun convert(helper: BaseViewHolder, item: T)

}
