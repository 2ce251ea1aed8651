/*
 * Checked exception carrying a numeric code and a message, which toString prints as the code
 * followed by the bracketed message; InfoUsuarios raises it with codes -1 and 10.
 */
package solnoria.info;

public class InfoException extends Exception {

	public int ErrorCode;
	public String ErrorMsg = null;

	public InfoException(int code, String msg) {
		ErrorCode = code;
		ErrorMsg = new String(msg);
	}

	public String toString() {
		return new StringBuffer().append("Error code=' ").append(ErrorCode)
				.append("[").append(ErrorMsg).append("]").toString();
	}

}
