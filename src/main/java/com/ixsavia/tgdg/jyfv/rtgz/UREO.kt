/*
 * Shows the password entries stored as one JSON list under the "password_list" key of
 * PasswordStore, and lets the user copy, edit, delete or add them. initView wires up the list
 * adapter and click handlers, then calls loadPasswords, which reads the stored JSON and replaces
 * the adapter's data. Edit and add both open UREN with request code 999 and a "password_id" extra,
 * and onActivityResult reloads the list for that code. Deletion writes the store back without the
 * chosen entry and then reloads, so the list shown follows the store after each change.
 */
package com.ixsavia.tgdg.jyfv.rtgz

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.adf.afg.agh.UREW
import com.ixsavia.tgdg.jyfv.gtdedf.URHR
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tgfgs.fdht.hgj.URGO
import com.ys.wifi.mrabbit.R

import org.jetbrains.anko.startActivityForResult

import app.ads.core.impl.AdHelper
import app.dialog.core.impl.PasswordDialog
import app.util.core.impl.ClickHelper
import app.util.core.impl.PasswordStore
import app.util.core.impl.StatusBarHelper

class UREO : URHR() {
    /**
     * Nullable, but set in initView; loadPasswords and the click handlers dereference it with !!,
     * so they must not run before initView has assigned it.
     */
    var adapter: UREW? = null
    override fun getLayoutId(): Int = R.layout.activity_reo

    override fun initView(savedInstanceState: Bundle?) {
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarHelper.setup(this, rlTop)
        StatusBarHelper.init(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { this.finish() }

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        adapter = UREW(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // This layout is shown when the adapter gets an empty list, which loadPasswords passes for
        // a missing or blank stored value and for an empty stored array.
        adapter!!.setEmptyView(R.layout.common_empty_view)
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            val passwordInfo = adapter.data[position] as URGO
            when (view.id) {
                R.id.iv_copy_name -> {
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Both copy branches put a plain-text clip with the same label on the
                    // clipboard; only the copied field differs.
                    val clip = ClipData.newPlainText("Label", passwordInfo.name)
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
                }

                R.id.iv_copy_password -> {
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("Label", passwordInfo.password)
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
                }

                R.id.iv_edit -> {
                    // Edit, delete and add each run their action as the callback passed to
                    // AdHelper.showAd, not directly on click.
                    AdHelper.showAd(this) {
                        // Request code 999 must match the check in onActivityResult; the entry's
                        // id tells UREN which entry to edit.
                        this.startActivityForResult<UREN>(999, "password_id" to passwordInfo.id)
                    }
                }

                R.id.iv_delete -> {
                    AdHelper.showAd(this@UREO) {
                        // The entry's name is asserted non-null here, and removal runs only from
                        // the dialog's confirm callback.
                        val passwordDialog = PasswordDialog(this@UREO, passwordInfo.name!!)
                        passwordDialog.setOnConfirmListener(object : PasswordDialog.OnConfirmListener {
                            override fun onConfirm() {
                                removePassword(passwordInfo)
                            }
                        })
                        passwordDialog.show()
                    }
                }
            }
        }

        val tvAdd = findViewById<TextView>(R.id.tv_password_add)
        ClickHelper.bind(tvAdd, object : ClickHelper.OnClickListener {
            override fun onClick() {
                AdHelper.showAd(this@UREO) {
                    // -1 opens the editor for a new entry
                    this@UREO.startActivityForResult<UREN>(999, "password_id" to -1)
                }
            }
        })

        loadPasswords()
    }

    /**
     * A null or empty stored string and a stored JSON array with no elements both give the adapter
     * a new empty list. For example, "[]" parses to an empty list and takes the inner empty
     * branch.
     */
    fun loadPasswords() {
        val passwords = PasswordStore.decodeString("password_list")
        if (passwords.isNullOrEmpty()) {
            adapter!!.setNewData(arrayListOf())
        } else {
            val gson = Gson()
            val listType = object : TypeToken<List<URGO>>() {}.type
            val passwordInfoList = gson.fromJson<List<URGO>>(passwords, listType)
            if (passwordInfoList.isEmpty()) {
                adapter!!.setNewData(arrayListOf())
            } else {
                adapter!!.setNewData(passwordInfoList as MutableList<URGO>)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list is reloaded for request 999 whatever the result code, so it is refreshed even
        // when the user leaves UREN without saving.
        if (requestCode == 999) {
            loadPasswords()
        }
    }

    /**
     * Re-reads the stored JSON instead of using the adapter's list, drops the entry whose id
     * matches, writes the remaining list back as JSON, then reloads the adapter from the store.
     */
    fun removePassword(item: URGO) {
        val passwords = PasswordStore.decodeString("password_list")
        val gson = Gson()
        val listType = object : TypeToken<List<URGO>>() {}.type
        val passwordInfoList = gson.fromJson<List<URGO>>(passwords, listType) as MutableList<URGO>
        // Entries are matched by id rather than by instance, since this list is freshly
        // deserialized and holds different objects from the adapter's. If no id matches, storedItem
        // is null and remove() leaves the list unchanged.
        val storedItem = passwordInfoList.firstOrNull { it.id == item.id }
        passwordInfoList.remove(storedItem)
        PasswordStore.encode("password_list", gson.toJson(passwordInfoList))
        loadPasswords()
    }

    override fun loadBannerAd() {
        // The banner is placed into the fl_a_container frame of this screen's layout.
        AdHelper.loadBanner(this, findViewById<FrameLayout>(R.id.fl_a_container))
    }
}
