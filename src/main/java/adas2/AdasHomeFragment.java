package adas2;

/**
 * The first screen of ADASActivity: the ADAS entries, following the shared
 * AdasActivationManager.adasType (no adasType argument, so it stays -1) and the serial-number
 * broadcasts.
 */
public class AdasHomeFragment extends AdasFragment {
}
