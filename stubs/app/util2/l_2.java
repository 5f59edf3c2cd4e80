package app.util2;

import d8.e_2;

/**
 * Stand-in: Glide 3's NullResourceEncoder under its minified name (Glide 3 is not in the build);
 * d is the shared instance.
 */
public final class l_2<T> implements e_2<T> {
    public static final l_2 d = new l_2();
}
