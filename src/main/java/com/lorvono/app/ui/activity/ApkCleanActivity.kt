/*
 * Lists the APK files known to the media store and lets the user select and delete up to ten at a
 * time. initView binds the back and clear buttons and calls loadApkFiles. loadApkFiles runs
 * queryApkFiles on an IO thread, stores the result in files, and then, on the main thread, shows
 * the content and calls setupRecyclerView. Taps toggle each item's isSelect flag, and
 * updateSelectCount keeps the count label and clear button in step. The clear button asks for
 * confirmation before confirmDelete removes each file through deleteApk.
 */
package com.lorvono.app.ui.activity

import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvono.app.ui.base.BaseActivity
import com.data.file.bean.ApkFile
import com.module.apk.adapter.ApkAdapter
import com.ys.wifi.mrabbit.R
import common.dialog.ui.helper.DialogUtil
import common.util.ui.helper.ClickHelper
import common.util.ui.helper.ToastUtil
import common.util.ui.helper.singleModule
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class ApkCleanActivity : BaseActivity() {

    private var disposable: Disposable? = null
    private var adapter: ApkAdapter? = null
    /**
     * Filled by loadApkFiles on the IO thread before completion and read by setupRecyclerView
     * afterwards on the main thread, so it holds the query result only once loading has completed.
     */
    private var files: MutableList<ApkFile> = ArrayList()

    override fun getLayoutId(): Int = R.layout.activity_apk_clean

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        singleModule.bindBack(this,findViewById(R.id.rl_waste))
        singleModule.setStatusBar(this,true)

        ClickHelper.bindClick(findViewById<RelativeLayout>(R.id.rl_waste), object : ClickHelper.OnClickCallback {
            override fun onClick() {
                onBackPressed()
            }
        })
        ClickHelper.bindClick(findViewById<TextView>(R.id.tv_clear), object : ClickHelper.OnClickCallback {
            override fun onClick() {
                // The selection is captured when the button is tapped and the same list goes to
                // the dialog callback, so the count shown matches the files deleted. Before
                // loading finishes, the adapter is null and the count is 0.
                val selected = adapter?.data?.filter { it.isSelect }
                DialogUtil.showConfirmDialog(this@ApkCleanActivity, selected?.size ?: 0) { confirmDelete(selected) }
            }
        })
        loadApkFiles()
    }

    override fun onBackPressed() {
        // Disposing stops a pending load, so its completion handler does not touch the views of a
        // finishing activity.
        disposable?.dispose()
        super.onBackPressed()
    }

    /**
     * Recounts from the adapter's data on every call instead of keeping a counter, so the count
     * stays correct after toggles and deletions. With no adapter, the count is 0 and clear is
     * disabled.
     */
    fun updateSelectCount() {
        val selectedCount = adapter?.data?.count { it.isSelect } ?: 0
        if (selectedCount > 0) {
            findViewById<TextView>(R.id.tv_select_count).text = "已选择${selectedCount}个"
            findViewById<TextView>(R.id.tv_clear).isEnabled = true
            findViewById<TextView>(R.id.tv_clear).setTextColor(resources.getColor(R.color.theme_color))
        } else {
            findViewById<TextView>(R.id.tv_select_count).text = "已选择0个"
            findViewById<TextView>(R.id.tv_clear).isEnabled = false
            findViewById<TextView>(R.id.tv_clear).setTextColor(resources.getColor(R.color.disabled_text))
        }


    }

    fun setupRecyclerView() {
        adapter = ApkAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        adapter?.apply {
            setEmptyView(R.layout.common_empty_view)

            setNewData(files)
            // With ten items already selected, tapping an unselected item only shows a toast.
            // Tapping a selected item still deselects it, because the check also requires
            // !apkFile.isSelect.
            setOnItemClickListener { adapter, _, position ->
                val apkFile = adapter.data[position] as ApkFile
                // At most 10 files may be selected for one deletion
                if ((this@ApkCleanActivity.adapter?.data?.filter { it.isSelect }?.size ?: 0) >= 10 && !apkFile.isSelect) {
                    ToastUtil.showToast("一次最多删除10个文件")
                } else {
                    apkFile.isSelect = !apkFile.isSelect
                    adapter.notifyItemChanged(position)
                    updateSelectCount()
                }
            }
        }
        // Sets the label and button state for the freshly loaded list before any tap.
        updateSelectCount()
    }

    fun loadApkFiles() {
        // The emitter never calls onNext. The result travels through the files field, and only
        // completion triggers the UI step. queryApkFiles catches its own exceptions, so onComplete
        // is reached.
        disposable = Flowable.create({ emitter: FlowableEmitter<List<ApkFile>> ->
            files = queryApkFiles()
            emitter.onComplete()
        }, BackpressureStrategy.ERROR)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // observeOn places this on the main thread, so view changes are allowed here.
                findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                setupRecyclerView()
            }
            .subscribe()
    }

    // Finds .apk entries in the media store whose files still exist on disk
    fun queryApkFiles(): MutableList<ApkFile> {
        val apkList = mutableListOf<ApkFile>()
        var cursor: Cursor? = null
        try {
            val uri = MediaStore.Files.getContentUri("external")
            val selection = MediaStore.Files.FileColumns.DATA + " like ?"
            val selectionArgs = arrayOf("%.apk")
            val projection = arrayOf(
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.TITLE
            )

            // A null cursor returns an empty list, and the finally block still runs.
            cursor = contentResolver.query(uri, projection, selection, selectionArgs, null) ?: return apkList
            val idData = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
            val idSize = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)
            val idTitle = cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE)

            while (cursor.moveToNext()) {
                val path: String = cursor.getString(idData)
                val file = File(path)
                // Skips media store rows whose file no longer exists. endsWith is case-sensitive,
                // so only paths ending in lowercase .apk are kept, even if LIKE matched other
                // casing.
                if (file.exists() && path.endsWith(".apk")) {
                    apkList.add(ApkFile(path, cursor.getString(idTitle), cursor.getLong(idSize)))
                }
            }
        } catch (e: Exception) {
            // Any failure, such as a column index of -1, is logged, and the rows collected so far
            // are still returned.
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return apkList
    }

    /**
     * Null or empty selections do nothing. Only files that deleteApk reports as deleted leave the
     * adapter, so failed ones stay listed and selected. notifyDataSetChanged is used because
     * removals shift many positions.
     */
    private fun confirmDelete(files: List<ApkFile>?) {
        files?.run {
            if (isNotEmpty()) {
                forEach { file ->
                    if (deleteApk(file)) {
                        adapter?.data?.remove(file)
                    }
                }

                adapter?.notifyDataSetChanged()

                updateSelectCount()

                ToastUtil.showToast("删除完成")
            }
        }
    }

    // Removes the media store entry; falls back to deleting the file directly
    fun deleteApk(bean: ApkFile): Boolean {
        return try {
            val uri = MediaStore.Files.getContentUri("external")
            val rows = contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", arrayOf(bean.path))
            // Zero rows means the store had no entry for the path, so the file is deleted
            // directly. Example: rows 0 with the file present returns file.delete(); rows 0 with
            // the file absent returns true; rows 1 returns true.
            if (rows == 0) {
                val file = File(bean.path)
                if (file.exists()) return file.delete()
            }
            true
        } catch (e: Exception) {
            // Any exception reports failure, so the item stays in the list.
            false
        }
    }
}
