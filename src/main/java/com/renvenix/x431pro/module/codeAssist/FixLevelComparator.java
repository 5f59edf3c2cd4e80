/*
 * Orders ConfirmedFixItem objects by numeric fix level, so "2" sorts before "10". If either level
 * is not an integer, it prints the trace and falls back to string order, where "10" precedes "2".
 */
package com.renvenix.x431pro.module.codeAssist;

import app.codeassist.ConfirmedFixItem;

import java.util.Comparator;

public final class FixLevelComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        ConfirmedFixItem source = (ConfirmedFixItem) o1;
        ConfirmedFixItem target = (ConfirmedFixItem) o2;
        try {
            return Integer.compare(Integer.valueOf(source.getFixLevel()), Integer.valueOf(target.getFixLevel()));
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }
        return source.getFixLevel().compareTo(target.getFixLevel());
    }
}
