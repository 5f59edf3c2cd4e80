/*
 * Backs a ListView of diagnostic menu entries in one of two modes: mode 0 shows BasicMenuBean
 * items, packed two per row in landscape when there are more than three, and mode 1 shows
 * BasicSpecMenuBean items with a memo line. getCount, getItem and getView all work out row counts
 * and item indexes from listMode and isTwoColumn, so these must agree during a layout pass.
 * getView binds titles through the optional translator and shows help buttons whose clicks send
 * commands through commandSender, chosen by diagType. Row clicks go to itemClickListener with the
 * menu's pos. MenuFilter narrows menus from allMenus by title, pinyin or initials and swaps the
 * result in.
 */
package app.report8;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.bean.BasicMenuWithLabelBean;
import com.renvenix.diagnosemodule.bean.BasicSpecMenuBean;
import com.renvenix.diagnosemodule.bean.CompressorTest.CompressorTestUtl;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose.report.DiagnoseView;
import app.util2.LocaleUtils;
import obd.report.TranslationResult;
import pinyin.PinyinHelper;
import app.util5.AppUtils;
import app.util5.PinyinAbbrHelper;

import java.util.ArrayList;

public final class MenuAdapter extends BaseAdapter implements Filterable {
   /**
    * Rows shown in mode 0. It starts as the same list object as allMenus, and
    * MenuFilter.publishResults later replaces it with either allMenus or a new filtered list.
    */
   public ArrayList<BasicMenuBean> menus;
   /**
    * Rows for mode 1, set only by the three-argument constructor; getView styles its last entry
    * differently from the rest.
    */
   public ArrayList<BasicSpecMenuBean> specMenus;
   /**
    * 0 selects the menus list and the item_list_menu layout; any other value selects specMenus and
    * item_history_choice_list_menu. Only the three-argument constructor changes it, to 1.
    */
   public int listMode = 0;
   public final LayoutInflater inflater;
   public final Context context;
   /**
    * Must be non-null before any help button is clicked, since both help click handlers call
    * equals on it.
    */
   public String diagType;
   /**
    * Receives the help commands for types 330, 340 and 350 through showMessage, so it must be set
    * before such a click.
    */
   public DiagnoseView commandSender;
   /**
    * Used only in the type 350 command; it stays 0 unless passed to the three-argument
    * constructor.
    */
   public int extraCode = 0;
   /**
    * Appended to every help command; nothing here assigns it, so it is 0 unless set from outside.
    */
   public int menuCode;
   /**
    * Optional title lookup. When its map has a non-empty entry for a title, that text is shown
    * instead of the title.
    */
   public TranslationResult translator;
   /**
    * When true, keeps a single column even in landscape.
    */
   public boolean splitDisabled = false;
   /**
    * Unfiltered source for MenuFilter; an empty query restores it as menus.
    */
   public ArrayList<BasicMenuBean> allMenus;
   /**
    * Created lazily by getFilter, then reused for every later call.
    */
   public MenuFilter menuFilter;
   /**
    * Receives the menu pos of a tapped row in mode 0; when null, taps are only recorded.
    */
   public OnMenuClickListener itemClickListener;
   /**
    * Holder of the row getView is binding right now. bindHelpButton reads it, so it may only be
    * called inside getView after this field is set.
    */
   public MenuViewHolder holder = null;

   public interface OnMenuClickListener {
      void onItemClick2(int position);
   }

   /**
    * Mode 0. menus and allMenus start as the same list object, so an empty filter query hands that
    * same list back.
    */
   public MenuAdapter(ArrayList<BasicMenuBean> menus, Context context) {
      this.menus = menus;
      this.allMenus = menus;
      this.inflater = LayoutInflater.from(context);
      this.context = context;
   }

   /**
    * Mode 1. menus and allMenus stay null here, so code that reads them belongs to mode 0 only.
    */
   public MenuAdapter(ArrayList specMenus, Context context, int extraCode) {
      this.specMenus = specMenus;
      this.extraCode = extraCode;
      this.listMode = 1;
      this.inflater = LayoutInflater.from(context);
      this.context = context;
   }

   /**
    * Two columns need landscape orientation, more than three menus and splitDisabled false. For
    * example, four menus in landscape give two rows. It reads menus, so it is meant for mode 0.
    */
   public final boolean isTwoColumn() {
      return this.context.getResources().getConfiguration().orientation == 2 && this.menus.size() > 3 && !this.splitDisabled;
   }

   /**
    * Binds the right column's help button for the menu at index, through this.holder. The button
    * shows only when none of the four AppUtils help checks blocks it, hasHelp is exactly "1" and
    * study diagnosis is off; otherwise it is hidden if present. The menu's pos is read only in the
    * shown branch, so an index past the list end, paired with an empty hasHelp, is never read.
    */
   public final void bindHelpButton(int index, String hasHelp) {
      if (!AppUtils.isHelpHidden(this.context) && !AppUtils.isHelpBlocked(this.context) && !AppUtils.isHelpRestricted(this.context) && !AppUtils.isHelpUnavailable(this.context) && "1".equals(hasHelp) && !DiagnoseConstants.isStudyDiag) {
         this.holder.helpButton2.setVisibility(0);
         // Captured now because the listener runs later, after this holder may have been rebound
         // to another row.
         final int helpPos = this.menus.get(index).getPos();
         this.holder.helpButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
               // Type 149 hands this single menu to CompressorTestUtl instead of sending a
               // command, and the cast needs the menu to be a BasicMenuWithLabelBean.
               if (MenuAdapter.this.diagType.equals("149")) {
                  ArrayList<BasicMenuWithLabelBean> labelMenus = new ArrayList<>();
                  labelMenus.add((BasicMenuWithLabelBean) MenuAdapter.this.menus.get(index));
                  CompressorTestUtl.getInstance().retForMenuWithLabelClick(labelMenus, true);
                  SensorsDataAutoTrackHelper.trackViewOnClick(view);
               } else {
                  // The command is the prefix followed by the menu's pos and menuCode, each passed
                  // through intToTwoHexString. Types 330 and 340 send it with code 78 or 77. Type 350
                  // uses index, appends extraCode and sends it with 85. Any other type sends nothing
                  // and only records the click.
                  String command = abbi.io.abbisdk.b0_2.builderOf("1").append(ByteHexHelper.intToTwoHexString(helpPos)).append(ByteHexHelper.intToTwoHexString(MenuAdapter.this.menuCode)).toString();
                  if (!MenuAdapter.this.diagType.equals("330") && !MenuAdapter.this.diagType.equals("340")) {
                     if (MenuAdapter.this.diagType.equals("350")) {
                        command = abbi.io.abbisdk.b0_2.builderOf("01").append(ByteHexHelper.intToTwoHexString(index)).append(ByteHexHelper.intToTwoHexString(MenuAdapter.this.menuCode)).append(ByteHexHelper.intToTwoHexString(MenuAdapter.this.extraCode)).toString();
                        MenuAdapter.this.commandSender.showMessage("85", command, 3);
                     }
                  } else {
                     String code;
                     if (MenuAdapter.this.diagType.equals("330")) {
                        code = "78";
                     } else {
                        code = "77";
                     }

                     MenuAdapter.this.commandSender.showMessage(code, command, 3);
                  }

                  SensorsDataAutoTrackHelper.trackViewOnClick(view);
               }
            }
         });
      } else {
         // Hiding it here stops a recycled row from keeping a help button that was shown for an
         // earlier item.
         ImageView helpButton2 = this.holder.helpButton2;
         if (helpButton2 != null) {
            helpButton2.setVisibility(8);
         }
      }

   }

   /**
    * Picks the icon from the menu id, ignoring case: 80ff0101 and 80ff0106 show icon_jili_truck,
    * and 80ff0102 to 80ff0105 and 80ff0108 show icon_jili_car. An empty id or any other id hides
    * the view. Drawables are looked up by name in this app's package.
    */
   public final void setCarIcon(String id, ImageView iconView) {
      if (!TextUtils.isEmpty(id)) {
         if (!id.equalsIgnoreCase("80ff0101") && !id.equalsIgnoreCase("80ff0106")) {
            if (id.equalsIgnoreCase("80ff0102") || id.equalsIgnoreCase("80ff0103") || id.equalsIgnoreCase("80ff0104") || id.equalsIgnoreCase("80ff0105") || id.equalsIgnoreCase("80ff0108")) {
               iconView.setVisibility(0);
               iconView.setBackgroundResource(this.context.getResources().getIdentifier("icon_jili_car", "drawable", this.context.getPackageName()));
               return;
            }
         } else {
            iconView.setVisibility(0);
            iconView.setBackgroundResource(this.context.getResources().getIdentifier("icon_jili_truck", "drawable", this.context.getPackageName()));
            return;
         }
      }

      iconView.setVisibility(8);
   }

   /**
    * In two-column mode each row holds two menus, so the count rounds up. For example, 7 menus
    * give 7 / 2 + 7 % 2 = 3 + 1 = 4 rows, and the last row has an empty right half.
    */
   @Override
   public final int getCount() {
      ArrayList<?> items;
      if (this.listMode != 0) {
         items = this.specMenus;
      } else if (this.isTwoColumn()) {
         int half = this.menus.size() / 2;
         return this.menus.size() % 2 + half;
      } else {
         items = this.menus;
      }

      return items.size();
   }

   @Override
   public final Filter getFilter() {
      if (this.menuFilter == null) {
         this.menuFilter = new MenuFilter();
      }

      return this.menuFilter;
   }

   /**
    * In two-column mode this returns the left menu of the row, at position * 2, so getItem never
    * returns a right-column menu.
    */
   @Override
   public final Object getItem(int position) {
      ArrayList<?> items;
      if (this.listMode != 0) {
         items = this.specMenus;
      } else if (this.isTwoColumn()) {
         position *= 2;
         items = this.menus;
      } else {
         items = this.menus;
      }

      return items.get(position);
   }

   @Override
   public final long getItemId(int position) {
      return position;
   }

   /**
    * Builds or recycles a row, then binds it. A new holder is kept both in the view's tag and in
    * this.holder. Mode 0 looks up the second-column views only if two-column mode is active when
    * the view is created, and a later pass fills them in if it becomes active. Any exception while
    * binding is printed, and the partly bound view is still returned.
    */
   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      View itemView;
      if (convertView == null) {
         this.holder = new MenuViewHolder();
         if (this.listMode == 0) {
            itemView = this.inflater.inflate(R.layout.item_list_menu, null);
            this.holder.firstLayout = itemView.findViewById(R.id.ll_menu_first);
            this.holder.titleView = itemView.findViewById(androidx.core.R.id.title);
            this.holder.helpButton = itemView.findViewById(R.id.helpbt);
            this.holder.carIcon = itemView.findViewById(R.id.car_icon);
            if (AppUtils.isLanvoriaStyle()) {
               this.holder.helpButton.setBackground(this.context.getResources().getDrawable(R.drawable.btn_lanvoria_menu_help));
            }

            if (this.isTwoColumn()) {
               this.holder.secondLayout = itemView.findViewById(R.id.ll_menu_second);
               this.holder.secondLayout.setVisibility(View.VISIBLE);
               this.holder.titleView2 = itemView.findViewById(R.id.title2);
               this.holder.helpButton2 = itemView.findViewById(R.id.helpbt2);
               this.holder.carIcon2 = itemView.findViewById(R.id.car_icon2);
               if (AppUtils.isLanvoriaStyle()) {
                  this.holder.helpButton2.setBackground(this.context.getResources().getDrawable(R.drawable.btn_lanvoria_menu_help));
               }
            }
         } else {
            itemView = this.inflater.inflate(R.layout.item_history_choice_list_menu, null);
            this.holder.titleView = itemView.findViewById(androidx.core.R.id.title);
            this.holder.memoView = itemView.findViewById(R.id.memu);
         }

         // The tag lets a recycled convertView bring back its holder without repeating
         // findViewById.
         itemView.setTag(this.holder);
      } else {
         this.holder = (MenuViewHolder) convertView.getTag();
         itemView = convertView;
      }

      try {
         int index;
         // index is the list position of the row's left (or only) menu. For example, row 2 in
         // two-column mode shows menus 4 and 5.
         if (this.listMode == 0 && this.isTwoColumn()) {
            index = position * 2;
         } else {
            index = position;
         }

         int pos;
         // pos is what row clicks report. In mode 0 it is the menu's own pos field, which keeps
         // its value when filtering removes other menus; in mode 1 it is just the row index.
         if (this.listMode == 0) {
            pos = this.menus.get(index).getPos();
         } else {
            pos = index;
         }

         String hasHelp;
         if (this.listMode == 0) {
            hasHelp = this.menus.get(index).getHasHelp();
         } else {
            hasHelp = "";
         }

         if (this.listMode == 0) {
            // Marks the row activated when its menu's hadChoiced is "1"; getHadChoiced must not
            // return null here.
            this.holder.firstLayout.setActivated(this.menus.get(index).getHadChoiced().equals("1"));
         }
         // Same visibility rule and click handling as bindHelpButton, applied to the left column
         // with values captured from this row.
         if (!AppUtils.isHelpHidden(this.context) && !AppUtils.isHelpBlocked(this.context) && !AppUtils.isHelpRestricted(this.context) && !AppUtils.isHelpUnavailable(this.context) && "1".equals(hasHelp) && !DiagnoseConstants.isStudyDiag) {
            this.holder.helpButton.setVisibility(View.VISIBLE);
            // Copied into finals so the listener keeps this row's values after the holder is
            // reused for another row.
            final int helpIndex = index;
            final int helpPos = pos;
            this.holder.helpButton.setOnClickListener(new View.OnClickListener() {
               @Override
               @SensorsDataInstrumented
               public final void onClick(View view) {
                  if (MenuAdapter.this.diagType.equals("149")) {
                     ArrayList<BasicMenuWithLabelBean> labelMenus = new ArrayList<>();
                     labelMenus.add((BasicMenuWithLabelBean) MenuAdapter.this.menus.get(helpIndex));
                     CompressorTestUtl.getInstance().retForMenuWithLabelClick(labelMenus, true);
                     SensorsDataAutoTrackHelper.trackViewOnClick(view);
                  } else {
                     String command = abbi.io.abbisdk.b0_2.builderOf("1").append(ByteHexHelper.intToTwoHexString(helpPos)).append(ByteHexHelper.intToTwoHexString(MenuAdapter.this.menuCode)).toString();
                     if (!MenuAdapter.this.diagType.equals("330") && !MenuAdapter.this.diagType.equals("340")) {
                        if (MenuAdapter.this.diagType.equals("350")) {
                           command = abbi.io.abbisdk.b0_2.builderOf("01").append(ByteHexHelper.intToTwoHexString(helpIndex)).append(ByteHexHelper.intToTwoHexString(MenuAdapter.this.menuCode)).append(ByteHexHelper.intToTwoHexString(MenuAdapter.this.extraCode)).toString();
                           MenuAdapter.this.commandSender.showMessage("85", command, 3);
                        }
                     } else {
                        String code;
                        if (MenuAdapter.this.diagType.equals("330")) {
                           code = "78";
                        } else {
                           code = "77";
                        }

                        MenuAdapter.this.commandSender.showMessage(code, command, 3);
                     }

                     SensorsDataAutoTrackHelper.trackViewOnClick(view);
                  }
               }
            });
         } else {
            ImageView helpButton = this.holder.helpButton;
            if (helpButton != null) {
               helpButton.setVisibility(View.GONE);
            }
         }

         // The icon is hidden first so a recycled row loses its old icon, and setCarIcon shows it
         // again only when the id matches.
         if (AppUtils.showCarIcon(this.context)) {
            ImageView carIcon = this.holder.carIcon;
            if (carIcon != null) {
               carIcon.setVisibility(View.GONE);
               this.setCarIcon(this.menus.get(index).getId(), this.holder.carIcon);
            }
         }

         if (this.listMode == 0 && this.isTwoColumn()) {
            // A view created in single-column mode has no second-column references in its holder,
            // so they are looked up here the first time it is shown in two columns.
            if (this.holder.secondLayout == null) {
               this.holder.secondLayout = itemView.findViewById(R.id.ll_menu_second);
               this.holder.titleView2 = itemView.findViewById(R.id.title2);
               this.holder.helpButton2 = itemView.findViewById(R.id.helpbt2);
               if (AppUtils.isLanvoriaStyle()) {
                  this.holder.helpButton2.setBackground(this.context.getResources().getDrawable(R.drawable.btn_lanvoria_menu_help));
               }
            }

            this.holder.secondLayout.setVisibility(View.VISIBLE);
            // The right column shows the menu at position * 2 + 1. For the last row of an odd
            // count this index is past the end, so that half is bound with an empty title and no
            // help. For example, with 7 menus, row 3 would need index 7, which is missing.
            int secondIndex = position * 2 + 1;
            boolean hasSecond = secondIndex < this.menus.size();

            String secondTitle;
            if (hasSecond) {
               secondTitle = this.menus.get(secondIndex).getTitle();
            } else {
               secondTitle = "";
            }

            // With no second menu, secondPos keeps the raw index, but no click listener is
            // attached in that case because the title is empty.
            int secondPos = secondIndex;
            if (hasSecond) {
               secondPos = this.menus.get(secondIndex).getPos();
            }

            if (this.translator != null && this.translator.getMap() != null) {
               String translated = this.translator.getMap().get(secondTitle);
               if (!TextUtils.isEmpty(translated)) {
                  this.holder.titleView2.setText(translated);
               } else {
                  this.holder.titleView2.setText(secondTitle);
               }
            } else {
               this.holder.titleView2.setText(secondTitle);
            }

            if (AppUtils.showCarIcon(this.context) && hasSecond && this.holder.carIcon2 != null) {
               this.setCarIcon(this.menus.get(secondIndex).getId(), this.holder.carIcon2);
            }

            String secondHasHelp;
            if (hasSecond) {
               secondHasHelp = this.menus.get(secondIndex).getHasHelp();
            } else {
               secondHasHelp = "";
            }

            // With no second menu, an empty hasHelp is passed, so the button is hidden and the
            // out-of-range index is never read.
            this.bindHelpButton(secondIndex, secondHasHelp);
            // An empty title, whether from a missing menu or a menu with an empty title, leaves
            // the right half inert: no listener, not activated, and the theme's
            // diagnoseItemBackground restored.
            if (!TextUtils.isEmpty(secondTitle)) {
               final int clickPos = secondPos;
               this.holder.secondLayout.setOnClickListener(new View.OnClickListener() {
                  @Override
                  @SensorsDataInstrumented
                  public final void onClick(View view) {
                     OnMenuClickListener listener = MenuAdapter.this.itemClickListener;
                     if (listener != null) {
                        listener.onItemClick2(clickPos);
                     }

                     SensorsDataAutoTrackHelper.trackViewOnClick(view);
                  }
               });
               // hasSecond is checked first so getHadChoiced is read only for a menu that exists.
               this.holder.secondLayout.setActivated(hasSecond && this.menus.get(secondIndex).getHadChoiced().equals("1"));
            } else {
               this.holder.secondLayout.setOnClickListener(null);
               this.holder.secondLayout.setActivated(false);
               this.holder.secondLayout.setBackgroundResource(AppUtils.getThemeAttrResource(this.context, R.attr.diagnoseItemBackground));
            }
         } else if (this.listMode == 0 && !this.isTwoColumn()) {
            LinearLayout secondLayout = this.holder.secondLayout;
            if (secondLayout != null) {
               secondLayout.setVisibility(View.GONE);
            }
         }

         String title;
         if (this.listMode == 0) {
            title = this.menus.get(index).getTitle();
         } else {
            // Mode 1 uses position directly, since it never pairs items.
            title = this.specMenus.get(position).getTitle();
         }

         // The translator map is keyed by the raw title, and a missing or empty translation falls
         // back to the title itself.
         if (this.translator != null && this.translator.getMap() != null) {
            String translated = this.translator.getMap().get(title);
            if (!TextUtils.isEmpty(translated)) {
               this.holder.titleView.setText(translated);
            } else {
               this.holder.titleView.setText(title);
            }
         } else {
            this.holder.titleView.setText(title);
         }

         if (this.listMode != 0) {
            // In mode 1 the last entry gets its own background and text colours and hides the
            // memo, while every other entry shows its secondTitle in the memo view. Colours are
            // set on every bind so recycled rows never keep the last row's style.
            if (position == this.specMenus.size() - 1) {
               itemView.setBackgroundColor(-65536);
               this.holder.titleView.setTextColor(-1);
               this.holder.memoView.setVisibility(View.GONE);
            } else {
               itemView.setBackgroundColor(-7829368);
               this.holder.titleView.setTextColor(-16777216);
               this.holder.memoView.setTextColor(-16711936);
               this.holder.memoView.setVisibility(View.VISIBLE);
               this.holder.memoView.setText(this.specMenus.get(position).getSecondTitle());
            }
         } else {
            // Row taps in mode 0 report the menu pos captured here; mode 1 sets no tap listener.
            final int clickPos = pos;
            this.holder.firstLayout.setOnClickListener(new View.OnClickListener() {
               @Override
               @SensorsDataInstrumented
               public final void onClick(View view) {
                  OnMenuClickListener listener = MenuAdapter.this.itemClickListener;
                  if (listener != null) {
                     listener.onItemClick2(clickPos);
                  }

                  SensorsDataAutoTrackHelper.trackViewOnClick(view);
               }
            });
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return itemView;
   }

   /**
    * Under the Filter contract, performFiltering runs on a worker thread and publishResults on the
    * UI thread. So filtering only reads allMenus, and the swap into menus happens in
    * publishResults.
    */
   public final class MenuFilter extends Filter {
      @Override
      public final FilterResults performFiltering(CharSequence constraint) {
         FilterResults results = new FilterResults();
         String query;
         if (constraint != null) {
            // The query is trimmed, so an all-blank query counts as empty and restores the full
            // list.
            query = constraint.toString().trim();
         } else {
            query = "";
         }

         ArrayList<BasicMenuBean> filtered;
         if (TextUtils.isEmpty(query)) {
            filtered = MenuAdapter.this.allMenus;
         } else {
            filtered = new ArrayList<>();
            String converted;
            // In a Chinese locale a menu matches if its title, its PinyinHelper conversion or its
            // PinyinAbbrHelper initials contain the query, ignoring case. The checks stop at the
            // first match, so each menu is added at most once, and menus with empty titles never
            // match.
            if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
               for (BasicMenuBean menu : MenuAdapter.this.allMenus) {
                  String title = menu.getTitle();
                  if (!TextUtils.isEmpty(title)) {
                     if (title.toLowerCase().contains(query.toLowerCase())) {
                        filtered.add(menu);
                     } else {
                        converted = PinyinHelper.instance.toPinyin(title);
                        if (!TextUtils.isEmpty(converted) && converted.toLowerCase().contains(query.toLowerCase())) {
                           filtered.add(menu);
                        } else {
                           converted = PinyinAbbrHelper.getInitials(title);
                           if (!TextUtils.isEmpty(converted) && converted.toLowerCase().contains(query.toLowerCase())) {
                              filtered.add(menu);
                           }
                        }
                     }
                  }
               }
            } else {
               // Other languages match only against the title, ignoring case.
               for (BasicMenuBean menu : MenuAdapter.this.allMenus) {
                  if (!TextUtils.isEmpty(menu.getTitle()) && menu.getTitle().toLowerCase().contains(query.toLowerCase())) {
                     filtered.add(menu);
                  }
               }
            }
         }

         results.values = filtered;
         results.count = filtered.size();
         return results;
      }

      @Override
      public final void publishResults(CharSequence constraint, FilterResults results) {
         // From here on, getCount and getView read the filtered list, or allMenus again after an
         // empty query.
         MenuAdapter.this.menus = (ArrayList) results.values;
         // A zero count invalidates the data set instead of only signalling a change.
         if (results.count > 0) {
            MenuAdapter.this.notifyDataSetChanged();
         } else {
            MenuAdapter.this.notifyDataSetInvalidated();
         }

      }
   }

   /**
    * View references for one row. Fields for the unused mode or column stay null, which is why the
    * bindings check them for null before use.
    */
   public final class MenuViewHolder {
      public LinearLayout firstLayout;
      public TextView titleView;
      public TextView memoView;
      public ImageView helpButton;
      public LinearLayout secondLayout;
      public TextView titleView2;
      public ImageView helpButton2;
      public ImageView carIcon;
      public ImageView carIcon2;
   }
}
