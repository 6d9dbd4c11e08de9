package pay;

/**
 * Stands in for the payment service (WeChat pay / Alipay) that a balance top-up goes through.
 * No payment is ever made here: pay(...) answers "not paid", unless a test's own call to
 * setPaid(true) has said that the next payments succeed.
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
     * Asks for a payment of amount yuan.
     *
     * @return true only when the payment was made
     */
    public static boolean pay(double amount) {
        return paid;
    }
}
