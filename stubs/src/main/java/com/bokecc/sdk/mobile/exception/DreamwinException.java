// Stand-in for the CC video SDK's exception (com.bokecc.sdk.mobile.exception.DreamwinException).
package com.bokecc.sdk.mobile.exception;

public class DreamwinException extends Exception {
	private static final long serialVersionUID = 1L;

	public enum ErrorCode {
		/** No connection, or the transfer broke off. */
		NETWORK_ERROR(1),
		/** The server answered with an unexpected HTTP status. */
		HTTP_ERROR(2);

		private final int value;

		ErrorCode(int value) {
			this.value = value;
		}

		public int Value() {
			return value;
		}
	}

	private final ErrorCode errorCode;

	public DreamwinException(ErrorCode errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}
}
