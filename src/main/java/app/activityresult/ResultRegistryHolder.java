package app.activityresult;

import k0.h0_2;
import k0.u_2;

public final class ResultRegistryHolder {
    public static final ResultRegistryHolder instance = new ResultRegistryHolder();
    /**
     * Built once at class load from RegistryProvider.
     */
    public static final h0_2 registry = (h0_2) u_2.c(RegistryProvider.INSTANCE);
}
