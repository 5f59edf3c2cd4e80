/*
 * Adapts a function over operands to the expression evaluator. evaluate reads every argument's
 * value up front. It then returns an Operand whose getValue calls defaultResult on the raw
 * operands if the function was active at evaluate time, or aggregate on the collected values
 * otherwise.
 */
package abbi.io.abbisdk;

import java.util.ArrayList;
import java.util.List;

public abstract class ListFunction extends BaseFunction {
    public ListFunction(int argsCountMode) {
        super(argsCountMode);
    }

    @Override
    public Expressions.Operand evaluate(List<Expressions.Operand> args) {
        // isActive is read once here, so a later change does not alter an Operand already
        // returned.
        final boolean active = isActive();
        final List<Integer> computedArgs = new ArrayList<>();
        final List<Expressions.Operand> operands = args;
        // getValue runs on every argument even when the active path will ignore the collected
        // values.
        for (Expressions.Operand arg : args){
            computedArgs.add(arg.getValue());
        }
        return new Expressions.Operand() {
            @Override
            public Integer getValue() {
                if (active){
                    return ListFunction.this.defaultResult(operands);
                }
                else {
                    return ListFunction.this.aggregate(computedArgs);
                }
            }
        };
    }

    public abstract Integer aggregate(List<Integer> args);

    /**
     * Subclasses override this for the active path; the base returns 0.
     */
    public Integer defaultResult(List<Expressions.Operand> args){
        return 0;
    }
}
