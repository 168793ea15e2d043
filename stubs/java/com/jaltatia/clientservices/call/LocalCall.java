// Stands in for a call of the SIP SDK's native stack: no network; a started call is dialed,
// rings and is answered locally (each step after STEP_MILLIS on the main thread), then ends when
// either side ends it. Each state is reported to the registered CallListeners.
package com.jaltatia.clientservices.call;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

class LocalCall implements Call {
    static final long STEP_MILLIS = 1000;

    private final int callId;
    private final LocalCallService service;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<CallListener> listeners = new CopyOnWriteArraySet<CallListener>();
    private String remoteAddress;
    private CallState state = CallState.IDLE;

    LocalCall(int callId, String remoteAddress, LocalCallService service) {
        this.callId = callId;
        this.remoteAddress = remoteAddress;
        this.service = service;
    }

    @Override
    public int getCallId() {
        return callId;
    }

    @Override
    public String getRemoteAddress() {
        return remoteAddress;
    }

    @Override
    public void setRemoteAddress(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    @Override
    public CallState getState() {
        return state;
    }

    @Override
    public void start() {
        if (state != CallState.IDLE) {
            return;
        }
        state = CallState.INITIATING;
        for (CallListener listener : listeners) {
            listener.onCallStarted(this);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != CallState.INITIATING) {
                    return;
                }
                state = CallState.ALERTING;
                for (CallListener listener : listeners) {
                    listener.onCallRemoteAlerting(LocalCall.this);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (state != CallState.ALERTING) {
                            return;
                        }
                        state = CallState.ESTABLISHED;
                        for (CallListener listener : listeners) {
                            listener.onCallEstablished(LocalCall.this);
                        }
                    }
                }, STEP_MILLIS);
            }
        }, STEP_MILLIS);
    }

    @Override
    public void end() {
        if (state == CallState.ENDED) {
            return;
        }
        state = CallState.ENDED;
        for (CallListener listener : listeners) {
            listener.onCallEnded(this);
        }
        service.remove(this);
    }

    @Override
    public void addListener(CallListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(CallListener listener) {
        listeners.remove(listener);
    }
}
