/*
 * Relays each CardView2 call to every attached view and also records it as a ViewCommand, so a
 * view that attaches later can be replayed into the same state. Each public method builds one
 * inner command that holds its arguments and passes it to mViewCommands.beforeApply so the
 * strategy can queue it. The method then forwards the call to each view in mViews and finally
 * calls afterApply. A command's apply calls the same CardView2 method again with the stored
 * arguments, which is how replay reaches a new view. Command class names do not match the methods
 * they replay; each apply body fixes the pairing.
 */
package ru.midavel.presenter2;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ru.midavel.data.FabVariant;
import ru.midavel.data.Marker;

/**
 * View state of {@link CardView2}: every call is recorded as a command and passed on to the attached views.
 */
public class ActionsViewDispatcher extends com.arellomobile.mvp.viewstate.MvpViewState<CardView2> implements CardView2 {
	@Override
	public void showCard(FabVariant actionsOwner) {
		ActionsViewDispatcher.HideActions command = new ActionsViewDispatcher.HideActions(actionsOwner);
		// beforeApply runs before any view is touched, so the command is queued even when no view
		// is attached. In that case the method ends after this line, and the queued command is all
		// a later view receives.
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		// A null or empty set means there is no live view. The call then survives only through the
		// queue, and afterApply is skipped.
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				CardView2 view = (CardView2) iterator.next();
				view.showCard(actionsOwner);
			}
			
			// Reached only after at least one view has received the call.
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void hideCard(FabVariant actionsOwner) {
		ActionsViewDispatcher.ShowActions command = new ActionsViewDispatcher.ShowActions(actionsOwner);
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				CardView2 view = (CardView2) iterator.next();
				view.hideCard(actionsOwner);
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void refreshCards() {
		ActionsViewDispatcher.HideAllActions command = new ActionsViewDispatcher.HideAllActions();
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				CardView2 view = (CardView2) iterator.next();
				view.refreshCards();
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void setCardSelected(FabVariant actionsOwner, boolean value) {
		ActionsViewDispatcher.ToggleActions command = new ActionsViewDispatcher.ToggleActions(actionsOwner, value);
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				CardView2 view = (CardView2) iterator.next();
				view.setCardSelected(actionsOwner, value);
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void hideCardItems(FabVariant actionsOwner, List<? extends Marker> actions) {
		ActionsViewDispatcher.SetActions command = new ActionsViewDispatcher.SetActions(actionsOwner, actions);
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				CardView2 view = (CardView2) iterator.next();
				view.hideCardItems(actionsOwner, actions);
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void showCardItems(FabVariant actionsOwner, List<? extends Marker> actions) {
		ActionsViewDispatcher.ShowImageResource command = new ActionsViewDispatcher.ShowImageResource(actionsOwner, actions);
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				CardView2 view = (CardView2) iterator.next();
				view.showCardItems(actionsOwner, actions);
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	/**
	 * Created by showCard, and replaying it calls showCard with the stored owner, whatever the
	 * class name says. A newer HideActions replaces the queued one, so only the latest owner is
	 * replayed.
	 */
	public class HideActions extends com.arellomobile.mvp.viewstate.ViewCommand<CardView2> {
		public final FabVariant actionsOwner;
		
		HideActions(FabVariant actionsOwner) {
			// Every command in this class passes com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy. Only the tag strings differ.
			super("hide", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
			this.actionsOwner = actionsOwner;
		}
		
		@Override
		public void apply(CardView2 view) {
			view.showCard(actionsOwner);
		}
	}
	
	/**
	 * Queued for hideCard. A later hideCard for a different owner replaces this command instead of
	 * adding to it, so a new view sees only the last owner.
	 */
	public class ShowActions extends com.arellomobile.mvp.viewstate.ViewCommand<CardView2> {
		public final FabVariant actionsOwner;
		
		ShowActions(FabVariant actionsOwner) {
			super("show", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
			this.actionsOwner = actionsOwner;
		}
		
		@Override
		public void apply(CardView2 view) {
			view.hideCard(actionsOwner);
		}
	}
	
	/**
	 * Holds the owner and list given to hideCardItems. The list reference is stored as passed,
	 * without a copy at this point, so replay hands over whatever that list holds at replay time.
	 */
	public class SetActions extends com.arellomobile.mvp.viewstate.ViewCommand<CardView2> {
		public final FabVariant actionsOwner;
		public final List<? extends Marker> actions;
		
		SetActions(FabVariant actionsOwner, List<? extends Marker> actions) {
			super("setActions", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
			this.actionsOwner = actionsOwner;
			this.actions = actions;
		}
		
		@Override
		public void apply(CardView2 view) {
			view.hideCardItems(actionsOwner, actions);
		}
	}
	
	/**
	 * Replays showCardItems. It is a separate class from SetActions, so one hideCardItems command
	 * and one showCardItems command can sit in the queue at the same time.
	 */
	public class ShowImageResource extends com.arellomobile.mvp.viewstate.ViewCommand<CardView2> {
		public final FabVariant actionsOwner;
		public final List<? extends Marker> actions;
		
		ShowImageResource(FabVariant actionsOwner, List<? extends Marker> actions) {
			super("setImageResource", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
			this.actionsOwner = actionsOwner;
			this.actions = actions;
		}
		
		@Override
		public void apply(CardView2 view) {
			view.showCardItems(actionsOwner, actions);
		}
	}
	
	/**
	 * Only the last selection call stays queued. For example, setCardSelected(a, true) followed by
	 * setCardSelected(b, false) leaves just (b, false) for a view that attaches later.
	 */
	public class ToggleActions extends com.arellomobile.mvp.viewstate.ViewCommand<CardView2> {
		public final FabVariant actionsOwner;
		public final boolean value;
		
		ToggleActions(FabVariant actionsOwner, boolean value) {
			super("toggle", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
			this.actionsOwner = actionsOwner;
			this.value = value;
		}
		
		@Override
		public void apply(CardView2 view) {
			view.setCardSelected(actionsOwner, value);
		}
	}
	
	/**
	 * Replays refreshCards. It carries no arguments, so all instances are alike, and the queue
	 * keeps at most one of them.
	 */
	public class HideAllActions extends com.arellomobile.mvp.viewstate.ViewCommand<CardView2> {
		HideAllActions() {
			super("hideAll", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
		}
		
		@Override
		public void apply(CardView2 view) {
			view.refreshCards();
		}
	}
}
