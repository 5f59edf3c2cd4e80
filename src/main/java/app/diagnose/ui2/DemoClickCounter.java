package app.diagnose.ui2;

/**
 * Counts quick clicks: five clicks, each within 1.5 s of the one before, trigger it (once).
 */
public final class DemoClickCounter {
    public boolean triggered;
    public int clickCount;
    public long lastClickTime;

    public void click() {
        long now = System.currentTimeMillis();
        clickCount = (lastClickTime != 0 && now - lastClickTime <= 1500) ? clickCount + 1 : 1;
        lastClickTime = now;
        if (clickCount >= 5) {
            triggered = true;
        }
    }
}
