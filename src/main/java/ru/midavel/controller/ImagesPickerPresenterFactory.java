/*
 * Supplies Moxy with the single ImagePickerPresenter field of an ImagesPickerController.
 * getPresenterFields lists one provider, providePresenter builds a fresh presenter and bind writes
 * it into the controller's presenter field.
 */
package ru.midavel.controller;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.inject.ImagePickerPresenter;

public class ImagesPickerPresenterFactory extends PresenterBinder<ImagesPickerController> {

  @Override
  public List<PresenterField<ImagesPickerController>> getPresenterFields() {
    List<PresenterField<ImagesPickerController>> providers = new ArrayList<>(1);
    providers.add(new ImagesPickerPresenterProvider());
    return providers;
  }

  public class ImagesPickerPresenterProvider extends PresenterField<ImagesPickerController> {
    public ImagesPickerPresenterProvider() {
      super("presenter", PresenterType.LOCAL, null, ImagePickerPresenter.class);
    }

    @Override
    public void bind(ImagesPickerController target, MvpPresenter presenter) {
      // The cast throws ClassCastException if any presenter other than an ImagePickerPresenter is
      // passed in, which is why the constructor registers that class.
      target.presenter = (ImagePickerPresenter)presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(ImagesPickerController target) {
      return new ImagePickerPresenter();
    }
  }

}
