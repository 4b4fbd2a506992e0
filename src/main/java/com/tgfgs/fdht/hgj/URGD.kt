package com.tgfgs.fdht.hgj

/**
 * The feedback request, sent as JSON.
 */
class URGD {
    var appSource: String? = null
    var appVersion: String? = null
    var deviceId: String? = null
    var content: String? = null
    var contactInformation: String? = null
    var feedbackType: Int = 0
}
