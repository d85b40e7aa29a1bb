/*
 * RxJava map step that writes a token response into the given session, storing the access token as
 * the note and the refresh token as the draft. It returns that same session instance.
 */
package ru.midavel.api2;

import io.reactivex.functions.Function;

import ru.midavel.api.dto.AuthDto;
import ru.midavel.data.NotePresenter;

public final class SessionTokenUpdater implements Function<AuthDto, NotePresenter> {

    private final NotePresenter session;

    public SessionTokenUpdater(NotePresenter session) {
        this.session = session;
    }

    @Override
    public NotePresenter apply(AuthDto authDto) throws Exception {
        session.setNote(authDto.getAccessToken());
        session.setDraft(authDto.getRefreshToken());
        return session;
    }
}
