/*
 * Holds one sign-up question: a title, a type, up to five answer options and the chosen answer,
 * with a sequence number that sets its place among other questions. compareTo orders instances by
 * ascending seqnbr, so sorting a list puts the questions in number order. toString prints every
 * field for logging.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

public class SignUpSubjectInfo implements BaseInfo, Comparable<SignUpSubjectInfo>
{
	private static final long serialVersionUID = -4613261384861234203L;
    public String join_answer3;
    public int seqnbr;
    public String join_answer2;
    public String join_type;
    public String join_answer1;
    public String join_answer4;
    public String join_answer5;
    public String join_title;

    /**
     * Typed as Object so a caller can attach any value; toString prints it through that object's
     * own toString, or as null.
     */
    public Object viewHolder;
    public String answer;

    @Override
    public String  toString( ) {
        return "SignUpSubjectInfo{" +
                "join_answer3='" + join_answer3 + '\'' +
                ", seqnbr=" + seqnbr +
                ", join_answer2='" + join_answer2 + '\'' +
                ", join_type='" + join_type + '\'' +
                ", join_answer1='" + join_answer1 + '\'' +
                ", join_answer4='" + join_answer4 + '\'' +
                ", join_answer5='" + join_answer5 + '\'' +
                ", join_title='" + join_title + '\'' +
                ", viewHolder=" + viewHolder +
                ", answer='" + answer + '\'' +
                '}';
    }

    @Override
    public int compareTo( SignUpSubjectInfo o ) {
        // Compares rather than subtracting, so extreme seqnbr values cannot overflow the result;
        // equal numbers, e.g. 3 and 3, give 0.
        if ( seqnbr < o.seqnbr )
            return -1;

        if ( seqnbr > o.seqnbr )
            return 1;

        return 0;
    }
}
