package abbi.io.abbisdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Evaluates a campaign condition such as
 * {@code VIEW('com.app.MainActivity') && (GOAL_REACHED('signup') || NOT(VISITED_VIEW('x')))}: the
 * operators of OperatorRegistry, the functions of FlowLabelItem, quoted texts, numbers and lists
 * in brackets. A condition holds when it evaluates to a value other than 0.
 */
public final class Expressions {

    /** A value in a condition: a number (1 true, 0 false) and its text. */
    public interface Operand {
        Integer getValue();

        default String getText() {
            Integer value = getValue();
            return value != null ? value.toString() : null;
        }
    }

    private static Operand literal(final String text) {
        return new Operand() {
            @Override
            public Integer getValue() {
                try {
                    return (int) Double.parseDouble(text);
                } catch (Exception e) {
                    return 0;
                }
            }

            @Override
            public String getText() {
                String trimmed = text.trim();
                if (trimmed.length() >= 2 && (trimmed.startsWith("'") && trimmed.endsWith("'")
                        || trimmed.startsWith("\"") && trimmed.endsWith("\""))) {
                    return trimmed.substring(1, trimmed.length() - 1);
                }
                return trimmed;
            }
        };
    }

    private Expressions() {
    }

    public static boolean isTrue(String condition) {
        Integer value = evaluate(condition).getValue();
        return value != null && value != 0;
    }

    public static Operand evaluate(String condition) {
        Parser parser = new Parser(condition, OperatorRegistry.getOperators(), FlowLabelItem.getOperators());
        Operand result = parser.expression(0);
        parser.skipSpaces();
        if (parser.pos < parser.text.length()) {
            throw new IllegalArgumentException("Unexpected text at " + parser.pos + " in " + condition);
        }
        return result;
    }

    private static final class Parser {
        final String text;
        final Map<String, OperatorRegistry.Operator> operators;
        final Map<String, ExpressionFunction> functions;
        int pos;

        Parser(String text, Map<String, OperatorRegistry.Operator> operators, Map<String, ExpressionFunction> functions) {
            this.text = text;
            this.operators = operators;
            this.functions = functions;
        }

        void skipSpaces() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        /** The operator at the cursor, longest match first, or null. */
        String peekOperator() {
            skipSpaces();
            String best = null;
            for (String name : operators.keySet()) {
                if (text.regionMatches(true, pos, name, 0, name.length())
                        && (best == null || name.length() > best.length())) {
                    if (Character.isLetter(name.charAt(0))) {
                        int end = pos + name.length();
                        if (end < text.length() && Character.isLetterOrDigit(text.charAt(end))) {
                            continue;
                        }
                    }
                    best = name;
                }
            }
            return best;
        }

        /** Precedence climbing over the operators' priorities. */
        Operand expression(int minPriority) {
            Operand left = primary();
            while (true) {
                String name = peekOperator();
                if (name == null) {
                    return left;
                }
                final OperatorRegistry.Operator operator = operators.get(name);
                if (operator.getPriority() < minPriority) {
                    return left;
                }
                pos += name.length();
                final Operand right = expression(operator.getPriority() + 1);
                final Operand l = left;
                left = new Operand() {
                    @Override
                    public Integer getValue() {
                        // The operators take the right-hand value first (OperatorRegistry.compareValues).
                        return operator.apply(right.getText(), l.getText());
                    }
                };
            }
        }

        Operand primary() {
            skipSpaces();
            if (pos >= text.length()) {
                throw new IllegalArgumentException("Condition ends early: " + text);
            }
            char c = text.charAt(pos);
            if (c == '(') {
                pos++;
                Operand inner = expression(0);
                expect(')');
                return inner;
            }
            if (c == '\'' || c == '"') {
                int end = text.indexOf(c, pos + 1);
                if (end < 0) {
                    throw new IllegalArgumentException("Open quote in " + text);
                }
                String quoted = text.substring(pos, end + 1);
                pos = end + 1;
                return literal(quoted);
            }
            if (c == '[') {
                int end = text.indexOf(']', pos);
                if (end < 0) {
                    throw new IllegalArgumentException("Open list in " + text);
                }
                String list = text.substring(pos, end + 1);
                pos = end + 1;
                return literal(list);
            }
            int start = pos;
            while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos))
                    || "._!-".indexOf(text.charAt(pos)) >= 0)) {
                pos++;
            }
            String word = text.substring(start, pos);
            if (word.isEmpty()) {
                throw new IllegalArgumentException("Unexpected '" + c + "' in " + text);
            }
            skipSpaces();
            if (pos < text.length() && text.charAt(pos) == '(') {
                ExpressionFunction function = functions.get(word);
                if (function == null) {
                    throw new IllegalArgumentException("Unknown function " + word);
                }
                pos++;
                List<Operand> args = new ArrayList<>();
                skipSpaces();
                if (pos < text.length() && text.charAt(pos) != ')') {
                    while (true) {
                        args.add(expression(0));
                        skipSpaces();
                        if (pos < text.length() && text.charAt(pos) == ',') {
                            pos++;
                            continue;
                        }
                        break;
                    }
                }
                expect(')');
                return function.evaluate(args);
            }
            return literal(word);
        }

        void expect(char c) {
            skipSpaces();
            if (pos >= text.length() || text.charAt(pos) != c) {
                throw new IllegalArgumentException("'" + c + "' expected at " + pos + " in " + text);
            }
            pos++;
        }
    }
}
