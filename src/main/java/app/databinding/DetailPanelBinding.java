/*
 * Binds a fourteen-item panel layout. The constructor pulls the views out of a 61-slot array from
 * ViewDataBinding.mapBindings, hands most of them to PanelBaseBinding, keeps the fourteen item
 * layouts itself, and builds one IndexClickListener per item with ids 1 to 14. A dirty-flag word
 * guarded by synchronized(this) is shared between the methods: the constructor and
 * setActionCallback set bits and call requestRebind, and executeBindings later takes and clears
 * those bits, styling every icon, title and text view and attaching each listener to its layout.
 * onIndexSelected turns a listener id into a zero-based position and passes it to whichever
 * HomeIndexHandler is set when it runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import util.BindingUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MainHomeFragment.HomeIndexHandler;
import com.renvenix.x431pro.widget.MarqueTextView;

import app.click2.IndexClickListener;

/**
 * Acts as its own IndexCallback: every listener it builds is given this as its target, so all
 * click handling for the panel stays in onIndexSelected and needs no separate callback object.
 */
public final class DetailPanelBinding extends PanelBaseBinding implements IndexClickListener.IndexCallback {

    /**
     * Item n's layout comes from slot 4n-3 of the bindings array, e.g. itemLayout4 from slot 13
     * and itemLayout14 from slot 53, and is the view that clickListener n is attached to in
     * executeBindings.
     */
    public final LinearLayout itemLayout1;
    public final LinearLayout itemLayout4;
    public final LinearLayout itemLayout5;
    public final LinearLayout itemLayout6;
    public final LinearLayout itemLayout7;
    public final LinearLayout itemLayout8;
    public final LinearLayout itemLayout9;
    public final LinearLayout itemLayout10;
    public final LinearLayout itemLayout11;
    public final LinearLayout itemLayout12;
    public final LinearLayout itemLayout13;
    public final LinearLayout itemLayout2;
    public final LinearLayout itemLayout14;
    public final LinearLayout itemLayout3;

    /**
     * Built once in the constructor with ids equal to their field numbers, so clickListener7
     * carries id 7 and is attached to itemLayout7; because the fields are final, attaching them
     * once is enough.
     */
    public final IndexClickListener clickListener1;
    public final IndexClickListener clickListener2;
    public final IndexClickListener clickListener3;
    public final IndexClickListener clickListener4;
    public final IndexClickListener clickListener5;
    public final IndexClickListener clickListener6;
    public final IndexClickListener clickListener7;
    public final IndexClickListener clickListener8;
    public final IndexClickListener clickListener9;
    public final IndexClickListener clickListener10;
    public final IndexClickListener clickListener11;
    public final IndexClickListener clickListener12;
    public final IndexClickListener clickListener13;
    public final IndexClickListener clickListener14;

    /**
     * Pending-work bits: 0x8 asks for listener attachment and styling, 0x2 asks for styling, and
     * 0x4 marks a newly set action callback. The initial -1 has every bit set until the
     * constructor replaces it with 0x8; the methods here read and write it inside
     * synchronized(this).
     */
    public long dirtyFlags = -1L;
    /**
     * Maps the ids of the four views found by id to slots 57 to 60, placed after the root and the
     * fourteen groups of four item views in slots 0 to 56, which gives the 61 slots passed to
     * mapBindings.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        viewIndexMap.put(R.id.irregular_layout, 57);
        viewIndexMap.put(R.id.recyclerView, 58);
        viewIndexMap.put(R.id.gridView, 59);
        viewIndexMap.put(R.id.application_container, 60);
    }

    public DetailPanelBinding(View view) {
        // mapBindings walks the view tree once and returns one entry per slot; the two null
        // arguments mean no DataBindingComponent and no included layouts.
        this(view, ViewDataBinding.mapBindings(null, view, 61, null, viewIndexMap));
    }

    // bindings holds the layout's views, indexed as in viewIndexMap and the layout tags
    private DetailPanelBinding(View view, Object[] bindings) {
        // By cast, the base receives the root RelativeLayout from slot 0, the views from slots 57
        // to 60, and for the items ImageViews from slots 2, 6, ... 54, TextViews from 3, 7, ... 55
        // and MarqueTextViews from 4, 8, ... 56, one of each per item in steps of four.
        super(view,
                (LinearLayout) bindings[60],
                (GridView) bindings[59],
                (ImageView) bindings[2],
                (ImageView) bindings[34],
                (ImageView) bindings[38],
                (ImageView) bindings[42],
                (ImageView) bindings[46],
                (ImageView) bindings[50],
                (ImageView) bindings[54],
                (ImageView) bindings[6],
                (ImageView) bindings[10],
                (ImageView) bindings[14],
                (ImageView) bindings[18],
                (ImageView) bindings[22],
                (ImageView) bindings[26],
                (ImageView) bindings[30],
                (LinearLayout) bindings[57],
                (RelativeLayout) bindings[0],
                (RecyclerView) bindings[58],
                (MarqueTextView) bindings[4],
                (MarqueTextView) bindings[36],
                (MarqueTextView) bindings[40],
                (MarqueTextView) bindings[44],
                (MarqueTextView) bindings[48],
                (MarqueTextView) bindings[52],
                (MarqueTextView) bindings[56],
                (MarqueTextView) bindings[8],
                (MarqueTextView) bindings[12],
                (MarqueTextView) bindings[16],
                (MarqueTextView) bindings[20],
                (MarqueTextView) bindings[24],
                (MarqueTextView) bindings[28],
                (MarqueTextView) bindings[32],
                (TextView) bindings[3],
                (TextView) bindings[35],
                (TextView) bindings[39],
                (TextView) bindings[43],
                (TextView) bindings[47],
                (TextView) bindings[51],
                (TextView) bindings[55],
                (TextView) bindings[7],
                (TextView) bindings[11],
                (TextView) bindings[15],
                (TextView) bindings[19],
                (TextView) bindings[23],
                (TextView) bindings[27],
                (TextView) bindings[31]);

        // mapBindings located these views through their layout tags; clearing the tags once the
        // views are held in fields leaves each view's plain tag empty.
        this.itemIcon1.setTag(null);
        this.itemIcon9.setTag(null);
        this.itemIcon10.setTag(null);
        this.itemIcon11.setTag(null);
        this.itemIcon12.setTag(null);
        this.itemIcon13.setTag(null);
        this.itemIcon14.setTag(null);
        this.itemIcon2.setTag(null);
        this.itemIcon3.setTag(null);
        this.itemIcon4.setTag(null);
        this.itemIcon5.setTag(null);
        this.itemIcon6.setTag(null);
        this.itemIcon7.setTag(null);
        this.itemIcon8.setTag(null);
        this.itemLayout1 = (LinearLayout) bindings[1];
        this.itemLayout1.setTag(null);
        this.itemLayout4 = (LinearLayout) bindings[13];
        this.itemLayout4.setTag(null);
        this.itemLayout5 = (LinearLayout) bindings[17];
        this.itemLayout5.setTag(null);
        this.itemLayout6 = (LinearLayout) bindings[21];
        this.itemLayout6.setTag(null);
        this.itemLayout7 = (LinearLayout) bindings[25];
        this.itemLayout7.setTag(null);
        this.itemLayout8 = (LinearLayout) bindings[29];
        this.itemLayout8.setTag(null);
        this.itemLayout9 = (LinearLayout) bindings[33];
        this.itemLayout9.setTag(null);
        this.itemLayout10 = (LinearLayout) bindings[37];
        this.itemLayout10.setTag(null);
        this.itemLayout11 = (LinearLayout) bindings[41];
        this.itemLayout11.setTag(null);
        this.itemLayout12 = (LinearLayout) bindings[45];
        this.itemLayout12.setTag(null);
        this.itemLayout13 = (LinearLayout) bindings[49];
        this.itemLayout13.setTag(null);
        this.itemLayout2 = (LinearLayout) bindings[5];
        this.itemLayout2.setTag(null);
        this.itemLayout14 = (LinearLayout) bindings[53];
        this.itemLayout14.setTag(null);
        this.itemLayout3 = (LinearLayout) bindings[9];
        this.itemLayout3.setTag(null);
        this.rootLayout.setTag(null);
        this.itemTitle1.setTag(null);
        this.itemTitle9.setTag(null);
        this.itemTitle10.setTag(null);
        this.itemTitle11.setTag(null);
        this.itemTitle12.setTag(null);
        this.itemTitle13.setTag(null);
        this.itemTitle14.setTag(null);
        this.itemTitle2.setTag(null);
        this.itemTitle3.setTag(null);
        this.itemTitle4.setTag(null);
        this.itemTitle5.setTag(null);
        this.itemTitle6.setTag(null);
        this.itemTitle7.setTag(null);
        this.itemTitle8.setTag(null);
        this.itemText1.setTag(null);
        this.itemText9.setTag(null);
        this.itemText10.setTag(null);
        this.itemText11.setTag(null);
        this.itemText12.setTag(null);
        this.itemText13.setTag(null);
        this.itemText14.setTag(null);
        this.itemText2.setTag(null);
        this.itemText3.setTag(null);
        this.itemText4.setTag(null);
        this.itemText5.setTag(null);
        this.itemText6.setTag(null);
        this.itemText7.setTag(null);
        this.itemText8.setTag(null);
        // Stores this binding on the root view under the library's dataBinding id, where the
        // library looks up an existing binding for that view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // The listeners are built before the dirty bits are set and before requestRebind, so the
        // pass that attaches them finds every listener field already set.
        clickListener1 = new IndexClickListener(this, 1);
        clickListener2 = new IndexClickListener(this, 2);
        clickListener3 = new IndexClickListener(this, 3);
        clickListener4 = new IndexClickListener(this, 4);
        clickListener5 = new IndexClickListener(this, 5);
        clickListener6 = new IndexClickListener(this, 6);
        clickListener7 = new IndexClickListener(this, 7);
        clickListener8 = new IndexClickListener(this, 8);
        clickListener9 = new IndexClickListener(this, 9);
        clickListener10 = new IndexClickListener(this, 10);
        clickListener11 = new IndexClickListener(this, 11);
        clickListener12 = new IndexClickListener(this, 12);
        clickListener13 = new IndexClickListener(this, 13);
        clickListener14 = new IndexClickListener(this, 14);
        // 0x8 falls inside both masks that executeBindings checks (0x8 & 0xA = 0x8 and 0x8 & 0x8 =
        // 0x8), so the first pass both styles every view and attaches every listener.
        synchronized (this) {
            this.dirtyFlags = 0x8L;
        }
        // Only schedules the binding pass; until executeBindings runs and clears the flags,
        // hasPendingBindings reports true.
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is still set, e.g. 0x8 right after construction or 0x4
     * after setActionCallback, until executeBindings zeroes the word.
     */
    @Override
    public final boolean hasPendingBindings() {
        // Reads under the same lock the writers take, so a bit set on another thread is seen here.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the handler first, then marks bit 0x4 and notifies property id 3. Bit 0x4 is in
     * neither mask that executeBindings checks, so the pass it triggers only clears flags. The new
     * handler still applies at once because onIndexSelected reads actionCallback when it runs, and
     * passing null makes later clicks do nothing.
     */
    @Override
    public final void setActionCallback(HomeIndexHandler callback) {
        this.actionCallback = callback;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    // Listener ids 1..14 map to handler indexes 0..13
    @Override
    public final void onIndexSelected(int index) {
        // Each case copies actionCallback into a local before the null check, so the object tested
        // is the object called even if setActionCallback runs in between. Example: index 4, the id
        // given to clickListener4 on itemLayout4, calls handleIndex(3). An index outside 1 to 14
        // matches no case and is ignored, and so is any index received while no handler is set.
        switch (index) {
            case 1 :
                final HomeIndexHandler actionCallback = this.actionCallback;
                final boolean actionCallbackJavaLangObjectNull = (actionCallback) != (null);
                if (actionCallbackJavaLangObjectNull) {
                    actionCallback.handleIndex(0);
                }
                break;
            case 2 :
                final HomeIndexHandler actionCallback1 = this.actionCallback;
                final boolean actionCallbackJavaLangObjectNull1 = (actionCallback1) != (null);
                if (actionCallbackJavaLangObjectNull1) {
                    actionCallback1.handleIndex(1);
                }
                break;
            case 3 :
                final HomeIndexHandler actionCallback2 = this.actionCallback;
                final boolean actionCallbackJavaLangObjectNull2 = (actionCallback2) != (null);
                if (actionCallbackJavaLangObjectNull2) {
                    actionCallback2.handleIndex(2);
                }
                break;
            case 4 :
                final HomeIndexHandler actionCallback3 = this.actionCallback;
                final boolean actionCallbackJavaLangObjectNull3 = (actionCallback3) != (null);
                if (actionCallbackJavaLangObjectNull3) {
                    actionCallback3.handleIndex(3);
                }
                break;
            case 5 :
                final HomeIndexHandler actionCallback4 = this.actionCallback;
                final boolean actionCallbackJavaLangObjectNull4 = (actionCallback4) != (null);
                if (actionCallbackJavaLangObjectNull4) {
                    actionCallback4.handleIndex(4);
                }
                break;
            case 6 :
                final HomeIndexHandler actionCallback5 = this.actionCallback;
                final boolean actionCallbackJavaLangObjectNull5 = (actionCallback5) != (null);
                if (actionCallbackJavaLangObjectNull5) {
                    actionCallback5.handleIndex(5);
                }
                break;
            case 7 :
                final HomeIndexHandler actionCallback6 = this.actionCallback;
                final boolean actionCallbackJavaLangObjectNull6 = (actionCallback6) != (null);
                if (actionCallbackJavaLangObjectNull6) {
                    actionCallback6.handleIndex(6);
                }
                break;
            case 8 :
                final HomeIndexHandler actionCallback7 = this.actionCallback;
                final boolean actionCallbackJavaLangObjectNull7 = (actionCallback7) != (null);
                if (actionCallbackJavaLangObjectNull7) {
                    actionCallback7.handleIndex(7);
                }
                break;
            case 9 :
                final HomeIndexHandler actionCallback8 = this.actionCallback;
                final boolean actionCallbackJavaLangObjectNull8 = (actionCallback8) != (null);
                if (actionCallbackJavaLangObjectNull8) {
                    actionCallback8.handleIndex(8);
                }
                break;
            case 10 :
                final HomeIndexHandler actionCallback9 = this.actionCallback;
                final boolean actionCallbackJavaLangObjectNull9 = (actionCallback9) != (null);
                if (actionCallbackJavaLangObjectNull9) {
                    actionCallback9.handleIndex(9);
                }
                break;
            case 11 :
                final HomeIndexHandler actionCallback10 = this.actionCallback;
                final boolean actionCallbackJavaLangObjectNull10 = (actionCallback10) != (null);
                if (actionCallbackJavaLangObjectNull10) {
                    actionCallback10.handleIndex(10);
                }
                break;
            case 12 :
                final HomeIndexHandler actionCallback11 = this.actionCallback;
                final boolean actionCallbackJavaLangObjectNull11 = (actionCallback11) != (null);
                if (actionCallbackJavaLangObjectNull11) {
                    actionCallback11.handleIndex(11);
                }
                break;
            case 13 :
                final HomeIndexHandler actionCallback12 = this.actionCallback;
                final boolean actionCallbackJavaLangObjectNull12 = (actionCallback12) != (null);
                if (actionCallbackJavaLangObjectNull12) {
                    actionCallback12.handleIndex(12);
                }
                break;
            case 14 :
                final HomeIndexHandler actionCallback13 = this.actionCallback;
                final boolean actionCallbackJavaLangObjectNull13 = (actionCallback13) != (null);
                if (actionCallbackJavaLangObjectNull13) {
                    actionCallback13.handleIndex(13);
                }
                break;
        }
    }

    @Override
    public final void executeBindings() {
        // Copying and zeroing the flags in one locked step keeps any bit set while this pass runs
        // for the next pass instead of wiping it.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 0xA is 0x2 | 0x8, so the constructor's 0x8 lands here, while a pass triggered only by
        // setActionCallback (0x4) skips all styling.
        if ((dirtyFlags & 0xAL) != 0) {
            // Styles the 14 icons, 14 titles and 14 texts through the BindingUtils helpers.
            BindingUtils.styleIcon(this.itemIcon1);
            BindingUtils.styleIcon(this.itemIcon9);
            BindingUtils.styleIcon(this.itemIcon10);
            BindingUtils.styleIcon(this.itemIcon11);
            BindingUtils.styleIcon(this.itemIcon12);
            BindingUtils.styleIcon(this.itemIcon13);
            BindingUtils.styleIcon(this.itemIcon14);
            BindingUtils.styleIcon(this.itemIcon2);
            BindingUtils.styleIcon(this.itemIcon3);
            BindingUtils.styleIcon(this.itemIcon4);
            BindingUtils.styleIcon(this.itemIcon5);
            BindingUtils.styleIcon(this.itemIcon6);
            BindingUtils.styleIcon(this.itemIcon7);
            BindingUtils.styleIcon(this.itemIcon8);
            BindingUtils.styleTitle(this.itemTitle1);
            BindingUtils.styleTitle(this.itemTitle9);
            BindingUtils.styleTitle(this.itemTitle10);
            BindingUtils.styleTitle(this.itemTitle11);
            BindingUtils.styleTitle(this.itemTitle12);
            BindingUtils.styleTitle(this.itemTitle13);
            BindingUtils.styleTitle(this.itemTitle14);
            BindingUtils.styleTitle(this.itemTitle2);
            BindingUtils.styleTitle(this.itemTitle3);
            BindingUtils.styleTitle(this.itemTitle4);
            BindingUtils.styleTitle(this.itemTitle5);
            BindingUtils.styleTitle(this.itemTitle6);
            BindingUtils.styleTitle(this.itemTitle7);
            BindingUtils.styleTitle(this.itemTitle8);
            BindingUtils.styleText(this.itemText1);
            BindingUtils.styleText(this.itemText9);
            BindingUtils.styleText(this.itemText10);
            BindingUtils.styleText(this.itemText11);
            BindingUtils.styleText(this.itemText12);
            BindingUtils.styleText(this.itemText13);
            BindingUtils.styleText(this.itemText14);
            BindingUtils.styleText(this.itemText2);
            BindingUtils.styleText(this.itemText3);
            BindingUtils.styleText(this.itemText4);
            BindingUtils.styleText(this.itemText5);
            BindingUtils.styleText(this.itemText6);
            BindingUtils.styleText(this.itemText7);
            BindingUtils.styleText(this.itemText8);
        }
        // Only the 0x8 bit attaches listeners. The listener fields are final, so attaching them
        // again would set the same objects, and later passes leave them in place.
        if ((dirtyFlags & 0x8L) != 0) {
            // Each layout gets the listener with its own number, e.g. itemLayout4 gets
            // clickListener4, whose id 4 becomes handleIndex(3) in onIndexSelected;
            // View.setOnClickListener also makes each layout clickable.
            this.itemLayout1.setOnClickListener(this.clickListener1);
            this.itemLayout4.setOnClickListener(this.clickListener4);
            this.itemLayout5.setOnClickListener(this.clickListener5);
            this.itemLayout6.setOnClickListener(this.clickListener6);
            this.itemLayout7.setOnClickListener(this.clickListener7);
            this.itemLayout8.setOnClickListener(this.clickListener8);
            this.itemLayout9.setOnClickListener(this.clickListener9);
            this.itemLayout10.setOnClickListener(this.clickListener10);
            this.itemLayout11.setOnClickListener(this.clickListener11);
            this.itemLayout12.setOnClickListener(this.clickListener12);
            this.itemLayout13.setOnClickListener(this.clickListener13);
            this.itemLayout2.setOnClickListener(this.clickListener2);
            this.itemLayout14.setOnClickListener(this.clickListener14);
            this.itemLayout3.setOnClickListener(this.clickListener3);
        }
    }
}
