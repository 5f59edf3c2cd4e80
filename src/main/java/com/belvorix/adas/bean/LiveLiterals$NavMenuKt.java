package com.belvorix.adas.bean;

/**
 * The literals of NavMenuKt (Compose live literals): each method returns the value written in the
 * source. With live literals off they never change.
 */
public final class LiveLiterals$NavMenuKt {
    public static final LiveLiterals$NavMenuKt INSTANCE = new LiveLiterals$NavMenuKt();

    private LiveLiterals$NavMenuKt() {
    }

    /** Crumbs of a menu are all kept for a calibration type other than 5, 6 and 7. */
    public final boolean Boolean$else$when$fun_$anonymous$$arg_0$call_filter$fun_allCrumbs() {
        return true;
    }

    public final int Int$branch$when$fun_getIndex() {
        return 0;
    }

    public final int Int$branch_1$when$fun_getIndex() {
        return 1;
    }

    public final int Int$branch_2$when$fun_getIndex() {
        return 2;
    }

    public final int Int$branch_3$when$fun_getIndex() {
        return 3;
    }

    public final int Int$branch_4$when$fun_getIndex() {
        return 4;
    }

    public final int Int$branch_5$when$fun_getIndex() {
        return 5;
    }

    public final int Int$branch_6$when$fun_getIndex() {
        return 6;
    }

    public final int Int$branch_7$when$fun_getIndex() {
        return 7;
    }

    public final int Int$branch_8$when$fun_getIndex() {
        return 8;
    }

    public final int Int$branch_9$when$fun_getIndex() {
        return 9;
    }

    public final int Int$branch_10$when$fun_getIndex() {
        return 10;
    }

    public final int Int$branch_11$when$fun_getIndex() {
        return 11;
    }

    public final int Int$branch_12$when$fun_getIndex() {
        return 12;
    }

    public final int Int$branch_13$when$fun_getIndex() {
        return 13;
    }

    public final int Int$branch_14$when$fun_getIndex() {
        return 14;
    }

    public final int Int$branch_15$when$fun_getIndex() {
        return 15;
    }

    public final int Int$branch_16$when$fun_getIndex() {
        return 16;
    }

    public final int Int$branch_17$when$fun_getIndex() {
        return 17;
    }

    public final int Int$branch_18$when$fun_getIndex() {
        return 18;
    }

    public final int Int$branch_19$when$fun_getIndex() {
        return 19;
    }

    public final int Int$branch_20$when$fun_getIndex() {
        return 20;
    }

    public final int Int$branch_21$when$fun_getIndex() {
        return 21;
    }

    public final int Int$branch_22$when$fun_getIndex() {
        return 22;
    }
}
