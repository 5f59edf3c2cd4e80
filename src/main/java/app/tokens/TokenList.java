/*
 * Holds one non-null token string and tests whether it appears in a comma-separated list. Equality
 * and hashing use that string only.
 */
package app.tokens;

import java.util.regex.Pattern;

public final class TokenList implements Tokens {
    public static final Pattern SPACE_PATTERN = Pattern.compile(" ");

    public static final Pattern COMMA_PATTERN = Pattern.compile(",");

    public final String value;

    @Override
    public final Tokens copy() {
        return new TokenList(this.value);
    }

    public TokenList(String paramString) {
        if (paramString == null)
            throw new IllegalArgumentException();
        this.value = paramString;
    }

    @Override
    public final boolean contains(String paramString) {
        // An empty token matches any argument.
        if ("".equals(this.value))
            return true;
        // All spaces in the argument are removed before it is split on commas, and matching is
        // exact and case-sensitive. For value "b", " a, b " becomes "a,b" and matches, but "B"
        // does not. A null argument throws from matcher.
        String stripped = SPACE_PATTERN.matcher(paramString).replaceAll("");
        for (String str : COMMA_PATTERN.split(stripped)) {
            if (this.value.equals(str))
                return true;
        }
        return false;
    }

    @Override
    public final String asString() {
        return this.value;
    }

    @Override
    public final boolean equals(Object paramObject) {
        if (this == paramObject)
            return true;
        if (paramObject == null || TokenList.class != paramObject.getClass())
            return false;
        return this.value.equals(((TokenList) paramObject).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
