package ru.midavel.estimate.role;

/**
 * One shared instance per role. Keep foreman above subcontractor and manager above owner, because
 * those classes copy Roles.foreman and Roles.manager.
 */
public class Roles {
    public static final Role customer = new CustomerRole();
    public static final Role foreman = new ForemanRole();
    public static final Role subcontractor = new SubcontractorRole();
    public static final Role manager = new ManagerRole();
    public static final Role purchaseAgent = new PurchaseAgentRole();
    public static final Role owner = new OwnerRole();
    public static final Role user = new UserRole();
    public static final Role unknown = new UnknownRole();
}
