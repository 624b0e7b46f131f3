package lib.common.core.tools;

import java.util.HashMap;
import java.util.Map;

/** The headers that every request carries: the app's version. */
public class HeaderParams {

    public Map<String, String> build() {
        Map<String, String> headers = new HashMap<>();
        headers.put("version-code", "17003");
        return headers;
    }
}
