// Stands in for the SIP SDK's line appearance (one line a user's phone shows).
package com.jaltatia.clientservices.call;

public class LineAppearance {
}
