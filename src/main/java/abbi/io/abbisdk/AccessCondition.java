/*
 * Builds list functions for the expression evaluator that return 1 or 0. Each factory returns an
 * anonymous subclass whose test lives in defaultResult. Because isActive is always true,
 * ListFunction.evaluate sends every evaluation to defaultResult, and aggregate is never reached
 * that way. Every test first returns 1 when LicenseManager reports enabled. Single-operand tests
 * parse the operand text as a long and ask IdSetRegistry. Two-operand tests pair the first operand
 * with each element of a bracketed list and ask PairRegistry.
 */
package abbi.io.abbisdk;

import android.text.TextUtils;

import java.util.List;

/**
 * The constructor argument goes unchanged to BaseFunction; the factories pass 1 for single-id
 * tests and 2 for pair tests.
 */
public class AccessCondition extends ListFunction{
    public AccessCondition(int a) {
        super(a);
    }

    @Override
    public Integer aggregate(List<Integer> args) {
        // Returns 0 for any input; the factories' tests are not reached through this method.
        return 0;
    }

    public static AccessCondition createNotInListA(){
        return new AccessCondition(1) {
            @Override
            public Integer defaultResult(List<Expressions.Operand> args) {
                // When LicenseManager reports enabled the result is 1 whatever the operand, so
                // this check runs ahead of the argument guards.
                if (LicenseManager.getInstance().isEnabled()){
                    return 1;
                }
                // An empty list, a null operand or null text yields 0 before parseLong is reached.
                // Text that is not a decimal long still makes Long.parseLong throw
                // NumberFormatException, which nothing here catches.
                if (args.size() <= 0 || args.get(0) == null || args.get(0).getText() == null){
                    return 0;
                }

                // Negates hasSeenPromoAfterReset, so for the same id this is always the complement
                // of createInListA.
                return !IdSetRegistry.getInstance().hasSeenPromoAfterReset(Long.parseLong(args.get(0).getText()))?1:0;
            }
        };
    }

    public static AccessCondition createInListA(){
        return new AccessCondition(1) {
            @Override
            public Integer defaultResult(List<Expressions.Operand> args) {
                if (LicenseManager.getInstance().isEnabled()){
                    return 1;
                }
                if (args.size() <= 0 || args.get(0) == null || args.get(0).getText() == null){
                    return 0;
                }

                // Same guards as createNotInListA, without the negation.
                return IdSetRegistry.getInstance().hasSeenPromoAfterReset(Long.parseLong(args.get(0).getText()))?1:0;
            }
        };
    }

    public static AccessCondition createInListB(){
        return new AccessCondition(1) {
            @Override
            public Integer defaultResult(List<Expressions.Operand> args) {
                if (LicenseManager.getInstance().isEnabled()){
                    return 1;
                }

                if (args.size() <= 0 || args.get(0) == null || args.get(0).getText() == null){
                    return 0;
                }
                // Asks hasSeenPromoBeforeReset instead of the after-reset query.
                return IdSetRegistry.getInstance().hasSeenPromoBeforeReset(Long.parseLong(args.get(0).getText()))?1:0;
            }
        };
    }

    public static AccessCondition createNotInListB(){
        return new AccessCondition(1) {
            @Override
            public Integer defaultResult(List<Expressions.Operand> args) {
                if (LicenseManager.getInstance().isEnabled()){
                    return 1;
                }
                if (args.size() <= 0 || args.get(0) == null || args.get(0).getText() == null){
                    return 0;
                }
                // Complement of createInListB for the same id.
                return !IdSetRegistry.getInstance().hasSeenPromoBeforeReset(Long.parseLong(args.get(0).getText()))?1:0;
            }
        };
    }

    public static AccessCondition createAnyPairMatchA(){
        return new AccessCondition(2) {
            @Override
            public Integer defaultResult(List<Expressions.Operand> args) {
                if (LicenseManager.getInstance().isEnabled()){
                    return 1;
                }
                // Both operands are read without a size check, so args must hold at least two
                // non-null operands. Null text counts as empty under TextUtils.isEmpty.
                String left1 = args.get(0).getText();
                String rightList = args.get(1).getText();
                if (!TextUtils.isEmpty(rightList) && !TextUtils.isEmpty(left1)){
                    // Takes the text between the first '[' and the last ']' and splits it on
                    // commas. For example, left "7" with "[3,5]" checks the keys "7,3" then "7,5".
                    // Text with no ']' makes lastIndexOf return -1, and substring throws.
                    String[] rights = rightList.substring(rightList.indexOf('[')+1,rightList.lastIndexOf(']')).split(",");
                    for (String right : rights){
                        // Empty elements, as from "[]" or "[3,,5]", are skipped rather than
                        // deciding the result.
                        if (!TextUtils.isEmpty(right)){
                            String concat = String.format("%s,%s",left1,right);
                            if (PairRegistry.getInstance().isInPrimary(concat)){
                                return 1;
                            }
                        }
                    }
                }
                // Reached when either text is empty or no pair key is found by isInPrimary.
                return 0;
            }
        };
    }

    public static AccessCondition createNoPairMatchA(){
        return new AccessCondition(2) {
            @Override
            public Integer defaultResult(List<Expressions.Operand> args) {
                if (LicenseManager.getInstance().isEnabled()){
                    return 1;
                }
                String left1 = args.get(0).getText();
                String rightList = args.get(1).getText();
                if (!TextUtils.isEmpty(rightList) && !TextUtils.isEmpty(left1)){
                    // Same split as createAnyPairMatchA, but an empty element ends the test with
                    // 0. So "[]", which splits into one empty string, gives 0.
                    String[] rights = rightList.substring(rightList.indexOf('[')+1,rightList.lastIndexOf(']')).split(",");
                    for (String right : rights){
                        if (TextUtils.isEmpty(right)){
                            return 0;
                        }
                        String concat = String.format("%s,%s",left1,right);
                        if (PairRegistry.getInstance().isInPrimary(concat)){
                            return 0;
                        }
                    }
                }
                // An empty left or list text gives 1, since no key was checked.
                return 1;
            }
        };
    }

    public static AccessCondition createAnyPairMatchB(){
        return new AccessCondition(2) {
            @Override
            public Integer defaultResult(List<Expressions.Operand> args) {
                if (LicenseManager.getInstance().isEnabled()){
                    return 1;
                }
                String left1 = args.get(0).getText();
                String rightList = args.get(1).getText();
                if (!TextUtils.isEmpty(rightList) && !TextUtils.isEmpty(left1)){
                    String[] rights = rightList.substring(rightList.indexOf('[')+1,rightList.lastIndexOf(']')).split(",");
                    for (String right : rights){
                        if (!TextUtils.isEmpty(right)){
                            String concat = String.format("%s,%s",left1,right);
                            // Same as createAnyPairMatchA but checks each key with isInSecondary.
                            if (PairRegistry.getInstance().isInSecondary(concat)){
                                return 1;
                            }
                        }
                    }
                }
                return 0;
            }
        };
    }

    public static AccessCondition createNoPairMatchB(){
        return new AccessCondition(2) {
            @Override
            public Integer defaultResult(List<Expressions.Operand> args) {
                if (LicenseManager.getInstance().isEnabled()){
                    return 1;
                }
                String left1 = args.get(0).getText();
                String rightList = args.get(1).getText();
                if (!TextUtils.isEmpty(rightList) && !TextUtils.isEmpty(left1)){
                    String[] rights = rightList.substring(rightList.indexOf('[')+1,rightList.lastIndexOf(']')).split(",");
                    for (String right : rights){
                        if (TextUtils.isEmpty(right)){
                            return 0;
                        }
                        String concat = String.format("%s,%s",left1,right);
                        // Mirror of createNoPairMatchA that uses isInSecondary.
                        if (PairRegistry.getInstance().isInSecondary(concat)){
                            return 0;
                        }
                    }
                }
                return 1;
            }
        };
    }



    /**
     * Always true, so ListFunction.evaluate uses defaultResult for every AccessCondition.
     */
    @Override
    public boolean isActive() {
        return true;
    }
}
