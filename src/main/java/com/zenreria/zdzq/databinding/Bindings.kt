/*
 * Each binding inflates its layout with no parent, then finds its child views by id once, when
 * built; AdActivity calls the LayoutInflater constructor by reflection, so that signature must
 * stay. An id missing from the layout makes construction fail, since findViewById's null lands in
 * a non-null property. With no parent, the root gets no layout params from a container.
 */
package com.zenreria.zdzq.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.tnvnsvt.fbzal.uutxxlzyn.R

// View bindings written by hand, one over each screen's layout.
class ActivityCheckInBinding(inflater: LayoutInflater) : ViewBinding {
    override val root: View = inflater.inflate(R.layout.activity_check_in, null)
    val topBar: QMUITopBarLayout = root.findViewById(R.id.topBar)
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
}

class ActivityPsSaveBinding(inflater: LayoutInflater) : ViewBinding {
    override val root: View = inflater.inflate(R.layout.activity_ps_save, null)
    val topBar: QMUITopBarLayout = root.findViewById(R.id.topBar)
    val img: ImageView = root.findViewById(R.id.img)
    val save: Button = root.findViewById(R.id.save)
    /**
     * These two containers are what loadAd takes; its empty body leaves them without children.
     */
    val adContainer: FrameLayout = root.findViewById(R.id.adContainer)
    val bannerContainer: FrameLayout = root.findViewById(R.id.bannerContainer)
}

class ActivityAdddkBinding(inflater: LayoutInflater) : ViewBinding {
    override val root: View = inflater.inflate(R.layout.activity_adddk, null)
    val topBar: QMUITopBarLayout = root.findViewById(R.id.topBar)
    val etTitle: EditText = root.findViewById(R.id.etTitle)
    val etMark: EditText = root.findViewById(R.id.etMark)
    val save: Button = root.findViewById(R.id.save)
}
