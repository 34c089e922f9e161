package mw.com.milkyway.alpayUtil;

import java.util.Map;

/**
 * The result map of Alipay's PayTask.payV2. resultStatus "9000" means the Alipay side reports the
 * payment done; whether the order is paid is still the server's word (alipay_trade_query).
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
