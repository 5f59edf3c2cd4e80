package app.diagnose.ui2;

public class CarSoftDialog {
}
