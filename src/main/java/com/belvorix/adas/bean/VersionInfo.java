package com.belvorix.adas.bean;

/** The newest version of a device program as the service gives it. */
public final class VersionInfo {
    private ClientInfo clientInfo;

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public static final class ClientInfo {
        private String version;
        private String url;
        private long size;
        private boolean important;
        private String name;
        private String remark;

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public long getSize() {
            return size;
        }

        public boolean isImportant() {
            return important;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }
    }
}
