/*
 * Turns the NavMenu and Crumb enums into what the navigation UI displays: lists of string resource
 * ids for top-level menus and for the crumbs under a menu, plus a position for each crumb.
 * allCrumbTitleIds passes the output of allCrumbs, which filters Crumb constants by owning menu
 * and calibration type, through getTitleId(Crumb), while allNavMenuTitleIds maps menus through
 * getTitleId(NavMenu). Every list keeps enum declaration order, and the menu list depends on the
 * static ADASFragment.enabled flag read at call time.
 */
package com.belvorix.adas.bean;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.ArraysKt;

import kotlin.collections.CollectionsKt;

import com.belvorix.adas.ADASFragment;
import com.belvorix.adas.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Maps NavMenu and Crumb constants to string resource ids and positions. Every switch must list
 * each constant, or NoWhenBranchMatchedException is thrown at runtime.
 */
public final class NavMenuKt {
   /**
    * While ADASFragment.enabled is false, this returns a title for every NavMenu in declaration
    * order. Otherwise it returns only DEVICE_CONNECTION, CONDITION and PREPARE, so the list has
    * three entries.
    */
   public static final List<Integer> allNavMenuTitleIds() {
      ADASFragment.Companion companion = ADASFragment.Companion;
      ArrayList<Integer> titleIds;
      if (!ADASFragment.enabled) {
         // Capacity is the exact enum size, so the list never resizes, and titles follow NavMenu
         // declaration order.
         NavMenu[] menus = NavMenu.values();
         titleIds = new ArrayList<>(menus.length);
         for (int i = 0; i < menus.length; i++) {
            titleIds.add(Integer.valueOf(getTitleId(menus[i])));
         }
      } else {
         // The fixed order here gives [adas_menu_device_connection, adas_menu_condition,
         // adas_menu_prepare] as the result.
         Iterable<NavMenu> menus = ArraysKt.asList(new NavMenu[]{NavMenu.DEVICE_CONNECTION, NavMenu.CONDITION, NavMenu.PREPARE});
         // collectionSizeOrDefault returns the size when the Iterable is a Collection and 10
         // otherwise; asList yields a Collection, so the capacity is 3.
         titleIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(menus, 10));
         for (NavMenu menu : menus) {
            titleIds.add(Integer.valueOf(getTitleId(menu)));
         }
      }

      // A new mutable ArrayList is built on every call, so a caller may change it without
      // affecting later calls.
      return titleIds;
   }

   /**
    * Title ids for the crumbs of menu, one per crumb kept by allCrumbs and in the same order with
    * the same calibType filtering; crumbs that share a title produce that id more than once.
    */
   public static final List<Integer> allCrumbTitleIds(NavMenu menu, byte calibType) {
      // The "<this>" label marks menu as a Kotlin extension receiver; a null menu fails here
      // before any lookup.
      Intrinsics.checkNotNullParameter(menu, "<this>");
      Iterable<Crumb> crumbs = allCrumbs(menu, calibType);
      ArrayList<Integer> titleIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(crumbs, 10));
      for (Crumb crumb : crumbs) {
         titleIds.add(Integer.valueOf(getTitleId(crumb)));
      }

      return titleIds;
   }

   /**
    * Works in two passes: first it selects the Crumb constants whose getMenu() is menu, in Crumb
    * declaration order, then it drops some of them according to calibType. A menu that owns no
    * crumbs yields an empty list.
    */
   public static final List<Crumb> allCrumbs(NavMenu menu, byte calibType) {
      Intrinsics.checkNotNullParameter(menu, "<this>");
      Crumb[] crumbs = Crumb.values();
      ArrayList<Crumb> menuCrumbs = new ArrayList<>();
      for (int i = 0; i < crumbs.length; i++) {
         Crumb crumb = crumbs[i];
         if (crumb.getMenu() == menu) {
            menuCrumbs.add(crumb);
         }
      }

      ArrayList<Crumb> result = new ArrayList<>();
      for (Crumb crumb : menuCrumbs) {
         boolean keep;
         // With calibType 5, both VEHICLE_GROUND_CLEARANCE and ROLLING are removed; 6 removes only
         // ROLLING and 7 only VEHICLE_GROUND_CLEARANCE, so a menu holding both keeps neither, only
         // VEHICLE_GROUND_CLEARANCE, or only ROLLING.
         if (calibType == 5) {
            keep = crumb != Crumb.VEHICLE_GROUND_CLEARANCE && crumb != Crumb.ROLLING;
         } else if (calibType == 6) {
            keep = crumb != Crumb.ROLLING;
         } else if (calibType == 7) {
            keep = crumb != Crumb.VEHICLE_GROUND_CLEARANCE;
         } else {
            // Any other calibType, negative byte values included, is decided by a
            // LiveLiterals$NavMenuKt getter rather than by the crumb itself.
            keep = LiveLiterals$NavMenuKt.INSTANCE.Boolean$else$when$fun_$anonymous$$arg_0$call_filter$fun_allCrumbs();
         }

         if (keep) {
            result.add(crumb);
         }
      }

      return result;
   }

   /**
    * Returns a position for the crumb. Each branch reads its value from its own
    * LiveLiterals$NavMenuKt getter, so the numbers are held in that object and not in this switch.
    */
   public static final int getIndex(Crumb crumb) {
      Intrinsics.checkNotNullParameter(crumb, "<this>");
      int index;
      switch (crumb) {
         case DEVICE_CONNECTION:
            index = LiveLiterals$NavMenuKt.INSTANCE.Int$branch$when$fun_getIndex();
            break;
         case DEVICE_WIFI:
            index = LiveLiterals$NavMenuKt.INSTANCE.Int$branch_1$when$fun_getIndex();
            break;
         case CALIB_REASONS:
            index = LiveLiterals$NavMenuKt.INSTANCE.Int$branch_2$when$fun_getIndex();
            break;
         case VEHICLE_PARKING:
            index = LiveLiterals$NavMenuKt.INSTANCE.Int$branch_3$when$fun_getIndex();
            break;
         case GUIDE_RESET:
            index = LiveLiterals$NavMenuKt.INSTANCE.Int$branch_4$when$fun_getIndex();
            break;
         case GUIDE_BEAM_RESET:
            index = LiveLiterals$NavMenuKt.INSTANCE.Int$branch_5$when$fun_getIndex();
            break;
         case VEHICLE_GROUND_CLEARANCE:
            index = LiveLiterals$NavMenuKt.INSTANCE.Int$branch_6$when$fun_getIndex();
            break;
         case GUIDE_INSTALL:
            index = LiveLiterals$NavMenuKt.INSTANCE.Int$branch_7$when$fun_getIndex();
            break;
         case CALIBRATION:
            index = LiveLiterals$NavMenuKt.INSTANCE.Int$branch_8$when$fun_getIndex();
            break;
         case ROLLING:
            index = LiveLiterals$NavMenuKt.INSTANCE.Int$branch_9$when$fun_getIndex();
            break;
         case DISTANCE_TARGET:
            index = LiveLiterals$NavMenuKt.INSTANCE.Int$branch_10$when$fun_getIndex();
            break;
         case DEVICE_PLACEMENT:
            index = LiveLiterals$NavMenuKt.INSTANCE.Int$branch_11$when$fun_getIndex();
            break;
         case ALIGN:
            index = LiveLiterals$NavMenuKt.INSTANCE.Int$branch_12$when$fun_getIndex();
            break;
         case PITCH_ROLL_ANGLES:
            index = LiveLiterals$NavMenuKt.INSTANCE.Int$branch_13$when$fun_getIndex();
            break;
         case FENDER_HEIGHT:
            index = LiveLiterals$NavMenuKt.INSTANCE.Int$branch_14$when$fun_getIndex();
            break;
         case FENDER_HEIGHT_3V:
            index = LiveLiterals$NavMenuKt.INSTANCE.Int$branch_15$when$fun_getIndex();
            break;
         case FENDER_HEIGHT_2V:
            index = LiveLiterals$NavMenuKt.INSTANCE.Int$branch_16$when$fun_getIndex();
            break;
         case FENDER_HEIGHT_1V:
            index = LiveLiterals$NavMenuKt.INSTANCE.Int$branch_17$when$fun_getIndex();
            break;
         case FENDER_HEIGHT_XLD:
            index = LiveLiterals$NavMenuKt.INSTANCE.Int$branch_18$when$fun_getIndex();
            break;
         case TARGET_MOUNTING:
            index = LiveLiterals$NavMenuKt.INSTANCE.Int$branch_19$when$fun_getIndex();
            break;
         case BEAM:
            index = LiveLiterals$NavMenuKt.INSTANCE.Int$branch_20$when$fun_getIndex();
            break;
         case CALIB:
            index = LiveLiterals$NavMenuKt.INSTANCE.Int$branch_21$when$fun_getIndex();
            break;
         case REPORT:
            index = LiveLiterals$NavMenuKt.INSTANCE.Int$branch_22$when$fun_getIndex();
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      return index;
   }

   /**
    * Screen title resource for a crumb. Several crumbs share one title: DEVICE_CONNECTION and
    * REPORT both use adas_title_device_connection, CALIBRATION and ROLLING both use
    * adas_title_rolling, and all five FENDER_HEIGHT variants use
    * adas_title_calibration_param_input.
    */
   public static final int getTitleId(Crumb crumb) {
      Intrinsics.checkNotNullParameter(crumb, "<this>");
      int titleId;
      switch (crumb) {
         case DEVICE_CONNECTION:
         case REPORT:
            titleId = R.string.adas_title_device_connection;
            break;
         case DEVICE_WIFI:
            titleId = R.string.adas_title_device_wifi;
            break;
         case CALIB_REASONS:
            titleId = R.string.adas_title_calib_reasons;
            break;
         case VEHICLE_PARKING:
            titleId = R.string.adas_title_vehicle_parking;
            break;
         case GUIDE_RESET:
            titleId = R.string.adas_title_guide_reset;
            break;
         case GUIDE_BEAM_RESET:
            titleId = R.string.adas_title_guide_beam_reset;
            break;
         case VEHICLE_GROUND_CLEARANCE:
            titleId = R.string.adas_title_vehicle_ground_clearance;
            break;
         case GUIDE_INSTALL:
            titleId = R.string.adas_title_guide_install;
            break;
         case CALIBRATION:
         case ROLLING:
            titleId = R.string.adas_title_rolling;
            break;
         case DISTANCE_TARGET:
            titleId = R.string.adas_title_distance_target;
            break;
         case DEVICE_PLACEMENT:
            titleId = R.string.adas_title_device_placement;
            break;
         case ALIGN:
            titleId = R.string.adas_title_align;
            break;
         case PITCH_ROLL_ANGLES:
            titleId = R.string.adas_title_pitch_roll_angles;
            break;
         case FENDER_HEIGHT:
         case FENDER_HEIGHT_3V:
         case FENDER_HEIGHT_2V:
         case FENDER_HEIGHT_1V:
         case FENDER_HEIGHT_XLD:
            titleId = R.string.adas_title_calibration_param_input;
            break;
         case TARGET_MOUNTING:
            titleId = R.string.adas_title_target_mounting;
            break;
         case BEAM:
            titleId = R.string.adas_title_beam;
            break;
         case CALIB:
            titleId = R.string.adas_title_calib;
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      return titleId;
   }

   /**
    * Menu label resource for a top-level NavMenu. Each of the six listed constants has its own
    * adas_menu_* string, separate from the adas_title_* strings used for crumbs even where names
    * overlap, such as ALIGN, CALIB and REPORT.
    */
   public static final int getTitleId(NavMenu menu) {
      Intrinsics.checkNotNullParameter(menu, "<this>");
      int titleId;
      switch (menu) {
         case DEVICE_CONNECTION:
            titleId = R.string.adas_menu_device_connection;
            break;
         case CONDITION:
            titleId = R.string.adas_menu_condition;
            break;
         case PREPARE:
            titleId = R.string.adas_menu_prepare;
            break;
         case ALIGN:
            titleId = R.string.adas_menu_align;
            break;
         case CALIB:
            titleId = R.string.adas_menu_calib;
            break;
         case REPORT:
            titleId = R.string.adas_menu_report;
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      return titleId;
   }
}
