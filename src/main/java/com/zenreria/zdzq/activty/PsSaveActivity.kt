/*
 * Shows one image from a file path and copies it into the app's save folder once storage
 * permission is handled. A tap on the save button goes through handleSaveClick to
 * checkPermissionAndSave, which shows a loading view and passes two callbacks to the permission
 * request. EmptyCallback only hides the loading. SaveCallback copies the file, refreshes the media
 * store and then finishes with RESULT_OK on the UI thread. The nested callbacks share savePath,
 * clickedView and picture through their activity reference.
 */
package com.zenreria.zdzq.activty

import android.Manifest
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import app.util.FileUtils
import app.util.NameUtils
import app.util.PermissionDialogs
import com.bumptech.glide.Glide
import com.doris.media.picker.utils.MediaUtils
import com.zenreria.zdzq.App
import com.zenreria.zdzq.ad.AdActivity
import com.zenreria.zdzq.databinding.ActivityPsSaveBinding

class PsSaveActivity : AdActivity<ActivityPsSaveBinding>() {
    protected lateinit var picture: String
    private var savePath: String? = null
    private var clickedView: View? = null

    override fun initViews() {
        binding.topBar.setTitle("保存")
        binding.topBar.addLeftBackImageButton().setOnClickListener { v -> finish() }
        picture = getIntent().getStringExtra("Picture") ?: ""
        Glide.with(mContext).load(picture)
            .into(binding.img)
        binding.save.setOnClickListener { v -> handleSaveClick(v) }
        loadAd(binding.adContainer, binding.bannerContainer)
    }

    private fun handleSaveClick(view: View) {
        clickedView = view
        // Only SaveCallback sets savePath, so once a copy has been made, a further tap returns
        // RESULT_OK without copying again.
        if (savePath.isNullOrEmpty()) {
            checkPermissionAndSave()
        } else {
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun checkPermissionAndSave() {
        showLoading("")
        // The permission request shows its dialogs, so it is started on the UI thread. The loading
        // shown here is hidden by SaveCallback or EmptyCallback.
        runOnUiThread {
            PermissionDialogs.requestPermissionsWithFallback(
                mContext,
                "存储权限",
                "保存照片",
                EmptyCallback(this),
                SaveCallback(this),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * Only hides the loading indicator, so the screen can be used again after a denial.
     */
    private class EmptyCallback(private val activity: PsSaveActivity) : () -> Unit {
        override fun invoke() {
            activity.hideLoading()
        }
    }

    private class SaveCallback(private val activity: PsSaveActivity) : () -> Unit {
        override fun invoke() {
            saveImage()
        }

        fun saveImage() {
            // Each save gets a fresh file name from NameUtils, joined to the app save path with a
            // slash.
            activity.savePath = App.getInstance().getSavePath() + "/" + NameUtils.createFileName()
            FileUtils.copyFile(activity.picture, activity.savePath)
            // Tells the system media index about the new file so galleries can list it.
            MediaUtils.refreshSystemMedia(
                activity.mContext, activity.savePath
            )
            // runOnUiThread lets the finish step touch views whichever thread the permission
            // callback runs on.
            activity.runOnUiThread { onSaveFinished(activity) }
        }

        private fun onSaveFinished(activity: PsSaveActivity) {
            activity.hideLoading()
            // Finishes only when the save button started this save. clickedView is cleared either
            // way.
            if (activity.clickedView == activity.binding.save) {
                Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show()
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            activity.clickedView = null
        }
    }

    companion object {
        fun start(context: Context?, picture: String) {
            if (context != null) {
                starter.ActivityStarter.start(
                    context,
                    PsSaveActivity::class.java,
                    arrayOf("Picture" to picture)
                )
            }
        }
    }
}
