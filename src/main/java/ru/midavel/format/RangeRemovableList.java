/*
 * ArrayList exposing removeRange publicly; removeRange(1, 3) on five items drops indices 1 and 2.
 */
package ru.midavel.format;

import java.util.ArrayList;

public class RangeRemovableList<T> extends ArrayList<T> {
    @Override
    public void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
    }
}
