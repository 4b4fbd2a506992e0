package com.torrenix.app.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/** The bill's remarks field. */
class InputEditText(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs)
