package com.jaltatia.clientservices.media;

/**
 * This class represents the audio device that a Conversation is using for audio.
 */
public class AudioDevice {

    /**
     * Represents the type of audio device is being represented in this object.
     */
    public enum Type { WIRED_HEADSET, HANDSET, SPEAKER, BLUETOOTH_HEADSET, WIRED_SPEAKER, RJ9_HEADSET, WIRELESS_HANDSET, USB_HEADSET }

    /**
     * The type of audio device for this object.
     */
    private Type type;

    /**
     * The string identifier for this audio device.
     */
    private String id;

    /**
     * The string name for this audio device.
     */
    private String name;

    /**
     * This is the first public constructor for this class it is used to initialize the default values.
     *
     * @param type The type of audio device this object will represent.
     * @deprecated Replaced by {@link #AudioDevice(Type, String, String)}
     */
@Deprecated
    public AudioDevice(Type type) {
        // The id is left empty rather than null because equals and hashCode call methods on it;
        // every device built this way with the same type therefore compares equal.
        this.type = type;
        this.id = "";
        // The display name falls back to the enum constant name, e.g. "SPEAKER".
        this.name = type.toString();
    }

    /**
     * This constructor allows a specific well known audio device type to be created an associated with the device id
     * and name reported by the audio system.
     *
     * @param type The type of audio device this object will represent.
     * @param id The a string identifier unique to the audio device.
     * @param name The platform specific audio device name.
     */
    AudioDevice(Type type, String id, String name) {
        // id must not be null, since equals and hashCode dereference it.
        this.type = type;
        this.id = id;
        this.name = name;
    }

    /**
     * This function is a getter for the type of audio device this object is.
     * @return This function returns the type of device this object represents.
     */
    public Type getType() { return this.type; }

    /**
     * This function returns a printable string for the audio device this object represents.
     * @return This function returns a string identifying this audio device.
     */
    @Override
    public String toString() { return name; }

    /**
     * This function returns the string identifier reported by the platform for this audio device.
     *
     * @return   Identifier used in programmatic calls to identify unique audio devices.
     */
    public String getID() {
        return id;
    }

    /**
     * This function returns the localized human readable name for this audio device.
     *
     * @return   the name of this audio device which can be used in a user interface to display
     *           them in a pick list
     */
    public String getName() {
        return name;
    }

    /**
     * Compare this AudioDevice to another Object for equality.
     * An AudioDevice is equal to another object only if they are both AudioDevices
     * and have the same ID and type.
     *
     * @param   obj    the object to compare to
     * @return         true if the the give object is equal to this one, false otherwise
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AudioDevice)) {
            return false;
        }
        else {
            AudioDevice devObj = (AudioDevice) obj;
            // The name is ignored, so two devices with the same type and id but different names
            // are equal.
            return this.type == devObj.type && this.id.equals(devObj.id);
        }
    }

    /**
     * Get a hashcode for this AudioDevice based on its ID and type.
     *
     * @return         the hashcode
     */
    @Override
    public int hashCode() {
        // Uses the same fields as equals so equal devices hash alike. Expanded, hash = 9583 + 37 *
        // id.hashCode() + type.hashCode(), with int overflow wrapping. Enum hash codes are
        // identity based, so the value can differ between runs.
        int hash = 7;
        hash = 37 * hash + this.id.hashCode();
        hash = 37 * hash + this.type.hashCode();
        return hash;
    }

    /**
     * Shared instances from the deprecated constructor; each has an empty id, so each equals any
     * other device built that way with its type.
     */
    @Deprecated
    public static AudioDevice wiredHeadset = new AudioDevice(Type.WIRED_HEADSET);
    @Deprecated
    public static AudioDevice handset = new AudioDevice(Type.HANDSET);
    @Deprecated
    public static AudioDevice speaker = new AudioDevice(Type.SPEAKER);
    @Deprecated
    public static AudioDevice bluetoothHeadset = new AudioDevice(Type.BLUETOOTH_HEADSET);
    @Deprecated
    public static AudioDevice wiredSpeaker = new AudioDevice(Type.WIRED_SPEAKER);
}
