// Stand-in for AQuery (com.androidquery, not served here): the base of its request callbacks, only
// the failure report the app calls - it records the status code and message of a failed request.
package com.androidquery.callback;

public abstract class AbstractAjaxCallback<T, K> {
    private int code = 200;
    private String message = "OK";

    @SuppressWarnings("unchecked")
    public K failure(int code, String message) {
        this.code = code;
        this.message = message;
        return (K) this;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }
}
