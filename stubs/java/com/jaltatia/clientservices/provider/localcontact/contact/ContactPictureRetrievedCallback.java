// Stands in for the SIP SDK type ContactPictureRetrievedCallback (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.provider.localcontact.contact;

public interface ContactPictureRetrievedCallback {
    void onContactPictureRetrieved(long contact, Object picture, long handlerContext);
    void onContactPictureRetrieved(long contact, byte[] picture, long handlerContext);
}
