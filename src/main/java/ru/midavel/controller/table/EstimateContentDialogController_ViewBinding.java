/*
 * Connects an EstimateContentDialogController to its dialog layout. Sixteen views are written into
 * controller fields, and three views get click listeners that call onContentClick,
 * onCancelButtonClick and onSaveClick. The content view is both a field and a click target, so it
 * is looked up once and stored twice. The click views are also kept in this binding's fields, so
 * unbind can remove their listeners after nulling the controller's fields. unbind is single-use.
 */
package ru.midavel.controller.table;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class EstimateContentDialogController_ViewBinding implements Unbinder {
  private EstimateContentDialogController target;

  /**
   * This copy of the content view survives the nulling of target.content, so unbind can still
   * detach its listener.
   */
  private View contentView;

  private View cancelButtonView;

  private View saveButtonView;

  public EstimateContentDialogController_ViewBinding(
      final EstimateContentDialogController target, View source) {
    this.target = target;

    View view;
    // The description names both uses, so the exception thrown for a missing dialog_content id
    // mentions the field and the method.
    view = Utils.findRequiredView(source, R.id.dialog_content, "field 'content' and method 'onContentClick'");
    target.content = view;
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContentClick();
      }
    });
    target.background = Utils.findRequiredView(source, R.id.content_background, "field 'background'");
    target.dialogBackground = Utils.findRequiredView(source, R.id.dialog_background, "field 'dialogBackground'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.groupTitle = Utils.findRequiredViewAsType(source, R.id.group_title, "field 'groupTitle'", TextView.class);
    // Unlike cancel and save, removeButton gets no listener in this binding.
    target.removeButton = Utils.findRequiredView(source, R.id.remove_button, "field 'removeButton'");
    target.labelView = Utils.findRequiredViewAsType(source, R.id.labelView, "field 'labelView'", TextView.class);
    target.datesRangeView = Utils.findRequiredViewAsType(source, R.id.datesRangeView, "field 'datesRangeView'", TextView.class);
    // The containers are bound as ViewGroup, so any layout class under these ids fits. The scroll
    // view must be a NestedScrollView.
    target.sectionsContainer = Utils.findRequiredViewAsType(source, R.id.section_container, "field 'sectionsContainer'", ViewGroup.class);
    target.subcontractorContainer = Utils.findRequiredViewAsType(source, R.id.subcontractor_container, "field 'subcontractorContainer'", ViewGroup.class);
    target.subcontractorNameView = Utils.findRequiredViewAsType(source, R.id.subcontractor_name_view, "field 'subcontractorNameView'", TextView.class);
    target.actionContainer = Utils.findRequiredViewAsType(source, R.id.action_container, "field 'actionContainer'", ViewGroup.class);
    target.editView = Utils.findRequiredView(source, R.id.edit_layout, "field 'editView'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
    target.bottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
    // Cancel and save are not controller fields, so only this binding keeps their views, for use
    // in unbind.
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelButtonClick'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_button, "method 'onSaveClick'");
    saveButtonView = view;
    // The debouncing listener drops a click that arrives before clicks are re-enabled on the main
    // thread, so a fast double tap on save reaches onSaveClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    EstimateContentDialogController target = this.target;
    // Null here means unbind already ran, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.background = null;
    target.dialogBackground = null;
    target.title = null;
    target.groupTitle = null;
    target.removeButton = null;
    target.labelView = null;
    target.datesRangeView = null;
    target.sectionsContainer = null;
    target.subcontractorContainer = null;
    target.subcontractorNameView = null;
    target.actionContainer = null;
    target.editView = null;
    target.scrollView = null;
    target.topDivider = null;
    target.bottomDivider = null;

    // Listeners are removed through this binding's own copies of the views, because the
    // controller's fields are already null. Each anonymous listener holds the controller as its
    // final target.
    contentView.setOnClickListener(null);
    contentView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
