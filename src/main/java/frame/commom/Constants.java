package frame.commom;

import java.util.ArrayList;
import java.util.List;

/**
 * Values shared across the framework and the screens.
 */
public class Constants {

	/** DES key of the server protocol: responses are hex of DES/ECB/PKCS5Padding-encrypted UTF-8 JSON. */
	public static byte[] KEYBYTES = { 0x44, 0x75, 0x4A, 0x69, 0x61, 0x4F, 0x53, 0x68 };

	/** Group id of the question bank the user picked. */
	public static int CODE;

	/** Tab that MyquestionbankTabActivity opens on (0-3). */
	public static int INDEXT;

	/** Set to 1 once a third-party login has been completed. */
	public static int RESULTCODE;

	/** Draft list in delete mode. */
	public static boolean isdel;

	/** Ids of the drafts marked for deletion. */
	public static List<String> selectedDraftIds = new ArrayList<String>();
}
