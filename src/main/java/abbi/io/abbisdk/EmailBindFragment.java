package abbi.io.abbisdk;

import java.util.List;

/**
 * The time functions of campaign conditions: SCHEDULE(from, to) holds between two times
 * (milliseconds since 1970, either may be 0 for open), TIME_METRIC(seconds) once the user has spent
 * that long on the current screen.
 */
public final class EmailBindFragment {

    private EmailBindFragment() {
    }

    private static long number(List<Expressions.Operand> args, int index) {
        if (args.size() <= index || args.get(index) == null) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(args.get(index).getText());
        } catch (Exception e) {
            return 0;
        }
    }

    public static ExpressionFunction schedule() {
        return new AccessCondition(2) {
            @Override
            public Integer defaultResult(List<Expressions.Operand> args) {
                long now = System.currentTimeMillis();
                long from = number(args, 0);
                long to = number(args, 1);
                return (from == 0 || now >= from) && (to == 0 || now <= to) ? 1 : 0;
            }
        };
    }

    public static ExpressionFunction timeMetric() {
        return new AccessCondition(1) {
            @Override
            public Integer defaultResult(List<Expressions.Operand> args) {
                return IdSetRegistry.getInstance().getViewDuration() >= number(args, 0) ? 1 : 0;
            }
        };
    }
}
