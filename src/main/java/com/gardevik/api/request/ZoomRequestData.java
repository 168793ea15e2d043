/*
 * Obtains a Zoom token for a user. It signs a JWT locally with HS256, using the key and secret
 * strings held in the method, then passes the "Bearer "-prefixed token and the user id to the
 * service through the request pool. The result comes back through the NetCallback.
 */
package com.gardevik.api.request;

import android.util.Base64;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.ZoomResult;
import com.gardevik.common.Constant;
import com.gardevik.common.net.base.NetCallback;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ZoomRequestData extends GardevikRequestData {
    private APIService.ZoomAPIService mAPIService = GardevikNet
            .getInstance().createService(Constant
                            .GARDEVIK_BASE_ZOOM_URL,
                    APIService.ZoomAPIService.class);

    public void getToken(String userid, final NetCallback<
            ZoomResult, String> callback) {
        // the JWT expires 24 hours from now
        long serverTime = System.currentTimeMillis();
        // 24*60*60*1000 is 86,400,000 ms, which fits in an int, so the sum cannot overflow. The
        // expiry follows the device clock.
        serverTime+=24*60*60*1000;
        Date exp = new Date(serverTime);
        String strAPIKey = "YOUR_ZOOM_API_KEY";
        String strAPISecret = "YOUR_ZOOM_API_SECRET";
        String secretKeyBase64 = Base64.encodeToString(strAPISecret.getBytes(), Base64.DEFAULT);
        // jjwt's signWith with a String expects a Base64 key and decodes it back into key bytes.
        // The issuer claim carries the key string.
        String token = "Bearer " + Jwts.builder().setHeaderParam("alg", "HS256").setHeaderParam("typ", "JWT").setIssuer
                (strAPIKey).setExpiration(exp).signWith(SignatureAlgorithm.HS256, secretKeyBase64).compact();
        Call<ResponseBody> call = mAPIService.getToken(userid, token);
        setOnNetworkListener(new GardevikNetWorkListener(callback, ZoomResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }
}
