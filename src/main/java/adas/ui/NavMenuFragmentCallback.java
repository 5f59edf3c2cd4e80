/*
 * Keeps the host screen's title, navigation menu and step options in line with whichever ADAS
 * fragment attaches. Each fragment's class is mapped to a menu group: connection, condition,
 * preparation, alignment, calibration or report. The menu is then rebuilt with that group
 * selected, and the titles of the group's sibling steps go to showOptions. The static
 * ADASFragment.enabled flag cuts the menu to three groups and clears step options for most
 * fragments outside those groups. The calibration's prepareFlag byte picks which preparation steps
 * are listed. The host's adasCallback must be set before any fragment other than
 * DeviceStateFragment attaches.
 */
package adas.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

import com.belvorix.adas.ADASFragment;
import com.belvorix.adas.R;
import com.belvorix.adas.bean.NavMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import kotlin.collections.CollectionsKt;
import app.inspection.ItemBinder;
import androidx.compose.runtime.internal.LiveLiteralKt;
import kotlin.jvm.internal.Reflection;
import adas.ui2.AlignFragment;
import adas.ui2.BeamFragment;
import adas.ui2.BeamResetFragment;
import adas.ui2.CalibFragment;
import adas.ui2.CalibrationFragment;
import adas.ui2.CalibrationParameterFragment;
import adas.ui2.DeviceConnectionFragment;
import adas.ui2.DeviceResetFragment;
import adas.ui2.DeviceStateFragment;
import adas.ui2.DeviceWifiFragment;
import adas.ui2.DevicePlacementFragment;
import adas.ui2.DistanceTargetFragment;
import adas.ui2.FenderHeightFragment;
import adas.ui2.FenderHeightFragment2;
import adas.ui2.FragmentExtensionsKt;
import adas.ui2.GuideInstallFragment;
import adas.ui2.GuideResetFragment;
import adas.ui2.HeightInputFragment;
import adas.ui2.PitchRollAnglesFragment;
import adas.ui2.RadarPositionFragment;
import adas.ui2.ReasonFragment;
import adas.ui2.RollingFragment;
import adas.ui2.TargetMountingFragment;
import adas.ui2.VehicleGroundClearanceFragment;
import adas.ui2.VehicleParkingFragment;
import kotlin.reflect.KClass;

/**
 * Registered as a FragmentOnAttachListener, so onAttachFragment runs each time a fragment attaches
 * to the FragmentManager it is registered with.
 */
public final class NavMenuFragmentCallback implements FragmentOnAttachListener {
	/**
	 * The host that supplies strings, adasCallback, the ADAS model and showOptions. Every attach
	 * event is applied to this one instance.
	 */
	public final ADASFragment activity;

	public NavMenuFragmentCallback(ADASFragment aDASFragment) {
		this.activity = aDASFragment;
	}

	// Updates the title, the navigation menu and the step options for each attached fragment.
	@Override
	public final void onAttachFragment(FragmentManager fragmentManager, Fragment fragment) {
		ADASFragment aDASFragment = this.activity;
		ADASFragment.Companion companion = ADASFragment.Companion;
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(aDASFragment, "this$0");
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "fragment");
		// When a DeviceStateFragment attaches, the title, menu and options are left as they were.
		if (!(fragment instanceof DeviceStateFragment)) {
			ADASFragment.IADASCallback adasCallback = aDASFragment.adasCallback;
			// adasCallback is a late-initialised property. When it is unset, the helper throws
			// UninitializedPropertyAccessException, so the throw that follows is never reached.
			if (adasCallback == null) {
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adasCallback");
				throw null;
			}
			// The screen title comes from the title resource that getTitleRes links to the
			// attached fragment's class.
			String title = aDASFragment.getString(FragmentExtensionsKt.getTitleRes(Reflection.getOrCreateKotlinClass(fragment.getClass())));
			kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "getString(fragment.getTitleId())");
			adasCallback.setTitle(title);
			Reflection.getOrCreateKotlinClass(fragment.getClass());
			// enabled is static, so its value at attach time decides both the menu length and the
			// option rules further down.
			boolean started = ADASFragment.enabled;
			int i = 0;
			int[] menuTitles;
			// With enabled false the menu lists six groups. With it true the menu lists only
			// connection, condition and preparation, so a fragment from the align, calib or report
			// group then leaves no item selected.
			if (!started) {
				menuTitles = new int[]{R.string.adas_menu_device_connection, R.string.adas_menu_condition,
						R.string.adas_menu_prepare, R.string.adas_menu_align, R.string.adas_menu_calib,
						R.string.adas_menu_report};
			} else {
				menuTitles = new int[]{R.string.adas_menu_device_connection, R.string.adas_menu_condition,
						R.string.adas_menu_prepare};
			}
			int[] titles = Arrays.copyOf(menuTitles, menuTitles.length);
			KClass fragmentClass = Reflection.getOrCreateKotlinClass(fragment.getClass());
			// Each group test below is an OR chain. Every flag is true when its own class matches
			// or when the flag before it was true, so the last flag of a chain tells whether the
			// class belongs to the group at all.
			boolean connectionMatch;
			if (kotlin.jvm.internal.Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(DeviceConnectionFragment.class))) {
				boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
				connectionMatch = true;
			} else {
				connectionMatch = kotlin.jvm.internal.Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(DeviceWifiFragment.class));
			}
			int currentTitle;
			if (connectionMatch) {
				currentTitle = R.string.adas_menu_device_connection;
			} else {
				boolean conditionMatch;
				if (kotlin.jvm.internal.Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(ReasonFragment.class))) {
					boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
					conditionMatch = true;
				} else {
					conditionMatch = kotlin.jvm.internal.Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(VehicleParkingFragment.class));
				}
				if (conditionMatch) {
					currentTitle = R.string.adas_menu_condition;
				} else {
					boolean resetMatch;
					if (kotlin.jvm.internal.Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(DeviceResetFragment.class))) {
						boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
						resetMatch = true;
					} else {
						resetMatch = kotlin.jvm.internal.Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(BeamResetFragment.class));
					}
					// As in every chain, clearanceMatch is true for DeviceReset, BeamReset or
					// VehicleGroundClearance, not only clearance. A flag's name gives the last
					// class tested, not the whole test.
					boolean clearanceMatch;
					if (resetMatch) {
						boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
						clearanceMatch = true;
					} else {
						clearanceMatch = kotlin.jvm.internal.Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(VehicleGroundClearanceFragment.class));
					}
					boolean installMatch;
					if (clearanceMatch) {
						boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
						installMatch = true;
					} else {
						installMatch = kotlin.jvm.internal.Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(GuideInstallFragment.class));
					}
					boolean calibrationMatch;
					if (installMatch) {
						boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
						calibrationMatch = true;
					} else {
						calibrationMatch = kotlin.jvm.internal.Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(CalibrationFragment.class));
					}
					boolean rollingMatch;
					if (calibrationMatch) {
						boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
						rollingMatch = true;
					} else {
						rollingMatch = kotlin.jvm.internal.Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(RollingFragment.class));
					}
					// This chain covers the DeviceReset, BeamReset, VehicleGroundClearance,
					// GuideInstall, Calibration and Rolling fragments, all shown under the
					// preparation group.
					if (rollingMatch) {
						currentTitle = R.string.adas_menu_prepare;
					} else {
						boolean distanceMatch;
						if (kotlin.jvm.internal.Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(DistanceTargetFragment.class))) {
							boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
							distanceMatch = true;
						} else {
							distanceMatch = kotlin.jvm.internal.Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(DevicePlacementFragment.class));
						}
						boolean alignMatch;
						if (distanceMatch) {
							boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
							alignMatch = true;
						} else {
							alignMatch = kotlin.jvm.internal.Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(AlignFragment.class));
						}
						boolean pitchRollMatch;
						if (alignMatch) {
							boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
							pitchRollMatch = true;
						} else {
							pitchRollMatch = kotlin.jvm.internal.Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(PitchRollAnglesFragment.class));
						}
						// The DistanceTarget, DevicePlacement, Align and PitchRollAngles fragments
						// fall under the alignment group.
						if (pitchRollMatch) {
							currentTitle = R.string.adas_menu_align;
						} else {
							boolean mountingMatch;
							if (kotlin.jvm.internal.Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(FenderHeightFragment2.class))) {
								boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
								mountingMatch = true;
							} else {
								mountingMatch = kotlin.jvm.internal.Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(TargetMountingFragment.class));
							}
							boolean beamMatch;
							if (mountingMatch) {
								boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
								beamMatch = true;
							} else {
								beamMatch = kotlin.jvm.internal.Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(BeamFragment.class));
							}
							boolean calibMatch;
							if (beamMatch) {
								boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
								calibMatch = true;
							} else {
								calibMatch = kotlin.jvm.internal.Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(CalibFragment.class));
							}
							// FenderHeightFragment2, TargetMounting, Beam and Calib map to the
							// calibration group. Any class not matched so far, including
							// FenderHeightFragment, HeightInputFragment and GuideResetFragment,
							// falls through to report.
							currentTitle = calibMatch ? R.string.adas_menu_calib : R.string.adas_menu_report;
						}
					}
				}
			}
			Integer current = currentTitle;
			ADASFragment.IADASCallback callback = aDASFragment.adasCallback;
			if (callback == null) {
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adasCallback");
				throw null;
			}
			int length = titles.length;
			// Holds one NavMenuItem per title, in the order of titles, with capacity preset to
			// that count.
			ArrayList<NavMenuItem> list = new ArrayList<>(length);
			for (int index = 0; index < length; index++) {
				String menuTitle = aDASFragment.getString(titles[index]);
				kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(menuTitle, "getString(titles[it])");
				int titleId = titles[index];
				// Items are matched by resource id. For example, VehicleParkingFragment with
				// enabled false gives six items, and only the second, the condition item, is
				// selected.
				boolean selected = current != null && current.intValue() == titleId;
				// Every item gets the shared NoOpAction, so choosing a menu entry triggers nothing
				// from here.
				NoOpAction noOpAction = NoOpAction.INSTANCE;
				list.add(new NavMenuItem(menuTitle, selected, noOpAction));
			}
			// A newly built list is passed on every attach.
			callback.setNavMenus(list);
			// Options are cleared, with an empty array and a null current title, in two cases that
			// both need enabled. One is when the controller's mode string equals this fixed value.
			// The other is when the fragment class is not among the eleven early-step classes
			// listed below.
			if (kotlin.jvm.internal.Intrinsics.areEqual(aDASFragment.getAdasModel().getController().tordaNixMode, "JZ_FWZJ") && ADASFragment.enabled) {
				aDASFragment.showOptions(new int[0], null);
			} else if (!CollectionsKt.contains(ItemBinder.listOf(new KClass[]{Reflection.getOrCreateKotlinClass(DeviceConnectionFragment.class), Reflection.getOrCreateKotlinClass(DeviceWifiFragment.class), Reflection.getOrCreateKotlinClass(ReasonFragment.class),
					Reflection.getOrCreateKotlinClass(VehicleParkingFragment.class), Reflection.getOrCreateKotlinClass(GuideResetFragment.class), Reflection.getOrCreateKotlinClass(DeviceResetFragment.class), Reflection.getOrCreateKotlinClass(BeamResetFragment.class),
					Reflection.getOrCreateKotlinClass(VehicleGroundClearanceFragment.class), Reflection.getOrCreateKotlinClass(CalibrationFragment.class), Reflection.getOrCreateKotlinClass(GuideInstallFragment.class), Reflection.getOrCreateKotlinClass(RollingFragment.class)}),
					Reflection.getOrCreateKotlinClass(fragment.getClass())) && ADASFragment.enabled) {
				aDASFragment.showOptions(new int[0], null);
			} else {
				// Reached whenever enabled is false, or for the eleven listed classes. prepareFlag
				// matters only for the preparation group.
				byte type = aDASFragment.getAdasModel().getCalibration().prepareFlag;
				// The class is grouped again here with its own flag chains, separately from the
				// menu mapping above. Editing one chain does not update the other.
				KClass currentClass = Reflection.getOrCreateKotlinClass(fragment.getClass());
				boolean connectionStep;
				if (kotlin.jvm.internal.Intrinsics.areEqual(currentClass, Reflection.getOrCreateKotlinClass(DeviceConnectionFragment.class))) {
					boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
					connectionStep = true;
				} else {
					connectionStep = kotlin.jvm.internal.Intrinsics.areEqual(currentClass, Reflection.getOrCreateKotlinClass(DeviceWifiFragment.class));
				}
				KClass[] steps;
				// Connection fragments list their own two-class group as steps.
				if (connectionStep) {
					steps = new KClass[]{Reflection.getOrCreateKotlinClass(DeviceConnectionFragment.class), Reflection.getOrCreateKotlinClass(DeviceWifiFragment.class)};
				} else {
					boolean conditionStep;
					if (kotlin.jvm.internal.Intrinsics.areEqual(currentClass, Reflection.getOrCreateKotlinClass(ReasonFragment.class))) {
						boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
						conditionStep = true;
					} else {
						conditionStep = kotlin.jvm.internal.Intrinsics.areEqual(currentClass, Reflection.getOrCreateKotlinClass(VehicleParkingFragment.class));
					}
					if (conditionStep) {
						// Condition fragments likewise list the Reason and VehicleParking pair.
						steps = new KClass[]{Reflection.getOrCreateKotlinClass(ReasonFragment.class), Reflection.getOrCreateKotlinClass(VehicleParkingFragment.class)};
					} else {
						boolean resetStep;
						if (kotlin.jvm.internal.Intrinsics.areEqual(currentClass, Reflection.getOrCreateKotlinClass(DeviceResetFragment.class))) {
							boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
							resetStep = true;
						} else {
							resetStep = kotlin.jvm.internal.Intrinsics.areEqual(currentClass, Reflection.getOrCreateKotlinClass(BeamResetFragment.class));
						}
						boolean clearanceStep;
						if (resetStep) {
							boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
							clearanceStep = true;
						} else {
							clearanceStep = kotlin.jvm.internal.Intrinsics.areEqual(currentClass, Reflection.getOrCreateKotlinClass(VehicleGroundClearanceFragment.class));
						}
						boolean installStep;
						if (clearanceStep) {
							boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
							installStep = true;
						} else {
							installStep = kotlin.jvm.internal.Intrinsics.areEqual(currentClass, Reflection.getOrCreateKotlinClass(GuideInstallFragment.class));
						}
						boolean calibrationStep;
						if (installStep) {
							boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
							calibrationStep = true;
						} else {
							calibrationStep = kotlin.jvm.internal.Intrinsics.areEqual(currentClass, Reflection.getOrCreateKotlinClass(CalibrationFragment.class));
						}
						boolean rollingStep;
						if (calibrationStep) {
							boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
							rollingStep = true;
						} else {
							rollingStep = kotlin.jvm.internal.Intrinsics.areEqual(currentClass, Reflection.getOrCreateKotlinClass(RollingFragment.class));
						}
						if (rollingStep) {
							// Preparation steps depend on prepareFlag. 5 gives DeviceReset,
							// BeamReset, GuideInstall and Calibration; 6 inserts
							// VehicleGroundClearance after BeamReset; 7 appends Rolling to the
							// list for 5.
							if (type == 5) {
								steps = new KClass[]{Reflection.getOrCreateKotlinClass(DeviceResetFragment.class), Reflection.getOrCreateKotlinClass(BeamResetFragment.class), Reflection.getOrCreateKotlinClass(GuideInstallFragment.class),
										Reflection.getOrCreateKotlinClass(CalibrationFragment.class)};
							} else if (type == 6) {
								steps = new KClass[]{Reflection.getOrCreateKotlinClass(DeviceResetFragment.class), Reflection.getOrCreateKotlinClass(BeamResetFragment.class), Reflection.getOrCreateKotlinClass(VehicleGroundClearanceFragment.class),
										Reflection.getOrCreateKotlinClass(GuideInstallFragment.class), Reflection.getOrCreateKotlinClass(CalibrationFragment.class)};
							} else if (type == 7) {
								steps = new KClass[]{Reflection.getOrCreateKotlinClass(DeviceResetFragment.class), Reflection.getOrCreateKotlinClass(BeamResetFragment.class), Reflection.getOrCreateKotlinClass(GuideInstallFragment.class),
										Reflection.getOrCreateKotlinClass(CalibrationFragment.class), Reflection.getOrCreateKotlinClass(RollingFragment.class)};
							} else {
								// Any other prepareFlag leaves the preparation step list empty, so
								// showOptions gets no titles.
								steps = new KClass[0];
							}
						} else {
							boolean distanceStep;
							if (kotlin.jvm.internal.Intrinsics.areEqual(currentClass, Reflection.getOrCreateKotlinClass(DistanceTargetFragment.class))) {
								boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
								distanceStep = true;
							} else {
								distanceStep = kotlin.jvm.internal.Intrinsics.areEqual(currentClass, Reflection.getOrCreateKotlinClass(DevicePlacementFragment.class));
							}
							boolean alignStep;
							if (distanceStep) {
								boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
								alignStep = true;
							} else {
								alignStep = kotlin.jvm.internal.Intrinsics.areEqual(currentClass, Reflection.getOrCreateKotlinClass(AlignFragment.class));
							}
							boolean pitchRollStep;
							if (alignStep) {
								boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
								pitchRollStep = true;
							} else {
								pitchRollStep = kotlin.jvm.internal.Intrinsics.areEqual(currentClass, Reflection.getOrCreateKotlinClass(PitchRollAnglesFragment.class));
							}
							if (pitchRollStep) {
								// Every alignment fragment gets the same four alignment steps,
								// whichever one is attached.
								steps = new KClass[]{Reflection.getOrCreateKotlinClass(DistanceTargetFragment.class), Reflection.getOrCreateKotlinClass(DevicePlacementFragment.class), Reflection.getOrCreateKotlinClass(AlignFragment.class),
										Reflection.getOrCreateKotlinClass(PitchRollAnglesFragment.class)};
							} else {
								// This test accepts more classes than the menu's calibration
								// group. FenderHeightFragment, HeightInputFragment,
								// CalibrationParameterFragment and RadarPositionFragment also get
								// the four calibration steps here, although the menu marks them as
								// report.
								boolean fenderStep;
								if (kotlin.jvm.internal.Intrinsics.areEqual(currentClass, Reflection.getOrCreateKotlinClass(FenderHeightFragment2.class))) {
									boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
									fenderStep = true;
								} else {
									fenderStep = kotlin.jvm.internal.Intrinsics.areEqual(currentClass, Reflection.getOrCreateKotlinClass(FenderHeightFragment.class));
								}
								boolean heightStep;
								if (fenderStep) {
									boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
									heightStep = true;
								} else {
									heightStep = kotlin.jvm.internal.Intrinsics.areEqual(currentClass, Reflection.getOrCreateKotlinClass(HeightInputFragment.class));
								}
								boolean parameterStep;
								if (heightStep) {
									boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
									parameterStep = true;
								} else {
									parameterStep = kotlin.jvm.internal.Intrinsics.areEqual(currentClass, Reflection.getOrCreateKotlinClass(CalibrationParameterFragment.class));
								}
								boolean radarStep;
								if (parameterStep) {
									boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
									radarStep = true;
								} else {
									radarStep = kotlin.jvm.internal.Intrinsics.areEqual(currentClass, Reflection.getOrCreateKotlinClass(RadarPositionFragment.class));
								}
								boolean mountingStep;
								if (radarStep) {
									boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
									mountingStep = true;
								} else {
									mountingStep = kotlin.jvm.internal.Intrinsics.areEqual(currentClass, Reflection.getOrCreateKotlinClass(TargetMountingFragment.class));
								}
								boolean beamStep;
								if (mountingStep) {
									boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
									beamStep = true;
								} else {
									beamStep = kotlin.jvm.internal.Intrinsics.areEqual(currentClass, Reflection.getOrCreateKotlinClass(BeamFragment.class));
								}
								boolean calibStep;
								if (beamStep) {
									boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
									calibStep = true;
								} else {
									calibStep = kotlin.jvm.internal.Intrinsics.areEqual(currentClass, Reflection.getOrCreateKotlinClass(CalibFragment.class));
								}
								if (calibStep) {
									steps = new KClass[]{Reflection.getOrCreateKotlinClass(FenderHeightFragment2.class), Reflection.getOrCreateKotlinClass(TargetMountingFragment.class), Reflection.getOrCreateKotlinClass(BeamFragment.class),
											Reflection.getOrCreateKotlinClass(CalibFragment.class)};
								} else {
									// Classes in no group, such as GuideResetFragment, get an
									// empty step list.
									steps = new KClass[0];
								}
							}
						}
					}
				}
				// Each step class becomes its title resource through the same getTitleRes used for
				// the screen title.
				int stepCount = steps.length;
				ArrayList<Integer> stepTitleList = new ArrayList<>(stepCount);
				int end = steps.length;
				// The counter i was set to 0 before the menu was built and nothing changes it
				// before here, so the loop starts at the first step.
				for (; i < end; i++) {
					stepTitleList.add(Integer.valueOf(FragmentExtensionsKt.getTitleRes(steps[i])));
				}
				int[] stepTitles = CollectionsKt.toIntArray(stepTitleList);
				// The step titles go to showOptions together with the attached fragment's own
				// title resource. For example, RollingFragment with prepareFlag 7 passes five step
				// titles plus Rolling's own title.
				aDASFragment.showOptions(Arrays.copyOf(stepTitles, stepTitles.length), FragmentExtensionsKt.getTitleRes(Reflection.getOrCreateKotlinClass(fragment.getClass())));
			}
		}
	}
}
