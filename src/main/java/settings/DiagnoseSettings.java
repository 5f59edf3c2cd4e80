package settings;

/**
 * Settings of the running diagnosis session, handed out by the diagnosis screen
 * (DiagnoseView.getSettings()).
 */
public class DiagnoseSettings {
}
