/*
 * Shows a feedback form, checks it and sends it through the view model, then closes the page once
 * the view model reports back. initView sets the title from an intent extra and wires the form.
 * The radio group writes feedbackType, and the submit click reads it. The submit click checks the
 * phone and content fields, builds a URGD request from app, device and form data, and calls
 * getFeedback. observeViewModel turns each result from that call into a toast and finishes the
 * activity. A separate contact dialog is built once, reused, and copies a fixed text to the
 * clipboard.
 */
package com.app.ui.page.feedback

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.app.ui.page.base.BaseVmActivity
import com.aldavel.dgt.fhfd.URLI
import com.tgfgs.fdht.hgj.URGD
import com.ys.wifi.mrabbit.R

import core.common.base.util.AppVersionUtils
import core.common.base.util.DeviceUtils
import core.common.base.util.StatusBarUtils
import core.common.base.util.StringUtils
import core.common.base.util.ToastUtil

import org.jetbrains.anko.textColor
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FeedbackActivity : BaseVmActivity<URLI>() {

    /**
     * Stays null until the contact link is first tapped; showDialog then creates it once and
     * reuses it on later taps.
     */
    var dialog: Dialog? = null
    /**
     * Starts at 1, the same code as the rb_jy case, so a submit before any radio change sends 1.
     */
    var feedbackType: Int = 1

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.fitTopBar(this, findViewById<ConstraintLayout>(R.id.rl_top))
        StatusBarUtils.initStatusBar(this)
        if(intent != null){
            // With no extra, the default 0 takes the else branch, like every value other than 11.
            val type = intent.getIntExtra("jubao_type", 0)
            if(type==11){
                findViewById<TextView>(R.id.tv_title).text = "投诉举报"
            }else{
                findViewById<TextView>(R.id.tv_title).text = "意见反馈"
            }
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
         findViewById<EditText>(R.id.et_idea).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
                // Reads the field's current text rather than s, so the toast repeats on every
                // change while the length is 200 or more.
                if (findViewById<EditText>(R.id.et_idea).text.length>=200){
                    ToastUtil.showToast("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int,
                                           count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int,
                                       before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // The selected type's button gets the highlight color, the others the normal one
        findViewById<RadioGroup>(R.id.rg_feedback).setOnCheckedChangeListener { _, checkedId ->
            when(checkedId){
                // Codes sent per button: rb_jy gives 1, rb_ts gives 2, rb_gz gives 3 and rb_qt
                // gives 99. Choosing rb_gz, for example, makes the next submit send 3.
                R.id.rb_jy->{
                    feedbackType = 1
                    findViewById<RadioButton>(R.id.rb_jy).textColor = resources.getColor(R.color.feedback_checked)
                    findViewById<RadioButton>(R.id.rb_ts).textColor = resources.getColor(R.color.feedback_unchecked)
                    findViewById<RadioButton>(R.id.rb_gz).textColor = resources.getColor(R.color.feedback_unchecked)
                    findViewById<RadioButton>(R.id.rb_qt).textColor = resources.getColor(R.color.feedback_unchecked)
                }
                R.id.rb_qt->{
                    feedbackType = 99
                    findViewById<RadioButton>(R.id.rb_jy).textColor = resources.getColor(R.color.feedback_unchecked)
                    findViewById<RadioButton>(R.id.rb_ts).textColor = resources.getColor(R.color.feedback_unchecked)
                    findViewById<RadioButton>(R.id.rb_gz).textColor = resources.getColor(R.color.feedback_unchecked)
                    findViewById<RadioButton>(R.id.rb_qt).textColor = resources.getColor(R.color.feedback_checked)
                }
                R.id.rb_gz->{
                    feedbackType = 3
                    findViewById<RadioButton>(R.id.rb_jy).textColor = resources.getColor(R.color.feedback_unchecked)
                    findViewById<RadioButton>(R.id.rb_ts).textColor = resources.getColor(R.color.feedback_unchecked)
                    findViewById<RadioButton>(R.id.rb_gz).textColor = resources.getColor(R.color.feedback_checked)
                    findViewById<RadioButton>(R.id.rb_qt).textColor = resources.getColor(R.color.feedback_unchecked)
                }
                R.id.rb_ts->{
                    feedbackType = 2
                    findViewById<RadioButton>(R.id.rb_jy).textColor = resources.getColor(R.color.feedback_unchecked)
                    findViewById<RadioButton>(R.id.rb_ts).textColor = resources.getColor(R.color.feedback_checked)
                    findViewById<RadioButton>(R.id.rb_gz).textColor = resources.getColor(R.color.feedback_unchecked)
                    findViewById<RadioButton>(R.id.rb_qt).textColor = resources.getColor(R.color.feedback_unchecked)
                }
            }
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // The phone length is checked before the content, so a bad number shows the phone toast
        // even when the content is empty too.
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            // Length is counted on the trimmed text that is sent. Only exactly 11 characters pass,
            // and the characters themselves are not checked here.
            if( findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }.length != 11){
                ToastUtil.showToast("请输入正确的手机号码")
                return@setOnClickListener
            }
            // Content of only spaces trims to empty and stops here. A phone such as " 12345678901
            // " trims to 11 characters and passes both checks.
            if(StringUtils.isEmpty( findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }) || StringUtils.isEmpty( findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' })
                || findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }.length != 11){
                ToastUtil.showToast("反馈内容或者联系人不能为空")
                return@setOnClickListener
            }
            // appSource is a fixed literal. Version and device id come from the utility classes,
            // and the rest comes from the form and feedbackType.
            val request = URGD()
            request.appSource="mtwf"
            request.appVersion= AppVersionUtils.getVersionName()
            request.deviceId= DeviceUtils.getDeviceId()
            // The trimmed text is sent, as the length checks above counted it.
            request.content = findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }
            request.contactInformation =  findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
            request.feedbackType = feedbackType
            // No result is returned here; the response arrives later through the feedback value
            // observed in observeViewModel.
            requireViewModel().getFeedback(request)
        }
        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener {
            showDialog()
        }
    }

   override fun createViewModel(): URLI {
        // Koin resolves the URLI instance through its androidx viewmodel extension.
        return getViewModel(clazz = URLI::class)
    }

    override fun observeViewModel() {
        // Any emitted value is shown as a toast and then closes the page, so the user cannot
        // resubmit after a reply.
        requireViewModel().feedback.observe(this) {
            ToastUtil.showToast(it)
            finish()
        }
    }

    /**
     * The content view and click listeners are set again on every call, replacing the earlier ones
     * on the reused dialog.
     */
    fun showDialog() {
        if (dialog == null) {
            dialog = Dialog(this, R.style.ContactDialog)
        }
        dialog!!.setContentView(R.layout.dialog_contact_service)
        dialog!!.findViewById<View>(R.id.iv_close).setOnClickListener { dialog!!.dismiss() }
        dialog!!.findViewById<View>(R.id.tv_fz).setOnClickListener {
            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // The clip text is fixed. Copying shows a toast but leaves the dialog open.
            val clipData = ClipData.newPlainText("Label", "123456789")
            cm.setPrimaryClip(clipData)
            Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
        }
        // A tap outside the dialog also dismisses it, in addition to iv_close.
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.show()
    }

    /**
     * All findViewById lookups in initView depend on the views in this layout.
     */
    override fun getLayoutId(): Int = R.layout.activity_feedback
    override fun onPostInit() {

    }
}
