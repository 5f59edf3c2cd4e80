/*
 * Supplies the entries shown on the home screen and tracks a resource download, publishing every
 * result through LiveData. loadAppFunctions reads a cached home configuration from preferences,
 * removes ECU_Brush_Data entries at up to three nesting levels when data is not supported and the
 * language is not Chinese, and splits the list into a first page and an overflow tail, falling
 * back to a built-in set of entries. queryAppFunctions fetches the same configuration from a SOAP
 * service on a background coroutine. It stores the raw reply in a file and under the preference
 * key that loadAppFunctions reads, then posts the first-page, overflow and full lists. Both
 * methods write the shared functionList, and loadAppFunctions only reloads while that list is
 * empty. requestCallBack unzips a downloaded archive into the resource root and reports its
 * outcome and progress.
 */
package app.toolbox

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.common.AppConfig
import app.diagnose.stats.FileUtils
import app.download.DownloadResult
import app.error.CodedException
import app.function.AppFunction
import app.function.HomeConfig
import app.function.PublicSoftItem
import app.base.BaseMenuProvider
import app.net2.ServiceRequest
import org.ksoap2.serialization.SoapSerializationEnvelope
import prefs.PreferenceHelper
import app.remote2.DataSourceService
import app.util2.LocaleUtils
import androidx.lifecycle.viewModelScope
import com.renvenix.x431pro.activity.GDApplication
import com.google.gson.Gson
import com.launch.core.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.ArrayList
import app.util5.AppUtils
import app.util5.NetworkUtils
import app.util5.StringUtils

class AppFunctionInfoViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    var functionList: MutableList<AppFunction> = ArrayList()
    @JvmField
    var displayList: ArrayList<AppFunction> = ArrayList()
    @JvmField
    var allFunctions: MutableLiveData<List<AppFunction>> = MutableLiveData()
    @JvmField
    var firstPageFunctions: MutableLiveData<List<AppFunction>> = MutableLiveData()
    @JvmField
    var overflowFunctions: MutableLiveData<List<AppFunction>> = MutableLiveData()
    /**
     * Carries only "success" or "fail", set by requestCallBack.
     */
    var downloadState: MutableLiveData<String> = MutableLiveData()
    /**
     * Whole-number download percentage computed in requestCallBack.onProgress.
     */
    var downloadProgress: MutableLiveData<Int> = MutableLiveData()
    /**
     * Index where the closing block of loadAppFunctions splits off the overflow. It starts at 15
     * and becomes 14 once a cached configuration with functionNumber 14 is loaded; nothing here
     * sets it back.
     */
    private var overflowStart = 15

    /**
     * Returns functionList after loading it, if it was empty, from the preference string stored
     * under the current language id plus "OPERATE_HOME". Missing or unparseable data falls back to
     * addDefaultFunctions. Results reach observers through postValue, which may be called off the
     * main thread; if several posts happen before the main thread runs, observers receive only the
     * last one.
     */
    fun loadAppFunctions(): List<AppFunction> {
        if (functionList.size == 0) {
            try {
                val strAppFunc =
                    PreferenceHelper.getInstance(GDApplication.appContext).getString(LocaleUtils.getLanId() + "OPERATE_HOME", "")
                if (!StringUtils.isEmpty(strAppFunc)) {
                    // A malformed string throws here and lands in the catch below. A configuration
                    // with a null appFunctionList throws at the !! on the next line and takes the
                    // same path.
                    val jsonFunc = Gson().fromJson(strAppFunc, HomeConfig::class.java)
                    functionList = jsonFunc.appFunctionList!!
                    // Read once and reused at all three levels, so every removal in this pass
                    // follows the same decision.
                    val isSupportData = NetworkUtils.isSupportData()
                    // 不支持时移除 ECU_Brush_Data 功能（中文环境保留）
                    var i = functionList.size - 1
                    // Walks backwards so that removeAt(i) shifts only entries that have already
                    // been visited. With codes [A, ECU_Brush_Data, B], index 2 is kept, index 1 is
                    // removed, and index 0 is then checked normally.
                    while (i >= 0) {
                        if (functionList[i].functionCode.equals("ECU_Brush_Data", false)) {
                            // Removal needs both conditions: data unsupported and a language other
                            // than "zh", compared without case. The function code itself is
                            // matched with case.
                            if (!isSupportData && !LocaleUtils.getLanguage().equals("zh", true)) {
                                functionList.removeAt(i)
                                i--
                                continue
                            }
                        }
                        // Entries without children are kept as they are and need no deeper scan.
                        if (functionList[i].appFunctions == null) {
                            i--
                            continue
                        }
                        val subCount1 = functionList[i].appFunctions?.size!!
                        if (subCount1 > 0) {
                            // Same backward walk over the second level, which has the same removal
                            // rule.
                            var j = functionList[i].appFunctions?.size!! - 1
                            while (j >= 0) {
                                if (functionList[i].appFunctions!![j].functionCode.equals("ECU_Brush_Data", false)) {
                                    if (!isSupportData && !LocaleUtils.getLanguage().equals("zh", true)) {
                                        functionList[i].appFunctions?.removeAt(j)
                                        j--
                                        continue
                                    }
                                }
                                // A second-level entry without children ends the scan for that
                                // branch.
                                if (functionList[i].appFunctions!![j].appFunctions == null) {
                                    j--
                                    continue
                                }
                                val subCount2 = functionList[i].appFunctions!![j].appFunctions?.size!!
                                if (subCount2 > 0) {
                                    // The third level is the deepest one checked. Children of
                                    // third-level entries are never filtered.
                                    var k = functionList[i].appFunctions!![j].appFunctions?.size!! - 1
                                    while (k >= 0) {
                                        if (functionList[i].appFunctions!![j].appFunctions!![k].functionCode.equals("ECU_Brush_Data", false)) {
                                            if (!isSupportData && !LocaleUtils.getLanguage().equals("zh", true)) {
                                                functionList[i].appFunctions!![j].appFunctions?.removeAt(k)
                                                k--
                                                continue
                                            }
                                        }
                                        k--
                                    }
                                }
                                j--
                            }
                        }
                        i--
                    }
                    var newFunctionList:List<AppFunction>
                    // A functionNumber of 14 splits after 14 entries; any other value splits after
                    // 15. With 16 entries and functionNumber 14, entries 0..13 go to displayList
                    // and 14..15 go to overflow.
                    if (jsonFunc.functionNumber == 14) {
                        overflowStart = 14
                        if (functionList.size > 14) {
                            // subList returns a view backed by functionList, so posting it shares
                            // the entries. A later structural change to functionList makes these
                            // views unusable.
                            newFunctionList = functionList.subList(14, functionList.size)
                            overflowFunctions.postValue(newFunctionList)
                            newFunctionList = functionList.subList(0, 14)
                        }
                        else {
                            newFunctionList = functionList
                        }
                    }
                    else {
                        if (functionList.size > 15) {
                            newFunctionList = functionList.subList(15, functionList.size)
                            overflowFunctions.postValue(newFunctionList)
                            newFunctionList = functionList.subList(0, 15)
                        }
                        else {
                            newFunctionList = functionList
                        }
                    }
                    displayList.addAll(newFunctionList)
                } else {
                    // No cached configuration exists for this language id, so the 15 built-in
                    // entries are used. All 15 go to displayList, and none reach overflow unless
                    // overflowStart is already 14.
                    addDefaultFunctions()
                    displayList.addAll(functionList)
                }
            } catch (e: Exception) {
                // If the exception comes after functionList was replaced by parsed data, the
                // defaults are appended after those entries rather than replacing them.
                addDefaultFunctions()
                displayList.addAll(functionList)
                e.printStackTrace()
            }
        }
        // Runs on every call, including ones that skip loading, and splits where the cached first
        // page ended (14 or 15). With 20 entries and a split at 15, entries 15..19 go to
        // overflowFunctions.
        if (functionList.size > overflowStart) {
            overflowFunctions.postValue(functionList.subList(overflowStart, functionList.size))
        }
        return functionList
    }

    /**
     * Appends 15 fixed entries, each with functionType 1, a name from string resources and a local
     * icon. It does not clear functionList, so calling it twice yields duplicate codes. "more" is
     * last, so it is the one that lands in overflow when the split index is 14.
     */
    fun addDefaultFunctions() {
        //一键体检
        var function = AppFunction()
        function.functionName = GDApplication.appContext.getString(R.string.ai_diag)
        function.localResId = com.renvenix.x431.R.drawable.ai_diag
        function.functionCode = "one_click_system"
        function.functionType = 1
        functionList.add(function)
        //传统诊断
        function = AppFunction()
        function.functionName = GDApplication.appContext.getString(R.string.personal_infomation_local_diagnose)
        function.localResId = com.renvenix.x431.R.drawable.home_page_diag
        function.functionCode = "traditional_diagnosis"
        function.functionType = 1
        functionList.add(function)
        //新能源诊断
        function = AppFunction()
        function.functionName = GDApplication.appContext.getString(com.renvenix.x431.R.string.new_energy_diagnose)
        function.localResId = R.drawable.new_energy_check
        function.functionCode = "new_energy_diagnosis"
        function.functionType = 1
        functionList.add(function)

        //ecu重置
        function = AppFunction()
        function.functionName = GDApplication.appContext.getString(R.string.diagnose_reset_title)
        function.localResId = com.renvenix.x431.R.drawable.home_page_special_function
        function.functionCode = "specific_function"
        function.functionType = 1
        functionList.add(function)
        //电控系统升级
        function = AppFunction()
        function.functionName = GDApplication.appContext.getString(R.string.home_online_programming_text)
        function.localResId = com.renvenix.x431.R.drawable.home_page_online_programming
        function.functionCode = "online_programming"
        function.functionType = 1
        functionList.add(function)
        //远程诊断
        function = AppFunction()
        function.functionName = GDApplication.appContext.getString(R.string.dialog_remotediag_handler_title)
        function.localResId = R.drawable.newui_smartlink_remote
        function.functionCode = "remote_diagnosis"
        function.functionType = 1
        functionList.add(function)
        function = AppFunction()
        function.functionName = GDApplication.appContext.getString(com.renvenix.x431.R.string.extension_module)
        function.localResId = com.renvenix.x431.R.drawable.home_page_box
        function.functionCode = "extension_module"
        function.functionType = 1
        functionList.add(function)

        //软件更新
        function = AppFunction()
        function.functionName = GDApplication.appContext.getString(R.string.home_softupdate_text)
        function.localResId = com.renvenix.x431.R.drawable.home_page_upgrade_center
        function.functionCode = "upgrade_center"
        function.functionType = 1
        functionList.add(function)
        //在线支持
        function = AppFunction()
        function.functionName = GDApplication.appContext.getString(com.renvenix.x431.R.string.online_support)
        function.localResId = R.drawable.online_support_module
        function.functionCode = "online_support_module"
        function.functionType = 1
        functionList.add(function)

        function = AppFunction()
        function.functionName = GDApplication.appContext.getString(com.renvenix.x431.R.string.health_btn_diagnose_sub_title)
        function.localResId = com.renvenix.x431.R.drawable.denso_ai_health_diagnose_icon
        function.functionCode = "cloud_diagnostics"
        function.functionType = 1
        functionList.add(function)
        //商城
        function = AppFunction()
        function.functionName = GDApplication.appContext.getString(com.renvenix.x431.R.string.mall)
        function.localResId = R.drawable.newui_mall
        function.functionCode = "store"
        function.functionType = 1
        functionList.add(function)
        function = AppFunction()
        function.functionName = GDApplication.appContext.getString(com.renvenix.x431.R.string.find_data)
        function.localResId = R.drawable.newui_find_data
        function.functionCode = "find_data"
        function.functionType = 1
        functionList.add(function)
        //寻事业
        function = AppFunction()
        function.functionName = GDApplication.appContext.getString(com.renvenix.x431.R.string.find_business)
        function.localResId = R.drawable.newui_find_business
        function.functionCode = "find_business"
        function.functionType = 1
        functionList.add(function)

        function = AppFunction()
        function.functionName = GDApplication.appContext.getString(com.renvenix.x431.R.string.home_second_hand_car)
        function.localResId = R.drawable.home_second_hand_car
        function.functionCode = "home_second_hand_car"
        function.functionType = 1
        functionList.add(function)


        function = AppFunction()
        function.functionName = GDApplication.appContext.getString(com.renvenix.x431.R.string.train_video_more)
        function.localResId = com.renvenix.x431.R.drawable.home_page_other
        function.functionCode = "more"
        function.functionType = 1
        functionList.add(function)
    }

    /**
     * Asks the appFunctionService for this device's home configuration and posts the result. The
     * work runs on Dispatchers.Default, so the LiveData fields are filled with postValue and
     * arrive on observers later, not before this method returns.
     */
    fun queryAppFunctions(context: Context, sn: String) {
        // When AppUtils.isFastClick(1000) reports true, null is posted and no request is made.
        if (AppUtils.isFastClick(1000)) {
            firstPageFunctions.postValue(null)
            return
        }
        // Tied to viewModelScope, so the request is cancelled with the ViewModel.
        viewModelScope.launch(Dispatchers.Default) {
            val task = DataSourceService(context)
            task.setServiceName("appFunctionService")
            val lanId = LocaleUtils.getLanId()
            val defaultLanId = LocaleUtils.getDefaultLanId()
            // The request carries both the current and the default language ids. serialNo is added
            // only when sn is non-empty.
            val request: ServiceRequest = task.createRequest("queryAppFunctionInfo")
            request.addProperty("defaultLanId", defaultLanId)
            request.addProperty("lanId", lanId)
            var functions: HomeConfig? = null
            // With an empty serial number, nothing is sent, functions stays null, and null is
            // posted at the end.
            if (!StringUtils.isEmpty(sn)) {
                request.addProperty("serialNo", sn)
                try {
                    val call = task.createTransport("https://appservice.example/services/appFunctionService?wsdl", 30000)
                    val envelope = SoapSerializationEnvelope(110)
                    envelope.bodyOut = request
                    call.call("", envelope)
                    // Assigned before parsing, so a failure further down still leaves a non-null
                    // HomeConfig holding whichever fields were filled before the exception. The
                    // final check then depends on its getCode().
                    functions = HomeConfig()
                    val str = task.parseResponseJson(HomeConfig::class.java, envelope, "appFunctionList")

                    // The raw reply string is cached below unchanged, so the next loadAppFunctions
                    // parses exactly this text with Gson.
                    val json = JSONObject(str)
                    if (json.has("code")) {
                        // The reply is cached only when code is 0 and appFunctionList is present.
                        // Otherwise the previous cache stays.
                        if (json.getInt("code") == 0) {
                            if (json.has("appFunctionList")) {
                                val folder = AppConfig.resourceRoot
                                val dir = File(folder)
                                // mkdir creates only the last path element. If the parent is
                                // missing, the file write is skipped, but the preference write
                                // still happens.
                                if (!dir.exists()) {
                                    dir.mkdir()
                                }
                                if (dir.exists()) {
                                    FileUtils.writeFile(
                                        str.toByteArray(),
                                        folder,
                                        "appFunctionInfo_$lanId.json"
                                    )
                                }
                                // This key matches the one loadAppFunctions reads, so a successful
                                // query feeds the next local load for the same language.
                                PreferenceHelper.getInstance(task.context)
                                    .putString(lanId + "OPERATE_HOME", str)
                            }
                        }
                    }
                    // The same value is stored under two preference keys, theme_type and
                    // web_theme_color.
                    if (json.has("colorValue")) {
                        functions.colorValue = json.getInt("colorValue")
                        val colorValue = json.getInt("colorValue")
                        PreferenceHelper.getInstance(task.context).putInt("theme_type", colorValue)
                        PreferenceHelper.getInstance(task.context).putInt("web_theme_color", colorValue)
                    }
                    if (json.has("appStartInterface")) {
                        functions.appStartInterface = json.getInt("appStartInterface")
                    }
                    if (json.has("softConfName")) {
                        functions.softConfName = json.getString("softConfName")
                    }
                    if (json.has("styleCode")) {
                        functions.styleCode = json.getString("styleCode")
                    }
                    if (json.has("imageUrl")) {
                        functions.imageUrl = json.getString("imageUrl")
                    }
                    if (json.has("functionNumber")) {
                        functions.functionNumber = json.getInt("functionNumber")
                    }
                    // An empty productName neither replaces the field nor the stored preference,
                    // so the last non-empty one stays.
                    if (json.has("productName") && !StringUtils.isEmpty(json.getString("productName"))) {
                        functions.productName = json.getString("productName")
                        PreferenceHelper.getInstance(task.context)
                            .putString("productName", functions.productName)
                    }

                    // Has its own catch, so a bad soft list is logged and parsing of
                    // appFunctionList still runs.
                    if (json.has("publicSoftList")) {
                        try {
                            val jsonArray: JSONArray = json.getJSONArray("publicSoftList")
                            if (jsonArray != null) {
                                val list = ArrayList<PublicSoftItem>()
                                for (i in 0 until jsonArray.length()) {
                                    val obj = jsonArray.getJSONObject(i)
                                    val publicSoftItem = PublicSoftItem()
                                    // Each field is set only if present. A missing key leaves the
                                    // PublicSoftItem default, and the item is added anyway.
                                    if (obj.has("softName")) {
                                        publicSoftItem.setSoftName(obj.getString("softName"))
                                    }
                                    if (obj.has("packageName")) {
                                        publicSoftItem.setPackageName(obj.getString("packageName"))
                                    }
                                    if (obj.has("type")) {
                                        publicSoftItem.setType(obj.getInt("type"))
                                    }
                                    if (obj.has("isMust")) {
                                        publicSoftItem.setMust(obj.getInt("isMust"))
                                    }
                                    list.add(publicSoftItem)
                                }
                                functions.publicSoftList = list
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    // Rebuilds the tree with task.parseAppFunction instead of using the cached
                    // string. ECU_Brush_Data is dropped only at the second and third levels, only
                    // when NetworkUtils.isSupportData() is false, with no language exception;
                    // top-level entries are never filtered here.
                    if (json.has("appFunctionList")) {
                        val jsonArray = json.getJSONArray("appFunctionList")
                        if (jsonArray != null) {
                            val list = ArrayList<AppFunction?>()
                            for (i in 0 until jsonArray.length()) {
                                val obj = jsonArray.getJSONObject(i)
                                if (obj != null) {
                                    val appFunction = task.parseAppFunction(obj)
                                    if (obj.has("appFunctions")) {
                                        val appFunctionlist = obj.getJSONArray("appFunctions")
                                        if (appFunctionlist != null) {
                                            val funList = java.util.ArrayList<AppFunction>()
                                            for (j in 0 until appFunctionlist.length()) {
                                                val appFunctionObj = appFunctionlist.getJSONObject(j)
                                                val sonAppFunction = task.parseAppFunction(appFunctionObj)
                                                // The equals here is case-sensitive. A dropped
                                                // second-level entry takes its whole subtree with
                                                // it.
                                                if (!sonAppFunction.functionCode.equals("ECU_Brush_Data") || NetworkUtils.isSupportData()) {
                                                    if (appFunctionObj.has("appFunctions")) {
                                                        val sonAppFunctionlist =
                                                            appFunctionObj.getJSONArray("appFunctions")
                                                        if (sonAppFunctionlist != null) {
                                                            val sonfunList =
                                                                java.util.ArrayList<AppFunction>()
                                                            for (sonj in 0 until sonAppFunctionlist.length()) {
                                                                val sonappFunctionObj =
                                                                    sonAppFunctionlist.getJSONObject(
                                                                        sonj
                                                                    )
                                                                val item =
                                                                    task.parseAppFunction(sonappFunctionObj)
                                                                if (!item.functionCode.equals("ECU_Brush_Data") || NetworkUtils.isSupportData()) {
                                                                    sonfunList.add(
                                                                        item
                                                                    )
                                                                }
                                                            }
                                                            sonAppFunction.appFunctions =
                                                                sonfunList
                                                        }
                                                    }
                                                    funList.add(sonAppFunction)
                                                }
                                            }
                                            // A node gets a child list only when its JSON has
                                            // "appFunctions". Otherwise its appFunctions value is
                                            // whatever parseAppFunction set.
                                            appFunction.appFunctions = funList
                                        }
                                    }
                                    list.add(appFunction)
                                }
                            }
                            functions.appFunctionList = list
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Only a HomeConfig whose getCode() is 0 reaches the split. Every other outcome posts
            // null to firstPageFunctions.
            if (functions != null) {
                if (functions.getCode() == 0) {
                    val showFunctionNumber = functions.getFunctionNumber()
                    if (functions.appFunctionList != null) {
                        // A null list leaves functionList unchanged, and the else branch then
                        // posts that null as the first page.
                        functionList = functions.appFunctionList!!
                    }
                    // With 18 entries and functionNumber 15, allFunctions gets all 18, the first
                    // page gets 0..14, and overflow gets 15..17. With 15 or fewer, only
                    // firstPageFunctions is posted, holding the whole list.
                    if (functions.appFunctionList != null && functions.appFunctionList?.size!! > showFunctionNumber) {
                        allFunctions.postValue(functions.appFunctionList)
                        firstPageFunctions.postValue(
                            functions.appFunctionList?.subList(0, showFunctionNumber)?.subList(0, showFunctionNumber)
                        )
                        overflowFunctions.postValue(
                            functions.appFunctionList?.subList(showFunctionNumber, functions.appFunctionList!!.size)
                        )
                    } else {
                        firstPageFunctions.postValue(functions.appFunctionList)
                    }
                } else {
                    firstPageFunctions.postValue(null)
                }
            } else {
                firstPageFunctions.postValue(null)
            }
        }
    }

    /**
     * Download listener whose results go only to downloadState and downloadProgress. Observers see
     * "fail" for a network failure, an unzip result other than "success", or any exception.
     */
    var requestCallBack = object : BaseMenuProvider() {
        override fun onSuccess(responseInfo: DownloadResult<File>) {
            viewModelScope.launch(Dispatchers.Default) {
                try {
                    // Unzipping runs on Dispatchers.Default because it is file work. It extracts
                    // into AppConfig.resourceRoot, the same folder where queryAppFunctions writes
                    // its JSON cache.
                    val message = FileUtils.unzip(
                        responseInfo.file.absoluteFile.absolutePath,
                        AppConfig.resourceRoot,
                        false,
                        null
                    ) // 释放文件
                    // Only the exact string "success" from FileUtils.unzip counts as success.
                    if ("success" == message) {
                        downloadState.postValue("success")
                    }
                    else {
                        downloadState.postValue("fail")
                    }
                } catch (e: Exception) {
                    downloadState.postValue("fail")
                    e.printStackTrace()
                }
            }
        }

        override fun onFailure(error: CodedException, msg: String) {
            downloadState.postValue("fail")
        }

        override fun onProgress(total: Long, current: Long) {
            // Rounds up to a whole percent. With current 1 and total 3, 33.33 becomes 34; with 512
            // of 2048, it gives 25. rint leaves the already whole value from ceil unchanged.
            val percent = Math.rint(Math.ceil((current.toFloat() / total * 100).toDouble())).toInt()
            downloadProgress.postValue(percent)
        }
    }
}
