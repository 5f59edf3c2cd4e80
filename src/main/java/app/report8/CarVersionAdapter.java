/*
 * Shows the software versions of one vehicle in a ListView, newest first, with a delete button on
 * every row but the first when not expanded. In expanded mode each row shows its summary text and,
 * if it has HTML content, an indicator that opens an inline WebView with introduction and
 * disclaimer tabs. Open state lives on each CarVersionInfo and is toggled through the
 * SoftwareDetailFragment callback. The chosen tab (openedPart) and the last opened row
 * (lastOpened) live on the adapter, so a rebind can restore the tab. The holder field is shared by
 * all rows and points at whichever row was bound or clicked last.
 */
package app.report8;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import abbi.io.abbisdk.b0_2;
import app.diagnose.report.IndexCallback;
import obd.report.CarVersionInfo;
import app.diagnose.ui2.SoftwareDetailFragment;
import app.util5.AppUtils;
import app.util5.ResourceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public final class CarVersionAdapter extends BaseAdapter {
    public final LayoutInflater mInflater;
    public final Context context;
    /**
     * Holds the caller's list itself; the constructor sorts it in place, but setCars stores a new
     * list as given, unsorted.
     */
    public ArrayList<CarVersionInfo> cars;
    /**
     * Index of the highlighted row, or -1 when the list is null or empty.
     */
    public int selectedPosition = 0;
    public String titleText = "";
    public IndexCallback callback = null;
    /**
     * When true, rows show summaries and the expandable HTML area, and the delete button is
     * hidden.
     */
    public boolean expanded = false;
    public ListView listView;
    /**
     * Tab last shown in the open row: 1 introduction, 2 disclaimer, -1 none yet, which makes a
     * rebind fall back to the introduction.
     */
    public int openedPart = -1;
    /**
     * Row whose HTML area was opened most recently; opening a different row resets openedPart.
     */
    public int lastOpened = -1;
    /**
     * Shared across all rows and reassigned in getView, so it is only valid for the row just bound
     * unless a click handler restores it first.
     */
    public CarVersionViewHolder holder = null;

    /**
     * Sorts the list by VersionComparator before anything is shown, so position 0 is the highest
     * version; a version string that does not parse throws out of this constructor.
     */
    public CarVersionAdapter(Context context, ArrayList<CarVersionInfo> cars, String titleText,
                             IndexCallback callback) {
        this.context = context;
        this.cars = cars;
        if (this.cars != null) {
            Collections.sort(this.cars, new VersionComparator());
            if (this.cars.size() == 0) {
                selectedPosition = -1;
            }
        } else {
            selectedPosition = -1;
        }
        this.titleText = titleText;
        this.callback = callback;
        mInflater = LayoutInflater.from(context);

    }

    /**
     * Changing the selection triggers a full rebind so the old row loses and the new row gains the
     * highlighted background.
     */
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public final int getCount() {
        if (cars == null) {
            return 0;
        } else {
            return cars.size();
        }
    }

    /**
     * Returns the boxed position, not the CarVersionInfo at that position.
     */
    public final Object getItem(int position) {
        return position;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // First use of this row view: inflate it and cache every child view in a new holder
            // stored as the tag, so recycled views skip the lookups.
            convertView = mInflater.inflate(R.layout.item_list_carver, null);
            holder = new CarVersionViewHolder();
            holder.carName = convertView.findViewById(R.id.tv_carname);
            holder.versionText = convertView.findViewById(R.id.tv_carver);
            holder.deleteButton = convertView.findViewById(R.id.btn_del);
            holder.summaryText = convertView.findViewById(R.id.tv_summary);
            holder.indicatorIcon = convertView.findViewById(R.id.ivIndicator);
            holder.indicatorLayout = convertView.findViewById(R.id.ll_ivIndicator);
            holder.summaryLayout = convertView.findViewById(R.id.ll_summary);
            holder.htmlLayout = convertView.findViewById(R.id.rl_html);
            holder.webView = convertView.findViewById(R.id.webView);
            holder.introButton = convertView.findViewById(R.id.introduction);
            holder.disclaimerButton = convertView.findViewById(R.id.disclaimer);
            holder.coverageButton = convertView.findViewById(R.id.coverage);
            holder.versionInfoLayout = convertView.findViewById(R.id.version_info);
            convertView.setTag(holder);
        } else {
            holder = (CarVersionViewHolder) convertView.getTag();
        }

            if (GDApplication.hdProProject) {
                holder.versionInfoLayout.setBackgroundResource(R.color.backage_beige);
            }
            // Every row shows the same title, upper-cased with the default locale; only the
            // version text differs per row.
            holder.carName.setText(titleText.toUpperCase(Locale.getDefault()));
            holder.versionText.setText(cars.get(position).getVersion());
            // The delete listener captures this row's position and reports it to the callback,
            // which decides what to remove.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    callback.onIndex(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Row 0 holds the newest version after sorting, so its delete button is hidden but
            // keeps its space.
            if (position == 0) {
                holder.deleteButton.setVisibility(View.INVISIBLE);
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }


        if (expanded) {
            holder.summaryLayout.setVisibility(View.VISIBLE);
            holder.summaryText.setText(cars.get(position).getIniText().trim());
            holder.deleteButton.setVisibility(View.GONE);
            // Captured at bind time, so the indicator click toggles from the state this row had
            // when it was drawn.
            final boolean isOpen = cars.get(position).getIsOpen();
            if (!cars.get(position).getHasHtmlFile()) {
                holder.indicatorLayout.setVisibility(View.GONE);
                // Clearing the listener keeps a recycled view from toggling a row that has no HTML
                // file.
                holder.indicatorLayout.setOnClickListener(null);
            } else {
                holder.indicatorLayout.setVisibility(View.VISIBLE);
                holder.indicatorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (callback instanceof SoftwareDetailFragment) {
                            SoftwareDetailFragment dialog = (SoftwareDetailFragment) callback;
                            // Collapse every entry, then toggle the clicked one
                            for (int index = 0; index < dialog.carVersions.size(); index++) {
                                dialog.carVersions.get(index).setOpen(false);
                            }
                            // Example: rows 0 and 2 open, click on row 2 with isOpen true: all
                            // entries are closed, then row 2 is set to false, so nothing stays
                            // open.
                            dialog.carVersions.get(position).setOpen(!isOpen);
                            // Handing the fragment's list back to setCars replaces the adapter's
                            // list and rebinds every row with the new open flags.
                            setCars(dialog.carVersions);
                            // Opening a different row drops the previous tab choice so the new row
                            // starts on the introduction tab.
                            if (lastOpened != position) {
                                openedPart = -1;
                                lastOpened = position;
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            if (isOpen) {
                holder.htmlLayout.setVisibility(View.VISIBLE);
                // Keeps this row's holder so the tab handlers can point the shared holder field
                // back at it before loading HTML or restyling tabs.
                final CarVersionViewHolder rowHolder = holder;
                holder.webView.setOnTouchListener(new ListTouchListener(this));
                // Colour 0 plus alpha 0 makes the WebView background fully transparent so the
                // row's own background shows through.
                holder.webView.setBackgroundColor(0);
                holder.webView.getBackground().setAlpha(0);
                holder.introButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Without this, loadHtml and updateTabs would act on whichever row getView
                        // bound last.
                        holder = rowHolder;
                        if (callback instanceof SoftwareDetailFragment) {
                            String introStr = cars.get(position).getIniText().trim();
                            openedPart = 1;
                            loadHtml(introStr, holder.webView, 1);
                        }
                        updateTabs(1);
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder.disclaimerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        holder = rowHolder;
                        if (callback instanceof SoftwareDetailFragment) {
                            String disString = ((SoftwareDetailFragment) callback).
                                    getHtmlContent(position, 2);
                            loadHtml(disString, holder.webView, 2);
                            openedPart = 2;
                        }
                        updateTabs(2);
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder.coverageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (callback instanceof SoftwareDetailFragment) {
                            ((SoftwareDetailFragment) callback).
                                    getHtmlContent(position, 3);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Re-clicks the remembered tab on each bind so the WebView gets its content back
                // after recycling; with no tab remembered the introduction is loaded.
                if (openedPart != -1) {
                    switch (openedPart) {
                        case 1:
                            holder.introButton.performClick();
                            break;
                        case 2:
                            holder.disclaimerButton.performClick();
                            break;
                        case 3:
                            break;
                    }
                } else {
                    holder.introButton.performClick();
                }
                if (GDApplication.darkTheme) {
                    holder.indicatorIcon.setBackground(context.getResources()
                            .getDrawable(R.drawable.arrow_up_white));
                } else {
                    holder.indicatorIcon.setBackground(context.getResources()
                            .getDrawable(R.drawable.arrow_top));
                }
            } else {
                if (GDApplication.darkTheme) {
                    holder.indicatorIcon.setBackground(context.getResources()
                            .getDrawable(R.drawable.arrow_down_white));
                } else {
                    holder.indicatorIcon.setBackground(context.getResources()
                            .getDrawable(R.drawable.arrow_bottom));
                }

                // A closed row hides the HTML area and drops the tab listeners so a recycled view
                // cannot load another row's content.
                holder.htmlLayout.setVisibility(View.GONE);
                holder.introButton.setOnClickListener(null);
                holder.disclaimerButton.setOnClickListener(null);
                holder.coverageButton.setOnClickListener(null);

            }
        }

        // In dark theme the pressed drawable depends on the product variant flags; outside dark
        // theme only the maximus4 flag sets a drawable, and other variants rely on the activated
        // state alone.
        if (selectedPosition == position) {
            if (GDApplication.darkTheme) {
                convertView.setBackground(context.getResources()
                        .getDrawable(GDApplication.throttle || GDApplication.maxlite ?
                                R.drawable.t_select_car_ver_item_press : GDApplication.padxPro ?
                                R.drawable.x_select_car_ver_item_press : R.drawable.select_car_ver_item_press));
            } else if (GDApplication.maximus4) {
                convertView.setBackground(context.getResources()
                        .getDrawable(R.drawable.select_car_ver_item_press));
            }
            convertView.setActivated(true);
        } else {
            // Dark theme resets a recycled row to a transparent background so a previous selection
            // highlight does not linger.
            if (GDApplication.darkTheme) {
                convertView.setBackground(context.getResources()
                        .getDrawable(R.drawable.background_transparent));
            }
            convertView.setActivated(false);
        }
        return convertView;
    }

    /**
     * Only acts when the keyword is non-empty and contains "RESET"; the title is replaced by what
     * ResourceHelper returns for the keyword, given the upper-cased current title as well.
     */
    public final void applyKeywordReset(final String keyword) {
        if (!TextUtils.isEmpty(keyword) && keyword.contains("RESET")) {
            titleText = ResourceHelper.getAppString(context, keyword, titleText.toUpperCase(Locale.getDefault()));
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the existing selection index when the new list is non-empty and a row was already
     * selected; from -1 it moves to row 0.
     */
    public final void setCars(ArrayList<CarVersionInfo> cars) {
        this.cars = cars;
        if (cars == null || cars.size() == 0) {
            selectedPosition = -1;
        } else {
            if (selectedPosition == -1) {
                selectedPosition = 0;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Loads the given HTML into the row's WebView at larger text size, after clearing saved form
     * data.
     */
    private void loadHtml(String html, final WebView web, final int type) {
        web.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        web.clearFormData();

        // Dark theme: introduction text (type 1) is wrapped in a white font tag, while other
        // content gets a style block that makes headings, lists, quotes and tables white.
        if (GDApplication.darkTheme) {
            if (type == 1) {
                html = b0_2.builderOf("<font color=\"#FFFFFF\">", html)
                        .append("</font>")
                        .toString();
            } else {
                html = b0_2.builderOf(html)
                        .append("<style>h2{color:white} " +
                                "ul{color:white} " +
                                "blockquote{color:white} " +
                                "h3{color:white} " +
                                "table{color:white} " +
                                "td{color:white}</style>")
                        .toString();
            }
        }
        // The charset is declared in the MIME type, and the encoding argument is passed as null.
        String mimeType = "text/html; charset=UTF-8";
        JSHookAop.loadData(web, html, mimeType, null);
        web.loadData(html, mimeType, null);
    }

    /**
     * Restyles the tab buttons of the row in the shared holder, so callers must set holder first;
     * type 1 highlights introduction, type 2 highlights disclaimer, and any other value only
     * resets the coverage text colour.
     */
    private void updateTabs(int type) {
        holder.coverageButton.setTextColor(AppUtils.getThemeColor(context,
                R.attr.diag_module_top_button_text_color));
        switch (type) {
            case 1:
                holder.introButton.setBackgroundResource(AppUtils.getThemeResId(context,
                        R.attr.diag_module_top_button_left_pressed));
                holder.introButton.setTextColor(AppUtils.getThemeColor(context,
                        R.attr.diag_module_top_button_pressed_text_color));
                holder.disclaimerButton.setBackgroundResource(AppUtils.getThemeResId(context,
                        R.attr.diag_module_top_button_mid));
                holder.disclaimerButton.setTextColor(AppUtils.getThemeColor(context,
                        R.attr.diag_module_top_button_text_color));
                break;
            case 2:
                holder.introButton.setBackgroundResource(AppUtils.getThemeResId(context,
                        R.attr.diag_module_top_button_left));
                holder.introButton.setTextColor(AppUtils.getThemeColor(context,
                        R.attr.diag_module_top_button_text_color));
                holder.disclaimerButton.setBackgroundResource(AppUtils.getThemeResId(context,
                        R.attr.diag_module_top_button_mid_pressed));
                holder.disclaimerButton.setTextColor(AppUtils.getThemeColor(context,
                        R.attr.diag_module_top_button_pressed_text_color));
                break;
        }
    }

    /**
     * Child views of one row, cached as the row view's tag.
     */
    public final class CarVersionViewHolder {
        public TextView carName;
        public TextView versionText;
        public ImageView deleteButton;
        public LinearLayout summaryLayout;
        public TextView summaryText;
        public RelativeLayout htmlLayout;
        public TextView introButton;
        public TextView disclaimerButton;
        public TextView coverageButton;
        public WebView webView;
        public TextView indicatorIcon;
        public RelativeLayout versionInfoLayout;
        public LinearLayout indicatorLayout;
    }

    /**
     * Orders versions from highest to lowest by stripping every "V" and comparing the rest as a
     * double.
     */
    public final class VersionComparator implements Comparator {
        @Override
        public final int compare(final Object lhs, final Object rhs) {
            CarVersionInfo cdi1 = (CarVersionInfo) lhs;
            CarVersionInfo cdi2 = (CarVersionInfo) rhs;

            double version1 = Double.parseDouble(cdi1.getVersion().replace("V", ""));
            double version2 = Double.parseDouble(cdi2.getVersion().replace("V", ""));

            // Arguments are swapped for descending order: "V10.5" (10.5) sorts before "V9.3"
            // (9.3), and "V9.3" also sorts before "V9.20", which parses as 9.2.
            return Double.compare(version2, version1);
        }
    }
}
