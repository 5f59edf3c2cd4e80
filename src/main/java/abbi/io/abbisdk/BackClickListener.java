package abbi.io.abbisdk;

import java.util.List;

/**
 * The goal function of campaign conditions: GOAL_REACHED('goal').
 */
public final class BackClickListener {

    private BackClickListener() {
    }

    public static ExpressionFunction goalReached() {
        return new AccessCondition(1) {
            @Override
            public Integer defaultResult(List<Expressions.Operand> args) {
                if (args.isEmpty() || args.get(0) == null) {
                    return 0;
                }
                Integer count = ProgressTracker.getInstance().getGoalCount(args.get(0).getText(), "any", null, null, null);
                return count != null && count > 0 ? 1 : 0;
            }
        };
    }
}
