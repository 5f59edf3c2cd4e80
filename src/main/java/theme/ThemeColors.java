package theme;

import graphics.ColorBlending;
import graphics.Colors;
import runtime.UiComposer;

/** Reads colours of the palette that the composition provides under localPalette. */
public final class ThemeColors {
    public static final Object localPalette = new Object();

    private ThemeColors() {
    }

    public static long tokenColor(String role, UiComposer composer) {
        return ((Palette) composer.consume(localPalette)).get(role);
    }

    public static long contentColorFor(long background, UiComposer composer) {
        return ((Palette) composer.consume(localPalette)).contentFor(background);
    }

    /** The surface tinted with the primary colour, more the higher it is raised. */
    public static long surfaceColorAtElevation(Palette palette, float elevation) {
        if (elevation == 0f) {
            return palette.get("surface");
        }
        float alpha = (float) ((4.5 * Math.log(elevation + 1) + 2) / 100);
        return ColorBlending.compositeOver(Colors.withAlpha(palette.get("primary"), alpha), palette.get("surface"));
    }
}
