// Stands in for the SIP SDK's client settings: where the client keeps its data.
package com.jaltatia.clientservices.client;

public class ClientConfiguration {
    private final String dataDirectory;

    public ClientConfiguration(String dataDirectory) {
        this.dataDirectory = dataDirectory;
    }

    public String getDataDirectory() {
        return dataDirectory;
    }
}
