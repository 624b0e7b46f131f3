/*
 * Builds request parameters, adding user_id only when a user is stored. With no user it returns an
 * empty mutable map.
 */
package lib.common.core.tools;

import com.galravo.galravo.WrapperApplication;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {

    public Map<String, String> build() {
        Map<String, String> params = new HashMap<>();
        if (WrapperApplication.getUserInfo() != null) {
            params.put("user_id", WrapperApplication.getUserInfo().user_id);
        }
        return params;
    }
}
