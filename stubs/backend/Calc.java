/*
 * Stand-in for the app's REST backend (which cannot be had here): the sums served with estimates,
 * all computed from the stored rows. A position's cost is amount x price; its customer price is the
 * explicit customerPrice or price x (1 + margin%); its fact is the work done (labor) or the amount
 * bought by checks (other kinds). Refused (canceled) positions count in no total. A step's margin
 * items add their percent of the step's customer sum; VAT follows the estimate's mode at the
 * reference-data rate.
 */
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Calc {
    private Calc() {
    }

    static final BigDecimal HUNDRED = new BigDecimal(100);
    static final String[] KINDS = {"labor", "material", "machinery", "shipping"};

    static BigDecimal pct(BigDecimal base, BigDecimal percent) {
        return J.nz(base).multiply(J.nz(percent)).divide(HUNDRED, 4, RoundingMode.HALF_UP);
    }

    // ===== Positions =====

    static BigDecimal cost(Store.Row r) {
        return J.nz(r.amount).multiply(J.nz(r.price));
    }

    static BigDecimal customerPrice(Store.Row r) {
        if (r.customerPrice != null && r.customerPrice.signum() > 0) return r.customerPrice;
        return J.nz(r.price).add(pct(r.price, r.margin));
    }

    static BigDecimal customerCost(Store.Row r) {
        return J.nz(r.amount).multiply(customerPrice(r));
    }

    static BigDecimal boughtAmount(Store.Row r) {
        BigDecimal s = BigDecimal.ZERO;
        for (Store.Check c : r.checks) s = s.add(J.nz(c.amount));
        return s;
    }

    static BigDecimal boughtCost(Store.Row r) {
        BigDecimal s = BigDecimal.ZERO;
        for (Store.Check c : r.checks) s = s.add(J.nz(c.amount).multiply(J.nz(c.price)));
        return s;
    }

    static BigDecimal doneAmount(Store.Row r) {
        BigDecimal s = BigDecimal.ZERO;
        for (Store.Work w : r.works) s = s.add(J.nz(w.amount));
        return s;
    }

    static BigDecimal doneAmount(Store.Row r, Long subcontractorId) {
        if (subcontractorId == null) return doneAmount(r);
        BigDecimal s = BigDecimal.ZERO;
        for (Store.Work w : r.works) if (subcontractorId.equals(w.subcontractorId)) s = s.add(J.nz(w.amount));
        return s;
    }

    static boolean labor(Store.Row r) {
        return "labor".equals(r.type);
    }

    static BigDecimal factAmount(Store.Row r) {
        return labor(r) ? doneAmount(r) : boughtAmount(r);
    }

    /** What the fact cost the firm: work done at the budget price, or the checks. */
    static BigDecimal factCost(Store.Row r) {
        return labor(r) ? doneAmount(r).multiply(J.nz(r.price)) : boughtCost(r);
    }

    /** The fact at the customer's price (completion). */
    static BigDecimal factCustomer(Store.Row r) {
        return factAmount(r).multiply(customerPrice(r));
    }

    static BigDecimal remainAmount(Store.Row r) {
        if (r.closed || r.canceled) return BigDecimal.ZERO;
        return J.nz(r.amount).subtract(factAmount(r)).max(BigDecimal.ZERO);
    }

    static Date firstWorkDate(Store.Row r) {
        Date d = null;
        for (Store.Work w : r.works) if (w.date != null && (d == null || w.date.before(d))) d = w.date;
        return d;
    }

    static Date lastWorkDate(Store.Row r) {
        Date d = null;
        for (Store.Work w : r.works) if (w.date != null && (d == null || w.date.after(d))) d = w.date;
        return d;
    }

    // ===== Sums over rows =====

    /** Sums by kind; "all" holds the grand sums. Canceled rows are left out. */
    static final class Sums {
        final Map<String, BigDecimal> cost = new LinkedHashMap<>();
        final Map<String, BigDecimal> customer = new LinkedHashMap<>();
        final Map<String, BigDecimal> factCost = new LinkedHashMap<>();
        final Map<String, BigDecimal> factCustomer = new LinkedHashMap<>();
        final Map<String, BigDecimal> remainCost = new LinkedHashMap<>();

        Sums() {
            for (String k : KINDS) init(k);
            init("all");
        }

        private void init(String k) {
            cost.put(k, BigDecimal.ZERO);
            customer.put(k, BigDecimal.ZERO);
            factCost.put(k, BigDecimal.ZERO);
            factCustomer.put(k, BigDecimal.ZERO);
            remainCost.put(k, BigDecimal.ZERO);
        }

        void add(Store.Row r) {
            if (r.canceled) return;
            for (String k : new String[]{kind(r), "all"}) {
                cost.merge(k, cost(r), BigDecimal::add);
                customer.merge(k, customerCost(r), BigDecimal::add);
                factCost.merge(k, factCost(r), BigDecimal::add);
                factCustomer.merge(k, factCustomer(r), BigDecimal::add);
                remainCost.merge(k, remainAmount(r).multiply(J.nz(r.price)), BigDecimal::add);
            }
        }

        void addAll(List<Store.Row> rows) {
            for (Store.Row r : rows) {
                if (r.group) addAll(r.childs);
                else add(r);
            }
        }

        BigDecimal c(String k) {
            return cost.get(k);
        }

        BigDecimal cu(String k) {
            return customer.get(k);
        }
    }

    static String kind(Store.Row r) {
        for (String k : KINDS) if (k.equals(r.type)) return k;
        return "material";
    }

    static Sums sums(List<Store.Row> rows) {
        Sums s = new Sums();
        s.addAll(rows);
        return s;
    }

    static Sums sums(Store.Estimate e) {
        Sums s = new Sums();
        for (Store.Step st : e.steps) s.addAll(st.rows);
        return s;
    }

    // ===== Steps and estimates =====

    static final class StepTotals {
        BigDecimal cost;
        BigDecimal customer;
        BigDecimal withMargins;
        BigDecimal fact;
        BigDecimal factWithMargins;
        final List<BigDecimal> itemSums = new ArrayList<>();
        final List<BigDecimal> itemFactSums = new ArrayList<>();
    }

    static StepTotals step(Store.Step s) {
        Sums sums = sums(s.rows);
        StepTotals t = new StepTotals();
        t.cost = sums.c("all");
        t.customer = sums.cu("all");
        t.fact = sums.factCustomer.get("all");
        t.withMargins = t.customer;
        t.factWithMargins = t.fact;
        for (Store.MarginItem m : s.marginItems) {
            BigDecimal plan = pct(t.customer, m.percent);
            BigDecimal fact = pct(t.fact, m.percent);
            t.itemSums.add(plan);
            t.itemFactSums.add(fact);
            t.withMargins = t.withMargins.add(plan);
            t.factWithMargins = t.factWithMargins.add(fact);
        }
        return t;
    }

    static final class EstimateTotals {
        BigDecimal cost = BigDecimal.ZERO;
        BigDecimal customer = BigDecimal.ZERO;
        BigDecimal subtotal = BigDecimal.ZERO;
        BigDecimal marginItems = BigDecimal.ZERO;
        BigDecimal factSubtotal = BigDecimal.ZERO;
        BigDecimal total;
        BigDecimal vat;
        BigDecimal factTotal;
        BigDecimal factVat;
        Sums sums;
    }

    static EstimateTotals estimate(Store.Estimate e, BigDecimal vatRate) {
        EstimateTotals t = new EstimateTotals();
        for (Store.Step s : e.steps) {
            StepTotals st = step(s);
            t.cost = t.cost.add(st.cost);
            t.customer = t.customer.add(st.customer);
            t.subtotal = t.subtotal.add(st.withMargins);
            t.factSubtotal = t.factSubtotal.add(st.factWithMargins);
            for (BigDecimal b : st.itemSums) t.marginItems = t.marginItems.add(b);
        }
        BigDecimal[] plan = vat(e.vat, t.subtotal, vatRate);
        BigDecimal[] fact = vat(e.vat, t.factSubtotal, vatRate);
        t.total = plan[0];
        t.vat = plan[1];
        t.factTotal = fact[0];
        t.factVat = fact[1];
        t.sums = sums(e);
        return t;
    }

    /** {total, vat}: not included adds none, included takes it out of the sum, added adds it on top. */
    static BigDecimal[] vat(String mode, BigDecimal subtotal, BigDecimal rate) {
        if ("vat_included".equals(mode)) {
            BigDecimal v = subtotal.multiply(rate).divide(HUNDRED.add(rate), 4, RoundingMode.HALF_UP);
            return new BigDecimal[]{subtotal, v};
        }
        if ("vat_added".equals(mode)) {
            BigDecimal v = pct(subtotal, rate);
            return new BigDecimal[]{subtotal.add(v), v};
        }
        return new BigDecimal[]{subtotal, BigDecimal.ZERO};
    }

    /** What the customer pays excluding VAT (for profit). */
    static BigDecimal revenueNet(Store.Estimate e, EstimateTotals t) {
        return "vat_included".equals(e.vat) ? t.total.subtract(t.vat) : t.subtotal;
    }

    static BigDecimal sum(List<BigDecimal> l) {
        BigDecimal s = BigDecimal.ZERO;
        for (BigDecimal b : l) s = s.add(J.nz(b));
        return s;
    }

    static BigDecimal percentOf(BigDecimal part, BigDecimal whole) {
        if (whole == null || whole.signum() == 0) return BigDecimal.ZERO;
        return part.multiply(HUNDRED).divide(whole, 2, RoundingMode.HALF_UP);
    }
}
