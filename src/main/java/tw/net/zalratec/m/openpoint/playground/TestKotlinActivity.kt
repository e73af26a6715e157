/*
 * An activity that reads JSON strings from its launching Intent and parses them with Gson into a
 * single HomeConfig, a list, a map and a map of lists. It then passes one HomeConfig from each
 * result to HomeConfigViewer.show3 for logging. loadHomeConfigs must run before the checks in
 * onCreate, because it fills the nullable fields those checks read.
 */
package tw.net.zalratec.m.openpoint.playground

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.misc.DebugLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._HOMS01_get_home_config.HomeConfig

class TestKotlinActivity : AppCompatActivity() {

    /**
     * Subclassing TypeToken keeps the full generic type at runtime. Gson needs that type to build
     * HomeConfig elements and maps instead of raw untyped structures.
     */
    class HomeConfigListTypeToken : TypeToken<List<HomeConfig>>()
    class HomeConfigMapTypeToken : TypeToken<HashMap<String, HomeConfig>>()
    class HomeConfigListMapTypeToken : TypeToken<HashMap<String, List<HomeConfig>>>()

    // sample key name
    private val keyString = "key_string"
    private val keyData = "key_data"
    private val keyStringList = "key_string_list"
    private val keyDataList = "key_data_list"
    private val keyStringMap = "key_string_map"
    private val keyStringListMap = "key_string_list_map"

    // sample model
    private var homeConfig: HomeConfig? = null
    private var homeConfigList: List<HomeConfig>? = null
    private var homeConfigMap: HashMap<String, HomeConfig>? = null
    private var homeConfigListMap: HashMap<String, List<HomeConfig>>? = null

    /**
     * getStringExtra returns null for a missing extra, and Gson's fromJson returns null for null
     * input, so each field stays null when its extra is absent.
     */
    private fun loadHomeConfigs(intent: Intent) {

        val jsonObject = intent.getStringExtra(keyString)
        val rawHomeConfigList = intent.getStringExtra(keyStringList)
        val rawHomeConfigMap = intent.getStringExtra(keyStringMap)
        val rawHomeConfigListMap = intent.getStringExtra(keyStringListMap)


        homeConfig = Gson().fromJson(jsonObject, HomeConfig::class.java)
        homeConfigList = Gson().fromJson<List<HomeConfig>>(rawHomeConfigList, HomeConfigListTypeToken().type)
        homeConfigMap = Gson().fromJson<HashMap<String, HomeConfig>>(rawHomeConfigMap,HomeConfigMapTypeToken().type)

        // 測試藥丸 放入List<HomeConfig> 一個key 一個HomeConfigList
        homeConfigListMap = Gson().fromJson<HashMap<String, List<HomeConfig>>>(rawHomeConfigListMap, HomeConfigListMapTypeToken().type)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // sample
        val intent = this.intent
        loadHomeConfigs(intent)

        // simple: show result
        DebugLog.logDebug("DEBUG_OP_LOG", "kotlin! 測試物件 - - - - - - - - ")
        if (homeConfig != null) {
            val viewer = HomeConfigViewer()
            viewer.show3(homeConfig!!)
        }
        DebugLog.logDebug("DEBUG_OP_LOG", "kotlin! 測試List - - - - - - - - ")
        // The list must be non-empty because only its first element is shown.
        if (homeConfigList != null && homeConfigList!!.isNotEmpty()) {
            val viewer = HomeConfigViewer()
            viewer.show3(homeConfigList!![0])
        }
        DebugLog.logDebug("DEBUG_OP_LOG", "kotlin! 測試Map - - - - - - - - ")
        if (homeConfigMap != null) {
            val viewer = HomeConfigViewer()
            // Only the entry stored under this fixed key is shown, and any other keys in the map
            // are ignored.
            viewer.show3(homeConfigMap!!["測試拉"]!!)
        }
        DebugLog.logDebug("DEBUG_OP_LOG", "kotlin! 測試Map<String, List> - - - - - - - - ")
        if (homeConfigListMap != null) {
            val viewer = HomeConfigViewer()
            // Shows the first HomeConfig of the list stored under this fixed key.
            viewer.show3(homeConfigListMap!!["測試key"]!![0])
        }



    }
}
