// Stand-in for Umeng's analytics (com.umeng.analytics.MobclickAgent): records nothing.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    fun onEvent(context: Context, eventId: String) {}
}
