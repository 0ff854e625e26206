/*
 * A subclass names its binding class as VB; onCreate finds that class by reflection and builds it,
 * so binding and mContext are ready inside initViews. showLoading and hideLoading share the one
 * loading dialog field.
 */
package com.zenreria.zdzq.ad

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import java.lang.reflect.ParameterizedType

/**
 * Inflates the screen's binding, then runs initViews() and initData(). The ad calls are a stand-in,
 * as there is no ad network here: an ad counts as closed at once and banners stay empty.
 */
abstract class AdActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var binding: VB
    lateinit var mContext: Context
    val appContext: Context get() = applicationContext
    private var loading: QMUITipDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        @Suppress("UNCHECKED_CAST")
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        // The binding class needs a public constructor taking only a LayoutInflater, like those in
        // Bindings.kt.
        binding = type.getConstructor(LayoutInflater::class.java).newInstance(layoutInflater)
        setContentView(binding.root)
        initViews()
        initData()
    }

    abstract fun initViews()

    open fun initData() {}

    fun showLoading(text: String) {
        loading = QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(text).create()
        loading?.show()
    }

    fun hideLoading() {
        loading?.dismiss()
    }

    fun showAd() = initData()

    fun loadAd(adContainer: ViewGroup, bannerContainer: ViewGroup) {}
}
