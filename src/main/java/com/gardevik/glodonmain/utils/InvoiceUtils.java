/*
 * Maps the invoice type code from getFplx() to the things that vary by invoice kind: a display
 * name, which date and amount getters to read, and two code groupings. Each method is a separate
 * switch over the codes, so a new code must be added to every switch that should know it. Unlisted
 * codes give null from the String methods and false from the boolean ones. Switching on a null
 * code throws NullPointerException.
 */
package com.gardevik.glodonmain.utils;

import com.gardevik.api.db.bean.OcrInvoiceInfo;

public class InvoiceUtils {
    /**
     * Returns the display name for a listed code, for example code 25 gives the ship ticket name.
     */
    public static String getFplx(OcrInvoiceInfo info) {
        String fpStr = null;
        switch (info.getFplx()) {
            case "01"://01-增值税专用发票
                fpStr = "增值税专用发票";
                break;
            case "04"://04-增值税普通发票
                fpStr = "增值税普通发票";
                break;
            case "08"://08-增值税专用发票（电子）
                fpStr = "增值税专用发票（电子）";
                break;
            case "10"://10-增值税电子普通发票
                fpStr = "增值税普通发票(电子)";
                break;
            case "11"://11-增值税普通(卷票)
                fpStr = "增值税普通发票(卷票)";
                break;
            case "14"://14- 增值税普通发票(通行费)
                fpStr = "增值税普通发票(通行费)";
                break;
            case "03"://03 汽车发票
                fpStr = "机动车销售统一发票";
                break;
            case "15"://15- 二手车销售统一发票
                fpStr = "二手机动车销售统一发票";
                break;

            case "20"://20-火车票
                fpStr = "火车票";
                break;
            case "21"://21-汽车客票
                fpStr = "汽车客票";
                break;
            case "22"://22-行程单
                fpStr = "行程单";
                break;
            case "23"://23-出租车发票
                fpStr = "出租车发票";
                break;
            case "24"://24-定额发票
                fpStr = "定额发票";
                break;
            case "25"://25-船票
                fpStr = "船票";
                break;
            case "26"://26-过路费
                fpStr = "过路费";
                break;
            case "27"://27-机打发票
                fpStr = "机打发票";
                break;
            case "28"://28-其他发票
                fpStr = "其他发票";
                break;
            case "29"://29 区块链发票
                fpStr = "区块链发票";
                break;

        }
        return fpStr;
    }


    /**
     * Codes 01, 04, 08, 10, 11, 14, 03 and 15 fall through to read kprq, and so does 29. Code 24
     * is not listed and gives null.
     */
    public static String getDate(OcrInvoiceInfo info) {
        String time = null;
        //类型
        switch (info.getFplx()) {
            case "01"://01-增值税专用发票

            case "04"://04-增值税普通发票

            case "08"://08-增值税专用发票（电子）

            case "10"://10-增值税电子普通发票

            case "11"://11-增值税普通(卷票)

            case "14"://14- 增值税普通发票(通行费)

            case "03"://03 汽车发票

            case "15"://15- 二手车销售统一发票
                time = info.getKprq();
                break;
            case "29"://区块链
                time = info.getKprq();
                break;
            case "20"://20-火车票
                time = info.getRq();
                break;
            case "22"://22-行程单
                time = info.getTkrq();
                break;
            case "27"://27-机打发票
                time = info.getJdrq();
                break;
            case "28"://28-其他发票
                time = info.getKjrq();
                break;
            case "21"://21-汽车客票
            case "23"://23-出租车发票
            case "25"://25-船票
                time = info.getCcrq();
                break;
            case "26"://26-过路费
                time = info.getGlrq();
                break;
        }
        return time;
    }

    /**
     * Returns true for the same eight codes that share kprq in getDate; 29 also reads kprq there
     * but is false here.
     */
    public static boolean isExInvoice(String fplx) {
        boolean result;
        switch (fplx) {
            case "01"://01-增值税专用发票
            case "04"://04-增值税普通发票
            case "08"://08-增值税专用发票（电子）
            case "10"://10-增值税电子普通发票
            case "11"://11-增值税普通(卷票)
            case "14"://14- 增值税普通发票(通行费)
            case "03"://03 汽车发票
            case "15"://15- 二手车销售统一发票
                result = true;
                break;
            default:
                result = false;
                break;

        }
        return result;
    }

    /**
     * True only for codes 20, 22, 23, 26 and 27; every other code, including 21 and 25, gives
     * false.
     */
    public static boolean isFixedYlzd(OcrInvoiceInfo info) {
        boolean result;
        switch (info.getFplx()) {
            case "20"://20-火车票
            case "22"://22-行程单
            case "23"://23-出租车发票
            case "26"://26-过路费
            case "27"://27-机打发票
                result = true;
                break;
            default:
                result = false;
                break;

        }
        return result;
    }

    /**
     * Codes 01, 04, 08, 10, 11, 14 and 29 read jshj; 20 reads pj, 22 reads ze, and the remaining
     * listed codes read zje. For example, code 23 returns getZje().
     */
    public static String getAmount(OcrInvoiceInfo info) {
        String amount = null;
        //类型
        switch (info.getFplx()) {
            case "01"://01-增值税专用发票

            case "04"://04-增值税普通发票

            case "08"://08-增值税专用发票（电子）

            case "10"://10-增值税电子普通发票

            case "11"://11-增值税普通(卷票)

            case "14"://14- 增值税普通发票(通行费)
            case "29"://区块链
                amount = info.getJshj();
                break;
            case "03"://03 汽车发票

            case "15"://15- 二手车销售统一发票
            case "21"://21-汽车客票
            case "23"://23-出租车发票
            case "24"://24-定额发票
            case "25"://25-船票
            case "26"://26-过路费
            case "27"://27-机打发票
            case "28"://28-其他发票
                amount = info.getZje();
                break;

            case "20"://20-火车票
                amount = info.getPj();
                break;
            case "22"://22-行程单
                amount = info.getZe();
                break;

        }
        return amount;
    }
}
