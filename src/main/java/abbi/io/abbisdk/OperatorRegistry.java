/*
 * Defines the binary operators of the condition language. Each is an Operator that takes two
 * strings, returns 1 or 0, and carries a priority and a multi-valued flag. getOperators builds a
 * fresh case-insensitive map from symbol to Operator on each call. Comparison operators share
 * compareValues, which tries numbers, then dotted versions, then plain equality; CONTAINS and |>
 * parse list-like text themselves. Parse errors are caught inside each operator and become 0 or a
 * non-matching comparison, not an exception.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import java.util.Map;
import java.util.TreeMap;

public class OperatorRegistry {

    /**
     * Priority and the multi-valued flag are fixed at construction and only read through getters;
     * subclasses supply apply.
     */
    public static abstract class Operator {
        private final int priority;
        private final boolean multiValued;

        public String unquote(String value){
            // value must be non-null, because trim is called on it directly.
            String trimmed = value.trim();
            // Only text longer than two characters that starts and ends with the same quote mark
            // goes to k0_2.substringEndOffset. A bare pair such as '' comes back unchanged.
            if (trimmed.length() > 2 && ((trimmed.startsWith("'") && trimmed.endsWith("'")) || (trimmed.startsWith("\"") && trimmed.endsWith("\""))))
                return k0_2.substringEndOffset(trimmed, -1, 1);
            return trimmed;
        }

        public Operator(int priority, boolean multiValued) {
            this.priority = priority;
            this.multiValued = multiValued;
        }

        public int getPriority() {
            return priority;
        }

        public abstract Integer apply(String v1, String v2);

        public Integer compareValues(String v1, String v2) {
            // Numeric path: returns Double.compare(d2, d1), so the sign tells how v2 stands
            // against v1. "3" and "5" give 1, "5" and "3" give -1, and "2" and "2.0" give 0.
            try {
                double d1 = Double.parseDouble(v1);
                double d2 = Double.parseDouble(v2);
                return Double.compare(d2, d1); // Compare d2 to d1
            } catch (Exception ignored) {
            }

            try {
                v1 = unquote(v1);
                v2 = unquote(v2);

                if (isVersionString(v1) && isVersionString(v2)) {
                    String[] parts1 = v1.split("\\.");
                    String[] parts2 = v2.split("\\.");

                    int maxLength = Math.max(parts1.length, parts2.length);

                    // The sign is again v2 against v1. v1 "1.2.3" and v2 "1.10.0" first differ at
                    // the second group, where 10 > 2, giving 1. A group too large for parseInt
                    // throws and is caught below.
                    for (int i = 0; i < maxLength; i++) {
                        int p1 = (i < parts2.length) ? Integer.parseInt(parts2[i]) : 0;
                        int p2 = (i < parts1.length) ? Integer.parseInt(parts1[i]) : 0;

                        if (p1 < p2) {
                            return -1; // v2 < v1
                        } else if (p1 > p2) {
                            return 1;  // v2 > v1
                        }
                    }
                    return 0; // Equal
                }
            } catch (Exception ignored) {
            }

            // Fallback for all other text: 0 only when the unquoted strings are equal, otherwise
            // -1. So for unequal non-numeric texts, <, <=, != and <> give 1, while >, >=, = and ==
            // give 0.
            return (v1 != null && v1.equals(v2)) ? 0 : -1;
        }

        public boolean isMultiValued() {
            return multiValued;
        }

        public boolean isListValue(String value){
            // Needs brackets at both ends and at least two characters; "[]" qualifies.
            return value != null && value.length() >= 2 && value.startsWith("[") && value.endsWith("]");
        }

        public boolean isVersionString(String v) {
            // Accepts things like 1, 1.2, 1.2.3.4 etc.
            return v.matches("[0-9]+(\\.[0-9]+)*");
        }
    }

    public static Map<String, OperatorRegistry.Operator> getOperators() {
        // CASE_INSENSITIVE_ORDER lets "contains" or "Contains" find the CONTAINS entry. Every call
        // builds a new map with new Operator instances.
        return new TreeMap<String, OperatorRegistry.Operator>(String.CASE_INSENSITIVE_ORDER) {
            {
                // Priorities run || 2, && 4, equality 7, relational and |> 10, and CONTAINS 30.
                // CONTAINS is the only operator built with the multi-valued flag set.
                put("CONTAINS", new OperatorRegistry.Operator(30, true) {
                    @Override
                    public Integer apply(String v1, String v2) {
                        try {
                            v1 = unquote(v1);
                            v2 = unquote(v2);
                            // When either side is a bracketed list, every element of v1 must equal
                            // some element of v2 after unquoting. For example, "[a,b]" against
                            // "[b,a,c]" gives 1, and "[a,d]" gives 0. A plain value acts as a
                            // one-element list, and unquote trims the spaces in "[a, b]".
                            if (isListValue(v1) || isListValue(v2)){
                                String[] v1Arr = isListValue(v1)?v1.substring(1,v1.length()-1).split(","):new String[]{v1};
                                String[] v2Arr = isListValue(v2)?v2.substring(1,v2.length()-1).split(","):new String[]{v2};

                                for (String left: v1Arr) {
                                    left = unquote(left);
                                    boolean contains = false;
                                    for (String right: v2Arr) {
                                        if (unquote(right).equals(left)){
                                            contains = true;
                                            break;
                                        }
                                    }
                                    if (!contains){
                                        return 0;
                                    }
                                }
                                return 1;
                            }
                            // Two plain values use substring matching: "ab" against "cab" gives 1
                            // because v2 contains v1.
                            return v2.contains(v1)?1:0;
                        } catch (Exception ex){
                            Logger2.log(ex.getMessage());
                            return 0;
                        }
                    }
                });

                put("&&", new OperatorRegistry.Operator(4, false) {
                    @Override
                    public Integer apply(String v1, String v2) {
                        try {
                            // Both sides must parse as numbers; a non-numeric side gives 0 even if
                            // the other side is non-zero.
                            double d1 = Double.parseDouble(v1);
                            double d2 = Double.parseDouble(v2);
                            return d1 != 0 && d2 != 0 ? 1 : 0;
                        } catch (Exception ignored) {
                        }
                        return 0;
                    }
                });

                put("||", new OperatorRegistry.Operator(2, false) {
                    @Override
                    public Integer apply(String v1, String v2) {
                        try {
                            // Same parsing rule as &&, so "1" || "x" gives 0 because parsing "x"
                            // throws.
                            double d1 = Double.parseDouble(v1);
                            double d2 = Double.parseDouble(v2);
                            return d1 != 0 || d2 != 0 ? 1 : 0;
                        } catch (Exception ignored) {
                        }
                        return 0;
                    }
                });

                put(">", new OperatorRegistry.Operator(10, false) {
                    @Override
                    public Integer apply(String v1, String v2) {
                        Integer result = compareValues(v1, v2);
                        // A positive compareValues, meaning v2 ranks above v1, gives 1.
                        return result>0?1:0;
                    }
                });

                put(">=", new OperatorRegistry.Operator(10, false) {
                    @Override
                    public Integer apply(String v1, String v2) {
                        Integer result = compareValues(v1, v2);
                        return result>=0?1:0;
                    }
                });

                put("<", new OperatorRegistry.Operator(10, false) {
                    @Override
                    public Integer apply(String v1, String v2) {
                        Integer result = compareValues(v1, v2);
                        return result<0?1:0;
                    }
                });

                put("<=", new OperatorRegistry.Operator(10, false) {
                    @Override
                    public Integer apply(String v1, String v2) {
                        Integer result = compareValues(v1, v2);
                        return result<=0?1:0;
                    }
                });

                // = and == behave identically, as do != and <>.
                put("=", new OperatorRegistry.Operator(7, false) {
                    @Override
                    public Integer apply(String v1, String v2) {
                        Integer result = compareValues(v1, v2);
                        return result==0?1:0;
                    }
                });

                put("==", new OperatorRegistry.Operator(7, false) {
                    @Override
                    public Integer apply(String v1, String v2) {
                        Integer result = compareValues(v1, v2);
                        return result==0?1:0;
                    }
                });

                put("!=", new OperatorRegistry.Operator(7, false) {
                    @Override
                    public Integer apply(String v1, String v2) {
                        Integer result = compareValues(v1, v2);
                        return result!=0?1:0;
                    }
                });

                put("<>", new OperatorRegistry.Operator(7, false) {
                    @Override
                    public Integer apply(String v1, String v2) {
                        Integer result = compareValues(v1, v2);
                        return result!=0?1:0;
                    }
                });

                put("|>", new OperatorRegistry.Operator(10, false) {
                    // v1: comma-separated indices into v2
                    // v2: comma-separated flag values
                    @Override
                    public Integer apply(String v1, String v2) {
                        // Example: v1 "0,2" with v2 "false,false,true" checks flags 0 and 2 and
                        // returns 1 at index 2.
                        try {
                            v1 = unquote(v1);
                            // Neither split below trims, so "false, true" yields " true", which
                            // never equals "true". An index written as " 2" fails parseInt.
                            v2 = unquote(v2);

                            // Split v2 into an array of boolean strings
                            String[] booleanStrings = v2.split(",");

                            // Split v1 into index strings
                            String[] indexStrings = v1.split(",");

                            // Check each index in indexStrings
                            for (String indexString : indexStrings) {

                                    // Parse the index and check if the corresponding boolean is "true"
                                    int index = Integer.parseInt(indexString);

                                    // Check if the value at the given index is "true"
                                    if (booleanStrings[index].equals("true")) {
                                        return 1;  // Found a "true" value
                                    }
                            }

                            return 0;  // No "true" values found
                        } catch (Exception e) {
                            Logger2.log(e.getMessage());
                            // A negative or out-of-range index throws
                            // ArrayIndexOutOfBoundsException and ends here with 0, even if a later
                            // index would point at "true".
                            return 0;  // Handle cases where parsing fails (invalid input)
                        }
                    }
                });
            }
        };
    }
}
