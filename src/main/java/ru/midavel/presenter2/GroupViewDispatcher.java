package ru.midavel.presenter2;

import java.util.Iterator;
import java.util.Set;

import ru.midavel.controller.ZeroDataController;
import ru.midavel.estimate.table.Identifiable;
import ru.midavel.estimate.table.TableItems;
import ru.midavel.ui.provider.TableHeaderModel;
import ru.midavel.ui.table.content.ContentNavigator;
import ru.midavel.ui.estimate.edit2.EditNavigator;

/**
 * View state of {@link ContentScreenView}: every call is recorded as a command and passed on to the attached views.
 */
public class GroupViewDispatcher extends c.d.a.l.a_2<ContentScreenView> implements ContentScreenView {
	/**
	 * Same pattern as the other methods: record the command through b(...), call each attached
	 * view, then call a(...) only if this.b is non-null and non-empty.
	 */
	@Override
	public void hideDialog() {
		// The command class name differs from the method; its a(...) replays hideDialog().
		GroupViewDispatcher.ShowGroupCreationError command = new GroupViewDispatcher.ShowGroupCreationError();
		// Runs first so the command reaches this.a even with no view attached.
		this.a.b(command);
		Set views = this.b;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				// Raw set element cast. A non-ContentScreenView element throws ClassCastException
				// and stops the loop before a(...).
				ContentScreenView view = (ContentScreenView) iterator.next();
				view.hideDialog();
			}
			
			// Skipped if any view throws, and skipped entirely when no view is attached.
			this.a.a(command);
		}
	}
	
	@Override
	public void showLayout(TableItems data) {
		GroupViewDispatcher.SetData command = new GroupViewDispatcher.SetData(data);
		this.a.b(command);
		Set views = this.b;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				ContentScreenView view = (ContentScreenView) iterator.next();
				view.showLayout(data);
			}
			
			this.a.a(command);
		}
	}
	
	@Override
	public void setZeroListener(ZeroDataController.Config zeroDataError) {
		GroupViewDispatcher.ShowErrorZeroData command = new GroupViewDispatcher.ShowErrorZeroData(zeroDataError);
		this.a.b(command);
		Set views = this.b;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				ContentScreenView view = (ContentScreenView) iterator.next();
				view.setZeroListener(zeroDataError);
			}
			
			this.a.a(command);
		}
	}
	
	@Override
	public void scrollUp() {
		GroupViewDispatcher.SetAllExpanded command = new GroupViewDispatcher.SetAllExpanded();
		this.a.b(command);
		Set views = this.b;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				ContentScreenView view = (ContentScreenView) iterator.next();
				view.scrollUp();
			}
			
			this.a.a(command);
		}
	}
	
	@Override
	public void showPair(String groupName, String groupCode) {
		GroupViewDispatcher.CompleteGroupCreation command = new GroupViewDispatcher.CompleteGroupCreation(groupName, groupCode);
		this.a.b(command);
		Set views = this.b;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				ContentScreenView view = (ContentScreenView) iterator.next();
				view.showPair(groupName, groupCode);
			}
			
			this.a.a(command);
		}
	}
	
	@Override
	public void setLoadingMore(boolean isLoading) {
		GroupViewDispatcher.ToggleRefreshProgress command = new GroupViewDispatcher.ToggleRefreshProgress(isLoading);
		this.a.b(command);
		Set views = this.b;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				ContentScreenView view = (ContentScreenView) iterator.next();
				view.setLoadingMore(isLoading);
			}
			
			this.a.a(command);
		}
	}
	
	@Override
	public void hideLoadingIndicator() {
		GroupViewDispatcher.ShowReorderingError command = new GroupViewDispatcher.ShowReorderingError();
		this.a.b(command);
		Set views = this.b;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				ContentScreenView view = (ContentScreenView) iterator.next();
				view.hideLoadingIndicator();
			}
			
			this.a.a(command);
		}
	}
	
	@Override
	public void showGrid(ContentNavigator navigator, Identifiable item, int left, int top, int right, int bottom) {
		// The four ints are passed through unchanged in the order left, top, right, bottom, both
		// to the views now and when replayed.
		GroupViewDispatcher.ShowPopUp command = new GroupViewDispatcher.ShowPopUp(navigator, item, left, top, right, bottom);
		this.a.b(command);
		Set views = this.b;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				ContentScreenView view = (ContentScreenView) iterator.next();
				view.showGrid(navigator, item, left, top, right, bottom);
			}
			
			this.a.a(command);
		}
	}
	
	@Override
	public void showLegend(EditNavigator actionController) {
		GroupViewDispatcher.ShowAddActionController command = new GroupViewDispatcher.ShowAddActionController(actionController);
		this.a.b(command);
		Set views = this.b;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				ContentScreenView view = (ContentScreenView) iterator.next();
				view.showLegend(actionController);
			}
			
			this.a.a(command);
		}
	}
	
	@Override
	public void showBadge(TableHeaderModel headerModel, boolean isScrollStateIdle) {
		// isScrollStateIdle is stored with the header model, so a replay repeats the exact pair
		// given here.
		GroupViewDispatcher.SetHeaderModel command = new GroupViewDispatcher.SetHeaderModel(headerModel, isScrollStateIdle);
		this.a.b(command);
		Set views = this.b;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				ContentScreenView view = (ContentScreenView) iterator.next();
				view.showBadge(headerModel, isScrollStateIdle);
			}
			
			this.a.a(command);
		}
	}
	
	@Override
	public void reload() {
		GroupViewDispatcher.HideError command = new GroupViewDispatcher.HideError();
		this.a.b(command);
		Set views = this.b;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				ContentScreenView view = (ContentScreenView) iterator.next();
				view.reload();
			}
			
			this.a.a(command);
		}
	}
	
	@Override
	public void showTitle2(String message) {
		GroupViewDispatcher.ShowErrorMessage command = new GroupViewDispatcher.ShowErrorMessage(message);
		this.a.b(command);
		Set views = this.b;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				ContentScreenView view = (ContentScreenView) iterator.next();
				view.showTitle2(message);
			}
			
			this.a.a(command);
		}
	}
	
	/**
	 * Replays showPair with the stored strings in call order, groupName first and groupCode
	 * second.
	 */
	public class CompleteGroupCreation extends c.d.a.l.b_2<ContentScreenView> {
		public final String groupName;
		public final String groupCode;
		
		CompleteGroupCreation(String groupName, String groupCode) {
			super("completeGroupCreation", c.d.a.l.d.c_2.class);
			this.groupName = groupName;
			this.groupCode = groupCode;
		}
		
		@Override
		public void a(ContentScreenView view) {
			view.showPair(this.groupName, this.groupCode);
		}
	}
	
	public class HideError extends c.d.a.l.b_2<ContentScreenView> {
		HideError() {
			super("hideError", c.d.a.l.d.c_2.class);
		}
		
		@Override
		public void a(ContentScreenView view) {
			view.reload();
		}
	}
	
	public class SetHeaderModel extends c.d.a.l.b_2<ContentScreenView> {
		public final TableHeaderModel headerModel;
		public final boolean isScrollStateIdle;
		
		SetHeaderModel(TableHeaderModel headerModel, boolean isScrollStateIdle) {
			// SetData, ToggleRefreshProgress and this command pass c.d.a.l.d.a_2. The commands in
			// this class that pass c.d.a.l.d.c_2 are CompleteGroupCreation, HideError,
			// ShowGroupCreationError, ShowErrorMessage, ShowErrorZeroData and ShowReorderingError.
			super("setHeaderModel", c.d.a.l.d.a_2.class);
			this.headerModel = headerModel;
			this.isScrollStateIdle = isScrollStateIdle;
		}
		
		@Override
		public void a(ContentScreenView view) {
			view.showBadge(headerModel, isScrollStateIdle);
		}
	}
	
	/**
	 * Each setLoadingMore call creates a new command holding only that call's flag.
	 */
	public class ToggleRefreshProgress extends c.d.a.l.b_2<ContentScreenView> {
		public final boolean isLoading;
		
		ToggleRefreshProgress(boolean isLoading) {
			super("toggleRefreshProgress", c.d.a.l.d.a_2.class);
			this.isLoading = isLoading;
		}
		
		@Override
		public void a(ContentScreenView view) {
			view.setLoadingMore(isLoading);
		}
	}
	
	public class ShowGroupCreationError extends c.d.a.l.b_2<ContentScreenView> {
		ShowGroupCreationError() {
			super("showGroupCreationError", c.d.a.l.d.c_2.class);
		}
		
		@Override
		public void a(ContentScreenView view) {
			view.hideDialog();
		}
	}
	
	public class SetData extends c.d.a.l.b_2<ContentScreenView> {
		/**
		 * Holds the TableItems by reference, so the replayed object is the same instance the
		 * caller passed.
		 */
		public final TableItems data;
		
		SetData(TableItems data) {
			super("setData", c.d.a.l.d.a_2.class);
			this.data = data;
		}
		
		@Override
		public void a(ContentScreenView view) {
			view.showLayout(data);
		}
	}
	
	public class ShowErrorMessage extends c.d.a.l.b_2<ContentScreenView> {
		public final String message;
		
		ShowErrorMessage(String message) {
			super("showErrorMessage", c.d.a.l.d.c_2.class);
			this.message = message;
		}
		
		@Override
		public void a(ContentScreenView view) {
			view.showTitle2(message);
		}
	}
	
	public class SetAllExpanded extends c.d.a.l.b_2<ContentScreenView> {
		SetAllExpanded() {
			// Passes c.d.a.l.d.e_2, as do ShowAddActionController and ShowPopUp. Despite the class
			// name, a(...) replays scrollUp().
			super("setAllExpanded", c.d.a.l.d.e_2.class);
		}
		
		@Override
		public void a(ContentScreenView view) {
			view.scrollUp();
		}
	}
	
	public class ShowErrorZeroData extends c.d.a.l.b_2<ContentScreenView> {
		public final ZeroDataController.Config zeroDataError;
		
		ShowErrorZeroData(ZeroDataController.Config zeroDataError) {
			super("showErrorZeroData", c.d.a.l.d.c_2.class);
			this.zeroDataError = zeroDataError;
		}
		
		@Override
		public void a(ContentScreenView view) {
			view.setZeroListener(zeroDataError);
		}
	}
	
	public class ShowAddActionController extends c.d.a.l.b_2<ContentScreenView> {
		/**
		 * Holds the EditNavigator by reference. A replay calls showLegend with that same instance.
		 */
		public final EditNavigator actionController;
		
		ShowAddActionController(EditNavigator actionController) {
			super("showAddActionController", c.d.a.l.d.e_2.class);
			this.actionController = actionController;
		}
		
		@Override
		public void a(ContentScreenView view) {
			view.showLegend(actionController);
		}
	}
	
	public class ShowReorderingError extends c.d.a.l.b_2<ContentScreenView> {
		ShowReorderingError() {
			super("showReorderingError", c.d.a.l.d.c_2.class);
		}
		
		@Override
		public void a(ContentScreenView view) {
			view.hideLoadingIndicator();
		}
	}
	
	public class ShowPopUp extends c.d.a.l.b_2<ContentScreenView> {
		public final ContentNavigator navigator;
		/**
		 * Navigator and item are kept by reference, while the four bounds are copied as int
		 * values.
		 */
		public final Identifiable item;
		public final int left;
		public final int top;
		public final int right;
		public final int bottom;
		
		ShowPopUp(ContentNavigator navigator, Identifiable item, int left, int top, int right, int bottom) {
			super("showPopUp", c.d.a.l.d.e_2.class);
			this.navigator = navigator;
			this.item = item;
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}
		
		@Override
		public void a(ContentScreenView view) {
			view.showGrid(navigator, item, left, top, right, bottom);
		}
	}
}
