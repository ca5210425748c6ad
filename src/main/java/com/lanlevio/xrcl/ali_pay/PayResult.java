/*
 * Splits Alipay's semicolon-separated answer into key=value parts and keeps only resultStatus and
 * result; memo and any other key are ignored.
 */
package com.lanlevio.xrcl.ali_pay;

/** Alipay's answer "resultStatus={..};memo={..};result={..}" taken apart. */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        // With null input, both fields stay null.
        if (rawResult == null) return;
        for (String part : rawResult.split(";")) {
            int eq = part.indexOf('=');
            if (eq < 0) continue;
            String key = part.substring(0, eq).trim();
            // "resultStatus={9000}" gives key "resultStatus" and value "9000"; only one leading
            // "{" and one trailing "}" are stripped.
            String value = part.substring(eq + 1).trim().replaceAll("^\\{|\\}$", "");
            if (key.equals("resultStatus")) resultStatus = value;
            else if (key.equals("result")) result = value;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
