// Stands in for the SIP SDK type ContactItem (the native SDK cannot be had): only what the SDK parts in src/main/java use.
package com.jaltatia.clientservices.provider.localcontact.contact;

public class ContactItem {
}
