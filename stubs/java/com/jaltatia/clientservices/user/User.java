// Stands in for the SIP SDK's user (a registered SIP account). Registration is local: start()
// registers at once (no SIP server is reached) and stop() unregisters; calls go through a
// LocalCallService.
package com.jaltatia.clientservices.user;

import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.LocalCallService;

public class User {
    private final UserConfiguration configuration;
    private final CallService callService = new LocalCallService();
    private boolean registered;

    public User(UserConfiguration configuration) {
        this.configuration = configuration;
    }

    public UserConfiguration getConfiguration() {
        return configuration;
    }

    public CallService getCallService() {
        return callService;
    }

    public void start() {
        registered = true;
    }

    /** Unregisters; the user's calls are ended. */
    public void stop() {
        for (Call call : callService.getCalls()) {
            call.end();
        }
        registered = false;
    }

    public boolean isRegistered() {
        return registered;
    }
}
