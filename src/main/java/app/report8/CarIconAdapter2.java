/*
 * Feeds a GridView with vehicle software tiles (CarIcon items) and keeps each tile's look in step
 * with device, theme, language and mode flags. Lists arrive through onReadResult. It either
 * applies the list at once through onFinished, or filters it on a worker thread for a search term
 * and posts the result back to uiHandler, whose message 1 calls refreshItems and updates the host
 * title's select button. onFinished and refreshItems both pass the list through
 * moveSpecialItemsToEnd, which stores it in items before the grid redraws. updateItemLayout
 * computes one tile size into itemParams, which createItemView applies to every row.
 * onPositionSelected and onPositionDeselected add and remove favorites in the shared
 * CarIconManager lists and the favorites database.
 */
package app.report8;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnosticSoftwareClearActivity;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.utils.db.FavoritesCarIconDao;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.QueryBuilder;

import app.cardata.CarIcon;
import app.diagnose.stats.FileUtils;
import app.util5.NetworkUtils;
import app.database.FavoritesDatabase;
import app.diagnose.ui2.DiagnoseFragment;
import app.diagnose.ui2.ResetFragment;
import app.diagnose.ui2.SoftIdRegistry;
import app.diagnose.ui2.SoftwareClearFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.util2.LocaleUtils;
import logging.Logger2;
import model.SoftEntry;
import prefs.PreferenceHelper;
import app.diagnose.report.DtcReadListener;
import app.common.resource.CarIconManager;
import app.util6.DigestUtil;
import pinyin.PinyinHelper;
import app.util5.PinyinAbbrHelper;
import display.DensityUtils;
import app.util5.AppUtils;
import app.util5.ResourceHelper;
import app.util5.StringUtils;
import utils.UiUtils;

/**
 * The lint suppression covers the toLowerCase() calls made without a Locale, which follow the
 * device default locale; the dotless-i replacement in createItemView deals with one result of
 * that.
 */
@SuppressLint("DefaultLocale")
public class CarIconAdapter2 extends StableViewAdapter implements ItemActionListener, DtcReadListener {
    /**
     * Read once through the application context when the class is first loaded, so a later change
     * to the stored prefix is not seen while the process lives. createItemView compares it with a
     * literal to enable fake bold text and to shift a reset-layout margin.
     */
    public static String serialNoPrefix = PreferenceHelper.getInstance(GDApplication.appContext).getString("serialNo_Prefix");
    public Map<String, SoftEntry> softEntryMap;
    /**
     * Scratch slot shared by getItemViewType and createItemView: getItemViewType stores the item
     * for the position it is asked about. createItemView reads this slot until it re-reads
     * getItem(position) part way through, so both must run for the same position, one after the
     * other, on the UI thread.
     */
    public CarIcon selectedItem;
    /**
     * Holds the last file URI built for the reset-logo fallback; it is only read by the
     * ImageLoader call that follows its assignment.
     */
    public String imageUri;
    /**
     * Receives onSoftInfoClick from a tile's info button. The click handler calls it without a
     * null check, so setActionListener has to be called before any tile showing that button can be
     * tapped.
     */
    public OnItemActionListener actionListener;
    /**
     * Maps a vehicle key to a flag; the value "1" forces the cart icon on. initDisplayState
     * creates it empty only when subscriptions are enabled, so otherwise it stays null and the
     * lookup in createItemView is skipped.
     */
    public HashMap matchMap;
    /**
     * Holder of the row currently being built. createItemView replaces it on every call, and
     * resetLineSpacing acts on whichever holder was set last.
     */
    public ViewHolder holder;
    /**
     * The list on screen. It is the caller's own list object, reordered in place by
     * moveSpecialItemsToEnd rather than copied. onPositionDeselected removes from it directly. It
     * is null until a list arrives, and getCount reports that as zero.
     */
    public List<CarIcon> items;
    /**
     * Tile size computed by updateItemLayout and applied to every row's container. It stays null
     * until that method reaches a supported column count.
     */
    public RelativeLayout.LayoutParams itemParams;
    /**
     * Hide badge layout built by initHideParams and anchored left of the check box.
     */
    public RelativeLayout.LayoutParams hideParams;
    /**
     * Heavy-duty mode switches badges, cart rules, names that fall back to the package id, and the
     * width source and size formulas in updateItemLayout.
     */
    public boolean heavyDuty;
    /**
     * Wrap-content, right-aligned check box layout. initDisplayState creates it only when
     * AppUtils.isThrottle() holds, and the Throttle pass in createItemView is the only reader.
     */
    public RelativeLayout.LayoutParams checkParams;
    /**
     * Chooses between the localized-name views and the Chinese-name views. The constructor,
     * onFinished and refreshItems recompute it from OEM, edition and language rules. While
     * useNativeName is set, createItemView overwrites it for each row with that item's download
     * state.
     */
    public boolean showEnglishName;
    /**
     * Column count stored by updateItemLayout. It defaults to 5, and the per-column styling switch
     * in createItemView handles 2 through 8.
     */
    public int columns;
    /**
     * Keeps the language-derived showEnglishName decision, because createItemView overwrites
     * showEnglishName for each row.
     */
    public boolean useNativeName;
    /**
     * Restyles empty-id tiles and tiles with one listed serial. setPlaceholderMode does not
     * redraw, so the caller must trigger a refresh.
     */
    public boolean placeholderMode;
    /**
     * Read only in the software-clear list. When true, every tile gets a check box; when false,
     * only tiles whose vehicle path contains their package id.
     */
    public boolean showAll;
    /**
     * Multi-select mode. It shows check boxes, disables the add, remove, DEMO and ECUAID tiles,
     * and makes uiHandler push the selection state into the host fragment.
     */
    public boolean editMode;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates the adapter. That must be the UI thread, so that posted search results touch views
     * there.
     */
    public final Handler uiHandler;
    /**
     * Host fragment, set only by the five-argument constructor. Its type decides freezing, badges,
     * layouts and backgrounds. When it is null, the fragment-specific branches do not apply.
     */
    public Fragment fragment;
    /**
     * Makes createItemView use the reset-icon layout as DiagnoseFragment does. setCompactMode
     * ignores changes while the application locks this mode.
     */
    public boolean compactMode;
    /**
     * Device serial from preferences. It is forced to the empty string when absent, so the
     * startsWith prefix checks never see null.
     */
    public String serialNo;
    /**
     * Used for resources, preferences, the activity-type checks and casts to BaseActivity or
     * Activity in updateItemLayout.
     */
    public final Context context;
    /**
     * Built once in the constructor and shared by every ImageLoader call for file-based logos.
     */
    public final DisplayImageOptions displayOptions;
    public final LayoutInflater inflater;
    /**
     * Layout inflated for each new tile. The one-argument constructor picks it from OEM, edition
     * and theme; the five-argument constructor replaces it with the caller's value.
     */
    public int layoutRes;
    /**
     * Derived from serialNo once. When true, tiles outside DiagnoseFragment and compact mode show
     * an image named after the package id instead of the name text, where such an image exists.
     */
    public final boolean legacySerial;
    public final boolean isTablet;
    /**
     * Hidden when a delivered list is empty and shown otherwise. With the one-argument constructor
     * it stays null, and visibility is left alone.
     */
    public GridView gridView;
    /**
     * Selection check box layout for full windows; it is created only on selection-capable
     * devices.
     */
    public RelativeLayout.LayoutParams centerParams;
    /**
     * Smaller check box layout used in 33 and 50 percent split windows. The Throttle pass on
     * tablets zeroes its margins for all rows, because one object is shared.
     */
    public RelativeLayout.LayoutParams checkboxParams;
    /**
     * Counts calls to onReadResult. Each background search remembers the value it started with,
     * and its result is dropped if the counter has moved on. Example: search "a" starts at 1 and
     * "ab" at 2; when the "a" thread finishes, 1 != 2 and its list is discarded.
     */
    private int searchGeneration;

    /**
     * Sets the defaults, reads the serial, builds the image options, derives the English-name
     * flags and the layout, and prepares the subscription map and the Throttle layout. The
     * five-argument constructor then adds the host fragment, the grid and the selection layouts.
     */
    public CarIconAdapter2(Context context) {
        boolean showEnglish = false;
        showEnglishName = false;
        columns = 5;
        useNativeName = false;
        placeholderMode = false;
        showAll = true;
        editMode = false;
        // Only message 1 is handled. It carries the filtered search list that onReadResult's
        // worker thread posts, and this runs on the UI thread.
        uiHandler = new Handler() {
            @Override
            public final void handleMessage(Message message) {
                super.handleMessage(message);
                if (message.what == 1) {
                    // Reloads the serif typeface from assets into the shared application field
                    // before refreshItems, so rows built afterwards use it.
                    if (UiUtils.usesSerifFont()) {
                        GDApplication.appTypeface = Typeface.createFromAsset(CarIconAdapter2.this.context.getAssets(),
                                "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
                    }
                    List<CarIcon> list = (List<CarIcon>) message.obj;
                    if (CarIconAdapter2.this.gridView != null) {
                        // 8 is View.GONE and 0 is View.VISIBLE: an empty search result hides the
                        // whole grid.
                        if (list.size() == 0) {
                            CarIconAdapter2.this.gridView.setVisibility(8);
                        } else {
                            CarIconAdapter2.this.gridView.setVisibility(0);
                        }
                    }
                    CarIconAdapter2.this.refreshItems(list, GDApplication.appTypeface);
                    // The select button in the host title only needs updating when tiles can be
                    // checked. It is updated only when this adapter sits in CarIconFragmentForAll
                    // inside a BaseActivity.
                    if (CarIconAdapter2.this.editMode || CarIconAdapter2.this.pinned) {
                        Fragment currentFragment = CarIconAdapter2.this.fragment;
                        if (currentFragment != null && currentFragment instanceof CarIconFragmentForAll
                                && CarIconAdapter2.this.context instanceof BaseActivity) {
                            // size counts the selectable tiles: each DEMO and ECUAID entry is
                            // subtracted, and edit mode subtracts two more. Example: six items
                            // with one DEMO in edit mode give 6 - 1 - 2 = 3, so the button is
                            // enabled; it reads unselect if any item is already chosen.
                            int size = list.size();
                            int checkedCount = 0;
                            for (int index = 0; index < list.size(); index++) {
                                if (list.get(index).isChoice()) {
                                    checkedCount++;
                                }
                                if ("DEMO".equalsIgnoreCase(list.get(index).softPackageId)
                                        || "ECUAID".equalsIgnoreCase(list.get(index).softPackageId)) {
                                    size--;
                                }
                            }
                            // In edit mode the host fragment gets the filtered list before the
                            // counts decide the title button.
                            if (CarIconAdapter2.this.editMode) {
                                ((CarIconFragmentForAll) CarIconAdapter2.this.fragment).initSelectedIcons(list);
                                size -= 2;
                            }
                            BaseActivity activity = (BaseActivity) CarIconAdapter2.this.context;
                            // With no selectable tiles, the button is reset to select, unchecked
                            // and disabled.
                            if (size > 0) {
                                if (checkedCount > 0) {
                                    activity.setRightTitleText(0, R.string.common_unselect);
                                    activity.setRightTitleChecked(0, true);
                                } else {
                                    activity.setRightTitleText(0, R.string.common_select);
                                    activity.setRightTitleChecked(0, false);
                                }
                                activity.setRightTitleEnabled(0, true);
                            } else {
                                activity.setRightTitleText(0, R.string.common_select);
                                activity.setRightTitleChecked(0, false);
                                activity.setRightTitleEnabled(0, false);
                            }
                        }
                    }
                }
            }
        };
        fragment = null;
        compactMode = false;
        // Read from the given context; the null fallback keeps the prefix checks and digest call
        // below from failing.
        serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
        if (serialNo == null) {
            serialNo = "";
        }
        this.context = context;
        // The unknown-logo drawable shows while loading and for an empty URI. Memory and disk
        // caching are off, so each file-based logo is read again whenever its row is bound.
        DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
        imageOptionsBuilder.showImageOnLoading(R.drawable.ic_golo_logo_unknow);
        imageOptionsBuilder.showImageForEmptyUri(R.drawable.ic_golo_logo_unknow);
        imageOptionsBuilder.cacheInMemory(false);
        imageOptionsBuilder.cacheOnDisk(false);
        // Honors the EXIF orientation stored in logo files.
        imageOptionsBuilder.considerExifParams(true);
        this.displayOptions = imageOptionsBuilder.build();
        // English names are used unless an OEM-customized build is not serial-bound, a
        // serial-bound build lacks the listed prefix, the edition is customized, or the language
        // is Chinese without the show-English option.
        if ((!AppUtils.isOemCustomized(context) || AppUtils.isOemSerialBound(context))
                && (!AppUtils.isOemSerialBound(context) || serialNo.startsWith("98519")) && !GDApplication.customizedEdition
                && (!LocaleUtils.getLanguage().equalsIgnoreCase("zh") || AppUtils.showsEnglishInChinese(context))) {
            showEnglish = true;
        }
        this.showEnglishName = showEnglish;
        this.useNativeName = showEnglish;
        this.inflater = LayoutInflater.from(context);
        // The customized layout is chosen exactly when English names are forced off by OEM or
        // edition; otherwise Lanvoria gets its own layout and everything else the glide layout. The
        // five-argument constructor replaces this with the caller's value.
        this.layoutRes = (AppUtils.isOemCustomized(context) && !AppUtils.isOemSerialBound(context))
                || (AppUtils.isOemSerialBound(context) && !serialNo.startsWith("98519")) || GDApplication.customizedEdition
                ? R.layout.diagnose_caricon_item_customized
                : AppUtils.isLanvoria() ? R.layout.diagnose_caricon_item_lanvoria : R.layout.diagnose_caricon_item_glide;
        new LinearGradient(0.0f, 0.0f, 0.0f, 20.0f, -1118482, -6250336, Shader.TileMode.MIRROR);
        // Runs here and again in the five-argument constructor, which therefore replaces the
        // subscription map and the Throttle layout with fresh objects.
        initDisplayState();
        // Computed after serialNo is settled, so an absent serial is tested as the empty string.
        this.legacySerial = DigestUtil.isLegacySerial(this.serialNo);
        this.isTablet = NetworkUtils.isTablet();
    }

    /**
     * Builds the base adapter first, then attaches the host fragment and grid and overrides the
     * inflated layout. Selection-capable devices also get the check box and hide-badge layouts
     * here.
     */
    public CarIconAdapter2(Context context, Fragment fragment, boolean pinned, int layoutRes, GridView gridView) {
        this(context);
        this.gridView = gridView;
        this.fragment = fragment;
        this.pinned = pinned;
        this.layoutRes = layoutRes;
        if (AppUtils.supportsSelection(context)) {
            // 11 is RelativeLayout.ALIGN_PARENT_RIGHT, so both check box layouts pin to the right
            // edge. The small one is 25 px square on tablets and 30 px otherwise, with 10 px
            // margins when GDApplication.lanvoria is set and 5 px otherwise.
            this.centerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            this.centerParams.addRule(11);
            this.checkboxParams = new RelativeLayout.LayoutParams(this.isTablet ? 25 : 30, this.isTablet ? 25 : 30);
            this.checkboxParams.addRule(11);
            int margin = GDApplication.lanvoria ? 10 : 5;
            this.checkboxParams.setMargins(margin, margin, margin, margin);
            // Default themes use the home-page item margin. EuroPro or Throttle without the
            // default-margin option use a fixed 20 px.
            if (!AppUtils.isEuroPro(context) && !AppUtils.isThrottle() || AppUtils.usesDefaultMargins(context)) {
                int itemMargin = UiUtils.getDimen(this.context, R.dimen.home_page_item_margin_value);
                this.centerParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
            } else {
                this.centerParams.setMargins(20, 20, 20, 20);
            }
            // Relies on isTablet, which the delegated constructor has already set.
            initHideParams();
        }
        initDisplayState();
    }

    /**
     * Removes the tile at position from this grid and from the favorites. The item leaves items
     * and the grid redraws. It then leaves group 29 of the shared CarIconManager lists, has
     * isFavorites cleared and is deleted from the favorites DAO. Finally the manager callback
     * receives the updated lists. An out-of-range position throws from items.get before anything
     * changes.
     */
    @Override
    public final void onPositionDeselected(int position) {
        CarIcon carIcon = this.items.get(position);
        this.items.remove(carIcon);
        notifyDataSetChanged();
        CarIconManager carInstance = CarIconManager.getInstance(this.context);
        if (carIcon != null) {
            // Group 29 is the same group that onPositionSelected appends to, which keeps the
            // in-memory favorites matching the database.
            carInstance.iconLists.get(29).remove(carIcon);
        }
        FavoritesDatabase carInstance2 = FavoritesDatabase.getInstance(carInstance.context);
        Objects.requireNonNull(carInstance2);
        if (carIcon != null) {
            carIcon.isFavorites = Boolean.FALSE;
            // The flag is cleared before the delete, so any other list still holding this object
            // no longer sees it as a favorite.
            carInstance2.daoSession.favoritesCarIconDao.delete(carIcon);
        }
        if (carInstance.callback != null) {
            carInstance.callback.onIconsLoaded(carInstance.iconLists);
        }
    }

    /**
     * Adds the tile at position to the favorites. The DAO is queried for a row with the same soft
     * package id and serial number. Only when none exists is the item marked, inserted, announced
     * with the "addedFavorites" broadcast and appended to group 29. A duplicate only shows the
     * already-added toast, yet the manager callback still gets onIconsLoaded and onStart.
     */
    @Override
    public final void onPositionSelected(int position) {
        CarIcon carIcon = this.items.get(position);
        CarIconManager carInstance = CarIconManager.getInstance(this.context);
        FavoritesDatabase carInstance2 = FavoritesDatabase.getInstance(carInstance.context);
        Context context = carInstance.context;
        Objects.requireNonNull(carInstance2);
        if (carIcon != null) {
            QueryBuilder<CarIcon> queryBuilder = carInstance2.daoSession.favoritesCarIconDao.queryBuilder();
            // The match needs both fields, so the same package under another serial number counts
            // as a new favorite.
            queryBuilder.where(FavoritesCarIconDao.Properties.SoftPackageId.eq(carIcon.softPackageId), FavoritesCarIconDao.Properties.SerialNo.eq(carIcon.serialNo));
            if (queryBuilder.unique() == null) {
                carIcon.isFavorites = Boolean.TRUE;
                carInstance2.daoSession.favoritesCarIconDao.insertOrReplace(carIcon);
                // Other components learn of the addition from this broadcast, which is sent before
                // group 29 is updated.
                context.sendBroadcast(new Intent("addedFavorites"));
            } else {
                NToast.shortToast(context, R.string.already_added_favorites);
                // Clearing the local reference keeps the duplicate out of the in-memory group
                // below.
                carIcon = null;
            }
        } else {
            carIcon = null;
        }
        if (carIcon != null) {
            SparseArray<List<CarIcon>> sparseArray = carInstance.iconLists;
            if (sparseArray != null) {
                sparseArray.get(29).add(carIcon);
            }
        }
        if (carInstance.callback != null) {
            carInstance.callback.onIconsLoaded(carInstance.iconLists);
            carInstance.callback.onStart();
        }
    }

    /**
     * Selection state lives in the items themselves, so clearing has nothing extra to do here.
     */
    @Override
    public final void onSelectionCleared() {
    }

    @Override
    public final int getCount() {
        List<CarIcon> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        boolean contains;
        try {
            this.selectedItem = (CarIcon) getItem(position);
            if (TextUtils.isEmpty(this.selectedItem.icon)) {
                return 2;
            }
            contains = this.selectedItem.icon.contains(this.selectedItem.softPackageId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        if (contains) {
            return 2;
        }
        return 1;
    }

    @Override
    public final int getViewTypeCount() {
        return 3;
    }

    /**
     * Implemented by the host to react to the info button on the tiles that createItemView marks
     * for it.
     */
    public interface OnItemActionListener {
        void onSoftInfoClick(int position);
    }

    /**
     * Views of one inflated tile, looked up once and kept in the view's tag. Some fields stay
     * null, depending on flags at inflation: price needs AppUtils.supportsPrice(), cartIcon
     * AppUtils.isLanvoria(), resetIcon GDApplication.isMaximus4(), and softVersion and
     * subviewLayout the soft-version option. Views missing from the chosen layout are null as
     * well.
     */
    public final class ViewHolder {
        public TextView bmsLabel;
        public TextView softVersion;
        public ImageView downloadIcon;
        public ImageView cartIcon;
        public LinearLayout euroNameArea;
        public LinearLayout immoArea;
        public LinearLayout subviewLayout;
        public ImageView previewIcon;
        public RelativeLayout container;
        public RelativeLayout secondContainer;
        public RelativeLayout infoContainer;
        public RelativeLayout commonlyContainer;
        public ImageView logoEn;
        public TextView nameEn;
        public ImageView logo;
        public ImageView resetIcon;
        public ImageView commonlyIcon;
        public TextView name;
        public TextView commonlyText;
        public TextView nameZh;
        public TextView nameHk;
        public ImageView topIcon;
        public TextView euroNameEn;
        public TextView lanvoriaNameEn;
        public TextView diagnosticFor;
        public TextView byLaunch;
        public TextView byType;
        public ImageView checkIcon;
        public ImageView hideIcon;
        public TextView price;
        public TextView heavyTruckLabel;
        public TextView newEnergyLabel;
        public TextView dieselLabel;
        public TextView mtLabel;
    }

    /**
     * Gives an image view a fixed pixel size inside a RelativeLayout with 10 px margins on every
     * side. It is used for the cart icon, whose size depends on the column count.
     */
    public final void setViewSize(ImageView imageView, int width, int height) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.setMargins(10, 10, 10, 10);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Binds the tile at position, inflating a new one or reusing a recycled view's holder. Passes
     * then run in order: check box and background for edit or normal mode, an early return for the
     * add and remove tiles, badges, name choice, language-specific name views, per-column shading,
     * text sizes, theme overrides, the info button, the reset-icon layout and logo, and
     * legacy-serial images. A later pass overwrites what an earlier one set, so the order decides
     * the final look.
     */
    @Override
    public final View createItemView(final int position, View view, ViewGroup viewGroup) {
        View view2;
        if (view == null) {
            // Outside CarIconFragmentForAll, each new inflation also calls freeze, the same call
            // onFinished and refreshItems make when the list changes.
            if (this.fragment != null && !(this.fragment instanceof CarIconFragmentForAll)) {
                freeze();
            }
            this.holder = new ViewHolder();
            // Inflated against the parent but not attached, because the grid adds the returned
            // view itself.
            view2 = this.inflater.inflate(this.layoutRes, viewGroup, false);
            this.holder.logoEn = view2.findViewById(R.id.car_logo_en);
            this.holder.nameEn = view2.findViewById(R.id.car_name_en);
            this.holder.logo = view2.findViewById(R.id.car_logo);
            this.holder.nameZh = view2.findViewById(R.id.car_name_zh);
            this.holder.name = view2.findViewById(R.id.car_name);
            this.holder.nameHk = view2.findViewById(R.id.car_name_hk);
            view2.findViewById(R.id.car_name_hk_customized);
            if (AppUtils.isRedTheme(this.context) || AppUtils.showsRedName(this.context)) {
                view2.findViewById(R.id.car_name_red);
            }
            this.holder.euroNameEn = view2.findViewById(R.id.europro_car_name_en);
            this.holder.byType = view2.findViewById(R.id.by_type);
            this.holder.diagnosticFor = view2.findViewById(R.id.diagnostic_for);
            this.holder.downloadIcon = view2.findViewById(R.id.iv_download);
            this.holder.byLaunch = view2.findViewById(R.id.by_launch);
            this.holder.lanvoriaNameEn = view2.findViewById(R.id.lanvoria_car_name_en);
            this.holder.container = view2.findViewById(R.id.caricon);
            this.holder.secondContainer = view2.findViewById(R.id.caricon_second);
            this.holder.commonlyContainer = view2.findViewById(R.id.commonlyUsed);
            this.holder.topIcon = view2.findViewById(R.id.isTop);
            this.holder.checkIcon = view2.findViewById(R.id.caricon_check);
            this.holder.hideIcon = view2.findViewById(R.id.caricon_hide);
            this.holder.commonlyIcon = view2.findViewById(R.id.commonly);
            this.holder.commonlyText = view2.findViewById(R.id.commonly_text);
            this.holder.euroNameArea = view2.findViewById(R.id.europro_car_name_en_area);
            this.holder.immoArea = view2.findViewById(R.id.immo);
            this.holder.previewIcon = view2.findViewById(R.id.hd_preview);
            // With the soft-version option, the tile shows the item's highest version in place of
            // the labels and the download icon. The value is read from selectedItem as
            // getItemViewType stored it for this position.
            if (NetworkUtils.showsSoftVersion(this.context)) {
                this.holder.softVersion = view2.findViewById(R.id.tv_car_soft_version);
                this.holder.subviewLayout = view2.findViewById(R.id.layout_car_icon_subview);
                this.holder.diagnosticFor.setVisibility(View.GONE);
                this.holder.byLaunch.setVisibility(View.GONE);
                this.holder.downloadIcon.setVisibility(View.GONE);
                this.holder.subviewLayout.setVisibility(View.GONE);
                this.holder.softVersion.setVisibility(View.VISIBLE);
                this.holder.softVersion.setText(this.selectedItem.getMaxVersion());
            }
            // In these activities the inner container fills the whole tile.
            if (this.context instanceof CarIconActivity || this.context instanceof DiagnosticSoftwareClearActivity
                    || this.context instanceof GoloFunctionActivity || this.context instanceof DiagnoseActivity
                    || this.context instanceof FeedbackActivity) {
                RelativeLayout.LayoutParams fullParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                if (this.holder.secondContainer != null) {
                    this.holder.secondContainer.setLayoutParams(fullParams);
                }
            }
            if (AppUtils.supportsPrice()) {
                // Price visibility follows AppUtils.showsPrice only at inflation; a recycled view
                // keeps whatever it had.
                this.holder.price = view2.findViewById(R.id.car_price);
                if (AppUtils.showsPrice(this.context)) {
                    this.holder.price.setVisibility(View.VISIBLE);
                } else {
                    this.holder.price.setVisibility(View.GONE);
                }
            }
            if (AppUtils.isLanvoria()) {
                this.holder.cartIcon = view2.findViewById(R.id.cart);
            }
            this.holder.infoContainer = view2.findViewById(R.id.soft_info);
            // The shared application typeface is applied only when it has been loaded and the
            // skip-font, red theme and OEM customization settings are all off.
            if (GDApplication.appTypeface != null && !AppUtils.skipsCustomFont(this.context) && !AppUtils.isRedTheme(this.context) && !AppUtils.isOemCustomized(this.context)) {
                this.holder.name.setTypeface(GDApplication.appTypeface);
                this.holder.euroNameEn.setTypeface(GDApplication.appTypeface);
                this.holder.nameZh.setTypeface(GDApplication.appTypeface);
                this.holder.nameHk.setTypeface(GDApplication.appTypeface);
                // The literal serial prefix also turns on fake bold for all four name views.
                if ("98569".equals(serialNoPrefix)) {
                    this.holder.nameZh.getPaint().setFakeBoldText(true);
                    this.holder.euroNameEn.getPaint().setFakeBoldText(true);
                    this.holder.nameHk.getPaint().setFakeBoldText(true);
                    this.holder.name.getPaint().setFakeBoldText(true);
                }
            }
            if (GDApplication.isMaximus4()) {
                this.holder.resetIcon = view2.findViewById(R.id.reset_icon);
            }
            this.holder.heavyTruckLabel = view2.findViewById(R.id.heavy_truck_label);
            this.holder.newEnergyLabel = view2.findViewById(R.id.new_energy_label);
            this.holder.dieselLabel = view2.findViewById(R.id.diesel_car_label);
            this.holder.mtLabel = view2.findViewById(R.id.mt_label);
            this.holder.bmsLabel = view2.findViewById(R.id.bms_car_label);
            // Storing the holder in the tag lets the reuse branch skip all the lookups above.
            view2.setTag(this.holder);
        } else {
            this.holder = (ViewHolder) view.getTag();
            view2 = view;
            // A reused view still needs new version text, because it last showed a different item.
            if (NetworkUtils.showsSoftVersion(this.context)) {
                this.holder.softVersion.setText(this.selectedItem.getMaxVersion());
            }
        }
        // Every row receives the same itemParams object from updateItemLayout. Nothing is applied
        // until that method has run, and only on API 18 or later.
        if (Build.VERSION.SDK_INT >= 18 && this.itemParams != null) {
            this.holder.container.setLayoutParams(this.itemParams);
        }
        // In edit mode the add, remove, DEMO and ECUAID tiles get the disabled background and no
        // check box. Every other tile gets the normal background, is unselected and shows a check
        // box.
        if (this.editMode) {
            if ("Commonly_used_add".equals(this.selectedItem.getSoftPackageId()) || "Commonly_used_remove".equals(this.selectedItem.getSoftPackageId()) || "DEMO".equalsIgnoreCase(this.selectedItem.getSoftPackageId()) || "ECUAID".equalsIgnoreCase(this.selectedItem.getSoftPackageId())) {
                this.holder.container.setBackgroundResource(R.drawable.caricon_bg_nolearn_pressed);
                if ("Commonly_used_add".equals(this.selectedItem.getSoftPackageId())) {
                    this.holder.commonlyIcon.setBackgroundResource(R.drawable.soft_commonly_add_disable);
                }
                if ("Commonly_used_remove".equals(this.selectedItem.getSoftPackageId())) {
                    this.holder.commonlyIcon.setBackgroundResource(R.drawable.soft_commonly_detele_disable);
                }
                this.holder.checkIcon.setVisibility(View.GONE);
            } else {
                if (AppUtils.isAuscan(this.context)) {
                    this.holder.container.setBackgroundResource(R.drawable.select_car_icon_auscan_bg);
                } else {
                    this.holder.container.setBackgroundResource(R.drawable.select_car_icon_bg);
                }
                this.holder.container.setSelected(false);
                this.holder.checkIcon.setVisibility(View.VISIBLE);
            }
            // The checked drawable comes from the theme attribute or the blue box. Unchosen tiles
            // get the PadX box or the default unchecked box.
            if (this.selectedItem.isChoice()) {
                if (AppUtils.isLanvoriaTheme()) {
                    this.holder.checkIcon.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.lanvoria_check_box_checked));
                } else {
                    this.holder.checkIcon.setBackgroundResource(R.drawable.check_box_blue_select_no_theme);
                }
            } else if (GDApplication.isPadX()) {
                this.holder.checkIcon.setBackgroundResource(R.drawable.checkbox_padx);
            } else {
                this.holder.checkIcon.setBackgroundResource(R.drawable.lanvoria_check_box_normal);
            }
        } else {
            // Outside edit mode, the add and remove tiles pick their icon by
            // GDApplication.isOurAuto(). Each negated OR holds only for a non-null item whose id
            // and flag both match.
            if (!(this.selectedItem == null || !"Commonly_used_add".equals(this.selectedItem.getSoftPackageId()) || GDApplication.isOurAuto())) {
                this.holder.commonlyIcon.setBackgroundResource(R.drawable.soft_commonly_add);
            }
            if (!(this.selectedItem == null || !"Commonly_used_add".equals(this.selectedItem.getSoftPackageId()) || !GDApplication.isOurAuto())) {
                this.holder.commonlyIcon.setBackgroundResource(R.drawable.soft_commonly_add_ourauto);
            }
            if (!(this.selectedItem == null || !"Commonly_used_remove".equals(this.selectedItem.getSoftPackageId()) || GDApplication.isOurAuto())) {
                this.holder.commonlyIcon.setBackgroundResource(R.drawable.soft_commonly_detele);
            }
            if (!(this.selectedItem == null || !"Commonly_used_remove".equals(this.selectedItem.getSoftPackageId()) || !GDApplication.isOurAuto())) {
                this.holder.commonlyIcon.setBackgroundResource(R.drawable.soft_commonly_detele_ourauto);
            }
            if (AppUtils.isAuscan(this.context)) {
                this.holder.container.setBackgroundResource(R.drawable.select_car_icon_auscan_bg);
            } else {
                this.holder.container.setBackgroundResource(R.drawable.select_car_icon_bg);
            }
            this.holder.container.setSelected(false);
            this.holder.checkIcon.setVisibility(View.GONE);
        }
        // Pinned grids on simplified or selection-capable devices always show the check box, even
        // after the hiding above.
        if ((GDApplication.isSimplifiedUi() || AppUtils.supportsSelection(this.context)) && this.pinned) {
            this.holder.checkIcon.setVisibility(View.VISIBLE);
        }
        // The add and remove tiles return early with only their label set, so none of the later
        // styling runs for them. The visibility resets between the two checks undo state left by a
        // recycled add or remove tile.
        if ("Commonly_used_add".equals(this.selectedItem.getSoftPackageId())) {
            this.holder.commonlyContainer.setVisibility(View.VISIBLE);
            this.holder.secondContainer.setVisibility(View.GONE);
            this.holder.commonlyText.setText(this.context.getString(R.string.add_status));
            return view2;
        }
        if (this.holder.commonlyContainer != null) {
            this.holder.commonlyContainer.setVisibility(View.GONE);
        }
        if (this.holder.secondContainer != null) {
            this.holder.secondContainer.setVisibility(View.VISIBLE);
        }
        if ("Commonly_used_remove".equals(this.selectedItem.getSoftPackageId())) {
            this.holder.commonlyContainer.setVisibility(View.VISIBLE);
            this.holder.secondContainer.setVisibility(View.GONE);
            this.holder.commonlyText.setText(this.context.getString(R.string.btn_del));
            return view2;
        }
        if (this.holder.commonlyContainer != null) {
            this.holder.commonlyContainer.setVisibility(View.GONE);
        }
        if (this.holder.secondContainer != null) {
            this.holder.secondContainer.setVisibility(View.VISIBLE);
        }
        if (this.holder.immoArea != null) {
            // The immo area shows only for ids starting with IMM_ and is hidden again for any
            // other item on a reused view.
            if (this.selectedItem.getSoftPackageId().startsWith("IMM_")) {
                this.holder.immoArea.setVisibility(View.VISIBLE);
            } else {
                this.holder.immoArea.setVisibility(View.GONE);
            }
        }
        // Badges are set only when the layout has all five label views; if any one is missing, the
        // whole block is skipped.
        if (!(this.holder.heavyTruckLabel == null || this.holder.newEnergyLabel == null || this.holder.dieselLabel == null || this.holder.mtLabel == null || this.holder.bmsLabel == null)) {
            if (GDApplication.isLargeIconUi()) {
                abbi.io.abbisdk.q0_2.setTextColorRes(this.context, R.color.black_666666, this.holder.heavyTruckLabel);
                abbi.io.abbisdk.q0_2.setTextColorRes(this.context, R.color.black_666666, this.holder.newEnergyLabel);
                abbi.io.abbisdk.q0_2.setTextColorRes(this.context, R.color.black_666666, this.holder.dieselLabel);
                abbi.io.abbisdk.q0_2.setTextColorRes(this.context, R.color.black_666666, this.holder.mtLabel);
                abbi.io.abbisdk.q0_2.setTextColorRes(this.context, R.color.black_666666, this.holder.bmsLabel);
            }
            // Heavy-duty area ids get the truck badge, except on simplified UIs outside the
            // software-clear activity.
            if (SoftIdRegistry.isHeavyDutyId(this.selectedItem.getAreaId()) && (!GDApplication.isSimplifiedUi() || (this.context instanceof DiagnosticSoftwareClearActivity))) {
                this.holder.heavyTruckLabel.setVisibility(View.VISIBLE);
            } else {
                this.holder.heavyTruckLabel.setVisibility(View.GONE);
            }
            // The truck UI hides the preview icon, and only inside this badge block.
            if (AppUtils.isTruckUi(this.context)) {
                this.holder.previewIcon.setVisibility(View.GONE);
            }
            // EV or RF package ids get the new-energy badge unless the application hides it.
            if (!GDApplication.hidesNewEnergyLabel() && (SoftIdRegistry.isEvSoftId(this.selectedItem.getSoftPackageId()) || ResourceHelper.isRFSoftPackageId(this.selectedItem.getSoftPackageId()))) {
                this.holder.newEnergyLabel.setVisibility(View.VISIBLE);
            } else {
                this.holder.newEnergyLabel.setVisibility(View.GONE);
            }
            // The DS badge shows only on the Chinese-name path, when showEnglishName is false, for
            // DS ids.
            if (this.showEnglishName || !SoftIdRegistry.isDsSoftId(this.selectedItem.getSoftPackageId())) {
                this.holder.dieselLabel.setVisibility(View.GONE);
            } else {
                this.holder.dieselLabel.setVisibility(View.VISIBLE);
            }
            // MT_ ids get the MT badge outside placeholder mode, and only inside a fragment other
            // than CarIconFragmentForAll on a non-golo device, or in heavy-duty mode.
            if (!StringUtils.isEmpty(this.selectedItem.getSoftPackageId()) && this.selectedItem.getSoftPackageId().startsWith("MT_") && !this.placeholderMode) {
                if ((this.fragment != null && !(this.fragment instanceof CarIconFragmentForAll) && !UiUtils.isGoloDevice(this.context)) || this.heavyDuty) {
                    this.holder.mtLabel.setVisibility(View.VISIBLE);
                } else {
                    this.holder.mtLabel.setVisibility(View.GONE);
                }
            } else {
                this.holder.mtLabel.setVisibility(View.GONE);
            }
            // BMS_ ids get their badge in heavy-duty mode or in the software-clear list.
            if ((this.heavyDuty || (this.fragment instanceof SoftwareClearFragment)) && !StringUtils.isEmpty(this.selectedItem.getSoftPackageId()) && this.selectedItem.getSoftPackageId().startsWith("BMS_")) {
                this.holder.bmsLabel.setVisibility(View.VISIBLE);
            } else {
                this.holder.bmsLabel.setVisibility(View.GONE);
            }
        }
        // While useNativeName is set, showEnglishName follows each item's download state.
        // Downloaded tiles take the English path and others the Chinese-name path. The fragment
        // whose class name matches GDApplication.getDiagClassName() keeps the adapter-wide value.
        // Because the field is shared, it holds the last bound row's value afterwards.
        if (this.useNativeName && (this.fragment == null || !this.fragment.getClass().getName().equals(GDApplication.getDiagClassName()))) {
            this.showEnglishName = this.selectedItem.isDownloaded();
        }
        // Chinese show names are filled lazily here. Ids chosen by AppUtils.usesDefaultName get
        // the reset form, and the rest are built from the context.
        if ((!this.showEnglishName || NetworkUtils.isTraditionalChinese()) && StringUtils.isEmpty(this.selectedItem.zhShowName)) {
            if (AppUtils.usesDefaultName(this.context, this.selectedItem.getSoftPackageId())) {
                this.selectedItem.resetZhShowName();
            } else {
                this.selectedItem.initZhShowName(this.context);
            }
        }
        // Picks the base name: the Chinese show name for zh; the package id for HEAVYDUTY items in
        // heavy-duty mode; otherwise the localized or Korean name upper-cased with Locale.US, so
        // that letters such as i do not change in Turkish.
        String zhShowName = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? this.selectedItem.zhShowName : (!this.heavyDuty || !"HEAVYDUTY".equalsIgnoreCase(this.selectedItem.getAreaId())) ? (UiUtils.isKorean() ? this.selectedItem.localizeKoreanName() : this.selectedItem.localizeName()).toUpperCase(Locale.US) : this.selectedItem.getSoftPackageId();
        // RESET ids take an app string keyed by the id, with the computed name as the fallback
        // argument.
        if (this.selectedItem.getSoftPackageId().contains("RESET") && !TextUtils.isEmpty(zhShowName)) {
            zhShowName = ResourceHelper.getAppString(this.context, this.selectedItem.getSoftPackageId(), zhShowName);
        }
        // An empty result falls back to the localized name, this time upper-cased in the default
        // locale.
        if (TextUtils.isEmpty(zhShowName)) {
            zhShowName = UiUtils.isKorean() ? this.selectedItem.localizeKoreanName().toUpperCase(Locale.getDefault()) : this.selectedItem.localizeName().toUpperCase(Locale.getDefault());
        }
        String displayName = zhShowName.trim();
        // From here on, the item is taken directly from position rather than from what
        // getItemViewType stored.
        this.selectedItem = (CarIcon) getItem(position);
        // The four base name views follow showEnglishName. The download icon starts hidden, and
        // only the non-downloaded Chinese-name path shows it again.
        this.holder.logoEn.setVisibility(this.showEnglishName ? View.VISIBLE : View.GONE);
        this.holder.nameEn.setVisibility(this.showEnglishName ? View.VISIBLE : View.GONE);
        this.holder.name.setVisibility(this.showEnglishName ? View.VISIBLE : View.GONE);
        this.holder.nameZh.setVisibility(this.showEnglishName ? View.GONE : View.VISIBLE);
        this.holder.downloadIcon.setVisibility(View.GONE);
        if (AppUtils.isTruckUi(this.context)) {
            abbi.io.abbisdk.q0_2.setTextColorRes(this.context, R.color.car_icon_title_text, this.holder.byLaunch);
        }
        // isTop is a nullable Integer. The top badge needs the value 1 and a host fragment other
        // than the software-clear one, and it is hidden in GoloFunctionActivity on golo devices.
        if (this.selectedItem.getIsTop() != null && this.selectedItem.getIsTop().intValue() == 1 && this.fragment != null && !(this.fragment instanceof SoftwareClearFragment)
                && (!UiUtils.isGoloDevice(this.context) || !(this.context instanceof GoloFunctionActivity))) {
            this.holder.topIcon.setVisibility(View.VISIBLE);
        } else {
            this.holder.topIcon.setVisibility(View.GONE);
        }
        // Here euroNameEn shows only on EuroPro or truck UIs with English names; the name branches
        // below may show it again.
        this.holder.euroNameEn.setVisibility((!AppUtils.isEuroPro(this.context) && !AppUtils.isTruckUi(this.context)) || !this.showEnglishName ? View.GONE : View.VISIBLE);
        // Pinned selection grids: the check box uses the wide layout, unless a BaseActivity on API
        // 24+ reports a 33 or 50 percent window, which gets the 25 or 30 px layout.
        if ((GDApplication.isSimplifiedUi() || AppUtils.supportsSelection(this.context)) && this.pinned) {
            if (!GDApplication.isSimplifiedUi()) {
                this.holder.nameZh.setPadding(DensityUtils.dip2px(5.0f), 0, DensityUtils.dip2px(5.0f), DensityUtils.dip2px(20.0f));
            }
            if (this.centerParams != null) {
                if (Build.VERSION.SDK_INT < 24 || !(this.context instanceof BaseActivity) || (((BaseActivity) this.context).getWindowPercent() != 33
                        && ((BaseActivity) this.context).getWindowPercent() != 50)) {
                    this.holder.checkIcon.setLayoutParams(this.centerParams);
                } else if (this.checkboxParams != null) {
                    this.holder.checkIcon.setLayoutParams(this.checkboxParams);
                }
                // hideParams exists whenever centerParams does, because the same selection-capable
                // branch of the five-argument constructor creates both.
                this.holder.hideIcon.setLayoutParams(this.hideParams);
            }
            if (this.selectedItem.isChoice()) {
                if (AppUtils.isLanvoriaTheme()) {
                    this.holder.checkIcon.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.lanvoria_check_box_checked));
                } else {
                    this.holder.checkIcon.setBackgroundResource(R.drawable.check_box_blue_select_no_theme);
                }
            } else if (GDApplication.isPadX()) {
                this.holder.checkIcon.setBackgroundResource(R.drawable.checkbox_padx);
            } else {
                this.holder.checkIcon.setBackgroundResource(R.drawable.lanvoria_check_box_normal);
            }
            if (this.fragment != null && (this.fragment instanceof SoftwareClearFragment)) {
                // Items whose hide value is 1 show the hide badge; null or any other value hides
                // it.
                if (this.selectedItem.getHide() == null || this.selectedItem.getHide().intValue() != 1) {
                    this.holder.hideIcon.setVisibility(View.GONE);
                } else {
                    this.holder.hideIcon.setVisibility(View.VISIBLE);
                }
                // In the software-clear list the checkbox shows in show-all mode, or when the
                // vehicle path contains the package id. Lanvoria in show-all mode hides it for ids
                // contained in "DEMO".
                if ((this.showAll || this.selectedItem.getVehiclePath().contains(this.selectedItem.getSoftPackageId())) && (!AppUtils.isLanvoria() || !this.showAll || !"DEMO".contains(this.selectedItem.getSoftPackageId()))) {
                    this.holder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    this.holder.checkIcon.setVisibility(View.GONE);
                }
            }
        }
        // When AppUtils.isLanvoria() holds, both labels are hidden and the tile starts from the
        // white background, which the column switch may replace.
        if (AppUtils.isLanvoria()) {
            this.holder.byLaunch.setVisibility(View.GONE);
            this.holder.diagnosticFor.setVisibility(View.GONE);
            this.holder.container.setBackgroundResource(R.drawable.select_car_icon_bg_lanvoria_white);
        }
        if (this.showEnglishName) {
            if (AppUtils.isLanvoria()) {
                // The reset icon image is looked up by the lower-cased id plus a suffix. When no
                // such drawable exists, identifier is 0 and the current image stays.
                if (this.fragment != null && (this.fragment instanceof DiagnoseFragment) && GDApplication.isMaximus4() && !UiUtils.isResetTheme()) {
                    int identifier = this.context.getResources().getIdentifier(abbi.io.abbisdk.d0_2.concat(this.selectedItem.getSoftPackageId().toLowerCase(), "_lanvoria"), "drawable", this.context.getPackageName());
                    if (identifier != 0) {
                        this.holder.resetIcon.setImageResource(identifier);
                    }
                }
                if (this.fragment instanceof SoftwareClearFragment) {
                    this.holder.container.setBackgroundResource(R.drawable.lanvoria_caicon_bg_no_theme_normal);
                } else {
                    this.holder.container.setBackgroundResource(R.drawable.select_car_icon_bg_lanvoria_white);
                }
                this.holder.name.setVisibility(View.GONE);
                this.holder.nameEn.setVisibility(View.GONE);
                // The English name view shows only for downloaded items.
                this.holder.lanvoriaNameEn.setVisibility(this.selectedItem.isDownloaded().booleanValue() ? View.VISIBLE : View.GONE);
                // HEAVYDUTY tiles in heavy-duty mode show their package id instead of a localized
                // name.
                if (!this.heavyDuty || !"HEAVYDUTY".equalsIgnoreCase(this.selectedItem.getAreaId())) {
                    displayName = this.selectedItem.localizeName().toUpperCase(Locale.getDefault());
                } else {
                    displayName = this.selectedItem.getSoftPackageId();
                }
                // Of the reset names, only "ETS RESET" is replaced here with its app string.
                if (this.selectedItem.getSoftPackageId().contains("RESET") && "ETS RESET".equalsIgnoreCase(displayName)) {
                    displayName = ResourceHelper.getAppString(this.context, this.selectedItem.getSoftPackageId(), displayName);
                }
                this.holder.lanvoriaNameEn.setText(displayName);
                // The cart icon is forced on when matchMap marks the vehicle key with "1".
                // Otherwise it is hidden when subscriptions are off, the item is subscribed or
                // heavy-duty mode is on, and also in DiagnoseFragment and CarIconFragmentForAll.
                // In every other host it is shown.
                String vehicleKey = FileUtils.getVehicleKey(this.selectedItem.getVehiclePath());
                if (vehicleKey == null || this.matchMap == null || this.matchMap.get(vehicleKey) == null || !"1".equals(this.matchMap.get(vehicleKey))) {
                    if (!FileUtils.isSubscriptionEnabled() || FileUtils.isSubscribed(this.selectedItem) || this.heavyDuty) {
                        this.holder.cartIcon.setVisibility(View.GONE);
                    } else if ((this.fragment instanceof DiagnoseFragment) || (this.fragment instanceof CarIconFragmentForAll)) {
                        this.holder.cartIcon.setVisibility(View.GONE);
                    } else {
                        this.holder.cartIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    this.holder.cartIcon.setVisibility(View.VISIBLE);
                }
                // Starts another app's activity by explicit component with a link extra.
                // FLAG_ACTIVITY_NEW_TASK is set because the context may not be an activity. Any
                // failure, such as the target not being installed, is printed and ignored, and the
                // click is tracked either way.
                this.holder.cartIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View clickedView) {
                        Context activityContext = CarIconAdapter2.this.context;
                        try {
                            Intent intent = new Intent();
                            intent.setComponent(GDApplication.maxlite
                                    ? new ComponentName("com.matcotools.mobile.diagnostic.mdmaxlite",
                                    "com.matcotools.mobile.diagnostic.mdmaxlite.LanvoriaDiagnosticMAXLITE")
                                    : new ComponentName("com.matcotools.mobile.diagnostic.mdmaxflex",
                                    "com.matcotools.mobile.diagnostic.mdmaxflex.LanvoriaDiagnosticMAXFLEX"));
                            intent.setAction("com.matcotools.mobile.diagnostic.mdmaxflex.ACTION_STARTMAXFLEX");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("link", "/Subs/Manage");
                            activityContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
                    }
                });
                // shadeColor is the theme's shaded text color. resetBackground is the odd-tile
                // background on isSpecialLayout() grids; maxlite and maxflex builds use the plain
                // background instead.
                int shadeColor = AppUtils.getAttrResId(this.context, R.attr.lanvoria_theme_shade_font_color);
                int resetBackground = R.drawable.lanvoria_caicon_bg_reset_selector;
                if (GDApplication.isMaxlite() || GDApplication.isMaxflex()) {
                    resetBackground = R.drawable.select_car_icon_bg_lanvoria;
                }
                // Unpinned grids alternate shaded and white tiles by position parity, then set the
                // name size. Unit 2 is COMPLEX_UNIT_SP, and API 24+ split windows (splitSize other
                // than 100) use the smaller dimension.
                switch (this.columns) {
                    case 2:
                        // With two columns, even positions are the left column, so parity gives a
                        // shaded left column and a white right one. Reset themes restyle even
                        // pinned grids.
                        if (!this.pinned || UiUtils.isResetTheme()) {
                            if (AppUtils.isEven(position)) {
                                this.holder.lanvoriaNameEn.setTextColor(this.context.getResources().getColor(UiUtils.isResetTheme() ? R.color.black : shadeColor));
                                if (isSpecialLayout()) {
                                    this.holder.container.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.car_icon_bg_reset));
                                } else {
                                    this.holder.container.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.car_icon_bg));
                                }
                                this.holder.cartIcon.setBackgroundResource(R.drawable.car_cart_bg_white_selector);
                            } else {
                                this.holder.lanvoriaNameEn.setTextColor(this.context.getResources().getColor(R.color.black));
                                if (isSpecialLayout()) {
                                    if (UiUtils.isResetTheme()) {
                                        resetBackground = AppUtils.getAttrResId(this.context, R.attr.car_icon_bg_reset);
                                    }
                                    this.holder.container.setBackgroundResource(resetBackground);
                                } else {
                                    this.holder.container.setBackgroundResource(R.drawable.select_car_icon_bg_lanvoria_white);
                                }
                                this.holder.cartIcon.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.maxflex_cart));
                            }
                        }
                        if (Build.VERSION.SDK_INT >= 24 && SuperActivity.splitSize != 100) {
                            this.holder.lanvoriaNameEn.setTextSize(2, (float) UiUtils.getDimen(this.context, R.dimen.sp_15));
                        } else {
                            this.holder.lanvoriaNameEn.setTextSize(2, (float) UiUtils.getDimen(this.context, R.dimen.sp_20));
                        }
                        break;
                    case 3:
                        // Three columns on special layouts or reset themes use the reset
                        // backgrounds. Reset themes never take the shaded even branch.
                        if (this.fragment != null && (isSpecialLayout() || UiUtils.isResetTheme())) {
                            if (!this.pinned || UiUtils.isResetTheme()) {
                                if (AppUtils.isEven(position) && !UiUtils.isResetTheme()) {
                                    abbi.io.abbisdk.q0_2.setTextColorRes(this.context, shadeColor, this.holder.lanvoriaNameEn);
                                    this.holder.container.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.car_icon_bg_reset));
                                    this.holder.cartIcon.setBackgroundResource(R.drawable.car_cart_bg_white_selector);
                                } else {
                                    abbi.io.abbisdk.q0_2.setTextColorRes(this.context, R.color.black, this.holder.lanvoriaNameEn);
                                    this.holder.container.setBackgroundResource(UiUtils.isResetTheme() ? AppUtils.getAttrResId(this.context, R.attr.car_icon_bg_reset) : resetBackground);
                                    this.holder.cartIcon.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.maxflex_cart));
                                }
                            }
                            if (Build.VERSION.SDK_INT >= 24 && SuperActivity.splitSize != 100) {
                                this.holder.lanvoriaNameEn.setTextSize(2, (float) UiUtils.getDimen(this.context, R.dimen.sp_16));
                            } else {
                                this.holder.lanvoriaNameEn.setTextSize(2, (float) UiUtils.getDimen(this.context, R.dimen.sp_24));
                            }
                        } else {
                            if (!this.pinned) {
                                if (AppUtils.isEven(position)) {
                                    abbi.io.abbisdk.q0_2.setTextColorRes(this.context, shadeColor, this.holder.lanvoriaNameEn);
                                    this.holder.container.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.car_icon_bg));
                                    this.holder.cartIcon.setBackgroundResource(R.drawable.car_cart_bg_white_selector);
                                } else {
                                    this.holder.lanvoriaNameEn.setTextColor(this.context.getResources().getColor(R.color.black));
                                    if (isSpecialLayout()) {
                                        this.holder.container.setBackgroundResource(resetBackground);
                                    } else {
                                        this.holder.container.setBackgroundResource(R.drawable.select_car_icon_bg_lanvoria_white);
                                    }
                                    this.holder.cartIcon.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.maxflex_cart));
                                }
                            }
                            if (Build.VERSION.SDK_INT >= 24 && SuperActivity.splitSize != 100) {
                                this.holder.lanvoriaNameEn.setTextSize(2, (float) UiUtils.getDimen(this.context, R.dimen.sp_16));
                            } else {
                                this.holder.lanvoriaNameEn.setTextSize(2, (float) UiUtils.getDimen(this.context, R.dimen.sp_20));
                            }
                        }
                        break;
                    case 4:
                        if (!this.pinned) {
                            if (AppUtils.isEven(position)) {
                                abbi.io.abbisdk.q0_2.setTextColorRes(this.context, shadeColor, this.holder.lanvoriaNameEn);
                                this.holder.container.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.car_icon_bg));
                                this.holder.cartIcon.setBackgroundResource(R.drawable.car_cart_bg_white_selector);
                            } else {
                                abbi.io.abbisdk.q0_2.setTextColorRes(this.context, R.color.black, this.holder.lanvoriaNameEn);
                                this.holder.container.setBackgroundResource(R.drawable.select_car_icon_bg_lanvoria_white);
                                this.holder.cartIcon.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.maxflex_cart));
                            }
                            // maxlite shrinks the cart icon to 70 px for four and five columns in
                            // unpinned grids.
                            if (GDApplication.isMaxlite()) {
                                setViewSize(this.holder.cartIcon, 70, 70);
                            }
                        }
                        if (Build.VERSION.SDK_INT >= 24 && SuperActivity.splitSize != 100) {
                            this.holder.lanvoriaNameEn.setTextSize(2, (float) UiUtils.getDimen(this.context, R.dimen.sp_16));
                        } else {
                            this.holder.lanvoriaNameEn.setTextSize(2, (float) UiUtils.getDimen(this.context, R.dimen.sp_24));
                        }
                        break;
                    case 5:
                        if (!this.pinned) {
                            if (AppUtils.isEven(position)) {
                                abbi.io.abbisdk.q0_2.setTextColorRes(this.context, shadeColor, this.holder.lanvoriaNameEn);
                                this.holder.container.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.car_icon_bg));
                                this.holder.cartIcon.setBackgroundResource(R.drawable.car_cart_bg_white_selector);
                            } else {
                                abbi.io.abbisdk.q0_2.setTextColorRes(this.context, R.color.black, this.holder.lanvoriaNameEn);
                                this.holder.container.setBackgroundResource(R.drawable.select_car_icon_bg_lanvoria_white);
                                this.holder.cartIcon.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.maxflex_cart));
                            }
                            if (GDApplication.isMaxlite()) {
                                setViewSize(this.holder.cartIcon, 70, 70);
                            }
                        }
                        if (Build.VERSION.SDK_INT >= 24 && SuperActivity.splitSize != 100) {
                            this.holder.lanvoriaNameEn.setTextSize(2, (float) UiUtils.getDimen(this.context, R.dimen.sp_18));
                        } else {
                            this.holder.lanvoriaNameEn.setTextSize(2, (float) UiUtils.getDimen(this.context, R.dimen.sp_24));
                        }
                        break;
                    case 6:
                        // Example of the row flip: position 1 is in row 0 (1 / 6 = 0, even) and is
                        // shaded because it is odd. Position 6 is in row 1 and is shaded because
                        // it is even. Position 7 stays white. Without the flip, an even column
                        // count would give each column the same parity on every row.
                        if (!this.pinned) {
                            // alternates the shading per row of six items
                            if (AppUtils.isEven(position / 6) ? !AppUtils.isEven(position) : AppUtils.isEven(position)) {
                                abbi.io.abbisdk.q0_2.setTextColorRes(this.context, shadeColor, this.holder.lanvoriaNameEn);
                                this.holder.container.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.car_icon_bg));
                                this.holder.cartIcon.setBackgroundResource(R.drawable.car_cart_bg_white_selector);
                            } else {
                                abbi.io.abbisdk.q0_2.setTextColorRes(this.context, R.color.black, this.holder.lanvoriaNameEn);
                                this.holder.container.setBackgroundResource(R.drawable.select_car_icon_bg_lanvoria_white);
                                this.holder.cartIcon.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.maxflex_cart));
                            }
                            if (GDApplication.isMaxlite()) {
                                setViewSize(this.holder.cartIcon, 60, 60);
                            }
                        }
                        if (Build.VERSION.SDK_INT >= 24 && SuperActivity.splitSize != 100) {
                            this.holder.lanvoriaNameEn.setTextSize(2, (float) UiUtils.getDimen(this.context, R.dimen.sp_18));
                        } else {
                            this.holder.lanvoriaNameEn.setTextSize(2, (float) UiUtils.getDimen(this.context, R.dimen.sp_22));
                        }
                        break;
                    case 7:
                        if (!this.pinned) {
                            if (AppUtils.isEven(position)) {
                                abbi.io.abbisdk.q0_2.setTextColorRes(this.context, shadeColor, this.holder.lanvoriaNameEn);
                                this.holder.container.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.car_icon_bg));
                                this.holder.cartIcon.setBackgroundResource(R.drawable.car_cart_bg_white_selector);
                            } else {
                                abbi.io.abbisdk.q0_2.setTextColorRes(this.context, R.color.black, this.holder.lanvoriaNameEn);
                                this.holder.container.setBackgroundResource(R.drawable.select_car_icon_bg_lanvoria_white);
                                this.holder.cartIcon.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.maxflex_cart));
                            }
                        }
                        // For seven columns the 50 px cart size applies to pinned grids too,
                        // unlike the unpinned-only sizes above.
                        if (GDApplication.isMaxlite()) {
                            setViewSize(this.holder.cartIcon, 50, 50);
                        }
                        // falls through: seven columns use the eight-column text size
                    case 8:
                        // Seven and eight columns share a size two below the sp_22 dimension
                        // value, applied as sp.
                        this.holder.lanvoriaNameEn.setTextSize(2, (float) (UiUtils.getDimen(this.context, R.dimen.sp_22) - 2));
                        break;
                    default:
                        break;
                }
                // A name with a parenthesis is broken before it, so the qualifier starts a second
                // line: "ABC (EU)" becomes "ABC " over "(EU)".
                if (displayName.contains("(")) {
                    displayName = abbi.io.abbisdk.q0_2.concat(displayName.substring(0, displayName.indexOf("(")), "\r\n",
                            displayName.substring(displayName.indexOf("(")));
                    this.holder.lanvoriaNameEn.setText(displayName);
                }
                // Placeholder tiles: an empty package id gets the empty-slot look without a cart.
                // A tile whose serial equals the listed literal gets the themed background, white
                // text and no cart.
                if (this.placeholderMode && TextUtils.isEmpty(this.selectedItem.getSoftPackageId())) {
                    this.holder.container.setBackgroundResource(R.drawable.lanvoria_caicon_empty_selector);
                    this.holder.lanvoriaNameEn.setTextColor(this.context.getResources().getColor(R.color.black));
                    this.holder.cartIcon.setVisibility(View.GONE);
                } else if (this.placeholderMode) {
                    if ("986499999999".equals(this.selectedItem.getSerialNo())) {
                        this.holder.container.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.car_icon_bg));
                        this.holder.lanvoriaNameEn.setTextColor(this.context.getResources().getColor(R.color.white));
                        this.holder.cartIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                // Other English path: only euroNameEn carries the name. For Traditional Chinese
                // with two names, nameHk shows the chosen name in white (-1) and euroNameEn shows
                // the localized name.
                this.holder.logoEn.setVisibility(View.GONE);
                this.holder.nameEn.setVisibility(View.GONE);
                this.holder.name.setVisibility(View.GONE);
                this.holder.nameZh.setVisibility(View.GONE);
                this.holder.euroNameEn.setVisibility(View.VISIBLE);
                if (NetworkUtils.isTraditionalChinese() && !GDApplication.isSingleNameUi()) {
                    this.holder.nameHk.setVisibility(View.VISIBLE);
                    if (StringUtils.isEmpty(this.selectedItem.localizeName())) {
                        this.holder.euroNameEn.setVisibility(View.GONE);
                    }
                    this.holder.euroNameEn.setText((UiUtils.isKorean() ? this.selectedItem.localizeKoreanName() : this.selectedItem.localizeName()).toUpperCase(Locale.getDefault()));
                    this.holder.nameHk.setText(displayName.toUpperCase(Locale.getDefault()));
                    this.holder.nameHk.setTextColor(-1);
                } else {
                    this.holder.euroNameEn.setText(displayName);
                }
                if (!AppUtils.isEuroPro(this.context) && !AppUtils.isTruckUi(this.context)) {
                    abbi.io.abbisdk.q0_2.setTextColorRes(this.context, R.color.black, this.holder.euroNameEn);
                }
                // The size is chosen from the text actually set: more than 10 characters gives 22
                // sp, otherwise 24. A name with a parenthesis is split and each part is tested;
                // "ABC (LONGER PART)" has a 13-character second part and gets 22.
                displayName = this.holder.euroNameEn.getText().toString();
                if (!displayName.contains("(")) {
                    if ((displayName.contains("-") || displayName.contains("_") ? displayName.length() > 10 : displayName.length() > 10)) {
                        this.holder.euroNameEn.setTextSize(22.0f);
                    } else {
                        this.holder.euroNameEn.setTextSize(24.0f);
                    }
                } else {
                    String namePart = displayName.substring(0, displayName.indexOf("("));
                    String bracketPart = displayName.substring(displayName.indexOf("("));
                    displayName = abbi.io.abbisdk.q0_2.concat(namePart, "\n", bracketPart);
                    this.holder.euroNameEn.setText(displayName);
                    if (namePart.length() > 10 || bracketPart.length() > 10) {
                        this.holder.euroNameEn.setTextSize(22.0f);
                    } else {
                        this.holder.euroNameEn.setTextSize(24.0f);
                    }
                }
            }
        } else {
            // Chinese-name path: nameZh shows the trimmed show name, and setSelected(true) lets a
            // marquee-ellipsized TextView scroll.
            this.holder.nameZh.setText(this.selectedItem.zhShowName.trim());
            this.holder.nameZh.setSelected(true);
            // The car type line shows only when the option is on and the item has a type; it is
            // not hidden again for items without one.
            if (AppUtils.showsCarType(this.context) && this.selectedItem.getCarType() != null) {
                this.holder.byType.setVisibility(View.VISIBLE);
                this.holder.byType.setPadding(15, 0, 0, 15);
                this.holder.byType.setText(this.selectedItem.getCarType());
            }
            // Items not yet downloaded switch to euroNameEn with a download icon. The name is the
            // upper-cased localized name when useNativeName is set, otherwise the Chinese show
            // name, or the localized name when that is empty. displayName is re-read from the view
            // for the sizing below.
            if (!this.selectedItem.isDownloaded()) {
                if (AppUtils.isLanvoria() && !this.pinned) {
                    int shadeColor = AppUtils.getAttrResId(this.context, R.attr.lanvoria_theme_shade_font_color);
                    if (AppUtils.isEven(position)) {
                        abbi.io.abbisdk.q0_2.setTextColorRes(this.context, shadeColor, this.holder.lanvoriaNameEn);
                        this.holder.container.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.car_icon_bg));
                        this.holder.cartIcon.setBackgroundResource(R.drawable.car_cart_bg_white_selector);
                        abbi.io.abbisdk.q0_2.setTextColorRes(this.context, shadeColor, this.holder.euroNameEn);
                    } else {
                        abbi.io.abbisdk.q0_2.setTextColorRes(this.context, R.color.black, this.holder.lanvoriaNameEn);
                        this.holder.container.setBackgroundResource(R.drawable.select_car_icon_bg_lanvoria_white);
                        this.holder.cartIcon.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.maxflex_cart));
                        abbi.io.abbisdk.q0_2.setTextColorRes(this.context, R.color.black, this.holder.euroNameEn);
                    }
                    if (GDApplication.isMaxlite()) {
                        setViewSize(this.holder.cartIcon, 70, 70);
                    }
                }
                this.holder.name.setVisibility(View.GONE);
                this.holder.lanvoriaNameEn.setVisibility(View.GONE);
                this.holder.nameZh.setVisibility(View.GONE);
                this.holder.nameEn.setVisibility(View.GONE);
                this.holder.euroNameEn.setVisibility(View.VISIBLE);
                // The download icon stays hidden only in CarIconActivity, unless the large-icon UI
                // is on.
                if (!(this.context instanceof CarIconActivity) || GDApplication.isLargeIconUi()) {
                    this.holder.downloadIcon.setVisibility(View.VISIBLE);
                }
                String euroName;
                if (this.useNativeName) {
                    euroName = (UiUtils.isKorean() ? this.selectedItem.localizeKoreanName() : this.selectedItem.localizeName()).toUpperCase(Locale.getDefault());
                } else if (TextUtils.isEmpty(this.selectedItem.getZhShowName(this.context))) {
                    euroName = UiUtils.isKorean() ? this.selectedItem.localizeKoreanName() : this.selectedItem.localizeName();
                } else {
                    euroName = this.selectedItem.getZhShowName(this.context);
                }
                this.holder.euroNameEn.setText(euroName);
                if (!AppUtils.isEuroPro(this.context) && !AppUtils.isTruckUi(this.context) && !AppUtils.isLanvoria()) {
                    abbi.io.abbisdk.q0_2.setTextColorRes(this.context, R.color.black, this.holder.euroNameEn);
                }
                displayName = this.holder.euroNameEn.getText().toString();
            }
            // Traditional Chinese with two names: nameHk replaces nameZh. Portrait (orientation 1)
            // clears its padding. Landscape sets a top padding of 5 px for the reset-icon layout
            // in DiagnoseFragment and 20 px otherwise.
            if (NetworkUtils.isTraditionalChinese() && !GDApplication.isSingleNameUi()) {
                this.holder.nameZh.setVisibility(View.GONE);
                this.holder.nameHk.setVisibility(View.VISIBLE);
                if (NetworkUtils.needsHkPadding()) {
                    this.holder.nameHk.setPadding(0, 0, 0, DensityUtils.dp2px(20.0f));
                }
                if (this.context.getResources().getConfiguration().orientation == 1) {
                    this.holder.nameHk.setPadding(0, 0, 0, 0);
                } else {
                    int topPadding = (GDApplication.isResetIconLayout() && this.fragment != null && (this.fragment instanceof DiagnoseFragment)) ? 5 : 20;
                    this.holder.nameHk.setPadding(0, topPadding, 0, 0);
                }
                if (StringUtils.isEmpty(this.selectedItem.localizeName())) {
                    this.holder.euroNameEn.setVisibility(View.GONE);
                } else {
                    this.holder.euroNameEn.setVisibility(View.VISIBLE);
                    this.holder.euroNameEn.setText((UiUtils.isKorean() ? this.selectedItem.localizeKoreanName() : this.selectedItem.localizeName()).toUpperCase(Locale.getDefault()));
                }
                this.holder.nameHk.setText(displayName.toUpperCase(Locale.getDefault()));
                // The large-icon UI shows only nameHk, at 24 sp.
                if (GDApplication.isLargeIconUi()) {
                    this.holder.euroNameEn.setVisibility(View.GONE);
                    this.holder.nameZh.setVisibility(View.GONE);
                    this.holder.nameHk.setVisibility(View.VISIBLE);
                    this.holder.nameHk.setTextSize(24.0f);
                }
            }
        }
        // Text size resources are picked in order, and later matches win: Traditional Chinese
        // gives the hk size (sp_16 with small hk text), large icons sp_24, medium text sp_22, PadX
        // the common size with white text. Example: Traditional Chinese with large icons ends at
        // sp_24.
        int cnTextSizeRes = R.dimen.text_size_cn_caricon;
        int enTextSizeRes = R.dimen.text_size_en_caricon;
        if (NetworkUtils.isTraditionalChinese()) {
            enTextSizeRes = R.dimen.text_size_hk_caricon;
            cnTextSizeRes = R.dimen.text_size_hk_caricon;
            if (GDApplication.isSmallHkText()) {
                enTextSizeRes = R.dimen.sp_16;
                cnTextSizeRes = R.dimen.sp_16;
            }
        }
        if (GDApplication.isLargeIconUi()) {
            enTextSizeRes = R.dimen.sp_24;
            cnTextSizeRes = R.dimen.sp_24;
        }
        if (GDApplication.isMediumText()) {
            enTextSizeRes = R.dimen.sp_22;
            cnTextSizeRes = R.dimen.sp_22;
        }
        if (GDApplication.isPadX()) {
            enTextSizeRes = R.dimen.common_text_size;
            cnTextSizeRes = R.dimen.common_text_size;
            abbi.io.abbisdk.q0_2.setTextColorRes(this.context, R.color.white, this.holder.euroNameEn);
            abbi.io.abbisdk.q0_2.setTextColorRes(this.context, R.color.white, this.holder.nameZh);
        }
        // RESET and DIGITALER_SERVICE tiles use sp_18 on single-name UIs, otherwise the reset size
        // when the resource flag asks for it.
        if (this.selectedItem.getSoftPackageId().contains("RESET") || this.selectedItem.getSoftPackageId().equalsIgnoreCase("DIGITALER_SERVICE")) {
            if (GDApplication.isSingleNameUi()) {
                enTextSizeRes = R.dimen.sp_18;
                cnTextSizeRes = R.dimen.sp_18;
            } else if (this.context.getResources().getBoolean(com.launch.core.R.bool.is_reset_textSize)) {
                enTextSizeRes = R.dimen.text_size_caricon_reset;
                cnTextSizeRes = R.dimen.text_size_caricon_reset;
            }
            // Reset names longer than 25 characters drop to sp_20 when
            // AppUtils.shrinksLongResetText() allows it.
            int euroTextSizeRes = AppUtils.shrinksLongResetText() && displayName.length() > 25 ? R.dimen.sp_20 : enTextSizeRes;
            this.holder.euroNameEn.setTextSize(2, (float) UiUtils.getDimen(this.context, euroTextSizeRes));
            this.holder.nameZh.setTextSize(2, (float) UiUtils.getDimen(this.context, cnTextSizeRes));
            // Outside CN, long names get 0.8 line spacing. The limit is 15 characters in API 24+
            // 33 percent windows or in 50 percent windows, otherwise 10; a 12-character name in a
            // full window is tightened. Compact or narrow screens are always tightened. Other
            // views return to 1.0, because a recycled view may still carry 0.8.
            if (!LocaleUtils.getCountry().equalsIgnoreCase("CN") && displayName.length() > ((Build.VERSION.SDK_INT < 24 || SuperActivity.splitSize != 33) ? SuperActivity.splitSize == 50 ? 15 : 10 : 15)) {
                this.holder.euroNameEn.setLineSpacing(this.holder.euroNameEn.getLineSpacingExtra(), 0.8f);
                this.holder.nameZh.setLineSpacing(this.holder.nameZh.getLineSpacingExtra(), 0.8f);
            } else if (NetworkUtils.isCompactScreen() || NetworkUtils.isNarrowScreen()) {
                this.holder.euroNameEn.setLineSpacing(this.holder.euroNameEn.getLineSpacingExtra(), 0.8f);
                this.holder.nameZh.setLineSpacing(this.holder.nameZh.getLineSpacingExtra(), 0.8f);
            } else {
                resetLineSpacing();
            }
        } else {
            // Other tiles split the Chinese name before an ASCII or full-width parenthesis,
            // preferring the ASCII one when both occur, and always reset the line spacing.
            if (!displayName.contains("(") && !displayName.contains("\uff08")) {
                if (!displayName.contains("-") && !displayName.contains("_") && !displayName.contains("-")) {
                    displayName.contains("_");
                }
            } else {
                String namePart = displayName.substring(0, displayName.contains("(") ? displayName.indexOf("(") : displayName.indexOf("\uff08"));
                String bracketPart = displayName.substring(displayName.indexOf(!displayName.contains("(") ? "\uff08" : "("));
                displayName = abbi.io.abbisdk.q0_2.concat(namePart, "\n", bracketPart);
                this.holder.nameZh.setText(displayName);
            }
            this.holder.euroNameEn.setTextSize(2, (float) UiUtils.getDimen(this.context, enTextSizeRes));
            this.holder.nameZh.setTextSize(2, (float) UiUtils.getDimen(this.context, cnTextSizeRes));
            resetLineSpacing();
        }
        if (AppUtils.isLanvoria()) {
            // Font scale is compared for exact equality, so only these two system settings change
            // the Lanvoria sizes. Maxlite uses fixed 9 or 14 sp instead of dimensions.
            if (this.context.getResources().getConfiguration().fontScale == 1.5f) {
                if (!GDApplication.isMaxlite()) {
                    this.holder.euroNameEn.setTextSize(2, (float) UiUtils.getDimen(this.context, R.dimen.sp_16));
                    this.holder.lanvoriaNameEn.setTextSize(2, (float) UiUtils.getDimen(this.context, R.dimen.sp_16));
                } else {
                    this.holder.euroNameEn.setTextSize(9.0f);
                    this.holder.lanvoriaNameEn.setTextSize(9.0f);
                }
            } else if (this.context.getResources().getConfiguration().fontScale == 1.3f) {
                if (!GDApplication.isMaxlite()) {
                    this.holder.euroNameEn.setTextSize(2, (float) UiUtils.getDimen(this.context, R.dimen.sp_20));
                    this.holder.lanvoriaNameEn.setTextSize(2, (float) UiUtils.getDimen(this.context, R.dimen.sp_20));
                } else {
                    this.holder.euroNameEn.setTextSize(14.0f);
                    this.holder.lanvoriaNameEn.setTextSize(14.0f);
                }
            }
        }
        // Throttle theme: on phones outside a 33 percent split, the check box uses checkParams,
        // which initDisplayState always builds for this theme. Tablets and that split use
        // checkboxParams, which on tablets loses its margins for every row, since one object is
        // shared. 21 is Gravity.RIGHT | CENTER_VERTICAL.
        if (AppUtils.isThrottle()) {
            this.holder.nameEn.setTextColor(AppUtils.getAttrColor(this.context, R.attr.setting_normal_text_color));
            this.holder.euroNameEn.setTextColor(AppUtils.getAttrColor(this.context, R.attr.setting_normal_text_color));
            this.holder.byLaunch.setGravity(21);
            this.holder.container.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.throttle_caricon_bg_new_one));
            if ((Build.VERSION.SDK_INT < 24 || SuperActivity.splitSize != 33) && !this.isTablet) {
                this.holder.checkIcon.setLayoutParams(this.checkParams);
            } else if (this.checkboxParams != null) {
                if (this.isTablet) {
                    this.checkboxParams.setMargins(0, 0, 0, 0);
                }
                this.holder.checkIcon.setLayoutParams(this.checkboxParams);
            }
            if (this.hideParams != null) {
                this.holder.hideIcon.setLayoutParams(this.hideParams);
            }
            if (!GDApplication.isAsTech()) {
                abbi.io.abbisdk.q0_2.setTextColorRes(this.context, R.color.gray_9b9b9b, this.holder.heavyTruckLabel);
                abbi.io.abbisdk.q0_2.setTextColorRes(this.context, R.color.gray_9b9b9b, this.holder.mtLabel);
            }
        }
        // Placeholder styling runs after the theme passes, so it wins. The demo style greys every
        // name except MT_DEMO; the other style uses the heavy-duty background. Tiles that are
        // neither placeholder nor isLanvoria get the normal text color.
        if (this.placeholderMode && !GDApplication.ignoresPlaceholderStyle()) {
            if (GDApplication.isDemoPlaceholderStyle()) {
                if (!"MT_DEMO".equals(this.selectedItem.getSoftPackageId())) {
                    this.holder.euroNameEn.setTextColor(this.context.getResources().getColor(R.color.no_car_color));
                }
            } else {
                this.holder.container.setBackgroundResource(AppUtils.getAttrResId(this.context, R.attr.icon_heavy_duty_bg));
                this.holder.euroNameEn.setTextColor(AppUtils.getAttrColor(this.context, R.attr.setting_normal_text_color));
            }
        } else if (!AppUtils.isLanvoria()) {
            this.holder.euroNameEn.setTextColor(AppUtils.getAttrColor(this.context, R.attr.setting_normal_text_color));
        }
        // Runs late, so this background replaces every background set above.
        if (GDApplication.isEuro2024Theme()) {
            this.holder.container.setBackgroundResource(R.drawable.home_btn_selector_euro2024);
        }
        // The info button appears only when the localized name equals the austria_obd string or
        // the id is OBFCM, and never in heavy-duty mode. The listener captures this row's
        // position, so the callback gets the position of the tile tapped.
        if (!this.context.getString(R.string.austria_obd).equals(UiUtils.isKorean() ? this.selectedItem.localizeKoreanName() : this.selectedItem.localizeName())
                && !"OBFCM".equals(this.selectedItem.getSoftPackageId()) || this.heavyDuty) {
            if (this.holder.infoContainer != null) {
                this.holder.infoContainer.setVisibility(View.GONE);
            }
        } else {
            this.holder.infoContainer.setVisibility(View.VISIBLE);
            this.holder.infoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View clickedView) {
                    CarIconAdapter2.this.actionListener.onSoftInfoClick(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
                }
            });
        }
        // Reset-icon layout for DiagnoseFragment or compact mode: labels are hidden and the logo
        // is shown as a reset_caricon_width square. Its top margin depends on orientation (1 is
        // portrait), the caricon_count dimension, the screen class, Traditional Chinese and
        // compact mode. 14 is CENTER_HORIZONTAL.
        if ((!GDApplication.isSimplifiedUi() || GDApplication.isAsTech()) && ((this.fragment instanceof DiagnoseFragment) || this.compactMode) && GDApplication.isResetIconLayout()) {
            this.holder.byLaunch.setVisibility(View.GONE);
            this.holder.diagnosticFor.setVisibility(View.GONE);
            this.holder.logo.setVisibility(View.VISIBLE);
            UiUtils.getDimen(this.context, R.dimen.reset_icon_width);
            int logoSize = UiUtils.getDimen(this.context, R.dimen.reset_caricon_width);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(logoSize, logoSize);
            if (this.context.getResources().getConfiguration().orientation == 1) {
                // In portrait, grids whose caricon_count dimension reads 3 use no margin on
                // compact screens and the portrait margin otherwise; other counts use the regular
                // margin.
                if (((int) this.context.getResources().getDimension(R.dimen.caricon_count)) == 3) {
                    if (NetworkUtils.isCompactScreen()) {
                        layoutParams.setMargins(0, 0, 0, 0);
                    } else {
                        layoutParams.setMargins(0, DensityUtils.dp2px(UiUtils.getDimen(this.context, R.dimen.caricon_carname_margin_top_portrait)), 0, 0);
                    }
                } else {
                    layoutParams.setMargins(0, DensityUtils.dp2px(UiUtils.getDimen(this.context, R.dimen.caricon_carname_margin_top)), 0, 0);
                }
            } else {
                // In landscape the margin is dropped for flat reset layouts or compact screens,
                // for Traditional Chinese unless the prefix matches (which gives 20 px less than
                // the regular margin), and for compact mode outside AsTech. Later rules override
                // earlier ones.
                if (AppUtils.isFlatResetLayout(this.context) || NetworkUtils.isCompactScreen()) {
                    layoutParams.setMargins(0, 0, 0, 0);
                } else {
                    layoutParams.setMargins(0, DensityUtils.dp2px(UiUtils.getDimen(this.context, R.dimen.caricon_carname_margin_top)), 0, 0);
                }
                if (NetworkUtils.isTraditionalChinese()) {
                    if ("98569".equals(serialNoPrefix)) {
                        layoutParams.setMargins(0, DensityUtils.dp2px(UiUtils.getDimen(this.context, R.dimen.caricon_carname_margin_top)) - 20, 0, 0);
                    } else {
                        layoutParams.setMargins(0, 0, 0, 0);
                    }
                }
                if (this.compactMode && !GDApplication.isAsTech()) {
                    layoutParams.setMargins(0, 0, 0, 0);
                }
            }
            layoutParams.addRule(14);
            // Devices set to keep their logo layout skip the new size and margins.
            if (!AppUtils.keepsLogoLayout(this.context)) {
                this.holder.logo.setLayoutParams(layoutParams);
            }
            // The name block sits at the bottom center (12 is ALIGN_PARENT_BOTTOM) with a 5 px
            // bottom margin. The English path moves euroNameEn's LinearLayout parent instead of
            // nameZh.
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(12);
            layoutParams2.addRule(14);
            layoutParams2.setMargins(0, 0, 0, 5);
            if (!this.showEnglishName) {
                this.holder.nameZh.setLayoutParams(layoutParams2);
                if (this.holder.euroNameArea != null && NetworkUtils.isTraditionalChinese()) {
                    this.holder.euroNameArea.setLayoutParams(layoutParams2);
                }
            } else {
                LinearLayout linearLayout = (LinearLayout) this.holder.euroNameEn.getParent();
                linearLayout.setLayoutParams(layoutParams2);
            }
            // Reset-like ids load a drawable named after the lower-cased id, with _es and _astech
            // suffixes depending on the edition.
            if (this.selectedItem.getSoftPackageId().toLowerCase().contains("reset") || this.selectedItem.getSoftPackageId().toLowerCase().contains("tpmsrelearn") || this.selectedItem.getSoftPackageId().equalsIgnoreCase("mulodo") || this.selectedItem.getSoftPackageId().equalsIgnoreCase("DIGITALER_SERVICE")) {
                String lowerCase = this.selectedItem.getSoftPackageId().toLowerCase();
                // toLowerCase() follows the default locale. In Turkish, "DIGITALER_SERVICE" lowers
                // to dotless ı letters, and this replacement turns them back into i so the
                // resource name resolves.
                if (lowerCase.contains("\u0131")) {
                    lowerCase = lowerCase.replaceAll("\u0131", "i");
                }
                if (GDApplication.isSpanishEdition()) {
                    lowerCase = abbi.io.abbisdk.d0_2.concat(lowerCase, "_es");
                }
                String drawableName = GDApplication.isAsTech() ? abbi.io.abbisdk.d0_2.concat(lowerCase, "_astech") : lowerCase;
                int identifier2 = this.context.getResources().getIdentifier(drawableName, "drawable", this.context.getPackageName());
                if (identifier2 == 0) {
                    if (GDApplication.isAsTech()) {
                        this.holder.logo.setImageResource(R.drawable.caricon_unknow);
                    } else if (TextUtils.isEmpty(this.selectedItem.getIcon())) {
                        StringBuilder sb = new StringBuilder();
                        this.imageUri = sb.append("file://").append(this.selectedItem.getIcon()).toString();
                        ImageLoader.getInstance().displayImage(this.imageUri, this.holder.logo, this.displayOptions);
                    } else if (!this.selectedItem.getIcon().contains(this.selectedItem.getSoftPackageId())) {
                        this.holder.logo.setImageResource(this.context.getResources().getIdentifier(this.selectedItem.getIcon(), "drawable", this.context.getPackageName()));
                    } else {
                        StringBuilder sb2 = new StringBuilder();
                        this.imageUri = sb2.append("file://").append(this.selectedItem.getIcon()).toString();
                        ImageLoader.getInstance().displayImage(this.imageUri, this.holder.logo, this.displayOptions);
                    }
                } else {
                    this.holder.logo.setImageResource(identifier2);
                }
            }
            // The name size starts from a dimension. It loses 2 for Hungarian when the shrink
            // option is on. It loses 4 in a 33 or 50 percent split on API 24+, or else in a 67
            // percent split or any language other than the listed codes. Compact screens take 4
            // more for names of 25+ characters. Example: German in a full window goes from 20 to
            // 16.
            String language = Locale.getDefault().getLanguage();
            int nameTextSize = UiUtils.getDimen(this.context, R.dimen.home_page_bottom_menu_text20);
            if (GDApplication.isHungaryTextShrink() && "hu".equals(language)) {
                nameTextSize -= 2;
            }
            if (Build.VERSION.SDK_INT >= 24 && (SuperActivity.splitSize == 33 || SuperActivity.splitSize == 50)) {
                nameTextSize -= 4;
            } else if (SuperActivity.splitSize == 67 || !"HK".equalsIgnoreCase(language) && !"CN".equalsIgnoreCase(language)
                    && !"EN".equalsIgnoreCase(language) && !"ZH".equalsIgnoreCase(language)) {
                nameTextSize -= 4;
            }
            if (NetworkUtils.isCompactScreen() && displayName.length() >= 25) {
                nameTextSize -= 4;
            }
            this.holder.name.setTextSize((float) nameTextSize);
            this.holder.euroNameEn.setTextSize((float) nameTextSize);
            this.holder.nameZh.setTextSize((float) nameTextSize);
            this.holder.nameHk.setTextSize((float) nameTextSize);
        }
        // Legacy serials outside DiagnoseFragment and compact mode replace the name with an
        // <id>_icon_dr image at wrap-content size (-2) when one exists; otherwise the logo is
        // hidden and the name shown.
        if (this.legacySerial && !(this.fragment instanceof DiagnoseFragment) && !this.compactMode) {
            int identifier3 = this.context.getResources().getIdentifier(this.selectedItem.getSoftPackageId().toLowerCase() + "_icon_dr", "drawable", this.context.getPackageName());
            if (identifier3 > 0) {
                this.holder.logo.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams3 = this.holder.logo.getLayoutParams();
                layoutParams3.width = -2;
                layoutParams3.height = -2;
                this.holder.logo.setImageResource(identifier3);
                this.holder.euroNameEn.setVisibility(View.GONE);
            } else {
                this.holder.logo.setVisibility(View.GONE);
                this.holder.euroNameEn.setVisibility(View.VISIBLE);
            }
        }
        // Either application option, or a legacy serial, hides both labels, whatever earlier
        // passes set.
        if (GDApplication.hidesBrandLabels() || this.legacySerial || AppUtils.hidesDiagnosticLabels(this.context)) {
            this.holder.byLaunch.setVisibility(View.GONE);
            this.holder.diagnosticFor.setVisibility(View.GONE);
        }
        // In ResetFragment, with the fixed-size option, the container is forced to 780 by 200.
        if (GDApplication.isFixedResetSize() && this.fragment != null && (this.fragment instanceof ResetFragment)) {
            ResourceHelper.setViewSize(this.holder.container, 780, 200);
        }
        return view2;
    }

    /**
     * Returns both name views to a 1.0 multiplier and keeps their extra spacing. It acts on the
     * current holder, so it is only useful during createItemView.
     */
    public final void resetLineSpacing() {
        this.holder.euroNameEn.setLineSpacing(this.holder.euroNameEn.getLineSpacingExtra(), 1.0f);
        this.holder.nameZh.setLineSpacing(this.holder.nameZh.getLineSpacingExtra(), 1.0f);
    }

    /**
     * False unless GDApplication.maximus4 is set. Then it is true in DiagnoseFragment or
     * CarIconFragmentForAll, and otherwise equals GDApplication.maximus5.
     */
    public final boolean isSpecialLayout() {
        if (GDApplication.maximus4) {
            if (!(this.fragment instanceof DiagnoseFragment) && !(this.fragment instanceof CarIconFragmentForAll)) {
                return GDApplication.maximus5;
            }
            return true;
        }
        return false;
    }

    /**
     * Entry point for a new list with optional search text. A null or empty list empties the grid
     * through onFinished(null). Without search text the list is applied at once; with it, a worker
     * thread filters the list and posts the result to uiHandler.
     */
    @Override
    public final void onReadResult(final List<CarIcon> list, final String searchText) {
        // Incremented before any branch, so even an unfiltered or empty delivery makes a search
        // still running discard its result.
        final int generation = ++this.searchGeneration;
        if (list != null && !list.isEmpty()) {
            if (TextUtils.isEmpty(searchText)) {
                // In edit mode the host must be CarIconFragmentForAll, because the cast is not
                // checked.
                if (this.editMode) {
                    ((CarIconFragmentForAll) this.fragment).initSelectedIcons(list);
                }
                if (this.gridView != null) {
                    this.gridView.setVisibility(View.VISIBLE);
                }
                onFinished(list);
            } else {
                // Filled only by the worker thread and handed to the UI thread once, through the
                // post after the loop ends.
                final List<CarIcon> searchResult = new ArrayList<>();
                new Thread(new Runnable() {
                    @Override
                    public final void run() {
                        CarIcon removeItem = null;
                        CarIcon addItem = null;
                        // The add and remove tiles skip the filter and are placed at the front
                        // afterwards. If the list holds several of either, only the last one is
                        // kept.
                        for (CarIcon carIcon : list) {
                            if ("Commonly_used_add".equals(carIcon.softPackageId)) {
                                addItem = carIcon;
                                continue;
                            }
                            if ("Commonly_used_remove".equals(carIcon.softPackageId)) {
                                removeItem = carIcon;
                                continue;
                            }
                            // Non-Chinese case with English names allowed: a tile matches when its
                            // localized name contains the search text, ignoring case, with RESET
                            // ids using the app string. Example: "abc" matches "ABC SERIES".
                            if (!LocaleUtils.getLanguage().equalsIgnoreCase("zh")
                                    && (!AppUtils.isOemCustomized(CarIconAdapter2.this.context) || AppUtils.isOemSerialBound(CarIconAdapter2.this.context))
                                    && (!AppUtils.isOemSerialBound(CarIconAdapter2.this.context) || CarIconAdapter2.this.serialNo.startsWith("98519"))
                                    && !GDApplication.customizedEdition) {
                                String localizeName;
                                if (carIcon.softPackageId.contains("RESET") && !TextUtils.isEmpty(carIcon.localizeName())) {
                                    localizeName = ResourceHelper.getAppString(CarIconAdapter2.this.context, carIcon.softPackageId, carIcon.localizeName());
                                } else {
                                    localizeName = carIcon.localizeName();
                                }
                                if (!localizeName.toLowerCase().contains(searchText.toLowerCase())) {
                                    continue;
                                }
                            } else {
                                // Chinese or OEM case: the show name is stripped of ASCII and
                                // full-width punctuation and spaces. It matches if its pinyin,
                                // pinyin initials, raw text or (in Traditional Chinese) localized
                                // name contains the search text. Tiles with no show name are
                                // skipped, and so are those whose pinyin and initials both come
                                // out empty.
                                String zhShowName = carIcon.getZhShowName(CarIconAdapter2.this.context);
                                if (TextUtils.isEmpty(zhShowName)) {
                                    continue;
                                }
                                String replaceAll = Pattern.compile("[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c \u3001\uff1f]")
                                        .matcher(zhShowName).replaceAll("").trim();
                                String pinyin = PinyinHelper.instance.toPinyin(replaceAll);
                                String initials = PinyinAbbrHelper.getInitials(replaceAll);
                                if (TextUtils.isEmpty(pinyin) && TextUtils.isEmpty(initials)
                                        || !pinyin.toLowerCase().contains(searchText.toLowerCase())
                                        && !initials.toLowerCase().contains(searchText.toLowerCase())
                                        && !replaceAll.contains(searchText)
                                        && (!NetworkUtils.isTraditionalChinese() || !carIcon.localizeName().toLowerCase().contains(searchText.toLowerCase()))) {
                                    continue;
                                }
                            }
                            searchResult.add(carIcon);
                        }
                        // Inserting remove and then add at index 0 gives the order add, remove,
                        // then the matches.
                        if (removeItem != null) {
                            searchResult.add(0, removeItem);
                        }
                        if (addItem != null) {
                            searchResult.add(0, addItem);
                        }
                        // handleMessage is called inside the posted runnable, so the generation
                        // check and the list swap run together on the UI thread; refreshItems then
                        // reorders and redraws.
                        CarIconAdapter2.this.uiHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                if (generation == CarIconAdapter2.this.searchGeneration) {
                                    CarIconAdapter2.this.uiHandler.handleMessage(CarIconAdapter2.this.uiHandler.obtainMessage(1, searchResult));
                                }
                            }
                        });
                    }
                }).start();
            }
            return;
        }
        // Reached only for a null or empty list, which leaves items null.
        onFinished(null);
    }

    /**
     * Applies a list directly. It reorders DEMO and EOBD2, stores the list, recomputes the name
     * flags with the constructor's rule, fills every item's Chinese show name and redraws. A null
     * list leaves the grid empty.
     */
    @Override
    public final void onFinished(List<CarIcon> list) {
        // a new list: position 0 may hold another item, so its old view is no longer handed back
        freeze();
        moveSpecialItemsToEnd(list);
        if ((AppUtils.isOemCustomized(this.context) && !AppUtils.isOemSerialBound(this.context)) || (AppUtils.isOemSerialBound(this.context) && !this.serialNo.startsWith("98519")) || GDApplication.customizedEdition) {
            this.showEnglishName = false;
        } else {
            this.showEnglishName = !LocaleUtils.getLanguage().equalsIgnoreCase("zh") || AppUtils.showsEnglishInChinese(this.context);
        }
        this.useNativeName = this.showEnglishName;
        int count = getCount();
        if (count > 0) {
            // Filling the show names up front saves createItemView from filling them lazily row by
            // row.
            for (int index = 0; index < count; index++) {
                if (this.items.size() > index) {
                    this.items.get(index).initZhShowName(this.context);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Called by uiHandler for search results. It works like onFinished but leaves Chinese show
     * names to createItemView's lazy fill.
     */
    public final void refreshItems(List<CarIcon> list, Typeface typeface) {
        freeze();
        moveSpecialItemsToEnd(list);

        boolean showEnglish;
        // Same decision as the constructor, in negated form: any OEM, edition or
        // Chinese-without-English condition turns English names off.
        if ((AppUtils.isOemCustomized(this.context) && !AppUtils.isOemSerialBound(this.context)) || (AppUtils.isOemSerialBound(this.context) && !this.serialNo.startsWith("98519")) || GDApplication.customizedEdition
                || (LocaleUtils.getLanguage().equalsIgnoreCase("zh") && !AppUtils.showsEnglishInChinese(this.context))) {
            showEnglish = false;
        } else {
            showEnglish = true;
        }
        this.showEnglishName = showEnglish;
        this.useNativeName = showEnglish;
        notifyDataSetChanged();
    }

    /**
     * Creates the subscription map and the Throttle check box layout; each stays null when its
     * flag is off.
     */
    public final void initDisplayState() {
        if (FileUtils.isSubscriptionEnabled()) {
            this.matchMap = new HashMap<>();
        }
        if (AppUtils.isThrottle()) {
            this.checkParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            this.checkParams.addRule(11);
        }
        this.context.getResources().getDimensionPixelSize(R.dimen.red_special_function_icon_width);
    }

    /**
     * Builds the hide badge layout: 25 px square in API 24+ 33 or 50 percent windows (top margin
     * 10 or 7), wrap-content otherwise (top margin 15). On default-theme phones whose model is not
     * listed, that top margin applies with no right margin, or 25 top and 10 right on maximus5.
     * Listed models and tablets use the home-page item margin on top. EuroPro or Throttle use 2 px
     * on tablets and 20 px otherwise. 0 is LEFT_OF the check box.
     */
    public final void initHideParams() {
        int rightMargin = 10;
        int topMargin = 25;
        int smallTopMargin;
        if (Build.VERSION.SDK_INT >= 24 && this.context instanceof BaseActivity
                && (((BaseActivity) this.context).getWindowPercent() == 33 || ((BaseActivity) this.context).getWindowPercent() == 50)) {
            this.hideParams = new RelativeLayout.LayoutParams(25, 25);
            smallTopMargin = GDApplication.lanvoria ? 10 : 7;
        } else {
            this.hideParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            smallTopMargin = 15;
        }
        if (!AppUtils.isEuroPro(this.context) && !AppUtils.isThrottle() || AppUtils.usesDefaultMargins(this.context)) {
            if (!this.isTablet) {
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                boolean isBst360;
                // The model strings tested depend on the manufacturer: one pair for two named
                // manufacturers, another for all others. The result is logged.
                if (!manufacturer.equals("LENOVO") && !manufacturer.equals("QUALCOMM")) {
                    isBst360 = model.contains("X-431 PRO V4.0") || model.contains("X-431 PROSPLUS V4.0");
                } else {
                    isBst360 = model.contains("8505F") || model.contains("8504F");
                }
                Logger2.debug("trace", abbi.io.abbisdk.c0_2.concat("isShowBst360InPro.result = ", isBst360));
                if (!isBst360) {
                    if (!GDApplication.maximus5) {
                        topMargin = smallTopMargin;
                        rightMargin = 0;
                    }
                    this.hideParams.setMargins(0, topMargin, rightMargin, 0);
                } else {
                    int itemMargin = UiUtils.getDimen(this.context, R.dimen.home_page_item_margin_value);
                    this.hideParams.setMargins(0, itemMargin, 0, 0);
                }
            } else {
                int itemMargin = UiUtils.getDimen(this.context, R.dimen.home_page_item_margin_value);
                this.hideParams.setMargins(0, itemMargin, 0, 0);
            }
        } else {
            int margin = this.isTablet ? 2 : 20;
            this.hideParams.setMargins(0, margin, margin, 0);
        }
        this.hideParams.addRule(0, R.id.caricon_check);
    }

    /**
     * When the demo-last option is on and not locked, DEMO and EOBD2 entries are removed and
     * re-appended in the caller's own list, DEMO first. Example: [DEMO, A, EOBD2, B] becomes [A,
     * B, DEMO, EOBD2]. With several DEMO entries, all are removed and only the last is put back.
     * The list is stored as items in every case, null included.
     */
    public final void moveSpecialItemsToEnd(List<CarIcon> list) {
        if (AppUtils.sortsDemoLast(this.context) && (!AppUtils.isDemoOrderLocked() || !AppUtils.isDemoOrderLockedFor(this.context)) && list != null && list.size() > 0) {
            Iterator<CarIcon> iterator = list.iterator();
            CarIcon demoItem = null;
            CarIcon eobdItem = null;
            while (iterator.hasNext()) {
                CarIcon carIcon = iterator.next();
                if (carIcon != null && "DEMO".equalsIgnoreCase(carIcon.softPackageId)) {
                    iterator.remove();
                    demoItem = carIcon;
                }
                if (carIcon != null && "EOBD2".equalsIgnoreCase(carIcon.softPackageId)) {
                    iterator.remove();
                    eobdItem = carIcon;
                }
            }
            if (demoItem != null) {
                list.add(demoItem);
            }
            if (eobdItem != null) {
                list.add(eobdItem);
            }
        }
        this.items = list;
    }

    /**
     * Computes the shared tile size for columnCount into itemParams. The width is the title width
     * in API 24+ split windows, the content width for heavy-duty BaseActivity hosts or
     * non-BaseActivity contexts, and otherwise the screen width (1920 on maximus4 without
     * maximus5). Unsupported counts return and keep the old itemParams. Nothing here redraws, so
     * callers must refresh afterwards.
     */
    public final void updateItemLayout(int columnCount, View view, Object... extras) {
        this.columns = columnCount;
        // Used only by EuroPro's six-column formula.
        int itemGap = (int) this.context.getResources().getDimension(R.dimen.dp_5);
        int spacing;
        if (GDApplication.maximus4) {
            spacing = DensityUtils.scaledPx(10.0f);
        } else {
            spacing = DensityUtils.dp2px(UiUtils.getDimen(this.context, R.dimen.caricon_spacing));
        }
        int sidePadding;
        // Side padding is 40 px only for Lanvoria with wide padding or for maxlite, which also
        // narrows the spacing to dp_5.
        if (NetworkUtils.usesWidePadding() && GDApplication.lanvoria) {
            sidePadding = 40;
        } else {
            sidePadding = 0;
        }
        if (GDApplication.maxlite) {
            spacing = (int) this.context.getResources().getDimension(R.dimen.dp_5);
            sidePadding = 40;
        }
        int width;
        if (Build.VERSION.SDK_INT >= 24 && SuperActivity.splitSize != 100 && (this.context instanceof BaseActivity)) {
            width = ((BaseActivity) this.context).getTitleWidth();
        } else {
            width = 0;
        }
        if (this.heavyDuty && (this.context instanceof BaseActivity)) {
            width = ((BaseActivity) this.context).getContentWidth();
        } else if (!(this.context instanceof BaseActivity)) {
            width = DensityUtils.getContentWidth((Activity) this.context);
        }
        if (width == 0) {
            if (GDApplication.maximus4) {
                width = GDApplication.maximus5 ? DensityUtils.getScreenSize((Activity) this.context)[0] : 1920;
            } else {
                width = DensityUtils.getScreenSize((Activity) this.context)[0];
            }
        }
        // padxPro removes its side padding twice and adds one spacing back: 1920 wide with 40
        // padding and 20 spacing gives 1860.
        if (GDApplication.padxPro) {
            width = width - this.context.getResources().getInteger(R.integer.padxpro_main_padding_left_right) * 2 + spacing;
        }
        // With a side view shown (soft-version option or maximus5), extras[0] must be a Float
        // giving the fraction the side view takes: 1920 with 0.25 leaves 1440. Without extras, the
        // pixel value of dp_100 is removed.
        if (view != null && (NetworkUtils.showsSoftVersion(this.context) || GDApplication.maximus5)) {
            if (extras.length > 0) {
                float fullWidth = width;
                width = (int) (fullWidth - (Float) extras[0] * fullWidth);
            } else {
                width -= DensityUtils.dp2px(UiUtils.getDimen(this.context, R.dimen.dp_100));
            }
        }
        // compact makes tiles on special layouts and maximus5 shorter than they are wide.
        boolean compact = false;
        if (this.fragment != null && (isSpecialLayout() || GDApplication.maximus5)) {
            compact = true;
        } else if (GDApplication.maximus5 && this.heavyDuty) {
            compact = true;
        }
        RelativeLayout.LayoutParams params;
        // The heavy-duty truck UI supports 4 to 7 columns; other counts return and keep
        // itemParams. Short items lose 30 to 120 px of height.
        if (AppUtils.isTruckUi(this.context) && this.heavyDuty) {
            if (columnCount == 4) {
                int size = abbi.io.abbisdk.r0_2.itemSize(spacing, 3, width - spacing * 2, 4);
                params = new RelativeLayout.LayoutParams(size, AppUtils.isShortItem() ? size - 60 : size);
            } else if (columnCount == 5) {
                if (Build.VERSION.SDK_INT >= 24 && SuperActivity.splitSize == 67) {
                    int size = abbi.io.abbisdk.r0_2.itemSize(spacing, 4, width - spacing * 2, 5);
                    params = new RelativeLayout.LayoutParams(size, size);
                } else {
                    // Example: width 1920, spacing 20: (1920 - 40 - 80) / 5 + 1 = 361.
                    int size = (width - spacing * 2 - spacing * 4) / 5 + 1;
                    params = new RelativeLayout.LayoutParams(size,
                            AppUtils.isShortItem() ? size - (!GDApplication.padxPro && !this.isTablet ? 120 : 60) : size);
                }
            } else if (columnCount == 6) {
                int size = abbi.io.abbisdk.r0_2.itemSize(spacing, 5, width - spacing * 2, 6);
                params = new RelativeLayout.LayoutParams(size, AppUtils.isShortItem() ? size - (this.isTablet ? 30 : 60) : size);
            } else if (columnCount == 7) {
                int size = abbi.io.abbisdk.r0_2.itemSize(spacing, 6, width - spacing * 2, 7);
                params = new RelativeLayout.LayoutParams(size, AppUtils.isShortItem() ? size - 30 : size);
            } else {
                return;
            }
        } else {
            switch (columnCount) {
                case 2: {
                    if (GDApplication.maximus5) {
                        // Example: width 1920, dp2px(30) = 60, unpinned: (1920 - 120 - 40 - 40) /
                        // 2 = 860, and the compact height is 860 / 3 + 20 = 306.
                        int size = (width - DensityUtils.dp2px(30.0f) * 2 - 40 - (this.pinned ? 0 : 40)) / 2;
                        params = new RelativeLayout.LayoutParams(size, compact ? size / 3 + 20 : size);
                        break;
                    }
                    if (isSpecialLayout()) {
                        int smallGap = DensityUtils.scaledPx(5.0f);
                        int size = (width - (compact ? smallGap : sidePadding) * 2 - (this.pinned ? 0 : (compact ? smallGap : spacing) * 2)) / 2;
                        params = new RelativeLayout.LayoutParams(size, compact ? size / 2 : size);
                        break;
                    }
                    this.context.getResources().getDimension(R.dimen.caricon_count);
                    // Plain two columns subtract both side paddings and one spacing: 1920 wide, no
                    // padding and 20 spacing give 950.
                    int size = (width - sidePadding * 2 - spacing) / 2;
                    params = new RelativeLayout.LayoutParams(size, size);
                    break;
                }
                case 3: {
                    if (GDApplication.maximus5) {
                        int size = (width - DensityUtils.dp2px(30.0f) * 2 - 80 - (this.pinned ? 0 : 80)) / 3;
                        params = new RelativeLayout.LayoutParams(size, compact ? size / 3 + 20 : size);
                        break;
                    }
                    if (isSpecialLayout()) {
                        int smallGap = DensityUtils.scaledPx(5.0f);
                        int size = (width - (compact ? smallGap : sidePadding) * 2 - (this.pinned ? 0 : (compact ? smallGap : spacing) * 2)) / 3;
                        params = new RelativeLayout.LayoutParams(size, compact ? size / (!GDApplication.maximus5 ? 2 : 3) : size);
                        break;
                    }
                    int iconCount = (int) this.context.getResources().getDimension(R.dimen.caricon_count);
                    // Pinned grids with GDApplication.lanvoria drop the gaps. Heights: in a 33
                    // percent split, short items gain 30; otherwise short items lose 30.
                    // Reset-icon compact grids with caricon_count 4 outside Traditional Chinese
                    // also lose 30.
                    int size = (width - sidePadding * 2 - (this.pinned && GDApplication.lanvoria ? 0 : spacing * 2)) / 3;
                    params = Build.VERSION.SDK_INT >= 24 && SuperActivity.splitSize == 33
                            ? new RelativeLayout.LayoutParams(size,
                            AppUtils.isShortItem() ? size + 30
                                    : GDApplication.isResetIconLayout() && compact && iconCount == 4 && !NetworkUtils.isTraditionalChinese() ? size - 30 : size)
                            : new RelativeLayout.LayoutParams(size,
                            AppUtils.isShortItem() || GDApplication.isResetIconLayout() && compact && iconCount == 4 && !NetworkUtils.isTraditionalChinese() ? size - 30 : size);
                    break;
                }
                case 4: {
                    int available = width - sidePadding * 2;
                    // Example: 1920 wide, spacing 20, unpinned: (1920 - 60) / 4 = 465. The red
                    // theme ignores spacing and gives 480. Short items lose 30 except in a 50
                    // percent split.
                    int size = (available - (this.pinned && GDApplication.lanvoria ? 0 : spacing * 3)) / 4;
                    if (AppUtils.isRedTheme(this.context)) {
                        size = available / 4;
                    }
                    params = Build.VERSION.SDK_INT >= 24 && SuperActivity.splitSize == 50 ? new RelativeLayout.LayoutParams(size, size)
                            : new RelativeLayout.LayoutParams(size, AppUtils.isShortItem() ? size - 30 : size);
                    break;
                }
                case 5: {
                    // In DiagnoseFragment, five-column tiles fill the width and take their height
                    // from the display: 5 rows in portrait and 3 in landscape. Example: a 1200 px
                    // display, a 100 px title and dp2px(10) = 20 give (1200 - 100 - 40 - 20) / 3 =
                    // 346 in landscape.
                    if (this.fragment != null && this.fragment instanceof DiagnoseFragment) {
                        int rows = 5;
                        int orientation = this.context.getResources().getConfiguration().orientation;
                        if (orientation != 1) {
                            if (orientation == 2) {
                                rows = 3;
                            } else {
                                rows = 0;
                            }
                        }
                        int verticalMargin = DensityUtils.dp2px(10.0f);
                        int height = (DensityUtils.getDisplaySize((Activity) this.context)[1]
                                - DensityUtils.dp2px(UiUtils.getDimen(GDApplication.appContext, com.launch.core.R.dimen.maintitle_height))
                                - verticalMargin * 2 - (rows - 1) * 10) / rows;
                        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                        break;
                    }
                    if (Build.VERSION.SDK_INT >= 24 && SuperActivity.splitSize == 67) {
                        int size = (width - sidePadding * 2 - (this.pinned && GDApplication.lanvoria ? 0 : spacing * 4)) / 5;
                        params = new RelativeLayout.LayoutParams(size, size);
                        break;
                    }
                    // Outside a 67 percent split one pixel is added: (1920 - 80) / 5 + 1 = 369.
                    // Short items lose 120 px on phones and 60 px on tablets or padxPro.
                    int size = (width - sidePadding * 2 - (this.pinned && GDApplication.lanvoria ? 0 : spacing * 4)) / 5 + 1;
                    params = new RelativeLayout.LayoutParams(size,
                            AppUtils.isShortItem() ? size - (!GDApplication.padxPro && !this.isTablet ? 120 : 60) : size);
                    break;
                }
                case 6: {
                    int available;
                    // Example: width 1920, dp_5 = 10, no padding: (1920 - 50) / 6 = 311.
                    if (AppUtils.isEuroPro(this.context)) {
                        // EuroPro always subtracts five dp_5 gaps. Other themes subtract five
                        // spacings unless the red theme is on or a pinned Lanvoria grid has no gaps.
                        available = width - sidePadding * 2 - itemGap * 5;
                    } else {
                        available = width - sidePadding * 2;
                        if (!AppUtils.isRedTheme(this.context)) {
                            available -= this.pinned && GDApplication.lanvoria ? 0 : 5 * spacing;
                        }
                    }
                    int size = available / 6;
                    params = new RelativeLayout.LayoutParams(size, AppUtils.isShortItem() ? size - (this.isTablet ? 30 : 60) : size);
                    break;
                }
                case 7: {
                    // Example: (1920 - 120) / 7 = 257 with 20 px spacing.
                    int size = (width - sidePadding * 2 - (this.pinned && GDApplication.lanvoria ? 0 : spacing * 6)) / 7;
                    params = new RelativeLayout.LayoutParams(size, AppUtils.isShortItem() ? size - 30 : size);
                    break;
                }
                case 8: {
                    // Example: (1920 - 140) / 8 = 222 with 20 px spacing.
                    int size = (width - sidePadding * 2 - (this.pinned && GDApplication.lanvoria ? 0 : spacing * 7)) / 8;
                    params = new RelativeLayout.LayoutParams(size, AppUtils.isShortItem() ? size - 30 : size);
                    break;
                }
                default:
                    return;
            }
        }
        // One object shared by every row; createItemView applies it only on API 18 and above.
        this.itemParams = params;
    }

    /**
     * Redraws at once so every tile switches its check box and background. The title button is
     * only updated when uiHandler next receives a list.
     */
    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public final void setActionListener(OnItemActionListener onItemActionListener) {
        this.actionListener = onItemActionListener;
    }

    /**
     * Does not redraw; the new mode applies from the next bind.
     */
    public final void setPlaceholderMode(boolean placeholderMode) {
        this.placeholderMode = placeholderMode;
    }

    /**
     * Ignored while GDApplication.compactModeLocked is set. Like setPlaceholderMode, it does not
     * redraw.
     */
    public final void setCompactMode(boolean compactMode) {
        if (!GDApplication.compactModeLocked) {
            this.compactMode = compactMode;
        }
    }
}
