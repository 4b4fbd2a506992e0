/*
 * Lists the device's images from MediaStore in a four-column grid, lets the user pick exactly one,
 * and opens PhotoDisplayActivity with its path. initView builds the grid, fills it through
 * loadImages and wires taps that keep checkedStates, selectedPaths and the adapter's own selection
 * in step. The confirm button runs openNextStep only from the PermissionHelper callback.
 * onActivityResult takes a returned image path, registers it with the media store and scanner, and
 * makes it the selection at position 1. Tap selection and the next step act only when displayType
 * is 8.
 */
package com.bramerel.picker.app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.listener.GridSpanSizeLookup
import com.common.lib.util.ClickHelper
import com.common.lib.util.ImmersiveHelper
import com.common.lib.util.ToastUtil
import com.permission.lib.util.PermissionHelper
import com.bramerel.picker.app.adapter.ImageBean
import com.bramerel.picker.app.adapter.ImageGridAdapter
import com.bramerel.picker.app.base.BaseActivity
import com.ys.wifi.mrabbit.R
import kotlinx.android.synthetic.main.act_select_photo.*
import java.io.File

class SelectPhotoActivity : BaseActivity() {

    /**
     * Compared with the incoming code in onActivityResult; a result is handled only when it
     * matches and is RESULT_OK.
     */
    private val requestCode = 1

    private val items = ArrayList<ImageBean>()
    /**
     * Keyed by adapter position and cleared before each new pick, so it holds at most one entry.
     */
    var checkedStates: MutableMap<Int, Boolean> = mutableMapOf()

    val imageUrls = mutableListOf<String>()
    val selectedPaths = mutableListOf<String>()
    var imageAdapter: ImageGridAdapter? = null
    /**
     * Defaults to 8 and is replaced by the "display_type" extra; 8 is the only value for which
     * taps select and the next step opens.
     */
    private var displayType = 8


    override fun getLayoutId(): Int {
        return R.layout.act_select_photo
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersiveHelper.setup(this, rl)
        ImmersiveHelper.init(this)

        displayType = intent.getIntExtra("display_type", 8)

        rv.layoutManager = GridLayoutManager(this, 4).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // With no animator, the notifyItemChanged and notifyDataSetChanged calls below redraw
        // cells without change animations.
        rv.itemAnimator = null
        imageAdapter = ImageGridAdapter(this, items, displayType)
        rv.adapter = imageAdapter

        // The adapter is already set, so loadImages reaches its notifyDataSetChanged and the grid
        // shows the loaded items.
        loadImages(this)
        tv_sure.text ="下一步"
        // Of the grid's 4 columns, view type 2 takes 3 and every other type takes 1.
        imageAdapter!!.setGridSpanSizeLookup(object : GridSpanSizeLookup {
            override fun getSpanSize(gridLayoutManager: GridLayoutManager, viewType: Int, position: Int): Int {
                return if (viewType == 1) {
                    1

                } else if (viewType == 2) {
                    3
                } else {
                    1
                }
            }
        })
        imageAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val imageInfo = adapter.data[position] as ImageBean
            // Taps outside item_image, or any tap when displayType is not 8, change nothing.
            if (view.id != R.id.item_image || displayType != 8) {

            } else {
                // Tapping the selected cell again clears the selection. Example: with 3 selected,
                // tapping 5 leaves {5=true} and selectedPaths holding 5's url, and tapping 5 again
                // empties both.
                if (checkedStates.containsKey(position)) {
                    checkedStates.clear()
                    imageAdapter!!.clearSelection()
                    selectedPaths.clear()
                    adapter.notifyItemChanged(position)
                } else {
                    checkedStates.clear()
                    imageAdapter!!.clearSelection()
                    selectedPaths.clear()
                    checkedStates[position] = true
                    selectedPaths.add(imageInfo.url)
                    imageAdapter!!.setChecked(position, true)
                    // The old selection's position is lost after the clear, so a full refresh is
                    // needed to redraw its cell unchecked as well as the new one.
                    adapter.notifyDataSetChanged()
                }
            }

        }

    }

    override fun setupListeners() {
        iv_close.setOnClickListener {
            finish()
        }
        ClickHelper.bind(tv_sure, object : ClickHelper.OnClickCallback {
            override fun onClick() {
                PermissionHelper.check(this@SelectPhotoActivity) {
                    openNextStep()
                }
            }
        })
    }

    fun openNextStep() {
        // With nothing selected a toast is shown; with a selection and displayType other than 8,
        // nothing happens.
        if (selectedPaths.size > 0) {
            if (displayType == 8) {
                val intent = Intent(this, PhotoDisplayActivity::class.java)
                intent.putExtra("display_type", displayType)
                // Only the first path is sent; tap selection leaves at most one.
                intent.putExtra("imageUri", selectedPaths[0])
                this.startActivity(intent)
                finish()
            }

        } else {
            ToastUtil.show("未选择照片")
        }

    }

    @SuppressLint("SuspiciousIndentation")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            // 返回的图片路径
            val croppedUri = data?.getStringExtra("imageUri")
            croppedUri?.run {


                // On OPPO or XIAOMI devices (any case) at Android Q or later the row insert is
                // skipped; elsewhere a row whose DATA is the path is inserted and any exception is
                // swallowed. The scanner broadcast below is sent in every case.
                if (!((Build.MANUFACTURER.toUpperCase() == "OPPO") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
                    if (!((Build.MANUFACTURER.toUpperCase() == "XIAOMI") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
                        try {
                            val values = ContentValues()
                            // Inside run, this is the returned path string, not the activity.
                            values.put(MediaStore.Images.Media.DATA, this)
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/commic")
                            this@SelectPhotoActivity.contentResolver.insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                values
                            )
                        } catch (e: Exception) {
                        }
                    }
                }
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://$this")
                    )
                )



                imageAdapter!!.clearSelection()
                checkedStates.clear()
                imageUrls.clear()
                selectedPaths.clear()
                // The selection is placed at position 1 whatever image that cell shows, and
                // selectedPaths gets the returned path, so openNextStep sends that path.
                checkedStates.put(1, true)
                selectedPaths.add(this)
                imageAdapter!!.setChecked(1, true)
                tv_sure.setText("下一步")
                imageAdapter?.notifyItemChanged(1)


            }

        }

    }


    /**
     * 从 Cursor 遍历所有本地图片，并返回它们的路径列表
     * @param context 上下文，用于获取 ContentResolver
     * @return 本地图片路径的列表，查询不到图片时返回 null
     */
    fun loadImages(context: Context): List<String>? {
        // Cleared first so a repeat call does not duplicate the grid.
        items.clear()
        //创建图片列表
        val listAlbumFiles = ArrayList<String>()
        //从外部存储中获取图片的uri
        val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        //获取内容解析者
        val contentResolver = context.contentResolver
        //开始去查询本地图片，返回结果的cursor
        val cursor = contentResolver.query(imageUri, null, null, null, null)

        // A null or empty cursor leads to a null return after closing it.
        if (cursor != null && cursor.count > 0) {
            //遍历获取本地图片
            while (cursor.moveToNext()) {
                //获取图片的绝对路径
                val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                // The extension is everything after the last dot, so "/x/.cache/b.png" gives "png".
                val extension = path.substring(path.lastIndexOf(".") + 1, path.length)
                // Matching is case-insensitive, so "a.JPG" passes; a path with no dot makes
                // lastIndexOf return -1 and the whole path is compared.
                when (extension.toLowerCase()) {
                    "jpg", "png", "jpeg", "bmp" -> {
                        // Rows whose file no longer exists are left out.
                        if (File(path).exists()) {
                            listAlbumFiles.add(path)
                        }
                    }
                }
            }
            cursor.close()

            // Reversed, so the last row the cursor returned is shown first.
            for (url in listAlbumFiles.reversed()) {
                // Type 1 takes a single grid column.
                items.add(ImageBean(url, 1))
            }
            imageAdapter?.notifyDataSetChanged()
            return listAlbumFiles
        }
        cursor?.close()
        return null
    }

}
