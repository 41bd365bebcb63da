/*
 * IOException that keeps an HTTP status code for callers to read through getStatusCode. Every
 * shorter constructor chains down to the three-argument one, which builds its message from the
 * text, a status-code label and the code.
 */
package net.selviro;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class HttpStatusException extends IOException {
    private static final long serialVersionUID = 1;
    private final int statusCode;
    public static final int UNKNOWN = -1;

    public HttpStatusException(String message, int statusCode, @Nullable Throwable cause) {
        super(androidx.activity.result.a.i(message, ", status code: ", statusCode), cause);
        this.statusCode = statusCode;
    }

    public HttpStatusException(int statusCode) {
        this("Http request failed", statusCode);
    }

    @Deprecated
    public HttpStatusException(String message) {
        // A message alone gets -1, the UNKNOWN value.
        this(message, -1);
    }

    public HttpStatusException(String message, int statusCode) {
        this(message, statusCode, null);
    }

    public int getStatusCode() {
        return this.statusCode;
    }
}
