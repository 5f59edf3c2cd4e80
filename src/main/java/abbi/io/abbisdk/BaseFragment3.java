package abbi.io.abbisdk;

import java.util.List;

/**
 * The campaign functions of campaign conditions: whether a campaign (by id) was shown or pressed
 * in this session or an earlier one.
 */
public final class BaseFragment3 {

    private BaseFragment3() {
    }

    private static long id(List<Expressions.Operand> args) {
        try {
            return Long.parseLong(args.get(0).getText());
        } catch (Exception e) {
            return 0;
        }
    }

    private static long lastReset() {
        return SdkSettings.getInstance().getLastResetTime();
    }

    private static AccessCondition of(final int which, final boolean expected) {
        return new AccessCondition(1) {
            @Override
            public Integer defaultResult(List<Expressions.Operand> args) {
                long id = id(args);
                boolean result;
                switch (which) {
                    case 0:
                        result = IdSetRegistry.getInstance().hasSeenPromoAfterReset(id);
                        break;
                    case 1:
                        result = IdSetRegistry.getInstance().hasSeenPromoBeforeReset(id);
                        break;
                    case 2:
                        result = PairRegistry.getInstance().lastInteraction(id) > lastReset();
                        break;
                    default:
                        long last = PairRegistry.getInstance().lastInteraction(id);
                        result = last > 0 && last < lastReset();
                        break;
                }
                return result == expected ? 1 : 0;
            }
        };
    }

    public static ExpressionFunction campaignWasShownInSession() {
        return of(0, true);
    }

    public static ExpressionFunction campaignWasNotShownInSession() {
        return of(0, false);
    }

    public static ExpressionFunction campaignWasShownInPreviousSession() {
        return of(1, true);
    }

    public static ExpressionFunction campaignWasNotShownInPreviousSession() {
        return of(1, false);
    }

    public static ExpressionFunction campaignWasInteractedInSession() {
        return of(2, true);
    }

    public static ExpressionFunction campaignWasNotInteractedInSession() {
        return of(2, false);
    }

    public static ExpressionFunction campaignWasInteractedInPreviousSession() {
        return of(3, true);
    }

    public static ExpressionFunction campaignWasNotInteractedInPreviousSession() {
        return of(3, false);
    }
}
