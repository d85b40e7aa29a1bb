/*
 * Stand-in for the app's REST backend (which cannot be had here): writes the customer estimate as
 * a minimal XLSX workbook (one sheet, inline strings) with the JDK's zip support: per step its
 * groups and positions at customer prices, the step's margin items and totals, then VAT and the
 * estimate total. Column titles and labels come from the reference data.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Xlsx {
    private Xlsx() {
    }

    static byte[] customerEstimate(Store s, Views v, Store.Estimate e) {
        JsonObject labels = s.refObj("xlsx");
        List<Object[]> rows = new ArrayList<>();
        rows.add(new Object[]{e.name});
        List<Object> head = new ArrayList<>();
        for (JsonElement c : labels.getAsJsonArray("columns")) head.add(c.getAsString());
        rows.add(head.toArray());
        for (Store.Step st : e.steps) {
            Calc.StepTotals t = Calc.step(st);
            rows.add(new Object[]{st.title});
            int[] n = {0};
            addRows(rows, st.rows, n, "");
            rows.add(new Object[]{"", text(labels, "stepSubtotal"), "", "", "", t.customer});
            for (int i = 0; i < st.marginItems.size(); i++) {
                rows.add(new Object[]{"", st.marginItems.get(i).name + " (" + J.txt(st.marginItems.get(i).percent) + "%)", "", "", "", t.itemSums.get(i)});
            }
            rows.add(new Object[]{"", text(labels, "stepTotal"), "", "", "", t.withMargins});
        }
        Calc.EstimateTotals t = v.totals(e);
        rows.add(new Object[]{"", text(labels, "subtotal"), "", "", "", t.subtotal});
        if (!"vat_not_included".equals(e.vat)) rows.add(new Object[]{"", text(labels, e.vat), "", "", "", t.vat});
        rows.add(new Object[]{"", text(labels, "total"), "", "", "", t.total});
        return zip(sheet(rows));
    }

    private static String text(JsonObject labels, String key) {
        return labels.get(key).getAsString();
    }

    private static void addRows(List<Object[]> out, List<Store.Row> rows, int[] n, String prefix) {
        for (Store.Row r : rows) {
            if (r.group) {
                Calc.Sums sums = Calc.sums(r.childs);
                out.add(new Object[]{"", r.name, "", "", "", sums.cu("all")});
                addRows(out, r.childs, n, prefix);
            } else if (!r.canceled) {
                n[0]++;
                out.add(new Object[]{prefix + n[0], r.name, r.unit, r.amount, Calc.customerPrice(r), Calc.customerCost(r)});
            }
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String sheet(List<Object[]> rows) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                + "<worksheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"><sheetData>");
        for (int i = 0; i < rows.size(); i++) {
            sb.append("<row r=\"").append(i + 1).append("\">");
            Object[] cells = rows.get(i);
            for (int c = 0; c < cells.length; c++) {
                String ref = (char) ('A' + c) + String.valueOf(i + 1);
                Object x = cells[c];
                if (x instanceof BigDecimal) {
                    sb.append("<c r=\"").append(ref).append("\"><v>").append(J.money((BigDecimal) x).toPlainString()).append("</v></c>");
                } else if (x != null && !x.toString().isEmpty()) {
                    sb.append("<c r=\"").append(ref).append("\" t=\"inlineStr\"><is><t>").append(esc(x.toString())).append("</t></is></c>");
                }
            }
            sb.append("</row>");
        }
        return sb.append("</sheetData></worksheet>").toString();
    }

    private static byte[] zip(String sheet) {
        String[][] entries = {
                {"[Content_Types].xml", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                        + "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                        + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                        + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                        + "<Override PartName=\"/xl/workbook.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml\"/>"
                        + "<Override PartName=\"/xl/worksheets/sheet1.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml\"/>"
                        + "</Types>"},
                {"_rels/.rels", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                        + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                        + "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument\" Target=\"xl/workbook.xml\"/>"
                        + "</Relationships>"},
                {"xl/workbook.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                        + "<workbook xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" "
                        + "xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">"
                        + "<sheets><sheet name=\"Estimate\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>"},
                {"xl/_rels/workbook.xml.rels", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                        + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                        + "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet\" Target=\"worksheets/sheet1.xml\"/>"
                        + "</Relationships>"},
                {"xl/worksheets/sheet1.xml", sheet}};
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(bytes)) {
                for (String[] en : entries) {
                    z.putNextEntry(new ZipEntry(en[0]));
                    z.write(en[1].getBytes(StandardCharsets.UTF_8));
                    z.closeEntry();
                }
            }
            return bytes.toByteArray();
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
