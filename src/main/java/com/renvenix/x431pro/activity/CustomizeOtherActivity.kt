/*
 * Shows a grid of extension-module functions handed in through the launching intent, with the
 * column count following the split-window share and the orientation. onCreate builds the GridView,
 * attaches ModuleItemAdapter and fills it from the serializable "appFunctionsList" extra. The
 * window-size, configuration and resume callbacks then reset the column count. The adapter reuses
 * or inflates one tile per function and takes each tile's height either from the device type or
 * from the grid's height divided among rows. The activity must run as a child of MainActivity,
 * because onResume casts its parent to it.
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

class CustomizeOtherActivity : BaseActivity() {
    /**
     * Both fields are assigned in onCreate, and every later callback reads gridView, so none of
     * them may run before onCreate.
     */
    lateinit var itemAdapter: ModuleItemAdapter
    lateinit var gridView: GridView

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Maps the window share to a column count: 100 gives 5, 67 gives 4, 50 gives 3 and 33 gives 2.
     * Any other share returns early and keeps the current count, and the title buttons are re-laid
     * out first in every case.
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
        
        val contentView = R.layout.other_activity_for_exmodule
        setTitleAndLayout(R.string.extension_module, contentView)

        // This untyped lookup becomes the adapter's anchor, whose height later sizes the tiles;
        // the same view is fetched again below as the typed field.
        val gridView = findViewById<View>(R.id.gridView)
        itemAdapter = ModuleItemAdapter(mContext, gridView)
        this.gridView = findViewById<View>(R.id.gridView) as GridView
        this.gridView.adapter = itemAdapter
        this.gridView.onItemClickListener = CustomizeOtherItemClickListener(this)

        // The extra is cast unchecked to a mutable list; an empty list leaves the adapter's items
        // null, so getCount returns 0.
        if (intent.getSerializableExtra("appFunctionsList") != null) {
            val serializableExtra = intent.getSerializableExtra("appFunctionsList")
            val functions = serializableExtra as MutableList<AppFunctionDTO>
            if (functions.size > 0) {
                itemAdapter.items = functions
                // Assigning items on this adapter does not refresh the grid, so the refresh is
                // requested here by hand.
                itemAdapter.notifyDataSetChanged()
            }
        }

        // The title set by setTitleAndLayout stays unless a "name" extra replaces the middle
        // title.
        if (intent.getStringExtra("name") != null) {
            setTitleMiddle(intent.getStringExtra("name"))
        }
    }

    /**
     * Uses the same share-to-columns mapping as onSplitSizeChanged but does not touch the title
     * buttons; for example, a share of 67 yields 4 columns, and an unlisted share leaves the grid
     * as it is.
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
        // Reads the current resources configuration instead of newConfig. Portrait at a full share
        // forces 3 columns, portrait at any other share keeps the existing count, and landscape
        // goes through the share mapping.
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
        // Records which extension screen was shown, then removes any ExtensionModulesActivity
        // child held by the MainActivity parent; the cast throws if the parent is anything else.
        PreferenceHelper.getInstance(mContext).putString("extension_modules", "extension_other")
        val mainActivity = (parent as MainActivity).findChildActivity(ExtensionModulesActivity::class.java)
        if (mainActivity != null) {
            (parent as MainActivity).removeChildActivity(ExtensionModulesActivity::class.java)
        }
        // Columns are re-applied from the current window share on every resume.
        updateColumnCount()
    }

    /**
     * 自定拓展模块和通用模列表适配器
     */
    class ModuleItemAdapter(context: Context?, relativeLayout: View?) : BaseAdapter() {
        /**
         * getView casts this context to Activity to read the screen size and dereferences it with
         * !!, so it must be a non-null Activity.
         */
        val context: Context?
        private val anchorView: View?
        var items: MutableList<AppFunctionDTO>? = null
        /**
         * Device type and language code are read once, at construction, and later changes are not
         * seen by this adapter.
         */
        private val customModel: Boolean
        private val region: String

        init {
            this.context = context
            anchorView = relativeLayout
            customModel = DeviceUtils.isCustomModel()
            region = AppUtils.getLanguageCode()
        }

        override fun getCount(): Int {
            // Null items count as an empty grid; getItem and getView use items!! and rely on the
            // grid asking only for positions below this count.
            return if (items != null) items!!.size else 0
        }

        override fun getItem(position: Int): Any {
            return items!![position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        @SuppressLint("NewApi")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: RelativeLayout
            val appFunction = items!![position]
            // A recycled view is reused unless the function's icon URL ends in ".gif" (lowercased
            // with the default locale), in which case a fresh tile is inflated; a null URL always
            // reuses.
            if (convertView != null) {
                view = if (appFunction.iconUrl == null) {
                    convertView as RelativeLayout
                } else {
                    if (appFunction.iconUrl!!.lowercase(Locale.getDefault())
                            .endsWith(".gif")
                    ) {
                        LayoutInflater.from(context).inflate(R.layout.extension_modules_item, null) as RelativeLayout
                    } else {
                        convertView as RelativeLayout
                    }
                }
            } else {
                view =
                    LayoutInflater.from(context).inflate(R.layout.extension_modules_item, null) as RelativeLayout
            }
            val container =
                view.findViewById<View>(abbi.io.abbisdk.R.id.container) as RelativeLayout
            val titleTv = view.findViewById<View>(androidx.core.R.id.text) as TextView
            val iconIv = view.findViewById<View>(androidx.core.R.id.icon) as ImageView
            val otherBgIv = view.findViewById<View>(R.id.other_bg) as ImageView
            val detail = view.findViewById<View>(R.id.detail) as RelativeLayout
            val tipNum = view.findViewById<View>(R.id.tip_num) as TextView
            //居中显示
            titleTv.gravity = Gravity.CENTER
            //4列展示图标(当前位置是包含(间距及间距到两边的距离)并列四个的距离)
            val viewSpaceColumn4: Int
            val columnNum: Int
            // columnNum is the number of rows sharing the grid's height, not the grid's column
            // setting: 4 in portrait at a 50 or 33 share, 5 in other portrait cases and 3 in
            // landscape. The gap is 10dp in every branch.
            when (context!!.resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    val windowPercent = SuperActivity.splitSize
                    if (windowPercent == 50 || windowPercent == 33) {
                        columnNum = 4
                        viewSpaceColumn4 = DensityUtils.dp2px(10f)
                    } else {
                        columnNum = 5
                        viewSpaceColumn4 = DensityUtils.dp2px(10f)
                    }
                }
                Configuration.ORIENTATION_LANDSCAPE -> {
                    columnNum = 3
                    viewSpaceColumn4 = DensityUtils.dp2px(10f)
                }
                else -> {
                    columnNum = 0
                    viewSpaceColumn4 = DensityUtils.dp2px(10f)
                }
            }

            val gridViewMargin = DensityUtils.dp2px(10f) //(上下左右的间距)
            // Fallback height is the screen height minus the main title height and the home
            // margin, with both dimensions converted from dp to pixels.
            var gridViewHeight = (DensityUtils.getScreenSize(
                context as Activity
            )[1] - DensityUtils.dp2px(
                NetworkUtils.getDimension(
                    GDApplication.appContext,
                    com.launch.core.R.dimen.maintitle_height
                ).toFloat()
            )
                    ) - DensityUtils.dp2px(
                NetworkUtils.getDimension(
                    context,
                    R.dimen.home_margin
                ).toFloat()
            )
            // Once the grid has been laid out, its real height replaces the estimate.
            if (anchorView!!.height != 0) {
                gridViewHeight = anchorView.height
            }
            val model = Build.MODEL
            // Fixed pixel heights by device type, first match wins. A custom model checks the
            // "P7-01" prefix against the "ro.product.cust.model" property when
            // "ro.product.cust.enable" is "1", and against Build.MODEL otherwise (149 vs 204).
            // Only devices that are neither tall, medium nor either compact type get the computed
            // height; for example, a grid of 800px with a 10px margin and gap and 5 rows gives
            // (800 - 20 - 4*10) / 5 = 148.
            val height: Int =
                if (customModel) {
                    if ("1" == PlatformUtils.get("ro.product.cust.enable")) {
                        PlatformUtils.get("ro.product.cust.model")
                            .startsWith("P7-01")
                    } else {
                        model.startsWith("P7-01")
                    }.let { if (it) 149 else 204 }
                } else if (DeviceUtils.isTallItemModel()) {
                    408
                } else if (DeviceUtils.isMediumItemModel()) {
                    277
                } else if (!DeviceUtils.isCompactItemModel()
                    && !DeviceUtils.isSecondCompactItemModel()
                ) {
                    (gridViewHeight - gridViewMargin * 2 - (columnNum - 1) * viewSpaceColumn4) / columnNum
                } else {
                    317
                }
            container.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
            val appFunctionName = appFunction.functionName
            if (!StringUtils.isEmpty(appFunctionName)) {
                titleTv.text = appFunctionName
            }
            // Keeps the existing extra spacing but scales line height to 0.8; for the HK, CN and
            // EN language codes, titles wrap to exactly two lines.
            titleTv.setLineSpacing(titleTv.lineSpacingExtra, 0.8f)
            if (region.equals("HK", ignoreCase = true)
                || region.equals("CN", ignoreCase = true)
                || region.equals("EN", ignoreCase = true)
            ) {
                titleTv.setLines(2)
                titleTv.isSingleLine = false
            }
            // A non-zero msg is shown as a badge holding the number, and zero hides the badge.
            if (appFunction.msg != 0) {
                tipNum.visibility = View.VISIBLE
                tipNum.text = "" + appFunction.msg
            } else {
                tipNum.visibility = View.GONE
            }
            NetworkUtils.loadFunctionIcon(context, appFunction, iconIv)
            otherBgIv.setBackgroundResource(
                AppUtils.getAttrResourceId(
                    context,
                    R.attr.backgroud_homepage_item
                )
            )
            // The detail area appears only for the "EOBDEVI" function code; a click on it is
            // re-issued as a click on its parent view.
            if ("EOBDEVI" == appFunction.functionCode) {
                detail.visibility = View.VISIBLE
            } else {
                detail.visibility = View.GONE
            }
            detail.setOnClickListener(object : ClickDispatcher(
                this
            ) {
                /**
                 * 点击事件不在解析的空间内，将事件分发给冒泡父级控件
                 *
                 * @param v
                 * @param extras
                 */
                override fun onClickListener(v: View, extras: Any?) {
                    (v.parent as View).performClick()
                }
            })
            // Custom models get 20sp titles, and every other device gets 22sp whichever type
            // branch it falls into.
            if (customModel) {
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            } else {
                if (DeviceUtils.isTallItemModel()) {
                } else if (DeviceUtils.isMediumItemModel()) {
                } else if (DeviceUtils.isCompactItemModel()) {
                } else if (DeviceUtils.isSecondCompactItemModel()) {
                } else {
                }
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            }
            return view
        }
    }
}
