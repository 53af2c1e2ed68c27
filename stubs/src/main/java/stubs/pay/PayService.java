package stubs.pay;

/**
 * Stands in for the billing service that takes the payment of a placed order (the order form,
 * ui.choiceclass.CommitOrderActivity). It takes no money and answers unpaid; only a test's own
 * call to answerPaidOnce() makes the next payment answer paid.
 */
public class PayService {

	private static boolean paidOnce;

	/** For tests: the next payment answers paid. */
	public static void answerPaidOnce() {
		paidOnce = true;
	}

	/** Asks for the payment of an order; true when it was paid. */
	public static boolean pay(String orderid, String price) {
		boolean paid = paidOnce;
		paidOnce = false;
		return paid;
	}
}
