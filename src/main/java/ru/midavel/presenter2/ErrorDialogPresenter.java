package ru.midavel.presenter2;

import c.d.a.l.a_2;
import c.d.a.l.b_2;

/**
 * All three commands pass c_2 to super and use different tags. ShowConfirmationDialogCommand calls
 * hideCaption, and ShowErrorCommand calls showCaption.
 */
public class ErrorDialogPresenter extends a_2<CaptionView> implements CaptionView {

    public class ShowConfirmationDialogCommand extends b_2<CaptionView> {

        ShowConfirmationDialogCommand() {
            super("showConfirmationDialog", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(CaptionView view) {

            view.hideCaption();
        }
    }

    public class CloseCommand extends b_2<CaptionView> {

        CloseCommand() {
            super("close", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(CaptionView view) {
            view.close();
        }
    }

    public class ShowErrorCommand extends b_2<CaptionView> {

        public final String message;

        /**
         * The message is stored as given, null included, and passed unchanged to showCaption.
         */
        ShowErrorCommand(String message) {
            super("showError", c.d.a.l.d.c_2.class);
            this.message = message;
        }

        @Override
        public void a(CaptionView view) {
            view.showCaption(message);
        }
    }

    @Override
    public void hideCaption() {
        ShowConfirmationDialogCommand command = new ShowConfirmationDialogCommand();
        // The unqualified a refers to the same field as this.a used below.
        a.b(command);

        // With no views attached the method returns here, and this.a.a is skipped.
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (CaptionView view : this.b) {
            view.hideCaption();
        }
        this.a.a(command);
    }

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        a.b(command);

        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (CaptionView view : this.b) {
            view.close();
        }
        this.a.a(command);
    }

    @Override
    public void showCaption(String message) {
        ShowErrorCommand command = new ShowErrorCommand(message);
        a.b(command);

        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (CaptionView view : this.b) {
            view.showCaption(message);
        }
        this.a.a(command);
    }
}
