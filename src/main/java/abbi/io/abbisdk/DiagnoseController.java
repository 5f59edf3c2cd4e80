package abbi.io.abbisdk;

import java.util.List;

/**
 * The screen functions of campaign conditions: VIEW and VISITED_VIEW with their negations.
 */
public final class DiagnoseController {

    private DiagnoseController() {
    }

    private static String arg(List<Expressions.Operand> args) {
        return args.isEmpty() || args.get(0) == null ? null : args.get(0).getText();
    }

    /** The user is on the named screen now. */
    public static ExpressionFunction view() {
        return new AccessCondition(1) {
            @Override
            public Integer defaultResult(List<Expressions.Operand> args) {
                return IdSetRegistry.getInstance().isInView(arg(args)) ? 1 : 0;
            }
        };
    }

    public static ExpressionFunction notView() {
        return new AccessCondition(1) {
            @Override
            public Integer defaultResult(List<Expressions.Operand> args) {
                return IdSetRegistry.getInstance().isInView(arg(args)) ? 0 : 1;
            }
        };
    }

    /** The user was on the named screen before in this session. */
    public static ExpressionFunction visitedView() {
        return new AccessCondition(1) {
            @Override
            public Integer defaultResult(List<Expressions.Operand> args) {
                return IdSetRegistry.getInstance().wasViewed(arg(args)) ? 1 : 0;
            }
        };
    }

    public static ExpressionFunction notVisitedView() {
        return new AccessCondition(1) {
            @Override
            public Integer defaultResult(List<Expressions.Operand> args) {
                return IdSetRegistry.getInstance().wasViewed(arg(args)) ? 0 : 1;
            }
        };
    }
}
