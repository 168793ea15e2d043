// Stands in for the SIP SDK's listener of a conference participant.
package com.jaltatia.clientservices.call.conference;

public interface ParticipantListener {
}
