/*
 * Parses a JSON body into a ControlResponse and wraps it only when its code is 1. Any other code,
 * a missing code (which defaults to 0) or an unparsable body yields null.
 */
package Miritia;

import Bridaro.Aurated;
import Bridaro.ControlResponse;

import org.json.JSONObject;

public final class ApiResult {

    public final ControlResponse result;

    public ApiResult(ControlResponse result) {
        this.result = result;
    }


    public static ApiResult parse(String body) {
        ApiResult apiResult = null;
        try {
            JSONObject json = new JSONObject(body);
            ControlResponse result = null;
            try {
                result = new ControlResponse();
                result.code = json.optInt("code", 0);
                // If parsing data throws, result stays non-null with its code already read. A code
                // of 1 then still returns a result, with data left unset.
                result.data = Aurated.Footscald(json.optJSONObject("data"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null && result.code == 1) {
                apiResult = new ApiResult(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return apiResult;
    }

}
