/*
 * Builds WeChat request values: a transaction string for share requests, and a card-package
 * request for invoices whose signature sign computes from the request's own fields.
 */
package com.gardevik.glodonmain.utils;

import com.gardevik.glodonmain.MainApplication;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.UUID;

/**
 * Description 微信工具: 分享的transaction和从微信卡包选择发票
 **/

public class WeixinUtils {

    /**
     * 每次请求唯一的transaction: 类型 + 当前时间
     */
    public static String buildTransaction(String type) {
        // Example: "img" gives "img" followed by the current milliseconds; null gives the
        // milliseconds alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 打开微信卡包选择发票(可多选)。选择结果回到fromClazz界面(from_wx, value_info)。
     *
     * @return 请求是否已发给微信
     */
    public static boolean getWeixinInvoiceList(Class<?> fromClazz) {
        MainApplication.fromClazz = fromClazz;
        ChooseCardFromWXCardPackage.Req req = new ChooseCardFromWXCardPackage.Req();
        req.appId = MainApplication.WECHAT_APP_ID;
        req.cardType = "INVOICE";
        req.canMultiSelect = "1";
        // timeStamp is in seconds, and the nonce is a UUID with its dashes removed, 32 hex
        // characters.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        req.signType = "SHA1";
        req.cardSign = sign(req.appId, req.timeStamp, req.nonceStr, req.cardType);
        return MainApplication.wx_api.sendReq(req);
    }

    /**
     * 卡券签名: 参数按字典序排序后拼接, 取SHA1(小写十六进制)
     */
    private static String sign(String... values) {
        // Sorts the values themselves, not key names, by String order: for "wx1", "123", "abc",
        // "INVOICE" the joined text is "123INVOICEabcwx1".
        Arrays.sort(values);
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            sb.append(value);
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x prints a byte as two lowercase hex digits, negatives as their unsigned
                // value, giving 40 characters for SHA-1.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the empty string becomes cardSign and the request is still sent.
            return "";
        }
    }
}
