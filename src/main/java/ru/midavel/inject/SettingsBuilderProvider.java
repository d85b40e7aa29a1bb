package ru.midavel.inject;

import ru.midavel.view.ImagesPickerDispatcher;

/**
 * a() returns a new ImagesPickerDispatcher on every call.
 */
public class SettingsBuilderProvider extends c.d.a.j_2 {

    @Override
    public c.d.a.l.a_2<? extends c.d.a.f_2> a() {
        return new ImagesPickerDispatcher();
    }
}
