package app.diagnose4;

public class DiagnoseController {
    public static DiagnoseController instance;
    public static DiagnoseController getInstance() { return instance; }
}
