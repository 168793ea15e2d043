/*
 * Fetches base salary and bonus details from APIService.SalaryAPIService at
 * Constant.GARDEVIK_SALARY_BASE_URL. Each request first derives key_value as the lowercase hex MD5
 * of the employee id, a salt constant and the period. It then signs a query-style string of the
 * URL, app key, emplid, period, key_value and a trailing constant with MD5Util.encrypt and
 * upper-cases the result. The app key, parameters, key_value and signature are all passed to the
 * service method, and replies parse into SalaryDetailResult or BonusResult.
 */
package com.gardevik.api.request;

import com.gardevik.api.APIService;
import com.gardevik.api.GardevikHttpRequestPool;
import com.gardevik.api.GardevikNet;
import com.gardevik.api.GardevikNetWorkListener;
import com.gardevik.api.result.BonusResult;
import com.gardevik.api.result.SalaryDetailResult;
import com.gardevik.common.Constant;
import com.gardevik.common.MD5Util;
import com.gardevik.common.net.base.NetCallback;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SalaryRequestData extends GardevikRequestData {

    private APIService.SalaryAPIService mAPIService;

    public SalaryRequestData(){
        mAPIService = GardevikNet.getInstance().createService(Constant.GARDEVIK_SALARY_BASE_URL, APIService.SalaryAPIService.class);
    }

    public void getBaseSalary(String emplid, String month, NetCallback<SalaryDetailResult, String> callback) {
        // key_value must be computed first, because it appears both in the signed string and as a
        // request argument.
        String keyValue = getKeyValue(emplid, month);

        String url = Constant.GARDEVIK_SALARY_BASE_URL + "hr/payroll/base/detail";
        // The signed string lists appKey, emplid, month and key_value in that order, followed by
        // the trailing constant.
        String encryptStr = url + "?appKey=YOUR_SALARY_APP_KEY&emplid="+emplid+"&month="+month+"&key_value="+keyValue+"&YOUR_SALARY_SIGN_SECRET";
        // Every occurrence of "https" in the string becomes "http" before hashing, so the
        // signature is computed over the http form of the URL.
        encryptStr = encryptStr.replace("https", "http");
        encryptStr = MD5Util.encrypt(encryptStr).toUpperCase();
        Call<ResponseBody> call = mAPIService.getBaseSalary("YOUR_SALARY_APP_KEY", emplid, month, keyValue, encryptStr);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, SalaryDetailResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Same flow as getBaseSalary, with year in place of month and the bonus path in the signed
     * URL.
     */
    public void getBonus(String emplid, String year, NetCallback<BonusResult, String> callback) {
        String keyValue = getKeyValue(emplid, year);

        String url = Constant.GARDEVIK_SALARY_BASE_URL + "hr/payroll/bonus/detail";
        String encryptStr = url + "?appKey=YOUR_SALARY_APP_KEY&emplid="+emplid+"&year="+year+"&key_value="+keyValue+"&YOUR_SALARY_SIGN_SECRET";
        encryptStr = encryptStr.replace("https", "http");
        encryptStr = MD5Util.encrypt(encryptStr).toUpperCase();
        Call<ResponseBody> call = mAPIService.getBonus("YOUR_SALARY_APP_KEY", emplid, year, keyValue, encryptStr);
        setOnNetworkListener(new GardevikNetWorkListener<>(callback, BonusResult.class, String.class));
        GardevikHttpRequestPool.getInstance().request(this, call);
    }

    /**
     * Returns the MD5 of emplid, the salt constant and time concatenated, as lowercase hex.
     * getBytes() uses the platform default charset, and signum 1 makes BigInteger treat the digest
     * as positive, so no minus sign appears.
     */
    private String getKeyValue(String emplid, String time) {
        String resultStr = emplid + "YOUR_KEY_SALT" + time;

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(resultStr.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        //16是表示转换为16进制数参数
        String md5Code = new BigInteger(1, digest.digest()).toString(16);

        return md5Code;
    }
}
