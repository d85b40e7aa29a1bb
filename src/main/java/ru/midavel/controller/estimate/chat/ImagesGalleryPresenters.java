package ru.midavel.controller.estimate.chat;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.chat.attachments2.ImageSharePresenter;

/**
 * Supplies one binding for ImagesGalleryController, stored under the key "presenter".
 */
public class ImagesGalleryPresenters extends g_2<ImagesGalleryController> {
  @Override
  public List<a_2<ImagesGalleryController>> a() {
    final List<a_2<ImagesGalleryController>> bindings = new ArrayList<>(1);
    bindings.add(new ImagesGalleryPresenterBinding());
    return bindings;
  }


  public class ImagesGalleryPresenterBinding extends
          a_2<ImagesGalleryController> {

    public ImagesGalleryPresenterBinding() {
      super("presenter", b_2.LOCAL, null, ImageSharePresenter.class);
    }

    @Override
    public void a(ImagesGalleryController target, d_2 presenter) {
      // Throws ClassCastException unless presenter is an ImageSharePresenter, the class named in
      // the constructor.
      target.presenter = (ImageSharePresenter) presenter;
    }

    @Override
    public d_2<?> b(ImagesGalleryController target) {
      // Creates a new instance on each call.
      return new ImageSharePresenter();
    }
  }
}
