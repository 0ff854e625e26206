/*
 * Robolectric tests that walk the app as a user would: screens are built from the intents earlier
 * screens started, then lists, toasts, LitePal rows, copied files and dialogs are checked. Helpers
 * idle the paused main looper, open CheckInActivity or PsSaveActivity from the launcher and lay
 * RecyclerViews out at a fixed size so their rows exist.
 */
package com.zenreria.zdzq

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.provider.Settings
import android.view.*
import android.widget.*
import androidx.recyclerview.widget.*
import app.util.PermissionDialogs
import app.util.PunchCardDates
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.tnvnsvt.fbzal.uutxxlzyn.R
import com.zenreria.zdzq.activty.*
import com.zenreria.zdzq.adapter.*
import com.zenreria.zdzq.entity.*
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import quickadapter.BaseItemAdapter

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The PNG that psSave writes and hands to PsSaveActivity; the copy test compares saved bytes
     * against it.
     */
    private val picture = File(app.cacheDir, "p.png")

    /**
     * Runs main looper tasks due within ms of looper time; with 0, only tasks already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Polls done every 50 ms of real time, idling the looper between checks, for at most five
     * seconds, then returns the last check so the caller can assert it.
     */
    private fun idleUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) { Thread.sleep(50); idle() }
        return done()
    }
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun launcher() = buildActivity(MainActivity::class.java).setup().get()
    private fun MainActivity.list() = findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
    /**
     * Robolectric records started intents instead of launching them, so this taps the first
     * category and builds CheckInActivity from the recorded intent, returning the controller for
     * pause and resume.
     */
    private fun checkIn() = launcher().let {
        it.list().performItemClick(null, 0, 0)
        buildActivity(CheckInActivity::class.java, shadowOf(it).nextStartedActivity).setup()
    }
    /**
     * A measure spec of 0 is unspecified; the 480 by 1600 layout creates holders for rows that
     * fit.
     */
    private fun RecyclerView.laidOut() = apply { measure(0, 0); layout(0, 0, 480, 1600) }
    /**
     * Idles 600 ms first so work posted with a delay of up to that has run before layout.
     */
    private fun rows(activity: CheckInActivity) = idle(600).let { activity.binding.recyclerView.laidOut() }
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView
    private fun RecyclerView.data() = (adapter as CheckInAdapter).data
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Saves rows of the first category, 学习打卡, each with note m.
     */
    private fun save(vararg titles: String) = titles.forEach { CheckInModel("学习打卡", it, "m").save() }
    private fun stored() = LitePal.where("type = ?", "学习打卡").find(CheckInModel::class.java)
    private fun psSave() = launcher().let {
        // The 8 by 8 PNG is written before the screen starts, since it is given that file's path.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture.outputStream())
        PsSaveActivity.start(it, picture.path)
        buildActivity(PsSaveActivity::class.java, shadowOf(it).nextStartedActivity).setup().get()
    }
    private fun savedFiles() = File(App.getInstance().getSavePath()).listFiles()!!.toList()

    @Test
    fun launcherOpensTheTappedCategory() {
        val main = launcher()
        val list = main.list()
        assertEquals(listOf("学习打卡", "工作打卡", "健康打卡", "生活打卡"), List(list.adapter.count) { list.adapter.getItem(it) })
        list.performItemClick(null, 1, 1)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(CheckInActivity::class.java.name, intent.component!!.className)
        assertEquals("工作打卡", intent.getStringExtra("type"))
        val screen = buildActivity(CheckInActivity::class.java, intent).setup().get()
        val adapter = rows(screen).adapter as CheckInAdapter
        assertEquals("工作打卡", screen.binding.topBar.titleView!!.text.toString())
        assertTrue(adapter.hasEmptyView())
        assertEquals("暂无打卡目标", (adapter.emptyLayout!!.getChildAt(0) as TextView).text)
    }

    @Test
    fun listShowsItsOwnTypeInATwoColumnGrid() {
        save("读书", "背单词")
        CheckInModel("工作打卡", "周报").save()
        // Marks the second stored row done; update writes by the id that find assigned.
        stored()[1].run { isDaka = true; update(id) }
        val rv = rows(checkIn().get())
        assertEquals(2, (rv.layoutManager as GridLayoutManager).spanCount)
        assertEquals(listOf("读书", "背单词"), rv.data().map { it.titele })
        val open = rv.row(0)
        assertEquals("备注:\nm", open.findViewById<TextView>(R.id.tv_remark).text)
        assertEquals(R.mipmap.ic_learn_bg, shadowOf(open.findViewById<ImageView>(R.id.img).drawable).createdFromResId)
        val ids = listOf(R.id.tv_title, R.id.tv_remark, R.id.iv_daka, R.id.iv_daka_success)
        assertEquals(listOf(true, true, true, false), ids.map { open.shown(it) })
        assertEquals(listOf(false, false, false, true), ids.map { rv.row(1).shown(it) })
    }

    @Test
    fun addScreenSavesATargetThatTheListShows() {
        val screen = checkIn()
        // The top bar's right button starts the add screen, built next from that recorded intent.
        screen.get().binding.topBar.findViewById<View>(R.id.topbar_right_btn).performClick()
        idle()
        val add = buildActivity(AdddkActivity::class.java, shadowOf(screen.get()).nextStartedActivity).setup().get()
        add.binding.save.performClick()
        assertEquals("请输入打卡目标", toast())
        assertTrue(stored().isEmpty() && !add.isFinishing)
        add.binding.etTitle.setText("跑步")
        add.binding.etMark.setText("5km")
        add.binding.save.performClick()
        assertTrue(add.isFinishing)
        // Pausing then resuming the list screen has it reload, which shows the new row.
        screen.pause().resume()
        assertEquals("跑步" to "5km", rows(screen.get()).data().single().run { titele to mark })
    }

    @Test
    fun checkInMarksTheRowDoneOnce() {
        save("读书")
        val activity = checkIn().get()
        // The first tap toasts 打卡成功, stores isDaka and switches the row to the success mark.
        rows(activity).row(0).findViewById<View>(R.id.iv_daka).performClick()
        val rv = rows(activity)
        assertEquals("打卡成功", toast())
        assertTrue(stored().single().isDaka && rv.row(0).shown(R.id.iv_daka_success))
        val shown = rv.data()[0]
        // A second tap only toasts; assertSame shows the list item was not replaced.
        rv.row(0).findViewById<View>(R.id.iv_daka).performClick()
        idle()
        assertEquals("已经打过卡了哦~", toast())
        assertSame(shown, rv.data()[0])
    }

    @Test
    fun longPressDeletesTheRow() {
        save("读书", "跑步")
        val rv = rows(checkIn().get())
        rv.row(0).performLongClick()
        idle()
        assertEquals("删除打卡目标成功~", toast())
        assertEquals(listOf("跑步"), stored().map { it.titele })
        assertEquals(listOf("跑步"), rv.data().map { it.titele })
    }

    @Test
    fun gridSpacingSplitsColumnsAndSkipsTheFirstRow() {
        save("1", "2", "3", "4")
        val rv = rows(checkIn().get())
        val lm = rv.layoutManager!!
        val offsets = (0..3).map { rv.row(it).let { v -> listOf(lm.getLeftDecorationWidth(v), lm.getRightDecorationWidth(v), lm.getTopDecorationHeight(v)) } }
        // Read as left, right, top for positions 0 to 3: 8 and 7 are 15 split between two columns,
        // and the second row gets 15 on top.
        assertEquals(listOf(listOf(0, 8, 0), listOf(7, 0, 0), listOf(0, 8, 15), listOf(7, 0, 15)), offsets)
    }

    @Test
    fun psSaveShowsThePictureUnderASaveTopBar() {
        val activity = psSave()
        assertEquals("保存", activity.binding.topBar.titleView!!.text.toString())
        // The picture is set some time after setup, so the test polls for it.
        assertTrue(idleUntil { activity.binding.img.drawable != null })
        assertEquals(0, activity.binding.adContainer.childCount + activity.binding.bannerContainer.childCount)
        activity.binding.topBar.findViewById<View>(R.id.qmui_topbar_item_left_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun psSaveWithPermissionCopiesThePictureAndFinishes() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        val activity = psSave()
        activity.binding.save.performClick()
        val loading = ShadowDialog.getLatestDialog()
        // Everything up to finishing runs within the click, with no idling.
        assertTrue(loading is QMUITipDialog && activity.isFinishing)
        val file = savedFiles().single()
        assertArrayEquals(picture.readBytes(), file.readBytes())
        // Only the copy is handed to the media scanner, whose calls Robolectric's shadow records.
        assertEquals(listOf(file.path), ShadowMediaScannerConnection.getSavedPaths().toList())
        assertEquals(listOf(false, "保存成功", Activity.RESULT_OK), listOf(loading.isShowing, toast(), shadowOf(activity).resultCode))
    }

    @Test
    fun psSaveWithoutPermissionCopiesNothing() {
        val activity = psSave()
        activity.binding.save.performClick()
        assertTrue(savedFiles().isEmpty() && !activity.isFinishing && !ShadowDialog.getLatestDialog().isShowing)
    }

    /**
     * Lays the adapter out in a fresh vertical list and returns that view from its first row.
     */
    private fun firstRow(adapter: RecyclerView.Adapter<*>, id: Int): TextView = RecyclerView(app)
        .apply { layoutManager = LinearLayoutManager(app); this.adapter = adapter }.laidOut().getChildAt(0).findViewById(id)

    @Test
    fun adaptersBindTheirRows() {
        val learn = LearnAdapter()
        learn.setList(listOf(StudyModel("英语", "", "", "", "")))
        val title = firstRow(learn, R.id.tv_title)
        assertEquals("英语", title.text)
        val icon = shadowOf(title.compoundDrawables[0]).createdFromResId
        // The test accepts any icon id from ic_learn_1 through ic_learn_6.
        assertTrue(icon in R.mipmap.ic_learn_1..R.mipmap.ic_learn_6)
        assertEquals("记得喝水", firstRow(Tab3Adapter().apply { setList(listOf(NoteEntity("记得喝水"))) }, R.id.tv_content).text)
        // A bare BaseItemAdapter subclass shows that createViewHolder inflates getLayoutId's
        // layout against the parent, so the root view gets the parent's FrameLayout params.
        val item = object : BaseItemAdapter<String>() {
            override fun getLayoutId() = R.layout.item_note
            override fun convert(helper: BaseViewHolder, item: String) {}
        }.createViewHolder(FrameLayout(app), 0).itemView
        assertTrue(item.id == R.id.tv_content && item.layoutParams is FrameLayout.LayoutParams)
    }

    @Test
    fun punchCardDatesMarkTodayPerKey() {
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()), PunchCardDates.getToday())
        PunchCardDates.markToday(app, "read")
        // An old date stored directly under run in PunchCardPrefs must not count, and swim, never
        // stored, is unchecked.
        app.getSharedPreferences("PunchCardPrefs", 0).edit().putString("run", "2000-01-01").commit()
        assertEquals(listOf(true, false, false), listOf("read", "run", "swim").map { PunchCardDates.isCheckedToday(app, it) })
    }

    @Test
    fun greetingFollowsTheHourTable() {
        val zone = TimeZone.getDefault()
        // Pairs hold the first and last hour of each greeting's range, e.g. 凌晨 covers 0 to 5 and
        // 中午 12 to 13.
        val table = listOf(0, 5, 6, 11, 12, 13, 14, 17, 18, 19, 20, 23).zip("凌晨 凌晨 上午 上午 中午 中午 下午 下午 傍晚 傍晚 晚上 晚上".split(" "))
        try {
            for ((hour, greeting) in table) {
                // Finds a GMT offset from -12 to +11 that makes the local hour equal hour; at 15
                // UTC for hour 6, (6 - 15 + 36) % 24 - 12 = -9, and 15 - 9 = 6.
                val offset = (hour - (System.currentTimeMillis() / 3_600_000 % 24).toInt() + 36) % 24 - 12
                // The format gives a sign and two digits, as in GMT-09:00; Locale.ROOT keeps the
                // digits ASCII.
                TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+03d:00", offset)))
                assertEquals("hour $hour", greeting, PunchCardDates.getGreeting())
            }
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun permissionsGrantOnlyWhenAllAre() {
        val outcomes = mutableListOf<String>()
        val callback = object : PermissionDialogs.PermissionCallback {
            override fun onDenied() { outcomes += "denied" }
            override fun onSuccess() { outcomes += "success" }
        }
        // Only CAMERA is granted, so any request that includes WRITE_EXTERNAL_STORAGE is denied.
        shadowOf(app).grantPermissions(CAMERA)
        with(PermissionDialogs) {
            requestPermissions(app, "t", "c", callback, CAMERA)
            requestPermissions(app, "t", "c", callback, CAMERA, WRITE_EXTERNAL_STORAGE)
            // The fallback form calls its first lambda on denial and its second on success; with
            // both null, the last call adds nothing.
            requestPermissionsWithFallback(app, "t", "c", { outcomes += "no" }, null, WRITE_EXTERNAL_STORAGE)
            requestPermissionsWithFallback(app, "t", "c", null, { outcomes += "yes" }, CAMERA)
            requestPermissionsWithFallback(app, "t", "c", null, null, WRITE_EXTERNAL_STORAGE)
        }
        assertEquals(listOf("success", "denied", "no", "yes"), outcomes)
    }

    @Test
    fun deniedDialogOpensTheSettingsPage() {
        val activity = launcher()
        PermissionDialogs.showPermissionDeniedDialog(activity, CAMERA)
        val dialog = ShadowDialog.getLatestDialog()
        // Searches the dialog's view tree depth first for a TextView with exactly this text.
        fun find(text: String, view: View = dialog.window!!.decorView): View? =
            if (view is TextView && view.text == text) view
            else (0 until ((view as? ViewGroup)?.childCount ?: 0)).firstNotNullOfOrNull { find(text, (view as ViewGroup).getChildAt(it)) }
        assertNotNull(find("否"))
        // 是 dismisses the dialog and opens this app's details page in system settings.
        find("是")!!.performClick()
        assertFalse(dialog.isShowing)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals("package:" + app.packageName, intent.dataString)
    }
}
