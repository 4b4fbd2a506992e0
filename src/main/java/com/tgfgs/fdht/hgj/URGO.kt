package com.tgfgs.fdht.hgj

/** One password book entry. */
class URGO(var id: Int = 0, var name: String? = null, var password: String? = null)
