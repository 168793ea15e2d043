/*
 * Holds an inventory snapshot as two lists, one of host records and one of monitor records. Each
 * record is a plain bean with getter/setter pairs and no logic beyond rendering itself as text. A
 * host nests a configuration bean of four text values and an address bean of two string lists, so
 * a full inventory is a tree that runs from the root through the lists and beans down to the
 * string lists. Nothing is validated or copied: setters store the given references and getters
 * hand them back, so every level shares state with whoever supplied or read it. The toString
 * methods chain down this tree.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.util.ArrayList;

public class AssetsInventoryInfo implements BaseInfo {

    /**
     * Java serialization compares this value when reading a stored instance back, so changing it
     * makes previously serialized inventories fail to load even if no field changed.
     */
    private static final long serialVersionUID = 366633446140901059L;

    /**
     * Left null until setHosts is called; no empty list is created, so readers must check for null
     * before iterating.
     */
    private ArrayList<HostsBean> hosts;
    private ArrayList<MonitorsBean> monitors;

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through it
     * changes this inventory.
     */
    public ArrayList<HostsBean> getHosts() {
        return hosts;
    }

    public void setHosts(ArrayList<HostsBean> hosts) {
        this.hosts = hosts;
    }

    public ArrayList<MonitorsBean> getMonitors() {
        return monitors;
    }

    public void setMonitors(ArrayList<MonitorsBean> monitors) {
        this.monitors = monitors;
    }

    @Override
    public String toString() {
        // Renders both lists through ArrayList.toString, which calls each element's toString in
        // turn, so one call prints every host and monitor with their nested beans; a list that was
        // never set prints as hosts=null.
        return "AssetsInventoryInfo{" +
                "hosts=" + hosts +
                ", monitors=" + monitors +
                '}';
    }

    /**
     * One host record; the nested type is static, so it can be created without an enclosing
     * inventory.
     */
    public static class HostsBean implements BaseInfo {

        private static final long serialVersionUID = 329842991344471551L;

        /**
         * A primitive int, so a host whose id was never set reads as 0 and cannot be told apart
         * from a real id of 0.
         */
        private int id;
        private String uniqId;
        private String domainName;
        private String hostName;
        private String feedBack;
        private String bbgCode;
        private String deviceType;
        private String deviceName;
        /**
         * Both nested beans start null and are filled only through their setters.
         */
        private HostConfigBean hostConfig;

        private MacAddressBean macAddress;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUniqId() {
            return uniqId;
        }

        public void setUniqId(String uniqId) {
            this.uniqId = uniqId;
        }

        public String getDomainName() {
            return domainName;
        }

        public void setDomainName(String domainName) {
            this.domainName = domainName;
        }

        public String getHostName() {
            return hostName;
        }

        public void setHostName(String hostName) {
            this.hostName = hostName;
        }

        public String getFeedBack() {
            return feedBack;
        }

        public void setFeedBack(String feedBack) {
            this.feedBack = feedBack;
        }

        public String getBbgCode() {
            return bbgCode;
        }

        public void setBbgCode(String bbgCode) {
            this.bbgCode = bbgCode;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public HostConfigBean getHostConfig() {
            return hostConfig;
        }

        public void setHostConfig(HostConfigBean hostConfig) {
            this.hostConfig = hostConfig;
        }

        public MacAddressBean getMacAddress() {
            return macAddress;
        }

        public void setMacAddress(MacAddressBean macAddress) {
            this.macAddress = macAddress;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes while id and the nested beans are not, so
            // an unset hostName renders as hostName='null' and an unset hostConfig as
            // hostConfig=null.
            return "HostsBean{" +
                    "id=" + id +
                    ", uniqId='" + uniqId + '\'' +
                    ", domainName='" + domainName + '\'' +
                    ", hostName='" + hostName + '\'' +
                    ", feedBack='" + feedBack + '\'' +
                    ", bbgCode='" + bbgCode + '\'' +
                    ", deviceType='" + deviceType + '\'' +
                    ", deviceName='" + deviceName + '\'' +
                    ", hostConfig=" + hostConfig +
                    ", macAddress=" + macAddress +
                    '}';
        }

        /**
         * Holds four hardware values as free text with no units or number format enforced, so any
         * parsing is left to the reader.
         */
        public static class HostConfigBean implements BaseInfo {

            private static final long serialVersionUID = -1433265203161018361L;

            private String disk;
            private String memory;
            private String ssd;
            private String cpu;

            public String getDisk() {
                return disk;
            }

            public void setDisk(String disk) {
                this.disk = disk;
            }

            public String getMemory() {
                return memory;
            }

            public void setMemory(String memory) {
                this.memory = memory;
            }

            public String getSsd() {
                return ssd;
            }

            public void setSsd(String ssd) {
                this.ssd = ssd;
            }

            public String getCpu() {
                return cpu;
            }

            public void setCpu(String cpu) {
                this.cpu = cpu;
            }

            @Override
            public String toString() {
                return "HostConfigBean{" +
                        "disk='" + disk + '\'' +
                        ", memory='" + memory + '\'' +
                        ", ssd='" + ssd + '\'' +
                        ", cpu='" + cpu + '\'' +
                        '}';
            }
        }

        /**
         * Keeps two separate lists of address strings; either one may be null, empty or hold
         * duplicates, since the setters accept any list unchanged.
         */
        public static class MacAddressBean implements BaseInfo {

            private static final long serialVersionUID = 5838084500795176792L;

            private ArrayList<String> wiredLessAddress;
            private ArrayList<String> wiredAddress;

            /**
             * Returns the live list, so callers that append to it update this bean directly.
             */
            public ArrayList<String> getWiredLessAddress() {
                return wiredLessAddress;
            }

            public void setWiredLessAddress(ArrayList<String> wiredLessAddress) {
                this.wiredLessAddress = wiredLessAddress;
            }

            public ArrayList<String> getWiredAddress() {
                return wiredAddress;
            }

            public void setWiredAddress(ArrayList<String> wiredAddress) {
                this.wiredAddress = wiredAddress;
            }

            @Override
            public String toString() {
                return "MacAddressBean{" +
                        "wiredLessAddress=" + wiredLessAddress +
                        ", wiredAddress=" + wiredAddress +
                        '}';
            }
        }
    }

    /**
     * One monitor record, flat like HostsBean but with no nested beans.
     */
    public static class MonitorsBean implements BaseInfo {

        private static final long serialVersionUID = 5604559708316034622L;

        /**
         * id and assetCodeId are primitive ints, so missing values read as 0.
         */
        private int id;
        private String monitorName;
        private String serialNumber;
        /**
         * serialNumber and monitorSerialNumber are set and read independently, and nothing here
         * keeps them in step.
         */
        private String monitorSerialNumber;
        private String monitorType;
        private String monitorBbgCode;
        private int assetCodeId;
        private String uniqId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMonitorName() {
            return monitorName;
        }

        public void setMonitorName(String monitorName) {
            this.monitorName = monitorName;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public String getMonitorSerialNumber() {
            return monitorSerialNumber;
        }

        public void setMonitorSerialNumber(String monitorSerialNumber) {
            this.monitorSerialNumber = monitorSerialNumber;
        }

        public String getMonitorType() {
            return monitorType;
        }

        public void setMonitorType(String monitorType) {
            this.monitorType = monitorType;
        }

        public String getMonitorBbgCode() {
            return monitorBbgCode;
        }

        public void setMonitorBbgCode(String monitorBbgCode) {
            this.monitorBbgCode = monitorBbgCode;
        }

        public int getAssetCodeId() {
            return assetCodeId;
        }

        public void setAssetCodeId(int assetCodeId) {
            this.assetCodeId = assetCodeId;
        }

        public String getUniqId() {
            return uniqId;
        }

        public void setUniqId(String uniqId) {
            this.uniqId = uniqId;
        }

        @Override
        public String toString() {
            // Follows the same rendering rule as HostsBean, with quoted strings and unquoted ints,
            // so an empty monitor prints id=0 and assetCodeId=0 with each text field shown as
            // 'null'.
            return "MonitorsBean{" +
                    "id=" + id +
                    ", monitorName='" + monitorName + '\'' +
                    ", serialNumber='" + serialNumber + '\'' +
                    ", monitorSerialNumber='" + monitorSerialNumber + '\'' +
                    ", monitorType='" + monitorType + '\'' +
                    ", monitorBbgCode='" + monitorBbgCode + '\'' +
                    ", assetCodeId=" + assetCodeId +
                    ", uniqId='" + uniqId + '\'' +
                    '}';
        }
    }
}
