package pay;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Stands in for the payment service (WeChat pay / Alipay) that a balance top-up goes through.
 * No payment is ever made here: pay(...) answers "not paid", unless a test's own call to
 * setPaid(true) has said that the next payments succeed. A payment that succeeds is told to the
 * app's server (POST orderNo to weChatPayDetail/notify), as the payment service notifies the
 * merchant's server; only the back-end stand-in on 127.0.0.1 (the setting medicalnetwork.server)
 * is told.
 */
public final class PayStandIn {

    private static boolean paid;

    private PayStandIn() {
    }

    /** For tests only: whether later pay(...) calls answer "paid". */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Asks for the payment of the server's top-up order orderNo.
     *
     * @return true only when the payment was made and the server took the notice
     */
    public static boolean pay(String orderNo) {
        return paid && notifyServer(orderNo);
    }

    private static boolean notifyServer(String orderNo) {
        try {
            URL url = new URL(System.getProperty("medicalnetwork.server", "") + "weChatPayDetail/notify");
            if (!"127.0.0.1".equals(url.getHost())) {
                return false;
            }
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            OutputStream out = con.getOutputStream();
            out.write(("orderNo=" + URLEncoder.encode(orderNo, "UTF-8")).getBytes("UTF-8"));
            out.close();
            InputStream in = con.getInputStream();
            String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            return "success".equals(answer.trim());
        } catch (IOException e) {
            return false;
        }
    }
}
