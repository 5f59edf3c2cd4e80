package abbi.io.abbisdk;

import java.util.List;

/**
 * Base of the condition functions. The argument mode is the number of arguments the function
 * takes; an active function answers from the SDK's state instead of combining argument values.
 */
public abstract class BaseFunction implements ExpressionFunction {

    private final int argsCountMode;

    public BaseFunction(int argsCountMode) {
        this.argsCountMode = argsCountMode;
    }

    public boolean isActive() {
        return false;
    }

    @Override
    public abstract Expressions.Operand evaluate(List<Expressions.Operand> args);
}
