/*
 * Holds a numbered phrase; compareTo orders instances by ascending seqnbr, so sorting a list puts
 * phrases in number order.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 会议发言短语
 */
public class SpeakInfo implements BaseInfo, Comparable<SpeakInfo>
{
	private static final long serialVersionUID = -2515879563756452902L;
	
	//编号
    @SerializedName("seqnbr")
    public int seqnbr;
    
    //发言短语
    @SerializedName("phrase")
    public String phrase;

    @Override
    public int compareTo(SpeakInfo o) {
        // Compares rather than subtracting, so extreme values cannot overflow; equal numbers give
        // 0.
        if (seqnbr< o.seqnbr)
            return -1;

        if (seqnbr> o.seqnbr)
            return 1;

        return 0;
	}
}
