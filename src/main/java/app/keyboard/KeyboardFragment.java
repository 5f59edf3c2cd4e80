package app.keyboard;

/**
 * The VIN-keyboard entry page that CarIconFragmentForAll opens by this name: the VIN is typed on
 * the app's own keyboard and the diagnosis starts from it, as VinInputFragment does.
 */
public class KeyboardFragment extends VinInputFragment {
}
