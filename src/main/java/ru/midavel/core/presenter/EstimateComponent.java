package ru.midavel.core.presenter;

import java.util.Map;

import ru.midavel.budget.estimate.BudgetEstimateRowPresenter;
import ru.midavel.budget.estimate.WorkEstimateClosePresenter;
import ru.midavel.budget.steps.BudgetStepsPresenter;
import ru.midavel.chat.attachments2.ChatAttachmentsPresenter;
import ru.midavel.chat.attachments2.ChatPresenter;
import ru.midavel.controller.estimate.EstimateWidgetController;
import ru.midavel.customer.widget.CustomerWidgetPresenter;
import ru.midavel.customer.widget.ManagerActionsPresenter;
import ru.midavel.customer.widget.PurchaseEstimatePresenter;
import ru.midavel.customerinfo.CustomerInfoPresenter;
import ru.midavel.errors.ErrorMessageProvider;
import ru.midavel.estimate.EstimateSection;
import ru.midavel.estimate.edit.BudgetEstimateEditPresenter;
import ru.midavel.estimate.edit.BudgetVatPresenter;
import ru.midavel.estimate.edit.EditEstimateRowPresenter;
import ru.midavel.estimate.edit.EstimateEditPresenter;
import ru.midavel.estimate.edit.ExtraChargePresenter;
import ru.midavel.estimate.table.EstimateTableType;
import ru.midavel.estimate5.SubcontractorPresenter;
import ru.midavel.estimate5.WorkEstimatePresenter2;
import ru.midavel.presenter.table.EstimateContentDialogPresenterImpl;
import ru.midavel.presenter.estimate3.EstimatePresenter2;
import ru.midavel.presenter.estimate3.EstimateReceiptsPresenter;
import ru.midavel.presenter.estimate3.EstimateToolbarPresenter;
import ru.midavel.presenter.estimate3.FabPresenter;
import ru.midavel.presenter.estimate3.ProgressEstimatePresenter;
import ru.midavel.presenter.estimate3.RolesAndStatusPresenter;
import ru.midavel.presenter.estimate3.SupplyRequestPresenter;
import ru.midavel.repository.sync.RefreshableRepository;
import ru.midavel.repository.sync.TransferRepository;
import ru.midavel.estimate2.ScreenView;
import ru.midavel.repository.sync.table.TableSource;
import ru.midavel.ui.widget.chart.ChartCompositeView;

/**
 * The object graph of one open estimate, built by EstimateController over the app's controller
 * component: the estimate's repositories per section and table, and the injects of the estimate
 * screen's presenters and views. Each inject sets the injectable fields of the object passed in;
 * an overload is chosen by the argument's static type.
 */
public interface EstimateComponent {

    void injectPresenter(EstimatePresenter2 presenter);

    void showWork(ProgressEstimatePresenter presenter);

    void inject(EstimateWidgetController controller);

    void inject(ru.midavel.presenter.estimate3.WorkEstimatePresenter presenter);

    void inject(ru.midavel.di.account.WorkEstimatePresenter presenter);

    void inject(ru.midavel.k.estimate.WorkEstimatePresenter presenter);

    void inject(EstimateToolbarPresenter presenter);

    void inject(ru.midavel.presenter.estimate3.EstimatePresenter presenter);

    void inject(EstimateReceiptsPresenter presenter);

    void inject(FabPresenter presenter);

    void inject(RolesAndStatusPresenter presenter);

    void inject(SupplyRequestPresenter presenter);

    void inject(EstimateContentDialogPresenterImpl presenter);

    void inject(ru.midavel.budget.estimate.BudgetEstimatePresenter presenter);

    void inject(BudgetEstimateRowPresenter presenter);

    void inject(WorkEstimateClosePresenter presenter);

    void inject(BudgetStepsPresenter presenter);

    void inject(ChatPresenter presenter);

    void inject(ChatAttachmentsPresenter presenter);

    void inject(ru.midavel.customer.widget.BudgetEstimatePresenter presenter);

    void inject(ru.midavel.directory.presenter.BudgetEstimatePresenter presenter);

    void inject(CustomerWidgetPresenter presenter);

    void inject(ru.midavel.customer.widget.EstimatePresenter presenter);

    void inject(ManagerActionsPresenter presenter);

    void inject(PurchaseEstimatePresenter presenter);

    void inject(ru.midavel.budget.estimate.PurchaseEstimatePresenter presenter);

    void inject(ru.midavel.customer.widget.WorkEstimatePresenter presenter);

    void inject(CustomerInfoPresenter presenter);

    void inject(ru.midavel.di.account.EstimatePresenter presenter);

    void inject(BudgetEstimateEditPresenter presenter);

    void inject(BudgetVatPresenter presenter);

    void inject(EditEstimateRowPresenter presenter);

    void inject(EstimateEditPresenter presenter);

    void inject(ExtraChargePresenter presenter);

    void inject(ru.midavel.estimate.edit.WorkEstimatePresenter presenter);

    void inject(SubcontractorPresenter presenter);

    void inject(WorkEstimatePresenter2 presenter);

    void inject(ChartCompositeView view);

    /**
     * The estimate's repository per section (budget, purchase, work, customer).
     */
    Map<EstimateSection, RefreshableRepository> getCustomerChannelMap();

    /**
     * The same map as getCustomerChannelMap, as the user dialogs read it.
     */
    Map<EstimateSection, RefreshableRepository> getEstimateInteractorMap();

    /**
     * The same map as getCustomerChannelMap, as the user dialogs read it.
     */
    Map<EstimateSection, RefreshableRepository> getInteractorMap();

    /**
     * The table source per table type.
     */
    Map<EstimateTableType, TableSource> getEstimateStatusMap();

    ErrorMessageProvider getDefaultErrorMessageFactory();

    ErrorMessageProvider getErrorFormatter();

    ErrorMessageProvider errorFormatter();

    /**
     * The estimate's user interactor (invite, role change, removal), as the user dialogs read it.
     */
    TransferRepository interactor();

    TransferRepository getInteractor();

    TransferRepository getEstimateUserInteractor();

    /**
     * The estimate's screen interactor; the user dialogs read the estimate's status from it.
     */
    ScreenView currentUser();

    ScreenView screenView();
}
