package app.data.repository.feedback

import app.data.repository.impl.DataSource
import com.tgfgs.fdht.hgj.URGD
import com.tgfgs.fdht.hgj.URGL
import org.json.JSONObject

class FeedbackRepository(private val dataSource: DataSource) {

    /** Posts the request to the feedback server; Success holds the server's reply message. */
    fun requestFeedback(request: URGD): URGL<String> = try {
        URGL.Success(JSONObject(dataSource.postJson("feedback", request)).getString("message"))
    } catch (e: Exception) {
        URGL.Error(e)
    }
}
