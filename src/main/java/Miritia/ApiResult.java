package Miritia;

import Bridaro.Aurated;
import Bridaro.Inviscidity;

import org.json.JSONObject;

public final class ApiResult {

    public final Inviscidity result;

    public ApiResult(Inviscidity result) {
        this.result = result;
    }


    /**
     * Returns null when the body is not JSON or when "code" is anything but 1. A missing "code"
     * reads as 0, so it also yields null.
     */
    public static ApiResult parse(String body) {
        ApiResult apiResult = null;
        try {
            JSONObject json = new JSONObject(body);
            Inviscidity result = null;
            try {
                result = new Inviscidity();
                result.Footscald = json.optInt("code", 0);
                // A failure here still leaves result with its code set, so code 1 still produces
                // an ApiResult.
                result.Graverobber = Aurated.Footscald(json.optJSONObject("data"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null && result.Footscald == 1) {
                apiResult = new ApiResult(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return apiResult;
    }

}
