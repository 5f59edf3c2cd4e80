package tokens;

/** The colour roles and elevations (dp) of a surface. */
public final class SurfaceTokens {
    public static final String containerColor = "surface";
    public static final String disabledContainerColor = "onSurface";
    public static final float elevation = 0f;
    public static final float pressedElevation = 0f;
    public static final float focusedElevation = 0f;
    public static final float hoveredElevation = 1f;
    public static final float draggedElevation = 6f;
    public static final float disabledElevation = 0f;

    private SurfaceTokens() {
    }
}
