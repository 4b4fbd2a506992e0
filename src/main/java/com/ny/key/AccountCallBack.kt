package com.ny.key

/** Receives the account entries that KeyInfro.getAcccount fetches, one call per entry by its atype. */
interface AccountCallBack {
    fun zijieInfro(ak: String, sk: String)

    fun baiduInfro(ak: String, sk: String)

    fun callshowInfro(appKey: String)

    fun jishuInfro(appKey: String)

    fun error()
}
