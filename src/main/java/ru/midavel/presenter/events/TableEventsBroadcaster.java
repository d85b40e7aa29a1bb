/*
 * Forwards setRows to each attached TableView and records it as a TableDataEvent under
 * AddToEndSingleStrategy, which removes any earlier TableDataEvent before appending, so a view
 * attached later is replayed only the most recent TableData. With mViews null or empty the rows
 * are stored but not delivered, and afterApply is skipped.
 */
package ru.midavel.presenter.events;

import ru.midavel.ui.widget.table.cell.TableData;

public class TableEventsBroadcaster
        extends com.arellomobile.mvp.viewstate.MvpViewState<TableView>
        implements TableView {

    @Override
    public void setRows(TableData tableData) {
        TableDataEvent event = new TableDataEvent(tableData);
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (TableView listener : mViews) {
                listener.setRows(tableData);
            }

            mViewCommands.afterApply(event);
        }
    }

    public class TableDataEvent extends com.arellomobile.mvp.viewstate.ViewCommand<TableView> {

        public final TableData tableData;

        TableDataEvent(TableData tableData) {
            super("updateTableData", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.tableData = tableData;
        }

        @Override
        public void apply(TableView view) {
            view.setRows(tableData);
        }
    }
}
