/*
 * Fetches base salary for an emplid and month, and a bonus for an emplid and year, each through a
 * new SalaryRequestData. The strings are passed unchecked, and results arrive only through the
 * callback, with no exception handling here.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.SalaryRequestData;
import com.gardevik.api.result.BonusResult;
import com.gardevik.api.result.SalaryDetailResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.glodonmain.base.AbsBaseModel;

public class SalaryModel extends AbsBaseModel {
    public static void getBaseSalary(String emplid,String month,final NetCallback<SalaryDetailResult, String> callback){
        SalaryRequestData salaryRequestData = new SalaryRequestData();
            salaryRequestData.getBaseSalary(emplid,month, callback);

    }
    public static void getBonus(String emplid,String year,final NetCallback<BonusResult, String> callback){
        SalaryRequestData salaryRequestData = new SalaryRequestData();
            salaryRequestData.getBonus(emplid,year, callback);

    }

}
