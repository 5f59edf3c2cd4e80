/*
 * Shows a grid of AppFunction entries taken from the intent, with the title taken from the
 * intent's name. For ADAS, it hides either the passenger-car or the heavy-duty entry based on the
 * stored serial number. The column count follows orientation and window split percentage.
 * ItemAdapter sizes each cell from the screen height so that a fixed number of rows fills it.
 */
package com.renvenix.x431pro.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.function.AppFunction
import app.util5.AppUtils
import app.util5.NetworkUtils
import app.util5.StringUtils
import com.renvenix.x431.R
import display.DensityUtils
import prefs.PreferenceHelper
import java.util.Locale

class ThirdLevelActivity : BaseActivity() {
    /**
     * Set in onCreate before the click listener is attached; ItemClickListener3 reads it on every
     * tap.
     */
    lateinit var itemAdapter: ItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleAndLayout(R.string.extension_module, R.layout.other_activity_for_exmodule)

        itemAdapter = ItemAdapter(mContext)
        val gridView = findViewById<GridView>(R.id.gridView)
        gridView.adapter = itemAdapter
        gridView.onItemClickListener = ItemClickListener3(this)

        // If the extra is missing, or filtering leaves nothing, functions stays null and the grid
        // is empty.
        if (intent.getSerializableExtra("appFunctionsList") != null) {
            val appFunctionsList =
                intent.getSerializableExtra("appFunctionsList") as MutableList<AppFunction>
            val appFunctionsList2: MutableList<AppFunction> = ArrayList()

            for (appFunction in appFunctionsList) {
                var isAdd = true

                // Filters only when the name is "ADAS" and the serial is non-empty and not a
                // car-and-heavy-duty serial. A car serial drops "ADAS_HD_Cars"; any other serial
                // drops "ADAS_Passenger_Cars".
                if ("ADAS" == intent.getStringExtra("name")) {
                    val serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo")
                    if (!serialNo.isNullOrEmpty() && !AppUtils.isCarAndHeavydutySerialNo(
                            serialNo,
                            mContext
                        )
                    ) {
                        if (AppUtils.isCarSerialNo(serialNo, mContext)) {

                            isAdd = appFunction.functionCode != "ADAS_HD_Cars"
                        } else {
                            isAdd = appFunction.functionCode != "ADAS_Passenger_Cars"
                        }
                    }
                }
                if (isAdd) appFunctionsList2.add(appFunction)
            }
            if (appFunctionsList2.size > 0) {
                itemAdapter.functions = appFunctionsList2
                itemAdapter.notifyDataSetChanged()
            }
        }

        if (intent.getStringExtra("name") != null) {
            setTitleMiddle(intent.getStringExtra("name"))
        }
    }

    /**
     * Maps the window percentage to a column count: 33 gives 2, 50 gives 3, 67 gives 4 and 100
     * gives 5. Any other value returns early and keeps the current count.
     */
    fun updateGridColumns() {
        val splitSize = this.windowPercent
        val newColumns: Int = when (splitSize) {
            33 -> 2
            50 -> 3
            67 -> 4
            100 -> 5
            else -> return
        }
        val gridView = findViewById<GridView>(R.id.gridView)
        gridView.numColumns = newColumns
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait always uses 3 columns, while landscape follows the split size. The check reads
        // the current resources configuration rather than newConfig.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                val gridView = findViewById<GridView>(R.id.gridView)
                gridView.numColumns = 3
            }

            Configuration.ORIENTATION_LANDSCAPE -> {
                updateGridColumns()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Repeats the orientation rule on every resume, treating anything that is not portrait as
        // landscape.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            findViewById<GridView>(R.id.gridView).numColumns = 3
        } else {
            updateGridColumns()
        }
    }

    /**
     * The width is matched against the same percentage values, so 67 gives 4 columns. Title
     * buttons are laid out again even when an unknown width returns early.
     */
    override fun onSplitSizeChanged(width: Int, height: Int) {
        layoutTitleRightButtons()
        val gridView = findViewById<GridView>(R.id.gridView)
        val newColumns: Int = when (width) {
            33 -> 2
            50 -> 3
            67 -> 4
            100 -> 5
            else -> return
        }
        gridView.numColumns = newColumns
    }

    /**
     * Its context must be an Activity, because getView casts it to one.
     */
    class ItemAdapter(@JvmField val context: Context) : BaseAdapter() {

        var functions: List<AppFunction>? = null

        override fun getCount(): Int {
            return functions?.size ?: 0
        }

        override fun getItem(position: Int): Any {
            return functions!![position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        @SuppressLint("NewApi")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val function = functions!![position]
            @Suppress("NAME_SHADOWING")
            var convertView = convertView

            // A recycled view is kept only for icons that are not GIFs; without a recycled view, a
            // new one is always inflated.
            if (convertView != null) {
                val iconUrl = function.iconUrl
                // A GIF icon always gets a freshly inflated item view
                convertView = if ((iconUrl != null) && iconUrl.lowercase(Locale.getDefault())
                        .endsWith(".gif")
                ) {
                    LayoutInflater.from(context)
                        .inflate(R.layout.extension_modules_item, null) as RelativeLayout
                } else {
                    convertView as RelativeLayout
                }
            } else {
                convertView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.extension_modules_item, null) as RelativeLayout
            }
            val itemLayout = convertView!!.findViewById<RelativeLayout>(R.id.container)
            val textId = convertView.findViewById<TextView>(R.id.text)
            val iconView = convertView.findViewById<ImageView>(R.id.icon)
            val bgView = convertView.findViewById<ImageView>(R.id.other_bg)
            val detail = convertView.findViewById<RelativeLayout>(R.id.detail)

            textId.gravity = Gravity.CENTER
            // Holds a row count, not a percentage: portrait gives 4 rows when the split is 50 or
            // 33 and 5 otherwise, and landscape gives 3.
            val splitSize = when (context.resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    val windowSize = SuperActivity.splitSize
                    if ((windowSize == 50) || (windowSize == 33)) 4 else 5
                }

                Configuration.ORIENTATION_LANDSCAPE -> 3
                else -> 0
            }

            val dis = DensityUtils.getScreenSize(context as Activity)
            val margin = DensityUtils.dp2px(10f)
            val padding = DensityUtils.dp2px(10f)

            // The cell height is (screen height − title height via dp2px − 2×padding −
            // (rows−1)×margin) / rows. For example, with 1200px, a 100px title and 20px for 10dp,
            // landscape gives (1200−100−40−40)/3 = 340.
            val height = (dis[1] - DensityUtils.dp2px(
                NetworkUtils.getDimension(GDApplication.appContext, R.dimen.maintitle_height).toFloat()
            ) - padding * 2 - (splitSize - 1) * margin) / splitSize

            itemLayout.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
            textId.setPadding(0, DensityUtils.dp2px(10f), 0, 0)

            // The text is cleared explicitly so that a recycled view never keeps an earlier label.
            if (!StringUtils.isEmpty(function.functionName)) {
                textId.text = function.functionName
            } else {
                textId.text = ""
            }

            NetworkUtils.loadFunctionIcon(context, function, iconView)
            bgView.setBackgroundResource(AppUtils.getThemeResourceId(context, R.attr.backgroud_homepage_item))

            // Only "EOBDEVI" shows the detail area; it is set to GONE otherwise, because a
            // recycled view may still have it visible.
            detail.visibility = if ("EOBDEVI" == function.functionCode) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // A new CommonDialog listener that takes this adapter is attached on each bind.
            detail.setOnClickListener(CommonDialog(this))
            return convertView
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
