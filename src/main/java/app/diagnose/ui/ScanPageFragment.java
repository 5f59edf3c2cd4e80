/*
 * Adds no members, so it behaves just like FaultCodeFragment2.
 */
package app.diagnose.ui;

public class ScanPageFragment extends FaultCodeFragment2 {
}
