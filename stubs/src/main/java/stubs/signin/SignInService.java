/*
 * Stands in for the sign-in of the QQ, Weibo and WeChat SDKs (their apps and servers can't be had).
 * A sign-in answers "cancelled" unless a test has named the account the next one gives.
 */
package stubs.signin;

public class SignInService {

	public interface Listener {
		void onComplete(String id, String name);

		void onCancel();
	}

	private static String[] next;

	/** The next sign-in gives this account: the platform's user id and nickname. */
	public static void answer(String id, String name) {
		next = new String[] { id, name };
	}

	public static void signIn(Listener listener) {
		String[] account = next;
		next = null;
		if (account == null) {
			listener.onCancel();
		} else {
			listener.onComplete(account[0], account[1]);
		}
	}
}
