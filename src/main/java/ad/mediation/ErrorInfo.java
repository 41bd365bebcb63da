/*
 * Pairs a numeric error code with its message for ad listeners.
 */
package ad.mediation;

/**
 * 错误消息
 */
public final class ErrorInfo {
    public int code;
    public String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
