package ru.midavel.presenter.events;

import ru.midavel.ui.widget.table.cell.TableData;

/**
 * The single call follows the same order as the other broadcasters: a.b, then every listener in b,
 * then a.a. If b is null or empty, a.a is skipped.
 */
public class TableEventsBroadcaster
        extends c.d.a.l.a_2<TableView>
        implements TableView {

    @Override
    public void setRows(TableData tableData) {
        TableDataEvent event = new TableDataEvent(tableData);
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (TableView listener : b) {
                listener.setRows(tableData);
            }

            a.a(event);
        }
    }

    public class TableDataEvent extends c.d.a.l.b_2<TableView> {

        public final TableData tableData;

        TableDataEvent(TableData tableData) {
            // The tag is "updateTableData", not the method name setRows.
            super("updateTableData", c.d.a.l.d.a_2.class);
            this.tableData = tableData;
        }

        @Override
        public void a(TableView view) {
            view.setRows(tableData);
        }
    }
}
