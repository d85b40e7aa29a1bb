/*
 * Registers with Moxy a single binding that makes an ImageSharePresenter and places it in
 * ImagesGalleryController's presenter field. The library asks for the field list, creates the
 * presenter through providePresenter and attaches it through bind.
 */
package ru.midavel.controller.estimate.chat;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.chat.attachments2.ImageSharePresenter;

public class ImagesGalleryPresenters extends PresenterBinder<ImagesGalleryController> {
  @Override
  public List<PresenterField<ImagesGalleryController>> getPresenterFields() {
    final List<PresenterField<ImagesGalleryController>> bindings = new ArrayList<>(1);
    bindings.add(new ImagesGalleryPresenterBinding());
    return bindings;
  }


  public class ImagesGalleryPresenterBinding extends
          PresenterField<ImagesGalleryController> {

    public ImagesGalleryPresenterBinding() {
      // Declares the presenter class up front so the library knows what providePresenter returns,
      // and null supplies no presenter id.
      super("presenter", PresenterType.LOCAL, null, ImageSharePresenter.class);
    }

    @Override
    public void bind(ImagesGalleryController target, MvpPresenter presenter) {
      target.presenter = (ImageSharePresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(ImagesGalleryController target) {
      // Each call yields a new instance.
      return new ImageSharePresenter();
    }
  }
}
