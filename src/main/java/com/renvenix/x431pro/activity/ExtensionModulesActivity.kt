/*
 * Lists extension-module functions passed in the launching intent as a grid whose column count
 * follows the split-window share and the orientation. onCreate wires the GridView to
 * ModuleItemAdapter and hands it the "appFunctionsList" extra; the adapter's items setter filters
 * that list and refreshes the grid itself. getView reuses or inflates one tile per function and
 * sizes it from the device type or from the grid height divided among rows. onResume stores
 * "extension" under the "extension_modules" preference and drops any ThirdLevelActivity child of
 * its MainActivity parent, to which it casts unchecked.
 */
package com.renvenix.x431pro.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.renvenix.x431.R
import app.function.AppFunction as AppFunctionDTO
import device.DeviceUtils
import display.DensityUtils
import util.runtime.PlatformUtils
import prefs.PreferenceHelper
import app.util5.AppUtils
import app.util5.StringUtils
import app.util5.NetworkUtils
import utils.UiUtils
import java.util.Locale

class ExtensionModulesActivity : BaseActivity() {

    /**
     * Both fields are set in onCreate, and the size, configuration and resume callbacks all
     * dereference gridView, so they depend on onCreate having run.
     */
    lateinit var itemAdapter: ModuleItemAdapter
    lateinit var gridView: GridView

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Share 100, 67, 50 and 33 map to 5, 4, 3 and 2 columns; any other share returns early with
     * the current count kept, after the title buttons have been re-laid out.
     */
    override fun onSplitSizeChanged(width: Int, height: Int) {
        layoutTitleRightButtons()
        val ratio = windowPercent
        val columnCount = when (ratio) {
            100 -> 5
            67 -> 4
            50 -> 3
            33 -> 2
            else -> return
        }
        gridView.numColumns = columnCount
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleAndLayout(
            R.string.extension_module,
            R.layout.other_activity_for_exmodule
        )

        // Passed to the adapter as the view whose measured height later sizes each tile.
        val gridView = findViewById<View>(R.id.gridView)
        itemAdapter = ModuleItemAdapter(mContext, gridView)
        this.gridView = findViewById<View>(R.id.gridView) as GridView
        this.gridView.adapter = itemAdapter
        this.gridView.onItemClickListener = ExtensionModulesItemClickListener(this)

        // The extra is cast unchecked; a non-empty list goes through the items setter, which
        // refreshes the grid, and an empty one leaves items null.
        if (intent.getSerializableExtra("appFunctionsList") != null) {
            val functions = intent.getSerializableExtra("appFunctionsList")
                as MutableList<AppFunctionDTO>
            if (functions.size > 0) {
                itemAdapter.items = functions
            }
        }

        // A "name" extra, when present, replaces the middle title that setTitleAndLayout set.
        if (intent.getStringExtra("name") != null) {
            setTitleMiddle(intent.getStringExtra("name"))
        }
    }

    /**
     * For example, a window share of 50 gives 3 columns; unlisted shares leave numColumns
     * untouched.
     */
    fun updateColumnCount() {
        val ratio = windowPercent
        val columnCount = when (ratio) {
            100 -> 5
            67 -> 4
            50 -> 3
            33 -> 2
            else -> return
        }
        gridView.numColumns = columnCount
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait forces 3 columns only at a full share and otherwise keeps the current count;
        // landscape uses the share mapping.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                if (windowPercent == 100) {
                    gridView.numColumns = 3
                }
            }

            Configuration.ORIENTATION_LANDSCAPE -> updateColumnCount()
        }
    }

    override fun onResume() {
        super.onResume()
        // Notes this screen in preferences and removes a ThirdLevelActivity child from the
        // MainActivity parent if one is held.
        PreferenceHelper.getInstance(mContext).putString("extension_modules", "extension")
        val thirdLevelActivity = (parent as MainActivity).findChildActivity(ThirdLevelActivity::class.java)
        if (thirdLevelActivity != null) {
            (parent as MainActivity).removeChildActivity(ThirdLevelActivity::class.java)
        }
        updateColumnCount()
    }

    /**
     * 自定拓展模块和通用模列表适配器
     */
    class ModuleItemAdapter(context: Context, relativeLayout: View) : BaseAdapter() {

        /**
         * Must be a non-null Activity, because getView uses it with !! and casts it to Activity
         * for the screen size.
         */
        private val context: Context? = context
        private val anchorView: View? = relativeLayout
        /**
         * Assigning through this setter both filters the list and refreshes the grid, including
         * when null is assigned.
         */
        var items: MutableList<AppFunctionDTO>? = null
            set(value) {
                // 检查是否少了VIN
                if (value != null && !AppUtils.getBooleanConfig(context, "", "VIN_Diag")) {
                    // Runs only when the "VIN_Diag" config flag is false: the first function whose
                    // code equals "VIN_Diag" (ignoring case) is removed from the passed list
                    // itself, and break ends the loop right after that single removal.
                    for (function in value) {
                        if ("VIN_Diag".equals(function.functionCode, ignoreCase = true)) {
                            value.remove(function)
                            break
                        }
                    }
                }
                field = value
                notifyDataSetChanged()
            }

        //自定义模定需求的机型
        private val customModel: Boolean = DeviceUtils.isCustomModel()
        /**
         * Read once at construction and then used to choose two-line titles.
         */
        private val region: String = AppUtils.getLanguageCode()

        override fun getCount(): Int {
            // A null list reports zero tiles, so getView, which dereferences items with !!, is
            // only reached for a non-empty list.
            return if (items != null) items!!.size else 0
        }

        override fun getItem(position: Int): Any = items!![position]

        override fun getItemId(position: Int): Long = position.toLong()

        @SuppressLint("NewApi")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: RelativeLayout
            val appFunction = items!![position]
            when {
                convertView != null -> {
                    // The recycled view is kept unless the icon URL ends in ".gif" in any letter
                    // case; then a new tile is inflated, while a null URL keeps the recycled view.
                    view = if (appFunction.iconUrl == null) {
                        convertView as RelativeLayout
                    } else {
                        if (appFunction.iconUrl!!.lowercase(Locale.getDefault())
                                .endsWith(".gif")
                        ) {
                            LayoutInflater.from(context)
                                .inflate(R.layout.extension_modules_item, null) as RelativeLayout
                        } else {
                            convertView as RelativeLayout
                        }
                    }

                }

                else -> {
                    view = LayoutInflater.from(context)
                        .inflate(R.layout.extension_modules_item, null) as RelativeLayout
                }
            }

            val container = view.findViewById<View>(abbi.io.abbisdk.R.id.container) as RelativeLayout
            val titleTv = view.findViewById<View>(androidx.core.R.id.text) as TextView
            val iconIv = view.findViewById<View>(androidx.core.R.id.icon) as ImageView
            val otherBgIv =
                view.findViewById<View>(R.id.other_bg) as ImageView
            val detail = view.findViewById<View>(R.id.detail) as RelativeLayout
            val tipNum = view.findViewById<View>(R.id.tip_num) as TextView

            //居中显示
            titleTv.gravity = Gravity.CENTER
            //4列展示图标(当前位置是包含(间距及间距到两边的距离)并列四个的距离)
            val viewSpaceColumn4: Int
            val columnNum: Int
            // Picks how many rows share the grid height: 4 in portrait at a 50 or 33 share, 5 in
            // other portrait cases, 3 in landscape; the gap stays 10dp.
            when (context!!.resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    val windowPercent = SuperActivity.splitSize
                    if (windowPercent == 50 || windowPercent == 33) {
                        viewSpaceColumn4 = DensityUtils.dp2px(10f)
                        columnNum = 4
                    } else {
                        viewSpaceColumn4 = DensityUtils.dp2px(10f)
                        columnNum = 5
                    }
                }

                Configuration.ORIENTATION_LANDSCAPE -> {
                    viewSpaceColumn4 = DensityUtils.dp2px(10f)
                    columnNum = 3
                }

                else -> {
                    viewSpaceColumn4 = DensityUtils.dp2px(10f)
                    columnNum = 0
                }
            }
            val gridViewMargin: Int = DensityUtils.dp2px(10f) //(上下左右的间距)
            // Estimated grid height is the screen height minus the main title height and the home
            // margin, with both converted from dp to pixels.
            var gridViewHeight: Int =
                DensityUtils.getScreenSize(context as Activity)[1] -
                        DensityUtils.dp2px(
                            NetworkUtils.getDimension(
                                GDApplication.appContext,
                                com.launch.core.R.dimen.maintitle_height
                            ).toFloat()
                        ) - DensityUtils.dp2px(
                    NetworkUtils.getDimension(
                        context,
                        R.dimen.home_margin
                    ).toFloat()
                )
            // A laid-out grid supplies its measured height instead of the estimate.
            if (anchorView!!.height != 0) {
                gridViewHeight = anchorView.height
            }
            var height = 0
            val model = Build.MODEL


            // For a custom model, the "P7-01" prefix is tested on "ro.product.cust.model" when
            // "ro.product.cust.enable" is "1", else on Build.MODEL, choosing 149 or 204 pixels.
            if (customModel) {
                height =
                    if ("1" == PlatformUtils.get("ro.product.cust.enable")) {
                        PlatformUtils.get("ro.product.cust.model").startsWith("P7-01")
                    } else {
                        model.startsWith("P7-01")
                    }.let { if (it) 149 else 204 }
            } else if (DeviceUtils.isTallItemModel()) {
                // For tall models, a Build.MODEL starting with "EN" gets 416 instead of 408.
                height =
                    if (model.startsWith("EN")) 416 else 408
            } else if (DeviceUtils.isMediumItemModel()) {
                height = 277
            } else if (DeviceUtils.isCompactItemModel() || DeviceUtils.isSecondCompactItemModel()
            ) {
                // Both compact types get 317 here, ahead of the computed case.
                height = 317
            } else {
                // Only the remaining devices divide the grid height; for example, 900px with a
                // 10px margin and gap over 3 landscape rows gives (900 - 20 - 2*10) / 3 = 286.
                height =
                    (gridViewHeight - gridViewMargin * 2 - (columnNum - 1) * viewSpaceColumn4) / columnNum
            }

            container.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )

            val appFunctionName = appFunction.functionName
            if (!StringUtils.isEmpty(appFunctionName)) {
                titleTv.text = appFunctionName
            }
            // Line height is scaled to 0.8 with the current extra spacing kept; the HK, CN and EN
            // language codes get two-line titles.
            titleTv.setLineSpacing(titleTv.lineSpacingExtra, 0.8f)
            if (region.equals("HK", ignoreCase = true) || region
                    .equals(
                        "CN",
                        ignoreCase = true
                    ) || region.equals("EN", ignoreCase = true)
            ) {
                titleTv.setLines(2)
                titleTv.isSingleLine = false
            }
            // A non-zero msg shows its number in the badge, and zero hides the badge.
            if (appFunction.msg != 0) {
                tipNum.visibility = View.VISIBLE
                tipNum.text = "" + appFunction.msg
            } else {
                tipNum.visibility = View.GONE
            }
            NetworkUtils.loadFunctionIcon(context, appFunction, iconIv)

            otherBgIv.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.backgroud_homepage_item))
            if ("EOBDEVI" == appFunction.functionCode) {//OBD增加详情
                detail.visibility = View.VISIBLE
            } else {
                detail.visibility = View.GONE
            }
            // A tap on the detail area is passed on as a click on its parent view.
            detail.setOnClickListener(object : ClickDispatcher(this) {
                /**
                 * 点击事件不在解析的空间内，将事件分发给冒泡父级控件
                 * @param v
                 * @param extras
                 */
                override fun onClickListener(v: View, extras: Any?) {
                    (v.parent as View).performClick()
                }
            })
            // Titles are 20sp on custom models and 22sp everywhere else, since the type checks
            // above set nothing.
            if (customModel) {
                titleTv.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    20f
                )
            } else {
                if (DeviceUtils.isTallItemModel()) {

                } else if (DeviceUtils.isMediumItemModel()) {
                } else if (DeviceUtils.isCompactItemModel()) {
                } else if (DeviceUtils.isSecondCompactItemModel()) {
                } else {
                }
                titleTv.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    22f
                )
            }

            return view
        }
    }
}
