/*
 * Edits the password book, which is kept as one JSON list of URGO in PasswordStore. initView
 * parses the whole list into passwords; if an entry carries the id passed as password_id, it fills
 * the name and password fields from that entry. save checks the fields, updates that entry or
 * appends a new one, writes the whole list back, and returns RESULT_OK. save relies on initView
 * having loaded the list first.
 */
package com.ixsavia.tgdg.jyfv.rtgz

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.util.core.impl.PasswordStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixsavia.tgdg.jyfv.gtdedf.BaseActivity
import com.tgfgs.fdht.hgj.URGO
import com.ys.wifi.mrabbit.R

/**
 * Adds a password book entry ("password_id" -1) or edits the entry with that id, then writes the whole
 * list back under "password_list".
 */
class UREN : BaseActivity() {
    private var passwordId = -1
    private val passwords = mutableListOf<URGO>()

    override fun getLayoutId() = R.layout.activity_ren

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        passwordId = intent.getIntExtra("password_id", -1)
        val stored = PasswordStore.decodeString("password_list")
        // A missing or empty stored string leaves the list empty, so the first entry saved gets id
        // 1.
        if (!stored.isNullOrEmpty()) {
            passwords.addAll(Gson().fromJson<List<URGO>>(stored, object : TypeToken<List<URGO>>() {}.type))
        }
        passwords.firstOrNull { it.id == passwordId }?.let {
            findViewById<EditText>(R.id.et_name).setText(it.name)
            findViewById<EditText>(R.id.et_password).setText(it.password)
        }
        findViewById<TextView>(R.id.tv_save).setOnClickListener { save() }
    }

    private fun save() {
        val name = findViewById<EditText>(R.id.et_name).text.toString().trim()
        val password = findViewById<EditText>(R.id.et_password).text.toString()
        // The name is trimmed before this check, so a name of only spaces is refused; the password
        // is kept exactly as typed.
        if (name.isEmpty() || password.isEmpty()) {
            Toast.makeText(application, "名称和密码不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        // a new entry takes the next id after the highest one, so ids stay unique
        val entry = passwords.firstOrNull { it.id == passwordId }
            ?: URGO((passwords.maxOfOrNull { it.id } ?: 0) + 1).also { passwords.add(it) }
        entry.name = name
        entry.password = password
        PasswordStore.encode("password_list", Gson().toJson(passwords))
        setResult(RESULT_OK)
        finish()
    }
}
