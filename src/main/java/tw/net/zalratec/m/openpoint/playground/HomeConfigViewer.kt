/*
 * Logs the fields of a HomeConfig under the DEBUG_OP_LOG tag and builds a sample HomeConfig from a
 * fixed JSON string with Gson. show3 logs the feature id only when a maintain result is present,
 * and the records list only when result is non-null.
 */
package tw.net.zalratec.m.openpoint.playground

import app.misc.DebugLog
import com.google.gson.Gson
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._HOMS01_get_home_config.HomeConfig

class HomeConfigViewer{
    fun show3(homeConfigKt: HomeConfig) {

        DebugLog.logDebug("DEBUG_OP_LOG", "kotlin! show()! - - - - - - - - - - - - - - - - - - - " )

        val rc = homeConfigKt.returnCode
        val rm = homeConfigKt.returnMessage
        val maintainResult = homeConfigKt.maintainResult
        val result = homeConfigKt.result

        if (maintainResult != null) {
            DebugLog.logDebug("DEBUG_OP_LOG", "getMaintainResult() 可以判斷出 MaintainResultKt, fid = " + maintainResult.featureId)
        }

        // String concatenation prints "null" for absent fields instead of throwing, so this line
        // is safe to reach with a partly filled config.
        DebugLog.logDebug("DEBUG_OP_LOG", "rc = " + rc + " ,rm = " + rm + " ,result = " + result)

        if (result != null) {
            val records: List<HomeConfig.Record>? = result.records
            DebugLog.logDebug("DEBUG_OP_LOG", "records = " + records)
            // If records is null, let skips the loop entirely.
            records?.let {
                for (i in it) {
                    val type = i.homType
                }
            }
        }
    }

    /**
     * Parses a sample maintenance response.
     * rc = M, mt_feature_id = GIDAAB00P0S0
     */
    fun parseTestHomeConfig(): HomeConfig {
        // 測試物件
        val jsonTokenM = "{\"rc\":\"M\",\"rm\":\"測試M\",\"result\":{\"mt_feature_id\":\"GIDAAB00P0S0\"}}"
        // A new Gson instance maps the sample JSON onto HomeConfig through its field annotations.
        return Gson().fromJson(jsonTokenM, HomeConfig::class.java)
    }
}
