package app.net;

/**
 * A successful answer; data is the returned config text, null when there was none.
 */
public class ApiResponse {
    private final String data;

    public ApiResponse(String data) {
        this.data = data;
    }

    public String getData() {
        return this.data;
    }
}
