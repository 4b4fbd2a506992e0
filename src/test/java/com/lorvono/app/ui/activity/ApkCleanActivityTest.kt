/*
 * Tests the APK clean screen against a FakeMediaStore registered under the "media" authority, with
 * real files written into a temporary Download folder. file writes each file and adds it to the
 * store with the APK MIME type. Because of this, the store can also hold entries whose file is
 * gone. open waits until the content layout is visible. Rows are selected through the adapter's
 * click listener, the selection is capped at ten, and confirming the clear deletes the chosen
 * files and rows.
 */
package com.lorvono.app.ui.activity

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixsavia.tgdg.jyfv.AppTestBase
import com.ixsavia.tgdg.jyfv.FakeMediaStore
import com.ixsavia.tgdg.jyfv.idleUntil
import com.module.apk.adapter.ApkAdapter
import com.ys.wifi.mrabbit.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class ApkCleanActivityTest : AppTestBase() {
    @get:Rule
    val storage = TemporaryFolder()
    private lateinit var media: FakeMediaStore
    private lateinit var download: File

    @Before
    fun setUpMediaStore() {
        // The provider is set up before any activity is built, so the screen's query reaches this
        // store.
        media = Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        download = storage.newFolder("Download")
    }

    /**
     * The file is added to the store even when a caller deletes it right after, so a store entry
     * can point at a missing file.
     */
    private fun file(name: String) = File(download, name).apply { writeText(name) }.also { media.add(it, "application/vnd.android.package-archive") }

    private fun open(): ApkCleanActivity {
        val activity = Robolectric.buildActivity(ApkCleanActivity::class.java).setup().get()
        // The list is read only after ll_content turns visible.
        idleUntil { activity.findViewById<LinearLayout>(R.id.ll_content).visibility == View.VISIBLE }
        return activity
    }

    private fun ApkCleanActivity.list() = findViewById<RecyclerView>(R.id.recycler_view).adapter as ApkAdapter

    /**
     * Calls the adapter's click listener directly rather than clicking a row view, so rows need
     * not be laid out.
     */
    private fun ApkCleanActivity.tapRow(position: Int) =
        list().getOnItemClickListener()!!.onItemClick(list(), findViewById(R.id.recycler_view), position)

    private fun ApkCleanActivity.selectCount() = findViewById<TextView>(R.id.tv_select_count).text.toString()

    @Test
    fun selectedPackagesAreDeletedFromDiskAndList() {
        val apks = listOf("wechat.apk", "game.apk", "old.apk").map { file(it) }
        // gone.apk stays in the store but not on disk, and it must not be listed.
        file("gone.apk").delete()
        val activity = open()
        // Titles are the file names without .apk, in the order the files were added.
        assertEquals(listOf("wechat", "game", "old"), activity.list().data.map { it.title })
        // Clear starts disabled while nothing is selected.
        assertFalse(activity.findViewById<TextView>(R.id.tv_clear).isEnabled)

        activity.tapRow(0)
        activity.tapRow(2)
        assertEquals("已选择2个", activity.selectCount())
        activity.findViewById<TextView>(R.id.tv_clear).performClick()
        // Files are deleted only after the dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Only rows 0 and 2 leave the disk and the list, and the count resets to 0.
        assertEquals(listOf(false, true, false), apks.map { it.exists() })
        assertEquals(listOf("game"), activity.list().data.map { it.title })
        assertEquals("已选择0个", activity.selectCount())
        assertEquals("删除完成", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun atMostTenPackagesAreSelected() {
        (1..11).forEach { file("app$it.apk") }
        val activity = open()
        (0..10).forEach { activity.tapRow(it) }
        assertEquals("一次最多删除10个文件", ShadowToast.getTextOfLatestToast())
        assertEquals("已选择10个", activity.selectCount())
        assertFalse(activity.list().data[10].isSelect)
        // Deselecting row 0 frees a slot, so row 10 can then be selected.
        activity.tapRow(0)
        activity.tapRow(10)
        assertTrue(activity.list().data[10].isSelect)
    }

    @Test
    fun queryKeepsOnlyExistingLowerCaseApkFiles() {
        file("keep.apk")
        file("UPPER.APK")
        file("photo.jpg")
        file("removed.apk").delete()
        // Every file here carries the APK MIME type, yet only keep.apk is listed, so UPPER.APK,
        // the jpg and the deleted file are dropped by name or existence.
        assertEquals(listOf("keep"), open().queryApkFiles().map { it.title })
    }
}
