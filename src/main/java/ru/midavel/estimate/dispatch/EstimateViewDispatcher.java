package ru.midavel.estimate.dispatch;

import c.d.a.l.b_2;
import c.d.a.l.d.c_2;

import java.util.Set;

/**
 * Every ConnectionView call here goes through the same steps. A command is built and passed to
 * a.b. The call is then forwarded to each view in b. Last, the same command goes to a.a.
 */
public class EstimateViewDispatcher extends c.d.a.l.a_2<ConnectionView> implements ConnectionView {

    @Override
    public void setConnection(long createEstimateId, Long estimateId) {
        ShowCreateSupplyRequestCommand command = new ShowCreateSupplyRequestCommand(createEstimateId, estimateId);
        // a.b receives the command even when b is null or empty. Only the forwarding and the a.a
        // call depend on b holding views.
        a.b(command);
        Set<ConnectionView> views = b;
        if (views != null && !views.isEmpty()) {
            // If a view throws, the views after it are skipped and a.a is not reached, although
            // a.b already has the command.
            for (ConnectionView view : b) {
                view.setConnection(createEstimateId, estimateId);
            }
            // This runs at most once per call, after every view has returned, and never when b is
            // null or empty.
            a.a(command);
        }
    }

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        a.b(command);
        Set<ConnectionView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ConnectionView view : b) {
                view.close();
            }
            a.a(command);
        }
    }

    @Override
    public void startConnecting() {
        ShowChooseEstimateCommand command = new ShowChooseEstimateCommand();
        a.b(command);
        Set<ConnectionView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ConnectionView view : b) {
                view.startConnecting();
            }
            a.a(command);
        }
    }

    @Override
    public void stopConnecting() {
        ShowEstimateCommand command = new ShowEstimateCommand();
        a.b(command);
        Set<ConnectionView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ConnectionView view : b) {
                view.stopConnecting();
            }
            a.a(command);
        }
    }

    @Override
    public void showConnected() {
        ShowDialogCommand command = new ShowDialogCommand();
        a.b(command);
        Set<ConnectionView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ConnectionView view : b) {
                view.showConnected();
            }
            a.a(command);
        }
    }


    /**
     * This holds both ids so that setConnection can be repeated on a view with the same values.
     * estimateId is a boxed Long and can be null, since nothing checks it.
     */
    public class ShowCreateSupplyRequestCommand extends b_2<ConnectionView> {

        public final long createEstimateId;
        public final Long estimateId;

        ShowCreateSupplyRequestCommand(long createEstimateId, Long estimateId) {
            super("showCreateSupplyRequestScreen", c_2.class);
            this.createEstimateId = createEstimateId;
            this.estimateId = estimateId;
        }

        @Override
        public void a(ConnectionView view) {
            view.setConnection(createEstimateId, estimateId);
        }
    }


    public class CloseCommand extends b_2<ConnectionView> {

        CloseCommand() {
            super("close", c_2.class);
        }

        @Override
        public void a(ConnectionView view) {
            view.close();
        }
    }


    /**
     * This replays stopConnecting() on the given view. It carries no arguments.
     */
    public class ShowEstimateCommand extends b_2<ConnectionView> {

        ShowEstimateCommand() {
            super("showEstimateScreen", c_2.class);
        }

        @Override
        public void a(ConnectionView view) {
            view.stopConnecting();
        }
    }


    /**
     * This replays startConnecting() on the given view. It carries no arguments.
     */
    public class ShowChooseEstimateCommand extends b_2<ConnectionView> {

        ShowChooseEstimateCommand() {
            super("showChooseEstimateScreen", c_2.class);
        }

        @Override
        public void a(ConnectionView view) {
            view.startConnecting();
        }
    }


    public class ShowDialogCommand extends b_2<ConnectionView> {

        ShowDialogCommand() {
            super("showDialog", c_2.class);
        }

        @Override
        public void a(ConnectionView view) {
            view.showConnected();
        }
    }

}
