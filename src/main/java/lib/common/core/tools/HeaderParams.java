/*
 * Supplies the version-code request header as an immutable map.
 */
package lib.common.core.tools;

import java.util.Map;

public class HeaderParams {

    public Map<String, String> build() {
        return Map.of("version-code", "17003");
    }
}
