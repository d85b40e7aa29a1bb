package ru.midavel.view;

import java.util.List;

import ru.midavel.ui.list.estimate.receipt.ReceiptPositionItem;
import ru.midavel.store.commands.ReplaceCommandReducer;

/**
 * Same order as the other dispatchers: a.b gets the event first, then every view in b, then a.a.
 * The a.a step is skipped when b is null or empty.
 */
public class ReceiptDispatcher extends c.d.a.l.a_2<ReceiptView> implements ReceiptView {
	public class ReceiptCloseEvent extends c.d.a.l.b_2<ReceiptView> {
		ReceiptCloseEvent() {
			// ReceiptCloseEvent, ShowReceiptListEvent and ShowReceiptsEvent share the tag
			// "ReceiptPositionListView" with ReplaceCommandReducer. The other three events pass
			// c_2 under their own tags.
			super("ReceiptPositionListView", ReplaceCommandReducer.class);
		}

		@Override
		public void a(ReceiptView view) {
			view.close();
		}
	}

	public class HideReceiptProgressEvent extends c.d.a.l.b_2<ReceiptView> {
		HideReceiptProgressEvent() {
			super("hideProgress", c.d.a.l.d.c_2.class);
		}

		@Override
		public void a(ReceiptView view) {
			view.showLoading();
		}
	}

	public class ShowReceiptProgressEvent extends c.d.a.l.b_2<ReceiptView> {
		ShowReceiptProgressEvent() {
			super("showProgress", c.d.a.l.d.c_2.class);
		}

		@Override
		public void a(ReceiptView view) {
			view.showEmptyReceipts();
		}
	}

	public class ShowReceiptErrorEvent extends c.d.a.l.b_2<ReceiptView> {
		public final String message;

		ShowReceiptErrorEvent(String message) {
			super("showError", c.d.a.l.d.c_2.class);
			this.message = message;
		}

		@Override
		public void a(ReceiptView view) {
			view.showReceiptTitle(message);
		}
	}

	public class ShowReceiptListEvent extends c.d.a.l.b_2<ReceiptView> {
		ShowReceiptListEvent() {
			super("ReceiptPositionListView", ReplaceCommandReducer.class);
		}

		@Override
		public void a(ReceiptView view) {
			view.showReceipts();
		}
	}

	public class ShowReceiptsEvent extends c.d.a.l.b_2<ReceiptView> {
		/**
		 * Holds the caller's list reference, so an empty list is replayed as empty and later edits
		 * to it show up on replay.
		 */
		public final List<ReceiptPositionItem> receipts;

		ShowReceiptsEvent(List<ReceiptPositionItem> receipts) {
			super("ReceiptPositionListView", ReplaceCommandReducer.class);
			this.receipts = receipts;
		}

		@Override
		public void a(ReceiptView view) {
			view.showReceiptList(receipts);
		}
	}

	@Override
	public void showReceipts() {
		ShowReceiptListEvent event = new ShowReceiptListEvent();
		a.b(event);
		if (this.b != null && !this.b.isEmpty()) {
			for (ReceiptView view : this.b) {
				view.showReceipts();
			}
			a.a(event);
		}
	}

	@Override
	public void showEmptyReceipts() {
		ShowReceiptProgressEvent event = new ShowReceiptProgressEvent();
		a.b(event);
		if (this.b != null && !this.b.isEmpty()) {
			for (ReceiptView view : this.b) {
				view.showEmptyReceipts();
			}
			a.a(event);
		}
	}

	@Override
	public void showReceiptTitle(String title) {
		ShowReceiptErrorEvent event = new ShowReceiptErrorEvent(title);
		a.b(event);
		if (this.b != null && !this.b.isEmpty()) {
			for (ReceiptView view : this.b) {
				view.showReceiptTitle(title);
			}
			a.a(event);
		}
	}

	@Override
	public void showLoading() {
		HideReceiptProgressEvent event = new HideReceiptProgressEvent();
		a.b(event);
		if (this.b != null && !this.b.isEmpty()) {
			for (ReceiptView view : this.b) {
				view.showLoading();
			}
			a.a(event);
		}
	}

	@Override
	public void showReceiptList(List<ReceiptPositionItem> receipts) {
		ShowReceiptsEvent event = new ShowReceiptsEvent(receipts);
		a.b(event);
		if (this.b != null && !this.b.isEmpty()) {
			for (ReceiptView view : this.b) {
				view.showReceiptList(receipts);
			}
			a.a(event);
		}
	}

	@Override
	public void close() {
		// close() takes no argument, so every ReceiptCloseEvent is identical. It still goes
		// through a.b and a.a like every other call.
		ReceiptCloseEvent event = new ReceiptCloseEvent();
		a.b(event);
		if (this.b != null && !this.b.isEmpty()) {
			for (ReceiptView view : this.b) {
				view.close();
			}
			a.a(event);
		}
	}
}
