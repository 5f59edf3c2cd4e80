/*
 * Sorts CardConsumeDTO records by update date, newest first: rhs is compared against lhs, so the
 * later date sorts ahead.
 */
package app.mine;

import com.renvenix.x431pro.module.mine.model.CardConsumeDTO;

import java.util.Comparator;

public final class UpdateDateComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        CardConsumeDTO cardConsumeDTO1 = (CardConsumeDTO) lhs;
        CardConsumeDTO cardConsumeDTO2 = (CardConsumeDTO) rhs;
        return cardConsumeDTO2.getUpdateDate().compareTo(cardConsumeDTO1.getUpdateDate());
    }
}
