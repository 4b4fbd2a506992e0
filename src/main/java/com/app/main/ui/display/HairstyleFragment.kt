/*
 * Shows an intro screen for a hairstyle feature, with a Lottie animation, a use button and a
 * report link. The use button leads to SelectPhotoActivity with display type 8, but only after a
 * storage permission check. On Android 13+ that check goes straight to all-files access. On
 * Android 12 and below it first needs the legacy read/write permissions: on the first attempt an
 * explanation dialog runs the system request, and later attempts show a prompt that opens
 * settings. All-files access uses request code 1001, and onActivityResult re-checks it before
 * opening the page.
 */
package com.app.main.ui.display

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.app.main.ui.base.BaseDisplayFragment
import com.app.ui.page.feedback.FeedbackActivity
import com.bramerel.picker.app.ui.SelectPhotoActivity
import com.ys.wifi.mrabbit.R
import common.dialog.lib.core.PermissionDialog
import common.ext.lib.core.runAfterPermission
import common.permission.lib.core.helper.LoadingDialog
import common.permission.lib.core.helper.PermissionUtil
import common.request.lib.core.PermissionRequester
import common.utils.lib.core.ClickHelper
import common.utils.lib.core.DisplayHelper
import common.utils.lib.core.SpUtils
import org.jetbrains.anko.startActivity

class HairstyleFragment : BaseDisplayFragment() {

    /**
     * Sent as the "display_type" extra to the photo picker; nothing in this class reassigns it, so
     * it stays 8.
     */
    private var displayType = 8

    private var dialog: LoadingDialog? = null

    /**
     * Checked and requested only on Android 12 and below; the Android 13+ branch never looks at
     * them.
     */
    val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    )

    override fun getLayoutId(): Int {
        return R.layout.fragment_hairstyle
    }

    override fun setupViews() {
        DisplayHelper.setupLayout(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.ll_functional_display_all))
        requireView().findViewById<TextView>(R.id.functional_display_title).text = "百变发型"
        requireView().findViewById<TextView>(R.id.functional_display_message).text = "百变造型，超多发型随心换！"
        requireView().findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_bbfx/images"
        requireView().findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_bbfx/data.json")
        // onStart calls the same method, so it runs again whenever the fragment becomes visible.
        requireView().findViewById<LottieAnimationView>(R.id.lottie_functional_display).ㆂㅹㅯㅹㅯㅹㆂㅹ()
        ClickHelper.click(requireView().findViewById<TextView>(R.id.tv_functional_display_immediate_use), object : ClickHelper.OnClickListener {
            override fun onClick() {
                // Passes 8, the same value as displayType.
                checkStoragePermission(8)
            }
        })

        // 举报
        ClickHelper.click(requireView().findViewById<LinearLayout>(R.id.ll_jubao), object : ClickHelper.OnClickListener {
            override fun onClick() {
                // The report entry opens FeedbackActivity with "jubao_type" set to 11.
                requireActivity().startActivity<FeedbackActivity>("jubao_type" to 11)
            }
        })
    }

    /**
     * 显示全文件访问权限提示对话框
     */
    private fun showAllFilesAccessDialog() {
        dialog = LoadingDialog(requireActivity(), 2)
        dialog?.setOnDismiss(object : LoadingDialog.OnDismissListener {
            override fun onDismiss() {
                // Settings open from the dismiss callback, so the user reaches them once this
                // dialog closes.
                PermissionUtil.openAllFilesSettings(requireActivity())
            }
        })
        dialog?.show()
    }

    /**
     * Android 11+ 所有文件访问权限请求
     */
    private fun requestAllFilesAccess(code: Int) {
        // Request code 1001 must match the check in onActivityResult, which continues the flow
        // after the user returns from settings.
        ensureAllFilesAccess(1001) {
            openDisplayPage(displayType, true)
        }
    }

    /**
     * 检查所有文件访问权限：没有则弹窗提示并跳转系统设置，已有则放行
     */
    fun ensureAllFilesAccess(requestCode: Int, onAllowed: (() -> Unit)? = null) {
        // VERSION_CODES.R is Android 11; below it there is no all-files permission, so the
        // callback runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                // On this path onAllowed is not invoked; the page opens only from onActivityResult
                // once access is confirmed.
                AlertDialog.Builder(requireActivity())
                    .setMessage("本程序需要您同意允许访问所有文件权限")
                    .setPositiveButton("确定") { _, _ ->
                        startActivityForResult(Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), requestCode)
                    }
                    .show()
            } else {
                // 已开，直接放行
                onAllowed?.invoke()
            }
        } else {
            // Android 10 及以下，直接放行
            onAllowed?.invoke()
        }
    }

    @SuppressLint("CheckResult")
    private fun checkStoragePermission(type: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+
            requestAllFilesAccess(type)
        } else { // Android 12 及以下
            // Both legacy permissions must be held; if so, Android 11 and 12 still go through the
            // all-files check, while Android 10 and below pass straight through.
            if (PermissionUtil.hasPermissions(permissions,requireActivity())) {
                requestAllFilesAccess(type)
            } else {
                // 没开启权限,首次进入APP，请求权限提示
                if(!SpUtils.get("isHomeFragmentReqPer")){
                    val dialog = PermissionDialog(requireActivity())
                    dialog.setOnConfirm(object : PermissionDialog.OnConfirmListener {
                        override fun onConfirm() {
                            // The flag is stored on confirm, before the system result arrives, so
                            // a denial still counts as the first attempt.
                            SpUtils.put("isHomeFragmentReqPer",true)
                            //弹系统权限弹窗
                            val requester = PermissionRequester(requireActivity())
                            requester.request(*permissions)
                                .ㆂㅴㆂㅯㅯㅯㆂㅹㅹㅹ { result ->
                                    if (result.granted) {
                                        requestAllFilesAccess(type)
                                    } else if (result.shouldShowRationale) {
                                        // 跳转到开启设置
                                        showAllFilesAccessDialog()
                                    } else {
                                        // 跳转到开启设置
                                        showAllFilesAccessDialog()
                                    }
                                }
                        }
                    })
                    dialog.show()
                }else{
                    // 跳转到开启设置
                    showAllFilesAccessDialog()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not consulted; access is queried again instead. For example, on
        // Android 11, returning from settings without granting leaves isExternalStorageManager
        // false, so nothing opens.
        if (requestCode == 1001 && (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager())) {
            openDisplayPage(displayType, true)
        }
    }

    private fun openDisplayPage(type: Int, needLoading: Boolean) {
        // Builds the picker intent from the displayType field, with isCameraToGallery set to
        // false.
        val jump = {
            val intent = Intent(requireActivity(), SelectPhotoActivity::class.java)
            intent.putExtra("display_type", displayType)
            intent.putExtra("isCameraToGallery", false)
            startActivity(intent)
        }
        if (needLoading) {
            // Both callers in this class pass true, so the launch is handed to runAfterPermission
            // on the activity.
            requireActivity().runAfterPermission(jump)
        } else {
            jump()
        }
    }


    override fun onEmptyHook() {
        // 无需处理其他设置
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Uses view? because the fragment's view may already be gone here.
        view?.findViewById<LottieAnimationView>(R.id.lottie_functional_display)?.ㆂㅹㅹㆂㅯㅹㅴ()
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause; onStart calls a different method on the same view.
        view?.findViewById<LottieAnimationView>(R.id.lottie_functional_display)?.ㅹㅯㆂㅹㆂㅹㅯㅹㅴㅴ()
    }

    override fun onStart() {
        super.onStart()
        view?.findViewById<LottieAnimationView>(R.id.lottie_functional_display)?.ㆂㅹㅯㅹㅯㅹㆂㅹ()
    }
}
