/*
 * Displays upgrade and reset status inside a FrameLayout that must contain child views with the
 * ids icon and msg. show picks an icon, a text color and a message from the state it is given. A
 * Progress state gets a loading icon, loaded through a lazily built Coil ImageLoader, and a
 * message chosen by BizCode. A Result state gets a success, fail or empty icon with green, red or
 * blue text, and any other state shows its toString. The icon view's tag records that the loading
 * icon has been requested, and dismiss clears that tag before hiding the view; StateMaps turns
 * enum ordinals into the case numbers the switches use.
 */
package com.belvorix.adas.view;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;

import abbi.io.abbisdk.d0_2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import initializers.ImageLoaderInitializer;

import api.BizCode;

import com.belvorix.adas.R;

import enums.EnumOrdinals;

import app.flow.UpgradeDownloader;

import java.util.HashMap;

import androidx.compose.runtime.MutableState;

import coil.ImageLoader;

import kotlin.jvm.internal.Intrinsics;

import storage.AppStorage;

import coil.request.ImageRequest;

public final class LoadingView extends FrameLayout implements UpgradeDownloader {
   /**
    * The loader is built once, on the first getImageLoader call, by ImageLoaderInitializer with
    * this view; kotlin.lazy synchronizes that first initialization by default.
    */
   public final Lazy imageLoader$delegate = (Lazy) LazyKt.lazy(new ImageLoaderInitializer(this));

   static {
      HashMap<String, MutableState<Object>> cache = AppStorage.cache;
   }

   private final ImageLoader getImageLoader() {
      return (ImageLoader) this.imageLoader$delegate.getValue();
   }

   /**
    * Two-argument constructor used when the view is inflated from layout XML; the child views are
    * looked up again on each show and dismiss call instead of being kept in fields.
    */
   public LoadingView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
   }

   @Override
   public final void show(UpgradeDownloader.State data) {
      Intrinsics.checkNotNullParameter(data, "data");
      ImageView iconImageView = this.findViewById(R.id.icon);
      TextView msgTextView = this.findViewById(R.id.msg);
      // -1 means no mapping: it stays when the type or icon is null and then reaches each switch's
      // default.
      int index = -1;
      String msg;
      if (data instanceof UpgradeDownloader.Progress) {
         Intrinsics.checkNotNullExpressionValue(iconImageView, "iconImageView");
         Integer loadingIcon = R.drawable.adas_icon_loading;
         ImageLoader imageLoader = this.getImageLoader();
         // Only start loading the animation when the icon is not already showing it
         if (!Intrinsics.areEqual(iconImageView.getTag(), loadingIcon)) {
            ImageRequest.Builder builder = new ImageRequest.Builder(iconImageView.getContext());
            builder.data(loadingIcon);
            builder.target(iconImageView);
            // enqueue loads asynchronously into iconImageView, and the tag is set right after it,
            // so repeated Progress updates with new percentages do not start the load again.
            imageLoader.enqueue(builder.build());
            iconImageView.setTag(loadingIcon);
         }
         msgTextView.setTextColor(this.getResources().getColor(R.color.adas_blue));
         UpgradeDownloader.Progress progress = (UpgradeDownloader.Progress) data;
         BizCode type = progress.type;
         if (type != null) {
            // bizCodeMap gives DEVICE_RESET 1, DOWNLOAD_SYSTEM 2, DOWNLOAD_FIRMWARE 3,
            // UPGRADE_SYSTEM 4 and UPGRADE_FIRMWARE 5, and 0 to any other code, which then falls
            // to the default branch.
            index = StateMaps.bizCodeMap[type.ordinal()];
         }
         switch (index) {
         case 1:
            msg = this.getResources().getString(R.string.adas_reset_starting);
            break;
         case 2: {
            HashMap<String, MutableState<Object>> cache = AppStorage.cache;
            // Cases 2 and 4 pass a fixed prefix, progress.progress and "%" to d0_2.appendToString;
            // cases 3 and 5 show fixed text with no number.
            msg = d0_2.appendToString(new StringBuilder().append("\u4e0b\u8f7d\u7cfb\u7edf\u4e2d"), progress.progress, "%");
            break;
         }
         case 3: {
            HashMap<String, MutableState<Object>> cache = AppStorage.cache;
            msg = "\u5347\u7ea7\u7cfb\u7edf\u4e2d...";
            break;
         }
         case 4: {
            HashMap<String, MutableState<Object>> cache = AppStorage.cache;
            msg = d0_2.appendToString(new StringBuilder().append("\u4e0b\u8f7d\u56fa\u4ef6\u4e2d"), progress.progress, "%");
            break;
         }
         case 5: {
            HashMap<String, MutableState<Object>> cache = AppStorage.cache;
            msg = "\u5347\u7ea7\u56fa\u4ef6\u4e2d...";
            break;
         }
         default:
            // Codes with no case (map value 0) land here and display the code's string form
            // instead of a resource message.
            msg = progress.type.toString();
         }
      } else if (data instanceof UpgradeDownloader.Result) {
         UpgradeDownloader.Result result = (UpgradeDownloader.Result) data;
         UpgradeDownloader.Icon icon = result.icon;
         Intrinsics.checkNotNullExpressionValue(icon, "data.icon");
         int[] iconMapping = StateMaps.iconIndexMap;
         Drawable drawable = null;
         Integer iconRes;
         // The same icon lookup sets the drawable here and the text color below: SUCCESS gives the
         // success icon with green text, FAIL the fail icon with red, and NONE no drawable with
         // blue.
         switch (iconMapping[EnumOrdinals.ordinal(icon)]) {
         case 1:
            iconRes = R.drawable.adas_icon_success;
            break;
         case 2:
            iconRes = R.drawable.adas_icon_fail;
            break;
         case 3:
            iconRes = null;
            break;
         default:
            throw new NoWhenBranchMatchedException();
         }

         if (iconRes != null) {
            int res = iconRes.intValue();
            drawable = this.getResources().getDrawable(res);
         }

         // A null drawable, as for NONE, clears whatever icon was shown before, including the
         // loading icon.
         iconImageView.setImageDrawable(drawable);
         Resources resources = this.getResources();
         UpgradeDownloader.Icon colorIcon = result.icon;
         Intrinsics.checkNotNullExpressionValue(colorIcon, "data.icon");
         int color;
         switch (iconMapping[EnumOrdinals.ordinal(colorIcon)]) {
         case 1:
            color = R.color.adas_green;
            break;
         case 2:
            color = R.color.adas_red;
            break;
         case 3:
            color = R.color.adas_blue;
            break;
         default:
            throw new NoWhenBranchMatchedException();
         }

         msgTextView.setTextColor(resources.getColor(color));
         BizCode type = result.type;
         // Only DEVICE_RESET results (map value 1) get a resource message; for them the icon
         // chooses the success, fail or starting text.
         if ((type == null ? -1 : StateMaps.bizCodeMap[type.ordinal()]) == 1) {
            Resources resetResources = this.getResources();
            UpgradeDownloader.Icon resetIcon = result.icon;
            // A null icon leaves index at -1, and the switch below then throws
            // NoWhenBranchMatchedException.
            if (resetIcon != null) {
               index = StateMaps.iconIndexMap[EnumOrdinals.ordinal(resetIcon)];
            }

            int resetText;
            switch (index) {
            case 1:
               resetText = R.string.adas_reset_success;
               break;
            case 2:
               resetText = R.string.adas_reset_fail;
               break;
            case 3:
               resetText = R.string.adas_reset_starting;
               break;
            default:
               throw new NoWhenBranchMatchedException();
            }

            msg = resetResources.getString(resetText);
         } else {
            msg = result.type.toString();
         }
      } else {
         msg = data.toString();
      }

      msgTextView.setText(msg);
      // The view is made visible only after the text is set, whichever branch chose the message.
      this.setVisibility(View.VISIBLE);
   }

   @Override
   public final void dismiss() {
      ImageView iconImageView = this.findViewById(R.id.icon);
      // Clearing the tag forgets that the loading icon was requested, so the next Progress state
      // enqueues it again.
      iconImageView.setTag(null);
      this.setVisibility(View.GONE);
   }

   /**
    * Lookup tables indexed by enum ordinal that turn BizCode and UpgradeDownloader.Icon constants
    * into the case numbers used by show's switches; ordinals not listed keep the array default 0.
    */
   public static final class StateMaps {
      public static final int[] bizCodeMap;
      public static final int[] iconIndexMap;

      static {
         int[] codes = new int[BizCode.values().length];
         // Each assignment sits in its own try, so a constant missing at runtime raises
         // NoSuchFieldError only for that entry, which stays 0, while the rest of the table is
         // still filled.
         try {
            codes[BizCode.DEVICE_RESET.ordinal()] = 1;
         } catch (NoSuchFieldError e) {
         }
         try {
            codes[BizCode.DOWNLOAD_SYSTEM.ordinal()] = 2;
         } catch (NoSuchFieldError e) {
         }
         try {
            codes[BizCode.DOWNLOAD_FIRMWARE.ordinal()] = 3;
         } catch (NoSuchFieldError e) {
         }
         try {
            codes[BizCode.UPGRADE_SYSTEM.ordinal()] = 4;
         } catch (NoSuchFieldError e) {
         }
         try {
            codes[BizCode.UPGRADE_FIRMWARE.ordinal()] = 5;
         } catch (NoSuchFieldError e) {
         }
         bizCodeMap = codes;
         // The array length comes from EnumOrdinals.values over the Icon count, and SUCCESS, FAIL
         // and NONE map to 1, 2 and 3.
         int[] icons = new int[EnumOrdinals.values(UpgradeDownloader.Icon.values().length).length];
         try {
            icons[EnumOrdinals.ordinal(UpgradeDownloader.Icon.SUCCESS)] = 1;
         } catch (NoSuchFieldError e) {
         }
         try {
            icons[EnumOrdinals.ordinal(UpgradeDownloader.Icon.FAIL)] = 2;
         } catch (NoSuchFieldError e) {
         }
         try {
            icons[EnumOrdinals.ordinal(UpgradeDownloader.Icon.NONE)] = 3;
         } catch (NoSuchFieldError e) {
         }
         iconIndexMap = icons;
      }
   }
}
