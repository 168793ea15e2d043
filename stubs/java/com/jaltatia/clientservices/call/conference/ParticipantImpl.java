// Stands in for the SIP SDK's conference participant base: its id and its listeners.
package com.jaltatia.clientservices.call.conference;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

class ParticipantImpl {
    protected String mParticipantId;
    private final Set<ParticipantListener> mParticipantListeners = new CopyOnWriteArraySet<ParticipantListener>();

    public String getParticipantId() {
        return mParticipantId;
    }

    public void addListener(ParticipantListener listener) {
        mParticipantListeners.add(listener);
    }

    public void removeListener(ParticipantListener listener) {
        mParticipantListeners.remove(listener);
    }
}
