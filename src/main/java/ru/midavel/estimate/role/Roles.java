/*
 * Holds one shared instance per role class, each reachable under a lowercase and an uppercase
 * field that point to the same object.
 */
package ru.midavel.estimate.role;

public class Roles {
    public static final Role customer = new CustomerRole();
    public static final Role foreman = new ForemanRole();
    /**
     * Declared after foreman because SubcontractorRole copies Roles.foreman's set during its class
     * initialization; a field not yet assigned reads as null and the copy would throw. Owner
     * follows manager for the same reason.
     */
    public static final Role subcontractor = new SubcontractorRole();
    public static final Role manager = new ManagerRole();
    public static final Role purchaseAgent = new PurchaseAgentRole();
    public static final Role owner = new OwnerRole();
    public static final Role user = new UserRole();
    public static final Role unknown = new UnknownRole();

    // The same instances under the names the estimate code reads them by.
    public static final Role CUSTOMER = customer;
    public static final Role FOREMAN = foreman;
    public static final Role SUBCONTRACTOR = subcontractor;
    /**
     * A further alias for the subcontractor instance, not a separate role.
     */
    public static final Role CONTRACTOR = subcontractor;
    public static final Role MANAGER = manager;
    public static final Role PURCHASE_AGENT = purchaseAgent;
    public static final Role OWNER = owner;
    public static final Role USER = user;
    public static final Role UNKNOWN = unknown;
}
