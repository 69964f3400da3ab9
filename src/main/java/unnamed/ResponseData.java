/*
 * Holds a response's status code, message, header map and extra values, set once in the
 * constructor and read back through getters.
 */
package unnamed;

import java.util.HashMap;

public class ResponseData {

    private final int code;
    private final String message;
    private final HashMap<String, String> headers;
    private final HashMap<String, Object> extras;

    public ResponseData(int code,
                        String message,
                        HashMap<String, String> headers,
                        HashMap<String, Object> extras) {
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.extras = extras;
    }

    /**
     * The getters return the stored maps themselves, so any change made through them shows up to
     * everyone holding this object.
     */
    public HashMap<String, Object> getExtras() {
        return extras;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }
}
