/*
 * Holds a salary statement in three levels. At the top are the headline items yingfa, shifa, nzjjg
 * and nzjhj, each a SalaryChildInfo with name, key and amount. Below them is a list of
 * SalaryGroupInfo groups, and inside each group a list of SalaryChildInfo line items. Every value,
 * including amounts like "19,462.72" and rates like "91%", is a display String, and nothing here
 * parses or totals them. Both nested classes are inner rather than static, so each instance is
 * tied to an enclosing SalaryInfo.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.util.ArrayList;

public class SalaryInfo implements BaseInfo {

    /**
     * {"nzjjg":{"name":"及格率-绩效（管理岗）","key":"NZJJG","amount":"91%"},"shifa":{"name":"实发","key":"SHIFA","amount":"19,462.72"},"nzjhj":{"name":"合计-绩效（管理岗）","key":"NZJHJ","amount":"91"},"yingfa":{"name":"应发",
     * "key":"YINGFA","amount":"39,915.95"},"list":[
     * {"group_name":"基本工资","amount":"33,096.74",
     * "child":[
     * {"name":"标准收入","key":"BZSR","amount":"8,652.00"},
     * {"name":"岗位工资","key":"GW","amount":"8,550.00"},
     * {"name":"薪级工资","key":"LJXJ","amount":"12,180.85"},
     * {"name":"绩效工资","key":"JXGZ","amount":"3,693.89"},
     * {"name":"平均值补充","key":"PJZE","amount":"20.00"
     * }]},
     * {"group_name":"津补贴","amount":"2,135.00","child":[
     * {"name":"新住房补贴","key":"XZFBT","amount":"2,135.00"}
     * ]},
     * {"group_name":"奖励扣发款","amount":"4,684.21","child":[
     * {"name":"教龄补贴","key":"KFJLBT","amount":"50.00"},
     * {"name":"一次性补发工资","key":"YCXSJRGZ","amount":"3,234.21"},
     * {"name":"查奖扣发款","key":"CJKFK","amount":"1,400.00"}
     * ]}]}
     */
    private static final long serialVersionUID = 7808919263570085959L;
    private SalaryChildInfo yingfa;
    private SalaryChildInfo shifa;
    private ArrayList<SalaryGroupInfo> list;
    private SalaryChildInfo nzjjg;
    private SalaryChildInfo nzjhj;

    public SalaryChildInfo getYingfa() {
        return yingfa;
    }

    public void setYingfa(SalaryChildInfo yingfa) {
        this.yingfa = yingfa;
    }

    public SalaryChildInfo getShifa() {
        return shifa;
    }

    public void setShifa(SalaryChildInfo shifa) {
        this.shifa = shifa;
    }

    public ArrayList<SalaryGroupInfo> getList() {
        return list;
    }

    public void setList(ArrayList<SalaryGroupInfo> list) {
        this.list = list;
    }

    public SalaryChildInfo getNzjjg() {
        return nzjjg;
    }

    public void setNzjjg(SalaryChildInfo nzjjg) {
        this.nzjjg = nzjjg;
    }

    public SalaryChildInfo getNzjhj() {
        return nzjhj;
    }

    public void setNzjhj(SalaryChildInfo nzjhj) {
        this.nzjhj = nzjhj;
    }

    /**
     * Prints list last, after the four headline items, although it is declared third. Each nested
     * value uses its own toString.
     */
    @Override
    public String toString() {
        return "SalaryInfo{" +
                "yingfa=" + yingfa +
                ", shifa=" + shifa +
                ", nzjjg=" + nzjjg +
                ", nzjhj=" + nzjhj +
                ", list=" + list +
                '}';
    }

    /**
     * SalaryGroupInfo is an inner class, so creating one outside SalaryInfo needs an enclosing
     * instance, as in salaryInfo.new SalaryGroupInfo().
     */
    public class SalaryGroupInfo implements BaseInfo{

        private static final long serialVersionUID = 2724335240139321377L;
        /**
         * amount holds the group total as shown in the sample, such as "33,096.74". It is stored
         * as given and not checked against the sum of the child amounts.
         */
        private String amount;
        private String group_name;
        private ArrayList<SalaryChildInfo> child;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public ArrayList<SalaryChildInfo> getChild() {
            return child;
        }

        public void setChild(ArrayList<SalaryChildInfo> child) {
            this.child = child;
        }

        /**
         * Two groups are equal when their group names match ignoring case, so "ABC" equals "abc";
         * amount and child are not compared. Any object that is not a SalaryGroupInfo gives false.
         * getGroup_name is called on this instance, so group_name must be set on the receiver
         * before comparing.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof SalaryGroupInfo) {
                SalaryGroupInfo salaryGroupInfo = (SalaryGroupInfo) o;
                return getGroup_name().equalsIgnoreCase(salaryGroupInfo.getGroup_name());
            } else {
                return false;
            }
        }

        @Override
        public String toString() {
            return "SalaryGroupInfo{" +
                    "amount='" + amount + '\'' +
                    ", group_name='" + group_name + '\'' +
                    ", child=" + child +
                    '}';
        }
    }

    /**
     * SalaryChildInfo is an inner class like SalaryGroupInfo. It serves both the headline items
     * and each line inside a group's child list.
     */
    public class SalaryChildInfo implements BaseInfo{

        /**
         * name : 及格率-绩效（管理岗）
         * key : NZJJG
         * amount : 91%
         */

        private static final long serialVersionUID = 4751981141221985049L;
        private String name;
        private String key;
        private String amount;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return "SalaryChildInfo{" +
                    "amount='" + amount + '\'' +
                    ", name='" + name + '\'' +
                    ", key='" + key + '\'' +
                    '}';
        }
    }
}
