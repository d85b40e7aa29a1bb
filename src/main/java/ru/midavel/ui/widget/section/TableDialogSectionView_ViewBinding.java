/*
 * Binds a TableDialogSectionView to its layout and resources: it finds the title and the items
 * container by id and reads four pixel margins from dimension resources. unbind clears only the
 * two views; the int margins stay on the target because they hold no view reference.
 */
package ru.midavel.ui.widget.section;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class TableDialogSectionView_ViewBinding implements Unbinder {
  private TableDialogSectionView target;

  public TableDialogSectionView_ViewBinding(TableDialogSectionView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.sectionItemsContainer = Utils.findRequiredViewAsType(source, R.id.section_items_container, "field 'sectionItemsContainer'", LinearLayout.class);

    // The margins come from the source view's resources, so they follow its density and resource
    // qualifiers. getDimensionPixelSize rounds to whole pixels, giving at least one pixel for any
    // nonzero size.
    Context context = source.getContext();
    Resources res = context.getResources();

    target.sectionTitleMargin = res.getDimensionPixelSize(R.dimen.table_dialog_section_title_margin);
    target.sectionWithoutTitleMargin = res.getDimensionPixelSize(R.dimen.table_dialog_section_without_title_margin);
    target.lastSectionMargin = res.getDimensionPixelSize(R.dimen.table_dialog_section_last_bottom_margin);
    target.sectionNameTopMargin = res.getDimensionPixelSize(R.dimen.section_name_margin);
  }

  @Override
  public void unbind() {
    TableDialogSectionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.sectionItemsContainer = null;
  }
}
