// Stands in for the SIP SDK type ContactPictureRetrievedCallback (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.provider.localcontact.contact;

public interface ContactPictureRetrievedCallback {
    void onContactPictureRetrieved(long arg0, Object arg1, long arg2);
    void onContactPictureRetrieved(long arg0, byte[] arg1, long arg2);
}
