/*
 * Builds an anchored popup window that shows either a selectable string list or a single tips
 * text. It sizes the list from measured or dimension-based row heights and places it below the
 * anchor or, when space is short, above it. A constructor inflates the layout and wires row clicks
 * through itemClickListener and optional auto-dismiss. The caller then sets public fields such as
 * listWidth, yOffset or dismissListener and calls one of the show methods. Each show method sets
 * the list's layout params, recomputing listHeight when rows can be measured, and then positions
 * the popup. dismiss() and the dismiss callbacks the show methods install forward to
 * dismissListener.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import app.util5.NetworkUtils;
import display.DensityUtils;

public final class DropdownPopup {
    public final Context context;
    /**
     * Created once in the constructor and reused by every show call, so an OnDismissListener
     * installed by one show method stays in place for later shows.
     */
    public final PopupWindow popupWindow;
    /**
     * Row list from the spinner layout; it stays null when the tips-text constructor is used, and
     * disableScrollbarFading checks for that.
     */
    public ListView listView = null;
    /**
     * Set only by showWithFocusListener and reset to null by whichever of its focus or dismiss
     * callbacks removes it first.
     */
    public ViewTreeObserver.OnGlobalFocusChangeListener focusListener = null;
    /**
     * Caller's row handler; the wrapper in each list constructor calls it before the optional
     * auto-dismiss, so it runs while the popup is still showing.
     */
    public AdapterView.OnItemClickListener itemClickListener = null;
    /**
     * Called by dismiss() even when the popup was not showing, and also by the OnDismissListener
     * that several show methods install on the popup window.
     */
    public PopupWindow.OnDismissListener dismissListener = null;
    /**
     * Pixel height of the list, defaulting to 300 and overwritten by the show methods from the row
     * count. Because it is a field, it keeps the last computed value when a later call cannot
     * measure rows, for example with empty data in showSimpleList.
     */
    public int listHeight = 300;
    /**
     * Pixel width. In showForList, showMainEngineList and showTypeList the value 200 acts as a
     * marker meaning fit the widest row and hide the scrollbars, while showSimpleList and
     * showListWithOffset use it as a literal width.
     */
    public int listWidth = 200;
    public boolean dismissOnItemClick = true;
    /**
     * Extra vertical shift used only by the tagType placement in showForList.
     */
    public int yOffset = 40;

    /**
     * Inflates the spinner layout, applies the custom-brand background and 2px divider, and routes
     * row clicks through itemClickListener and dismissOnItemClick; the popup takes focus, so it
     * receives key events such as back.
     */
    public DropdownPopup(Context ctx) {
        this.context = ctx;
        View view = LayoutInflater.from(ctx).inflate(R.layout.layout_dialog_spinner, null);
        this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listView = view.findViewById(R.id.listview);
        if (GDApplication.isCustomBrand) {
            view.setBackgroundResource(R.drawable.textview_shape_white_corners);
            this.listView.setDivider(ctx.getResources().getDrawable(R.drawable.divier_linearlayout_lanvoria));
            this.listView.setDividerHeight(2);
        }
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
                if (DropdownPopup.this.itemClickListener != null) {
                    DropdownPopup.this.itemClickListener.onItemClick(parent, clickedView, position, id);
                }
                // Goes through dismiss(), so dismissListener is notified as well.
                if (DropdownPopup.this.dismissOnItemClick) {
                    DropdownPopup.this.dismiss();
                }
                // Tracking runs last, after the caller's handler and any dismissal.
                SensorsDataAutoTrackHelper.trackListView(parent, clickedView, position);
            }
        });
        this.popupWindow.setFocusable(true);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setOutsideTouchable(true);
        // An empty BitmapDrawable gives the window a non-null background, which PopupWindow needs
        // on older platform versions for outside touches to close it.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable(ctx.getResources(), (Bitmap) null));
    }

    /**
     * Keeps the scrollbar permanently visible by setting a zero fade duration and turning fading
     * off; does nothing if the list is absent.
     */
    public final void disableScrollbarFading() {
        ListView listView = this.listView;
        if (listView != null) {
            listView.setScrollBarFadeDuration(0);
            this.listView.setScrollbarFadingEnabled(false);
        }
    }

    // Same as the single-argument constructor, but the popup does not take focus.
    public DropdownPopup(Context ctx, boolean show) {
        this.context = ctx;
        View view = LayoutInflater.from(ctx).inflate(R.layout.layout_dialog_spinner, null);
        this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listView = view.findViewById(R.id.listview);
        if (GDApplication.isCustomBrand) {
            view.setBackgroundResource(R.drawable.textview_shape_white_corners);
            this.listView.setDivider(ctx.getResources().getDrawable(R.drawable.divier_linearlayout_lanvoria));
            this.listView.setDividerHeight(2);
        }
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
                if (DropdownPopup.this.itemClickListener != null) {
                    DropdownPopup.this.itemClickListener.onItemClick(parent, clickedView, position, id);
                }
                if (DropdownPopup.this.dismissOnItemClick) {
                    DropdownPopup.this.dismiss();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, clickedView, position);
            }
        });
        // Overrides the true passed to the PopupWindow constructor above, so the window does not
        // take focus from the current view.
        this.popupWindow.setFocusable(false);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable(ctx.getResources(), (Bitmap) null));
    }

    // Shows a tips text instead of a list.
    public DropdownPopup(Context ctx, String item) {
        this.context = ctx;
        // Inflates the tips layout instead of the spinner one, so listView is not assigned here.
        View view = LayoutInflater.from(ctx).inflate(R.layout.layout_dialog_tips, null);
        this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ((TextView) view.findViewById(R.id.text_tips)).setText(item);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable(ctx.getResources(), (Bitmap) null));
    }

    public final boolean isShowing() {
        PopupWindow popupWindow = this.popupWindow;
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Closes the window only if it is showing but notifies dismissListener unconditionally, so
     * calling it on a hidden popup still reports a dismissal.
     */
    public final void dismiss() {
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null && popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }

    /**
     * Looks up the platform navigation_bar_height dimension by name; getIdentifier returns 0 when
     * the resource is missing, which is mapped, like a null context, to a height of 0.
     */
    public final int getNavigationBarHeight(Context ctx) {
        if (ctx == null) {
            return 0;
        }
        Resources res = ctx.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id <= 0) {
            return 0;
        }
        return res.getDimensionPixelSize(id);
    }

    /**
     * Sizes the list from the first row's measured height, capped at four rows, with one extra
     * pixel per gap between rows. Example: row 40px with 2 items gives 2*40+1 = 81; 6 items gives
     * 4*40+3 = 163 and the list scrolls.
     */
    public final void showSimpleList(View anchor, List data) {
        if (anchor == null || data == null) {
            return;
        }
        this.listView.setAdapter(new ArrayAdapter(this.context, R.layout.simple_spinner_item, data));
        Adapter adapter = this.listView.getAdapter();
        if (adapter != null && !data.isEmpty()) {
            View itemView = adapter.getView(0, null, this.listView);
            // measure(0, 0) passes UNSPECIFIED specs, yielding the row's natural size before it is
            // attached.
            itemView.measure(0, 0);
            int itemViewHeight = itemView.getMeasuredHeight();
            if (itemViewHeight > 0) {
                if (data.size() < 4 && data.size() > 0) {
                    this.listHeight = (data.size() * itemViewHeight) + (data.size() - 1);
                } else if (data.size() >= 4) {
                    this.listHeight = (itemViewHeight * 4) + 3;
                }
            }
        }
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(this.listWidth, this.listHeight);
        this.listView.setLayoutParams(param);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
        int y = location[1];
        // Space from the anchor's top to the screen bottom, less the navigation bar when present.
        int validHeight = screenHeight - y;
        if (NetworkUtils.hasNavigationBar()) {
            validHeight -= getNavigationBarHeight(this.context);
        }
        // Needs room for the list, the anchor itself and a 10px margin, otherwise the popup goes
        // above with its bottom at the anchor's top. Example: screen 1920, anchor y 1700 and nav
        // bar 96 leave 124; 163+60+10 = 233 exceeds that, so y = 1700-163 = 1537.
        if (validHeight < this.listHeight + anchor.getMeasuredHeight() + 10) {
            this.popupWindow.showAtLocation(anchor, 0, location[0], location[1] - this.listHeight);
        } else {
            this.popupWindow.showAsDropDown(anchor);
        }
    }

    /**
     * Picks a row layout by listStyle 0, 1 or 2; any other value keeps the previous adapter. It
     * then measures every row for the widest one, takes row height from the spinner_item_height
     * dimension and caps the list at three rows. tagType matters only by its presence: any
     * argument widens the popup and selects the offset placement below.
     */
    public final void showForList(View anchor, List<String> data, int gravity, int listStyle, boolean... tagType) {
        ListView listView;
        if (anchor == null || data == null) {
            return;
        }
        switch (listStyle) {
            case 0:
                // Style 0 uses the alternative row layout for the custom brand and also whenever
                // the width is still the 200 marker.
                if (GDApplication.isCustomBrand || this.listWidth == 200) {
                    this.listView.setAdapter(new ArrayAdapter(this.context, R.layout.simple_spinner_item_lanvoria, data));
                } else {
                    listView = this.listView;
                    listView.setAdapter(new ArrayAdapter(this.context, R.layout.simple_spinner_item, data));
                }
                break;
            case 1:
                listView = this.listView;
                listView.setAdapter(new ArrayAdapter(this.context, R.layout.simple_spinner_item, data));
                break;
            case 2:
                this.listView.setAdapter(new ArrayAdapter(this.context, R.layout.simple_spinner_item_main_engine, data));
                this.listView.setScrollBarSize(0);
                break;
        }
        // Installed on every call, replacing any earlier listener, so the window's own dismissal,
        // such as an outside touch or back key, reaches dismissListener.
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (DropdownPopup.this.dismissListener != null) {
                    DropdownPopup.this.dismissListener.onDismiss();
                }
            }
        });
        Adapter adapter = this.listView.getAdapter();
        int maxTextWidth = 0;
        int itemViewHeight = 0;
        int defaultHeight = 0;
        View itemView = null;
        if (adapter != null) {
            // Every row is inflated and measured, so cost grows with list size; itemView ends as
            // the last row, or null for an empty adapter.
            for (int i = 0; i < adapter.getCount(); i++) {
                itemView = adapter.getView(i, null, this.listView);
                itemView.measure(0, 0);
                if (itemView.getMeasuredWidth() > maxTextWidth) {
                    maxTextWidth = itemView.getMeasuredWidth();
                }
            }
            itemViewHeight = (int) this.context.getResources().getDimension(R.dimen.spinner_item_height);
            // Two rows is the fallback height and also defaultHeight, the lift used when the popup
            // is placed above. Example: row 48px with 2 items gives 97, 5 items gives 146, and 0
            // items keeps 96.
            this.listHeight = itemViewHeight * 2;
            defaultHeight = this.listHeight;
            if (itemViewHeight > 0) {
                if (data.size() < 3 && data.size() > 0) {
                    this.listHeight = (data.size() * itemViewHeight) + (data.size() - 1);
                } else if (data.size() >= 3) {
                    this.listHeight = (itemViewHeight * 3) + 2;
                }
            }
        }
        int width = this.listWidth;
        if (tagType.length > 0) {
            // Written back to the field, so each tagType call adds 40 again; a width of 200
            // becomes 240 and no longer counts as the fit-to-content marker.
            this.listWidth = width + 40;
        }
        // A width of 200 means "fit the widest item".
        int popupWidth = itemView == null ? this.listWidth : this.listWidth == 200 ? maxTextWidth : this.listWidth;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(popupWidth, this.listHeight);
        this.listView.setLayoutParams(param);
        // The marker width also hides the vertical scrollbar and the fast-scroll thumb.
        if (this.listWidth == 200) {
            this.listView.setVerticalScrollBarEnabled(false);
            this.listView.setFastScrollEnabled(false);
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // A (0,0) screen position is treated as not yet placed. The method returns without
        // showing, after the adapter and size have already been changed.
        if (location[0] == 0 && location[1] == 0) {
            return;
        }
        int screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
        int y = location[1];
        // Compares the space below the anchor's top, minus one row, with the list height. Example:
        // screen 1080, anchor y 980 and row 48 give 52, less than 146, so the popup opens at y
        // 980-96 = 884, lifted by two rows rather than the full list height.
        if (screenHeight - y - itemViewHeight < this.listHeight) {
            this.popupWindow.showAtLocation(anchor, gravity, location[0], location[1] - defaultHeight);
            return;
        }
        // Reached only when there is room below; the values inside tagType are never read.
        if (tagType.length > 0) {
            PopupWindow popupWindow = this.popupWindow;
            // Placed on the screen: x is 20px less than the anchor's screen x, and y is its screen
            // y - defaultHeight + yOffset - 10dp.
            int xOffset = location[0] - 20;
            int baseY = location[1] - defaultHeight;
            popupWindow.showAtLocation(anchor, gravity, xOffset, baseY + this.yOffset - DensityUtils.dp2px(10.0f));
            return;
        }
        this.popupWindow.showAsDropDown(anchor);
    }

    /**
     * Uses gravity 0 and list style 0.
     */
    public final void showDefault(View anchor, List data, boolean... tagType) {
        showForList(anchor, data, 0, 0, tagType);
    }

    /**
     * Same sizing and above/below rule as showSimpleList, but the below case uses showAtLocation
     * at the anchor's left edge and bottom (screen y plus getHeight) instead of showAsDropDown.
     */
    public final void showListWithOffset(View anchor, List data) {
        if (anchor == null || data == null) {
            return;
        }
        this.listView.setAdapter(new ArrayAdapter(this.context, R.layout.simple_spinner_item, data));
        Adapter adapter = this.listView.getAdapter();
        if (adapter != null && !data.isEmpty()) {
            View itemView = adapter.getView(0, null, this.listView);
            itemView.measure(0, 0);
            int itemViewHeight = itemView.getMeasuredHeight();
            if (itemViewHeight > 0) {
                if (data.size() < 4 && data.size() > 0) {
                    this.listHeight = (data.size() * itemViewHeight) + (data.size() - 1);
                } else if (data.size() >= 4) {
                    this.listHeight = (itemViewHeight * 4) + 3;
                }
            }
        }
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(this.listWidth, this.listHeight);
        this.listView.setLayoutParams(param);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
        int y = location[1];
        int validHeight = screenHeight - y;
        if (NetworkUtils.hasNavigationBar()) {
            validHeight -= getNavigationBarHeight(this.context);
        }
        if (validHeight < this.listHeight + anchor.getMeasuredHeight() + 10) {
            this.popupWindow.showAtLocation(anchor, 0, location[0], location[1] - this.listHeight);
        } else {
            // Example: an anchor at (120, 400) with height 60 puts the popup at (120, 460).
            this.popupWindow.showAtLocation(anchor, 0, location[0], location[1] + anchor.getHeight());
        }
    }

    /**
     * Like the other list shows, with a three-row cap taken from the first row's height. It also
     * closes the popup as soon as focus changes anywhere in the anchor's view tree, and the focus
     * listener is unregistered once.
     */
    public final void showWithFocusListener(final View anchor, List<String> data) {
        if (anchor == null || data == null) {
            return;
        }
        // Dismiss the popup as soon as focus moves anywhere in the anchor's window.
        this.focusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View view, View newFocus) {
                DropdownPopup.this.dismiss();
                // When the popup is showing, dismiss() fires the window's OnDismissListener, which
                // already removes this listener and nulls the field; this check then covers a
                // popup that was not showing.
                if (DropdownPopup.this.focusListener != null) {
                    anchor.getViewTreeObserver().removeOnGlobalFocusChangeListener(DropdownPopup.this.focusListener);
                    DropdownPopup.this.focusListener = null;
                }
            }
        };
        anchor.getViewTreeObserver().addOnGlobalFocusChangeListener(this.focusListener);
        // Replaces any dismiss listener from an earlier show call. It removes the focus listener
        // first, so no focus callback outlives the popup, and then notifies dismissListener.
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (DropdownPopup.this.focusListener != null) {
                    anchor.getViewTreeObserver().removeOnGlobalFocusChangeListener(DropdownPopup.this.focusListener);
                    DropdownPopup.this.focusListener = null;
                }
                if (DropdownPopup.this.dismissListener != null) {
                    DropdownPopup.this.dismissListener.onDismiss();
                }
            }
        });
        if (GDApplication.isCustomBrand) {
            this.listView.setAdapter(new ArrayAdapter(this.context, R.layout.simple_spinner_item_lanvoria, data));
        } else {
            this.listView.setAdapter(new ArrayAdapter(this.context, R.layout.simple_spinner_item, data));
        }
        Adapter adapter = this.listView.getAdapter();
        if (adapter != null && !data.isEmpty()) {
            View itemView = adapter.getView(0, null, this.listView);
            itemView.measure(0, 0);
            int itemViewHeight = itemView.getMeasuredHeight();
            if (itemViewHeight > 0) {
                if (data.size() < 3 && data.size() > 0) {
                    this.listHeight = (data.size() * itemViewHeight) + (data.size() - 1);
                } else if (data.size() >= 3) {
                    this.listHeight = (itemViewHeight * 3) + 2;
                }
            }
        }
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(this.listWidth, this.listHeight);
        this.listView.setLayoutParams(param);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
        // Uses a fixed 50px margin instead of the anchor's height. When room is short the popup is
        // placed with gravity 48 (Gravity.TOP) at x 0 and y = anchor top - listHeight. Example:
        // screen 1080, y 900 and row 50 give 180 < 152+50, so y = 748.
        if (screenHeight - location[1] < this.listHeight + 50) {
            this.popupWindow.showAtLocation(anchor, 48, 0, location[1] - this.listHeight);
        } else {
            this.popupWindow.showAsDropDown(anchor);
        }
    }

    /**
     * Row sizing matches showForList, with the main-engine row layout and a hidden scrollbar. The
     * popup always opens as a drop-down, and when the space below is short the list is cut to that
     * space instead of moving above. Only anchor is checked for null here.
     */
    public final void showMainEngineList(View anchor, List data) {
        if (anchor == null) {
            return;
        }
        this.listView.setAdapter(new ArrayAdapter(this.context, R.layout.simple_spinner_item_main_engine, data));
        this.listView.setScrollBarSize(0);
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (DropdownPopup.this.dismissListener != null) {
                    DropdownPopup.this.dismissListener.onDismiss();
                }
            }
        });
        Adapter adapter = this.listView.getAdapter();
        View itemView = null;
        int maxTextWidth = 0;
        int itemViewHeight = 0;
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                itemView = adapter.getView(i, null, this.listView);
                itemView.measure(0, 0);
                if (itemView.getMeasuredWidth() > maxTextWidth) {
                    maxTextWidth = itemView.getMeasuredWidth();
                }
            }
            itemViewHeight = (int) this.context.getResources().getDimension(R.dimen.spinner_item_height);
            this.listHeight = itemViewHeight * 2;
            if (itemViewHeight > 0) {
                if (data.size() < 3 && data.size() > 0) {
                    this.listHeight = (data.size() * itemViewHeight) + (data.size() - 1);
                } else if (data.size() >= 3) {
                    this.listHeight = (itemViewHeight * 3) + 2;
                }
            }
        }
        int popupWidth = itemView == null ? this.listWidth : this.listWidth == 200 ? maxTextWidth : this.listWidth;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(popupWidth, this.listHeight);
        this.listView.setLayoutParams(param);
        if (this.listWidth == 200) {
            this.listView.setVerticalScrollBarEnabled(false);
            this.listView.setFastScrollEnabled(false);
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        if (location[0] == 0 && location[1] == 0) {
            return;
        }
        int screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
        int y = location[1];
        // Space from the anchor's top to the screen bottom, minus one row. Example: screen 1080, y
        // 1000 and row 48 give 32, below 146, so the list is shrunk to 32px and scrolls.
        int validHeight = screenHeight - y - itemViewHeight;
        // Not enough room below the anchor: shrink the list to the remaining height.
        if (validHeight < this.listHeight) {
            int listWidth = itemView == null ? this.listWidth : this.listWidth == 200 ? maxTextWidth : this.listWidth;
            LinearLayout.LayoutParams clippedParam = new LinearLayout.LayoutParams(listWidth, validHeight);
            this.listView.setLayoutParams(clippedParam);
        }
        this.popupWindow.showAsDropDown(anchor);
    }

    /**
     * Uses the type row layout with 10px side padding and the progressbar_margin dimension as row
     * height. The computed listHeight only decides whether to open above or below, since the list
     * itself is laid out with WRAP_CONTENT height.
     */
    public final void showTypeList(View anchor, List data) {
        if (anchor == null || data == null) {
            return;
        }
        this.listView.setPadding(10, 0, 10, 0);
        this.listView.setAdapter(new ArrayAdapter(this.context, R.layout.simple_spinner_item_type, data));
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (DropdownPopup.this.dismissListener != null) {
                    DropdownPopup.this.dismissListener.onDismiss();
                }
            }
        });
        Adapter adapter = this.listView.getAdapter();
        View itemView = null;
        int maxTextWidth = 0;
        int itemViewHeight = 0;
        int defaultHeight = 0;
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                itemView = adapter.getView(i, null, this.listView);
                itemView.measure(0, 0);
                if (itemView.getMeasuredWidth() > maxTextWidth) {
                    maxTextWidth = itemView.getMeasuredWidth();
                }
            }
            itemViewHeight = (int) this.context.getResources().getDimension(R.dimen.progressbar_margin);
            this.listHeight = itemViewHeight * 2;
            defaultHeight = this.listHeight;
            if (itemViewHeight > 0) {
                if (data.size() < 3 && data.size() > 0) {
                    this.listHeight = (data.size() * itemViewHeight) + (data.size() - 1);
                } else if (data.size() >= 3) {
                    this.listHeight = (itemViewHeight * 3) + 2;
                }
            }
        }
        int popupWidth = itemView == null ? this.listWidth : this.listWidth == 200 ? maxTextWidth : this.listWidth;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(popupWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.listView.setLayoutParams(param);
        if (this.listWidth == 200) {
            this.listView.setVerticalScrollBarEnabled(false);
            this.listView.setFastScrollEnabled(false);
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        if (location[0] == 0 && location[1] == 0) {
            return;
        }
        int screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
        if (screenHeight - location[1] - itemViewHeight < this.listHeight) {
            // Lifted by defaultHeight, two rows, not by the list height. Example: row 30, screen
            // 1080, y 1000 and 3 items give 1080-1000-30 = 50 < 92, so y = 1000-60 = 940.
            this.popupWindow.showAtLocation(anchor, 0, location[0], location[1] - defaultHeight);
        } else {
            this.popupWindow.showAsDropDown(anchor);
        }
    }
}
