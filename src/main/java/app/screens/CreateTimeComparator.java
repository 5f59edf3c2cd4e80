/*
 * Orders expense records newest first by negating the natural comparison of their creation times,
 * so later times sort before earlier ones.
 */
package app.screens;

import java.util.Comparator;

import app.model4.ExpenseRecordModel;

public final class CreateTimeComparator implements Comparator<ExpenseRecordModel> {

    @Override // java.util.Comparator
    public final int compare(ExpenseRecordModel expenseRecordModel, ExpenseRecordModel expenseRecordModel2) {
        return -expenseRecordModel.getCreateTime().compareTo(expenseRecordModel2.getCreateTime());
    }
}
