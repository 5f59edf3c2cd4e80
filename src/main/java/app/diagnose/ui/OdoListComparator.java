package app.diagnose.ui;

import com.renvenix.diagnosemodule.bean.MulODOInfo;

import java.util.Comparator;

    // 按 OdoListStr 降序排列
    public final class OdoListComparator implements Comparator {
        public final OdoSortOwner owner;

        public OdoListComparator(OdoSortOwner owner) {
            this.owner = owner;
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            MulODOInfo bean1 = (MulODOInfo) lhs;
            MulODOInfo bean2 = (MulODOInfo) rhs;
            String aa = bean1.getOdoListStr(owner.outer.odoListKey);
            String bb = bean2.getOdoListStr(owner.outer.odoListKey);
            // Sorts descending by string, not number, so "9" comes before "10". Equal keys return
            // 0, and a null key from bean1 throws.
            return Integer.compare(0, aa.compareTo(bb));
        }
    }
