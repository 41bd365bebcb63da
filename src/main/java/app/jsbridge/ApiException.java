package app.jsbridge;

/**
 * A JS-bridge call that failed with an error code for the page.
 */
public class ApiException extends Exception {
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
