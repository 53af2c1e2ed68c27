package frame.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** DES of the server protocol: DES/ECB/PKCS5Padding, ciphertext sent as hex. */
public class DesUtils {

	/** Decrypts src with the 8-byte key; null when it cannot be decrypted. */
	public static byte[] decryptMode(byte[] keyBytes, byte[] src) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "DES"));
			return cipher.doFinal(src);
		} catch (Exception e) {
			Log.e("DesUtils", e.toString());
			return null;
		}
	}

	/** Hex text (either case) to bytes. */
	public static byte[] parseHexStr2Byte(String hexStr) {
		byte[] result = new byte[hexStr.length() / 2];
		for (int i = 0; i < result.length; i++) {
			result[i] = (byte) Integer.parseInt(hexStr.substring(2 * i, 2 * i + 2), 16);
		}
		return result;
	}
}
