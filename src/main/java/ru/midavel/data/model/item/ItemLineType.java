package ru.midavel.data.model.item;

import ru.midavel.estimate.table.RowKind;

/**
 * The table row kind under the name the switch tables use; the constants are RowKind's own.
 */
public final class ItemLineType {
    public static final RowKind ROW = RowKind.ROW;
    public static final RowKind GROUP = RowKind.GROUP;
    public static final RowKind GROUP_FOR_EXTRA_VALUES = RowKind.GROUP_FOR_EXTRA_VALUES;
    public static final RowKind UNKNOWN = RowKind.UNKNOWN;

    private ItemLineType() {
    }

    public static RowKind[] values() {
        return RowKind.values();
    }
}
