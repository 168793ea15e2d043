/*
 * Computes time-based one-time passwords: the caller's time is cut into fixed windows, the window
 * number is signed with HMAC-SHA1 under the decoded seed, and the hash is truncated to a fixed
 * count of decimal digits. Window size and digit count live in instance fields, so setTimeSetpSize
 * and setCodeDigits must run before getToPassword to affect it.
 */
package com.gardevik.common;

import android.util.Base64;

import com.gardevik.common.Base32.Base32;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Authenticator {
    private String key_representation = "BASE32";  //或者BASE64
    private long time_step_size_in_millis = TimeUnit.SECONDS.toMillis(30);  //刷新密码的时间间隔，这里是30秒
    private int code_digits = 6;  //密码长度

    /**
     * @Description 生成密码
     * @param secret  种子
     * @param time_in_millis 时间
     * @return int
     **/
    public int getToPassword(String secret,long time_in_millis) {
        //计算窗口值
        long time_window = time_in_millis/ this.time_step_size_in_millis;

        // With the default 30-second step, 95,000 ms gives window 3, so every time from 90,000 to
        // 119,999 ms yields the same code.
        return calculateCode(decodeSecret(secret),time_window);

    }

    /**
     * @param time_step 秒
     **/
    public void setTimeSetpSize(int time_step){
        time_step_size_in_millis = TimeUnit.SECONDS.toMillis(time_step);
    }

    /**
     * @Description 密码长度
     * @param code_digits int
     **/
    public void setCodeDigits(int code_digits){
        this.code_digits = code_digits;
    }

    /**
     *@Description 解码种子
     *@param secret 种子
     *@return byte[]
     **/
    private byte[] decodeSecret(String secret)  {
        switch (key_representation){
            case "BASE32":
                return Base32.decode(secret);
            case "BASE64":
                return Base64.decode(secret, Base64.DEFAULT);
        }
        throw new IllegalArgumentException("Unknown key representation type.");
    }

    /**
     * @Description 计算密码
     * @param key  解码种子
     * @param movingFactor  窗口值
     * @return int
     **/
    private int calculateCode(byte[] key,long movingFactor){
        long truncated_hash = 0;

        //将movingFactor转换成8字节的大端字节数组
        byte[] data = new byte[8];
        long value = movingFactor;
        // Fills from data[7] downward, taking the low byte and shifting right each time, so window
        // 3 becomes seven zero bytes followed by 0x03.
        for (int i =8; i-->0; value >>>=8){
            data[i] = (byte)value;
        }

        //create a hmac sha value key
        SecretKeySpec signKey = new SecretKeySpec(key,"HmacSHA1");

        try {
            //创建|实例|
            Mac mac = Mac.getInstance("HmacSHA1");
            //用key初始化
            mac.init(signKey);
            //处理data
            byte[] hash = mac.doFinal(data);
            //取最后一个字节的低4位作为偏移
            int offset = hash[hash.length - 1] &0xf;

            //根据offset的值获取四个字节
            for (int i=0;i<4;i++){
                truncated_hash <<= 8;
                // offset is at most 15, so bytes up to index 18 of the 20-byte SHA-1 output are
                // read; & 0xff stops sign extension, and the later mask and modulo keep 31 bits
                // and then the low digits.
                truncated_hash |= (hash[offset + i] & 0xff);
            }
            //执行按位AND，获取最后一个31位
            truncated_hash &= 0x7FFFFFFF;
            //计算密码余数
            truncated_hash = (int) (truncated_hash % (Math.pow(10,code_digits)));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("The operation cannot be performed now.");
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return 0;
        }
        // The result lies from 0 to 10^digits - 1 with no leading zeros, so a code shown as 042137
        // comes back as 42137.
        return (int) truncated_hash;
    }
}
