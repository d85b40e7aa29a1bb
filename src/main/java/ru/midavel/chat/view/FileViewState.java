package ru.midavel.chat.view;

import android.net.Uri;

import c.d.a.l.b_2;
import c.d.a.l.d.c_2;
import ru.midavel.estimate.toolbar.save.SaveState;

// Each call is stored as a command and passed on to the attached views.
public class FileViewState extends c.d.a.l.a_2<DocumentView> implements DocumentView {

    public class ShowStateCommand extends b_2<DocumentView> {

        public final String fileName;
        public final SaveState state;

        ShowStateCommand(String fileName, SaveState state) {
            // Built by showState() and replays it with the same name and SaveState. Neither is
            // checked for null.
            super("showState", c_2.class);
            this.fileName = fileName;
            this.state = state;
        }

        @Override
        public void a(DocumentView view) {
            view.showState(this.fileName, this.state);
        }
    }


    public class ShowDownloadErrorCommand extends b_2<DocumentView> {

        public final String fileName;

        ShowDownloadErrorCommand(String fileName) {
            // The file name is stored unchanged and may be null or empty.
            super("showDownloadError", c_2.class);
            this.fileName = fileName;
        }

        @Override
        public void a(DocumentView view) {
            view.showDownloadError(this.fileName);
        }
    }


    public class OpenFileCommand extends b_2<DocumentView> {

        public final String fileName;

        public final Uri uri;

        OpenFileCommand(String fileName, Uri uri) {
            // The file name and Uri are kept together, so a replay passes the same pair.
            super("openFile", c_2.class);
            this.fileName = fileName;
            this.uri = uri;
        }

        @Override
        public void a(DocumentView view) {
            view.openFile(this.fileName, this.uri);
        }
    }

    /**
     * The command goes to a.b first and each attached view is called directly. a.a follows only
     * when b holds at least one view.
     */
    @Override
    public void showState(String fileName, SaveState saveState) {
        ShowStateCommand command = new ShowStateCommand( fileName, saveState);
        a.b(command);
        if (b != null && !b.isEmpty()) {
            for (DocumentView view : b) {
                view.showState(fileName, saveState);
            }
            a.a(command);
        }
    }

    @Override
    public void showDownloadError(String fileName) {
        ShowDownloadErrorCommand command = new ShowDownloadErrorCommand( fileName);
        a.b(command);
        if (b != null && !b.isEmpty()) {
            for (DocumentView view : b) {
                view.showDownloadError(fileName);
            }
            a.a(command);
        }
    }

    @Override
    public void openFile(String fileName, Uri uri) {
        OpenFileCommand command = new OpenFileCommand( fileName, uri);
        a.b(command);
        if (b != null && !b.isEmpty()) {
            for (DocumentView view : b) {
                view.openFile(fileName, uri);
            }
            a.a(command);
        }
    }
}
