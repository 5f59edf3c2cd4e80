package abbi.io.abbisdk;

import java.util.List;

/**
 * A function of a campaign condition, such as VIEW('...') or GOAL_REACHED('...').
 */
public interface ExpressionFunction {
    Expressions.Operand evaluate(List<Expressions.Operand> args);
}
