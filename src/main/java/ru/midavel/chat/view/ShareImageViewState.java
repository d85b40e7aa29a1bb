package ru.midavel.chat.view;

import android.net.Uri;

import c.d.a.l.b_2;
import c.d.a.l.d.c_2;

// Each call is stored as a command and passed on to the attached views.
public class ShareImageViewState extends c.d.a.l.a_2<PreviewView> implements PreviewView {

    public class ShareImageCommand extends b_2<PreviewView> {

        public final Uri uri;

        ShareImageCommand(Uri uri) {
            // Built by showPreview() and replays showPreview(). The tag "shareImage" names
            // neither.
            super("shareImage", c_2.class);
            this.uri = uri;
        }

        @Override
        public void a(PreviewView view) {
            view.showPreview(this.uri);
        }
    }

    @Override
    public void showPreview(Uri uri) {
        // a.a runs only after every attached view has received the Uri. With no views, only a.b
        // receives the command.
        ShareImageCommand command = new ShareImageCommand(uri);
        a.b(command);

        if (b != null && !b.isEmpty()) {
            for (PreviewView view : b) {
                view.showPreview(uri);
            }

            a.a(command);
        }
    }
}
