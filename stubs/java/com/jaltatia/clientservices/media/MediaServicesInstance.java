// Stands in for the SIP SDK's media services: its checks for the vendor's own desk-phone hardware.
// This stand-in runs on phones (and under Robolectric) only, where none of those platforms applies.
package com.jaltatia.clientservices.media;

public class MediaServicesInstance {
    public static boolean IsVantagePlatform() {
        return false;
    }

    public static boolean IsVantagePlatform2() {
        return false;
    }

    public static boolean IsVantagePlatform3() {
        return false;
    }

    public static boolean IsVantageDisplayLandscape() {
        return false;
    }
}
