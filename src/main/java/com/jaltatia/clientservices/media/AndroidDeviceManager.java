package com.jaltatia.clientservices.media;

import android.Manifest;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothHealth;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Routes audio between handset, speaker, wired headset and Bluetooth SCO through
 * AndroidAudioManager, reports device changes to the listener, and gives up Bluetooth SCO while a
 * phone call is off-hook. Broadcasts, the Bluetooth proxy callbacks and the Handler timers all
 * change the same fields, and only some methods are synchronized.
 */
class AndroidDeviceManager extends AudioDeviceManager implements BluetoothProfile.ServiceListener
{
    // //////////////////////////////////////////////////////////////////////////////////////////////////////
    // Private //
    // //////////////////////////////////////////////////////////////////////////////////////////////////////
    private static final Logger mLog = Logger.getInstance(AndroidDeviceManager.class);

    // FIELDS //
    /** Wired headset plugged in. */
    protected static final int HEADSET_PLUG_STATE_PLUGGED = 1;

    /** Wired headset unplugged. */
    protected static final int HEADSET_PLUG_STATE_UNPLUGGED = 0;

    /** Name of the plugged in wired headset. Hardcoded in Android. */
    protected static final String HEADSET_PLUG_NAME = "name";

    /** Plugged headset state. Hardcoded in Android. */
    protected static final String HEADSET_PLUG_STATE = "state";

    /** Plugged headset has a microphone. Hardcoded in Android. */
    protected static final String HEADSET_PLUG_MICROPHONE = "microphone";

    protected static final int HEADSET_PLUG_NO_MICROPHONE = 0;

    protected static final int HEADSET_PLUG_HAS_MICROPHONE = 1;

    /** Application context. */
    protected Context mContext = null;

    /**
     * Receives the device change notifications.
     */
    protected AudioDeviceManagerListener mListener = null;

    /** API up calls will be directed to this instance. */
    protected AndroidAudioManager mAudioManager = null;

    protected BluetoothAdapter mBluetoothAdapter = null;

    protected BluetoothHeadset mBluetoothHeadset = null;

    /**
     * These device instances are static and shared by every instance of this class.
     */
    protected static final AudioDevice mHandset = new AudioDevice(AudioDevice.Type.HANDSET, "", "Handset");

    protected static final AudioDevice mSpeaker = new AudioDevice(AudioDevice.Type.SPEAKER, "", "Speaker");

    protected static final AudioDevice mWiredHeadset = new AudioDevice(AudioDevice.Type.WIRED_HEADSET, "", "3.5mm Headset");

    /**
     * One entry stands for whichever headset is connected. The SCO handler compares it by
     * reference, so it must stay a single shared instance.
     */
    protected static final AudioDevice mBluetoothDevice = new AudioDevice(AudioDevice.Type.BLUETOOTH_HEADSET, "", "Bluetooth");

    /**
     * Listener to broadcast events that occurred on the device. Broadcast will be received in onReceiveEvent that will
     * (if the event is supported) change the audio routing and notify API up layer.
     */
    protected BroadcastReceiver mBroadcastReceiver = null;

    /**
     * This is read only in onPhoneStateChanged. When false, an off-hook call still mutes but
     * leaves SCO routing on.
     */
    protected boolean mYieldBluetoothOnPhoneCall = true;

    /**
     * Requested by the application.
     */
    protected AudioDevice mRequestedDevice = mHandset;

    /**
     * The device configured on native AudioDeviceManager The AudioMananger may not always have the desired Audio Device
     * selected
     */
    protected AudioDevice mConfiguredDevice = mRequestedDevice;

    /**
     * The device to restore after a phone call. It is set on OFFHOOK, or when SCO drops while
     * ringing, and cleared by unyieldBluetooth.
     */
    protected AudioDevice mYieldedDevice = null;

    /**
     * Holds either null or mBluetoothDevice.
     */
    protected AudioDevice mCurrentBluetoothHeadset = null;

    /**
     * The mode last passed to setMode. connectBluetoothSCO and unyieldBluetooth apply it again.
     */
    protected AudioMode mAudioMode = AudioMode.NORMAL;

    protected enum TimerAction
    {
        START,
        CANCEL
    }

    /**
     * Read by scoConnectionTimeout, so a timeout that runs after a cancel does nothing.
     */
    protected boolean mSCOConnectionTimerRunning = false;

    // Call turnOnBluetooth() will actually not turn on bluetooth right away, and thus cannot
    // rely on onReceiveEvent to turn Bluetooth Audio back on by at end of call
    // This flag ensures that we do turn bluetooth audio back when it needs to be restored
    protected boolean mWasBTInitializedOnce = false;

    protected enum YieldState
    {
        INACTIVE,
        DEACTIVATING,
        ACTIVE
    }

    protected enum ScoState
    {
        CONNECTING,
        CONNECTED,
        DISCONNECTED
    }

    /**
     * INACTIVE becomes ACTIVE on OFFHOOK, ACTIVE becomes DEACTIVATING on any later non-offhook
     * change, and DEACTIVATING becomes INACTIVE in unyieldBluetooth 200 ms later.
     */
    protected YieldState mYieldState = YieldState.INACTIVE;
    /**
     * Changed by connectBluetoothSCO and the SCO broadcasts. connectBluetoothSCO starts SCO only
     * from DISCONNECTED.
     */
    protected ScoState mSCOState = ScoState.DISCONNECTED;

    /** Whether the configured device has been reported as an active Bluetooth headset. */
    private boolean mActiveBluetoothDeviceConfigured = false;

    /**
     * Handler() binds to the Looper of the constructing thread, so both timers run on that thread.
     * Construction on a thread without a Looper throws.
     */
    protected Handler mTimerHandler = new Handler();

    protected Runnable mScoConnectionRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            scoConnectionTimeout();
        }
    };

    protected Runnable mYieldRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            unyieldBluetooth();
        }
    };

    protected static final int SCO_TIMEOUT = 2000;
    private BTMgr mBluetoothMgr;


    /**
     * @param context Android context for AudioManager.
     */
    AndroidDeviceManager(Context context, AudioDeviceManagerListener listener)
    {
        mLog.logD("AndroidDeviceManager", "");
        mContext = context;
        mListener = listener;
        setAudioManager(context);

        // This is created before any SCO call, since disconnectBluetoothSCO reads isActive on it.
        mBluetoothMgr = new BTMgr(mAudioManager);
        if (mAudioManager.isBluetoothScoAvailableOffCall())
        {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // The proxy is requested only while the adapter is on. Otherwise it comes after the
            // STATE_ON broadcast registered below.
            if (null != mBluetoothAdapter
                && mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)
            {
                // Establish connection to the proxy.
                mBluetoothAdapter.getProfileProxy(mContext, this, BluetoothProfile.HEADSET);
            }

            logBluetoothAdapter(mBluetoothAdapter);
        }
        else
        {
            mLog.logI("AndroidDeviceManager", "Bluetooth Sco not available off call");
        }

        // Register the MediaAdapterReceiver BroadcastReceiver to the use Intents
        mBroadcastReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(final Context aContext, final Intent intent)
            {
                onReceiveEvent(intent);
            }
        };

        // mTelephonyManagers is declared further down, but as a field initializer it is already
        // set when this constructor body runs.
        TelephonyManager tm  = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        // On SDK versions >= 26 monitor the call state of every call capable phone account
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
        {
            // Check the call capable Phone accounts level.

            TelecomManager tcm = (TelecomManager) mContext.getSystemService(Context.TELECOM_SERVICE);
            List<PhoneAccountHandle> phoneAccountHandles = tcm.getCallCapablePhoneAccounts();
            // Self managed phone account also be included into current call to monitor the call state.
            phoneAccountHandles.addAll(tcm.getSelfManagedPhoneAccounts());
            String thispackage = mContext.getPackageName();

            // If there are multiple TelecomManamgers for monitoring call states, then keep a list of all of them.
            for (PhoneAccountHandle handle : phoneAccountHandles)
            {
                // Accounts of this app are skipped, so its own calls are never counted in
                // getCallState and never cause a Bluetooth yield.
                String packName = handle.getComponentName().getPackageName();
                // Don't monitor this app's own accounts.
                if (packName.equals(thispackage) == false)
                {
                    TelephonyManager manager = tm.createForPhoneAccountHandle(handle);
                    if (manager != null)
                    {
                        mLog.logI("AndroidDeviceManager", " Monitoring TelephonyManager for {0}", packName);
                        mTelephonyManagers.add(manager);
                    }
                    else
                    {
                        mLog.logE("AndroidDeviceManager", " Unable to monitor TelephonyManager for {0}",packName);
                    }
                }
                else
                {
                    mLog.logI("AndroidDeviceManager", " Skipping TelephonyManager for {0}",packName);
                }
            }
        }
        else
        {
            // checkSelfPermission exists only from API 23, so the warning is limited to 23 and up.
            // This branch also covers 26 and up without the permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
                mLog.logW("AndroidDeviceManager", " Insufficient permissions to monitor individual TelephonyManagers - Proceeding with system TelephonyManager");

            // With one system-wide manager, getCallState reflects only what that manager reports.
            mTelephonyManagers.add(tm);
        }

        // Set up basics route and phone event listener
        // Register for headset plug/unplug
        mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));

        mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));

        // Register for Bluetooth adapter
        if (mAudioManager.isBluetoothScoAvailableOffCall())
        {
            // Bluetooth broadcasts are registered only when SCO is usable off call, which matches
            // the proxy request above.
            mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

            mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));

            // This broadcast is sticky, so its last value is delivered right after registering.
            // onAudioManagerScoAudioStateUpdated ignores it until connectBluetoothSCO has run.
            mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
        }
    }


    /**
     * Unregisters the BroadcastReceiver and releases the Bluetooth resources.
     *
     * @return successfulness of shutdown.
     */
    @Override
    synchronized boolean shutdown()
    {
        mLog.logD("shutdown", "");
        final boolean result = true;

        // Pending runnables are removed first, because they would otherwise run after
        // mAudioManager is set to null below.
        mTimerHandler.removeCallbacks(mYieldRunnable);
        scoConnectionTimer(TimerAction.CANCEL);

        if (null != mBroadcastReceiver)
        {
            mLog.logD("shutdown", "");
            // One call removes every filter registered for this receiver. Nulling it keeps a
            // second shutdown from unregistering again.
            mContext.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }

        if (null != mBluetoothHeadset)
        {
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
            mBluetoothHeadset = null;
        }

        mLog.logD("shutdown", "calling mAudioManager.setBluetoothScoOn(false)");
        // TODO should this be done as part of unyield?  Unyield doesn't set this to false and this routine may need to be
        // re-written since BT is not always within the app's control to yield or disconnect.  Default handler or BT audio
        // setting should take priority.
        mAudioManager.setBluetoothScoOn(false);

        mLog.logD("shutdown", "calling stopBluetooth()");
        stopBluetooth();

        // After this, any method that uses mAudioManager throws, so the instance cannot be used
        // again.
        mAudioManager = null;
        mListener = null;

        return result;
    }


    protected void setAudioManager(Context context)
    {
        mLog.logI("setAudioManager", "");

        mAudioManager = new AndroidAudioManager(context);
    }


    @Override
    void setMode(final AudioMode mode)
    {
        // Stored before it is applied, so later SCO reconnects use the same mode.
        mAudioMode = mode;
        mAudioManager.setMode(mode.intValue());
        mLog.logI("setMode", "AndroidDeviceManager.setMode({0})", mAudioMode);
    }


    @Override
    AudioMode getMode()
    {
        // This reads the system mode, which can differ from mAudioMode after connectBluetoothSCO
        // or another app changes it.
        return AudioMode.fromInt(mAudioManager.getMode());
    }


    @Override
    List<AudioDevice> getDevices()
    {
        // Wired headset takes the place of Handset, Speaker is always listed, and Bluetooth is
        // listed only while the headset proxy reports a connected device. For example, a plugged
        // wired headset plus a connected headset gives [3.5mm Headset, Speaker, Bluetooth].
        final List<AudioDevice> audioDevices = new ArrayList<AudioDevice>();
        if (mAudioManager.isWiredHeadsetOn())
        {
            audioDevices.add(mWiredHeadset);
        }
        else
        {
            audioDevices.add(mHandset);
        }

        audioDevices.add(mSpeaker);

        if (isBluetoothDeviceAvailable())
        {
            audioDevices.add(mBluetoothDevice);
        }

        mLog.logD("getDevices", "= {0}", TextUtils.join(", ", audioDevices));
        return audioDevices;
    }


    /**
     * Returns the device the audio is currently routed to.
     *
     * @return The device the audio is currently routed to.
     */
    @Override
    AudioDevice getActiveDevice()
    {
        // The order is speaker, then Bluetooth SCO, then wired headset, then handset. For example,
        // with speakerphone on and a wired headset plugged in, Speaker is returned.
        AudioDevice activeDevice = mHandset;

        // This is using internal Android state
        // Leaving in as a belt and suspenders check, however a more long term solution is to somehow only use AudioDevice
        if (mAudioManager.isSpeakerphoneOn())
        {
            activeDevice = mSpeaker;
        }
        else if (mAudioManager.isBluetoothScoOn())
        {
            // In case there is NOT a bluetooth device then the bluetooth audio routing
            // is not really selected.
            if (null != mCurrentBluetoothHeadset)
            {
                activeDevice = mCurrentBluetoothHeadset;
            }
            else
            {
                mLog.logE("getActiveDevice", " Bluetooth SCO is on but there is no BluetoothHeadset");

                // We already know that Bluetooth SCO is on but the audio is still
                // routed to the handset when a call is placed when the headset
                // is on but the call is not answered.
                if (isBluetoothDeviceAvailable())
                {
                    // This getter can set mCurrentBluetoothHeadset here as a side effect.
                    mCurrentBluetoothHeadset = mBluetoothDevice;
                    activeDevice = mCurrentBluetoothHeadset;
                }
            }
        }
        else if (mAudioManager.isWiredHeadsetOn())
        {
            activeDevice = mWiredHeadset;
        }
        mLog.logI("getActiveDevice", "[speaker={0} sco={1} wired={2}] selected {3}", mAudioManager.isSpeakerphoneOn(), mAudioManager.isBluetoothScoOn(), mAudioManager.isWiredHeadsetOn(), activeDevice.getName());
        return activeDevice;
    }


    @Override
    AudioDevice getUserRequestedDevice()
    {
        final AudioDevice device = mRequestedDevice;
        mLog.logD("getUserRequestedDevice", "= {0}", device);
        return device;
    }


    @Override
    synchronized boolean setUserRequestedDevice(AudioDevice newDevice)
    {
        mLog.logI("setUserRequestedDevice", "from {0} to {1}", mRequestedDevice, newDevice);

        if (null == newDevice)
        {
            mLog.logE("setUserRequestedDevice", "null is not a valid device");
            return false;
        }

        // The request is stored before routing, so the SCO handlers and updateConfiguredDevice
        // configure this device even when routing completes later. A null request returns false
        // and keeps the previous one.
        mRequestedDevice = newDevice;
        return setActiveDevice(newDevice);
    }


    /**
     * Sets the active detectedDevice and initiates routing to set the audio device. The sendCallbackOnAudioDeviceListChanged notification is
     * posted when the routing for the mDevice is done. Also the Active Audio Device is set to the current mAudioDevice when the notification is
     * posted
     *
     * @param newDevice The AudioDevice to be set.
     * @return true if valid new detectedDevice else false.
     */
    protected boolean setActiveDevice(AudioDevice newDevice)
    {
        // getActiveDevice can set mCurrentBluetoothHeadset as a side effect.
        AudioDevice activeDevice = getActiveDevice();
        mLog.logI("setActiveDevice", "active: {0}, configured: {1}, new: {2}", activeDevice, mConfiguredDevice, newDevice);

        boolean result = false;
        boolean deviceConfigured = false; // Assume we must to wait for a a callback

        // Use deviceConfigured = true in the case that there is no state change that would cause an Android system event
        // to set a new device. If using Bluetooth, the callback is posted when the set-device event is received.
        if (!newDevice.equals(mConfiguredDevice) || !newDevice.equals(activeDevice))
        {
            // Speaker must always turn off Bluetooth and handset.
            if (newDevice.getType().equals(AudioDevice.Type.SPEAKER))
            {
                // Bluetooth is stopped before the speaker is enabled. Speaker, handset and wired
                // are configured at once because no broadcast confirms them.
                stopBluetooth();
                mAudioManager.setSpeakerphoneOn(true);
                deviceConfigured = true;
                result = true;
            }
            else if (newDevice.getType().equals(AudioDevice.Type.BLUETOOTH_HEADSET))
            {
                // deviceConfigured stays false here. The configured device is updated when SCO
                // reports CONNECTED, or inside connectBluetoothSCO when SCO already is connected.
                result = connectBluetoothSCO();
            }
            else
            {
                // Switch to Headset or Handset.
                mAudioManager.setSpeakerphoneOn(false);
                // Handset and wired headset share this path. Which of the two plays is left to the
                // system, depending on whether a wired headset is plugged in.
                stopBluetooth();
                deviceConfigured = true;
                result = true;
            }

            if (deviceConfigured)
            {
                updateConfiguredDevice();
            }

        }
        // This stays false when newDevice already equals both the configured and the active
        // device. A repeated request therefore reports false although nothing needed doing.
        return result;
    }


    protected void updateConfiguredDevice()
    {
        mLog.logI("updateConfiguredDevice", ": from {0} to {1}. BT devices = [{2}]",
                mConfiguredDevice, mRequestedDevice, getAvailableBTDevices());

        // The last clause lets any Bluetooth request through, so every SCO CONNECTED resends
        // onActiveDeviceChanged and unmutes. Other devices pass only when the configured device is
        // null or differs.
        if (mConfiguredDevice == null || !mConfiguredDevice.equals(mRequestedDevice)
                || (!mActiveBluetoothDeviceConfigured
                    && mRequestedDevice.getType() == AudioDevice.Type.BLUETOOTH_HEADSET)
                || (mRequestedDevice.getType() == AudioDevice.Type.BLUETOOTH_HEADSET))
        {
            mConfiguredDevice = mRequestedDevice;

            // This clears the safe mute set by handleDeviceConnection, handleDeviceDisconnection,
            // scoConnectionTimeout or an off-hook call.
            setSafeMute(false);

            if (null != mListener)
            {
                mListener.onActiveDeviceChanged(mConfiguredDevice);
            }

            onAudioDeviceChanged(mConfiguredDevice);

            if (mConfiguredDevice.getType() == AudioDevice.Type.BLUETOOTH_HEADSET)
            {
                mActiveBluetoothDeviceConfigured = true;
            }
            else
            {
                mActiveBluetoothDeviceConfigured = false;
            }
        }
    }
    
    synchronized void setSafeMute(boolean state)
    {
        mLog.logI("setSafeMute", "{0}", state);

        if (null != mListener)
        {
            mListener.setSafeMute(state);
        }
    }

    /**
     * When a Device is connected AudioDeviceManager.sendCallbackOnAudioDeviceListChanged needs to be called. Devices affected are: Handset,
     * WirredHeadset and Bluetooth devices
     *
     * @param activeDeviceChanged whether the active device changed
     ***/
    protected final void handleDeviceConnection(boolean activeDeviceChanged)
    {
        mLog.logD("handleDeviceConnection", "activeDeviceChanged: {0}", activeDeviceChanged);

        // Send event to Observer if there are audio device changes
        // Also Send a Safe Mute  "on device connected" if activeDeviceChanged = true
        if (activeDeviceChanged)
        {
            // The mute is lifted in updateConfiguredDevice when a device is next configured.
            setSafeMute(true);
        }

        sendCallbackOnAudioDeviceListChanged(activeDeviceChanged);
    }

    /**
     * When a Device is disconnected AudioDeviceManager.sendCallbackOnAudioDeviceListChanged needs to be called. Devices affected are Handset,
     * WiredHeadset and Bluetooth devices If to any of these devices is switched to by the user still "active", then the state is not changed.
     * This is to enable automatic switching scenarios.
     *
     * If the configured device is no longer the active one, a safe mute is set and the configured device is cleared.
     *
     ***/
    protected final void handleDeviceDisconnection()
    {
        AudioDevice activeDevice = getActiveDevice();
        mLog.logD("handleDeviceDisconnection", " configured: {0}, active: {1}", mConfiguredDevice, activeDevice);

        // If the active mAudioDevice did not change, then there is no state change to notify
        if (null != activeDevice && activeDevice.equals(mConfiguredDevice))
        {
            sendCallbackOnAudioDeviceListChanged(false);
        }
        else
        {
            // This is a Disconnect to the Configured Device
            setSafeMute(true);
            // Clearing this makes the null check in updateConfiguredDevice pass. The next
            // configuration then notifies the listener and lifts the safe mute.
            mConfiguredDevice = null;
            sendCallbackOnAudioDeviceListChanged(true);
        }
    }

    /**
     * Reports the current list of available devices.
     *
     * @param activeDeviceChanged whether the active device changed
     */
    protected final void sendCallbackOnAudioDeviceListChanged(boolean activeDeviceChanged)
    {
        mLog.logI("sendCallbackOnAudioDeviceListChanged", "activeDeviceChanged={0}, BT devices=[{1}]", activeDeviceChanged, getAvailableBTDevices());

        final List<AudioDevice> devList = getDevices();

        onAudioDeviceListChanged(devList, activeDeviceChanged);
    }

    /**
     * Helper function that compares if there was a change in the bluetooth headset connection state
     *
     * @return true if there was a change, false oterwise; This function assumes that the mBluetoothHeadset object has been updated.
     */
    protected boolean didBluetoothDeviceChange()
    {
        // Returns true only when a headset is found now and the previous value differed. When none
        // is found, the previous value is restored and false is returned, so a missing headset
        // never yields true.
        AudioDevice previousBluetoothHeadset = mCurrentBluetoothHeadset;

        mCurrentBluetoothHeadset = null; // Always assume that we don have a valid bluetooth headset

        // If Bluetooth is not supported we are done
        if (mAudioManager.isBluetoothScoAvailableOffCall() && null != mBluetoothAdapter && null != mBluetoothHeadset)
        {
            // Bluetooth headset
            if (mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED)
            {
                mLog.logD("didBluetoothDeviceChange", "Bluetooth headset connected");
                if (isBluetoothDeviceAvailable())
                {
                    mCurrentBluetoothHeadset = mBluetoothDevice;

                }
            }
        }

        if (null == mCurrentBluetoothHeadset)
        {
            mCurrentBluetoothHeadset = previousBluetoothHeadset;
            return false;
        }
        else
        {
            return previousBluetoothHeadset != mCurrentBluetoothHeadset;
        }
    }

    /**
     * Asynchronous connect/disconnect to/from the Bluetooth SCO audio path. SCO (Synchronous Connection-Oriented) is a term used for the
     * Bluetooth connection scheme intended for voice data only. The SCO audio routing is turned on/off after the SCO connection is established.
     * AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED intent is broadcasted to inform the apps about the SCO state.
     *
     * @return true if connection was successful, else return false.
     */
    protected boolean connectBluetoothSCO()
    {
        // This stays true unless startBT throws; a request made while SCO is not DISCONNECTED also
        // returns true.
        boolean result = true;

        mLog.logD("connectBluetoothSCO", "");

        // make sure to work with normal mode until SCO connection is established
        mLog.logD("connectBluetoothSCO", "calling AudioManager.setMode(AudioManager.MODE_NORMAL)");
        mAudioManager.setMode(AudioManager.MODE_NORMAL);


        // Set the Audio mode to the previously selected call mode.
        // TODO: Need to handle normal mode being selected and then audio mode changing
        mLog.logD("connectBluetoothSCO", "calling AudioManager.setMode({0})", mAudioMode);
        mAudioManager.setMode(mAudioMode.intValue());
        // The mode and the SCO routing flag are applied on every call, even while SCO is
        // connecting or connected. Only the start below depends on mSCOState.
        mAudioManager.setBluetoothScoOn(true);

        // Only start SCO when it is disconnected; otherwise the request has no effect.

        if (mSCOState == ScoState.DISCONNECTED)
        {
            // This is set before startBT so that the SCO broadcasts it causes are no longer
            // ignored.
            mWasBTInitializedOnce = true; // If we decide to turn bluetooth on, this flag remains asserted

            // Read the sticky SCO state. If SCO is already connected we avoid arming the
            // timer, and simply connect.
            Intent intent = mContext.registerReceiver(null, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
            // Registering a null receiver registers nothing and returns the last sticky
            // ACTION_SCO_AUDIO_STATE_UPDATED intent, which gives the current SCO state.
            int new_state = (null != intent) ? intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1) : -1;

            // It's not established? Then turn timeout on. If connected, handle it manually.
            if (new_state != AudioManager.SCO_AUDIO_STATE_CONNECTED)
            {
                // Any state other than CONNECTED arms the timeout, including -1 when the extra is
                // absent.
                scoConnectionTimer(TimerAction.START);
            }
            else
            {
                // Handle it manually. Verbose to avoid setting race conditions on connection up/down.
                mSCOState = ScoState.CONNECTED;

                mCurrentBluetoothHeadset = mBluetoothDevice;
                // SCO is already up, so no broadcast will announce it. The configured device is
                // updated here instead of in onAudioManagerScoAudioStateUpdated.
                updateConfiguredDevice();
            }

            mLog.logD("connectBluetoothSCO", "calling AudioManager.startBluetoothSco()");
            // startBT runs in both branches above. Each call adds to the BTMgr counter that
            // disconnectBluetoothSCO checks.
            try
            {
                // The SCO connection is established asynchronously; the timer makes sure we never hang waiting for it.
                mBluetoothMgr.startBT();
            }
            catch (NullPointerException e)
            {
                mLog.logE("connectBluetoothSCO", "AudioManager.startBluetoothSco() NullPointerException: {0}", e);
                result = false;
            }
        }
        else
        {
            mLog.logI("connectBluetoothSCO", "SCO is already in state: {0}", mSCOState);
        }
        return result;
    }

    protected boolean disconnectBluetoothSCO()
    {
        mLog.logI("disconnectBluetoothSCO", "");

        // Reverse operations for connectBluetoothSCO()
        // Do not try to disconnect if is already disconnected
        if (mAudioManager.isBluetoothScoOn() || mBluetoothMgr.isActive())
        {
            // The BTMgr counter is checked as well, so a link started by startBT is still stopped
            // after yieldBluetooth has already turned the routing flag off.
            mLog.logI("disconnectBluetoothSCO", "calling AudioManager.stopBluetoothSco()");
            // AudioManager.stopBluetoothSco inits the disconnection of the BluetoothHeadset.
            // If the BluetoothHeadset is deactivated, the AudioManager sends the ACTION_SCO_AUDIO_STATE_UPDATED Intent.
            mAudioManager.setBluetoothScoOn(false);
            mBluetoothMgr.stopBT();
        }

        return true;
    }

    /**
     * Actively disconnect the Bluetooth SCO when a call is yielded to another client or it goes on hold (for public API).
     *
     * @return true if its has been yielded, else return false.
     */
    @Override
    public boolean yieldBluetooth()
    {
        boolean result = false;

        mLog.logD("yieldBluetooth", "");

        if (mAudioManager.isBluetoothScoOn())
        {
            mLog.logD("yieldBluetooth", "calling AudioManager.setBluetoothScoOn(false)");
            // Only the routing flag is cleared here. The SCO link started by startBT stays up and
            // BTMgr still reports it active. Returns false when the flag was already off.
            mAudioManager.setBluetoothScoOn(false);
            result = true;
        }

        return result;
    }

    /**
     * Actively disconnect the Bluetooth SCO audio.
     *
     * @return true if bluetooth has been stopped false otherwise.
     */
    public boolean stopBluetooth()
    {
        mLog.logI("stopBluetooth", "");

        // TODO We are using this call as part of setActiveDevice.  The return is currently not used, so
        // technically this should be OK.
        return disconnectBluetoothSCO();
    }

    /**
     * Arms the timer to fire after SCO_TIMEOUT milliseconds, or cancels it.
     *
     * @param timerAction Whether the timer to be started or cancelled
     */
    protected synchronized void scoConnectionTimer(TimerAction timerAction)
    {
        if (timerAction == TimerAction.START)
        {
            // SCO_TIMEOUT is 2000 ms, so a start with no CONNECTED broadcast within 2 seconds runs
            // scoConnectionTimeout. A second START while one is pending posts another callback,
            // and CANCEL removes both.
            mSCOConnectionTimerRunning = true;
            // register the timer with android looper
            mTimerHandler.postDelayed(mScoConnectionRunnable, SCO_TIMEOUT);
        }
        else
        {
            mSCOConnectionTimerRunning = false;
            mTimerHandler.removeCallbacks(mScoConnectionRunnable);
        }
    }

    /**
     * This function is used in case the ACTION_SCO_AUDIO_STATE_UPDATED did not invoked or when the audio connect to the
     * bluetooth is failed. This timer is invoked if the AudioManager did not establish the Bluetooth connection within a
     * given time period. It disconnects the SCO channel and reports a BLUETOOTH_SCO_FAILED error.
     */
    protected synchronized void scoConnectionTimeout()
    {
        // The flag guards this as well as removeCallbacks does. A CANCEL that takes the lock while
        // this runnable is already dequeued leaves the flag false, and the late run then does
        // nothing.
        if (mSCOConnectionTimerRunning)
        {
            mSCOConnectionTimerRunning = false;
            mLog.logE("scoConnectionTimeout", "startBluetoothSco() failed - setting SafeState");

            setSafeMute(true);
            stopBluetooth();

            // Notify the observer about it
            onAudioDeviceError(AudioDeviceError.BLUETOOTH_SCO_FAILED);
        }
    }


    /*
     * /////////////////////////////////////////////////////////////////////////////////////////////////// BluetoothProfile.ServiceListener
     * Interface. ///////////////////////////////////////////////////////////////////////////////////////////////////
     */

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy)
    {
        // Called to notify the client when this proxy object has been connected to the BluetoothHeadset. Once we have the profile
        // proxy object, we can use it to monitor the state of the connection and perform other operations that are relevant
        // to the headset profile.
        if (profile == BluetoothProfile.HEADSET)
        {
            mLog.logI("onServiceConnected", "");

            if (null != mBluetoothHeadset)
            {
                mLog.logI("onServiceConnected", "calling mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET)");
                // A new proxy arrives each time the adapter turns on again, because
                // onBluetoothAdapterStateChanged asks for one. The previous proxy is closed rather
                // than dropped.
                mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
            }

            mBluetoothHeadset = (BluetoothHeadset) proxy;
            mLog.logI("onServiceConnected", "profile: {0}", logBluetoothProfile(proxy));

            if (didBluetoothDeviceChange())
            {
                handleDeviceConnection(false);
            }
        }
    }

    @Override
    public void onServiceDisconnected(int profile)
    {
        // Called to notify the client that this proxy object has been disconnected from the BluetoothHeadset.
        if (profile == BluetoothProfile.HEADSET)
        {
            mLog.logI("onServiceDisconnected", "");
            // This is called when the HEADSET is set to off from Android.

            if (null != mBluetoothHeadset)
            {
                mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
            }
            mBluetoothHeadset = null;

            if (didBluetoothDeviceChange())
            {
                handleDeviceDisconnection();
            }
        }
    }


    /*
     * /////////////////////////////////////////////////////////////////////////////////////////////////// Broadcasts Intents receivers.
     * ///////////////////////////////////////////////////////////////////////////////////////////////////
     */

    /**
     * Receives various broadcasted events such as Audio Route changes and Phone state changes and calls private handlers to process the event as
     * appropriate. BroadcastReceiver listens for many disparate actions and then dispatches to handlers for each one.
     *
     * @param intent Intent containing the broadcasted action/event
     */
    protected void onReceiveEvent(Intent intent)
    {
        final String action = intent.getAction();
        mLog.logD("onReceiveEvent", "Action: {0}", action);

        if (Intent.ACTION_HEADSET_PLUG.equals(action))
        {
            onAudioManagerHeadsetPlug(intent);
        }
        else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action))
        {
            // Since app handles one Bluetooth Headset at a time, the regular way of scanning and pairing is achieved through Android's settings only.
            onBluetoothAdapterStateChanged(intent);
        }
        else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action))
        {
            onBluetoothHeadsetConnectionStateChanged(intent);
        }
        else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action))
        {
            onAudioManagerScoAudioStateUpdated(intent);
        }
        else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action))
        {
            onPhoneStateChanged(intent);
        }
        else
        {
            mLog.logE("onReceiveEvent", "unexpected Action: {0}", action);
        }
    }

    protected void onBluetoothAdapterStateChanged(Intent intent)
    {
        final int new_state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
        final int old_state = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, -1);
        mLog.logD("onBluetoothAdapterStateChanged", "from {0} to {1}", bluetoothAdapterStateString(old_state), bluetoothAdapterStateString(new_state));

        if (new_state == BluetoothAdapter.STATE_OFF || new_state == BluetoothAdapter.STATE_TURNING_OFF)
        {
            // on some devices turning BT off sends HEADSET_DISCONNECTED (but on others no)
            // so send an un-configure just in case one didn't get sent already
            clearActiveBluetoothDevice();
            // This runs for both TURNING_OFF and OFF, so one switch-off can report twice. The
            // headset was cleared first, so getActiveDevice reports Bluetooth again only if the
            // proxy still lists a connected device.
            handleDeviceDisconnection();
        }
        else if (new_state == BluetoothAdapter.STATE_ON)
        {
            // Asks for a fresh proxy; onServiceConnected closes the previous one.
            mBluetoothAdapter.getProfileProxy(mContext, this, BluetoothProfile.HEADSET);
        }
    }

    // Standard commands for BT
    protected void clearActiveBluetoothDevice()
    {
        mCurrentBluetoothHeadset = null;
    }

    protected boolean isBluetoothDeviceAvailable()
    {
        // False whenever no proxy is held, as before onServiceConnected or after shutdown.
        // Otherwise any connected headset counts.
        boolean isBTAvailable = false;

        if (null != mBluetoothHeadset)
        {
            List<BluetoothDevice> devices = mBluetoothHeadset.getConnectedDevices();
            if (devices.size() > 0)
            {
                isBTAvailable = true;
            }
        }
        return isBTAvailable;
    }

    protected boolean isAnyBTAudioConnectionActive()
    {
        // True as soon as one connected headset has its audio link up.
        boolean isAudioActive = false;

        if (null != mBluetoothHeadset)
        {
            List<BluetoothDevice> devices = mBluetoothHeadset.getConnectedDevices();
            for (BluetoothDevice device : devices)
            {
                if (mBluetoothHeadset.isAudioConnected(device))
                {
                    isAudioActive = true;
                    break;
                }
            }
        }
        return isAudioActive;
    }

    /**
     * Handle broadcaster BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED
     *
     * @param intent the received connection state change
     */
    protected void onBluetoothHeadsetConnectionStateChanged(Intent intent)
    {
        // BluetoothAdapter.EXTRA_STATE common names for both: EXTRA_STATE, EXTRA_PREVIOUS_STATE
        final int new_state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
        final int prev_state = intent.getIntExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, -1);
        List<BluetoothDevice> devices = null;
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // This list is taken before the switch, and the counts below compare against it.
        if ( null != mBluetoothHeadset)
            devices = mBluetoothHeadset.getConnectedDevices();
        mLog.logI("onBluetoothHeadsetConnectionStateChanged"," Device={0} changed state from {1} to {2}. BT devices=[{3}]", (null != device) ? device.getName() : "null" ,bluetoothAdapterConnectionStateString(prev_state), bluetoothAdapterConnectionStateString(new_state),
                getAvailableBTDevices());

        // Examples of events:
        // BluetoothProfile.STATE_DISCONNECTED -> BluetoothProfile.STATE_CONNECTING
        // BluetoothProfile.STATE_CONNECTING -> AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED (connected) --> BluetoothProfile.STATE_CONNECTED
        // BluetoothProfile.STATE_CONNECTED -> AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED (disconnected) --> BluetoothProfile.STATE_DISCONNECTED
        // BluetoothProfile.STATE_CONNECTED -> BluetoothProfile.STATE_DISCONNECTED

        switch (new_state)
        {
        case BluetoothProfile.STATE_CONNECTING:
            {
                break;
            }

        case BluetoothProfile.STATE_DISCONNECTED:
        {
            // If we had an active bluetooth device earlier, check if it is still connected.  If not, reset our local variable.
            // The reason is because of how we declare that we have BT audio set up only after a connect therefore we need to look for
            // disconnects that may be because of situations like out of range.  On some systems they never fire ACTION_SCO_AUDIO_STATE_UPDATED
            // or it happens after BTH_DIS
            if (null != mCurrentBluetoothHeadset)
            {
                if (isBluetoothDeviceAvailable())
                    mCurrentBluetoothHeadset = mBluetoothDevice;
                else
                    mCurrentBluetoothHeadset = null;
            }
            // If there are some devices still connected maybe we don't need to notify client.
            if (devices == null || devices.size() == 0)
            {
                // Notifies only when no headset remains. With others still connected, the single
                // Bluetooth entry in the list does not change.
                boolean notificationPosted = false;
                sendCallbackOnAudioDeviceListChanged(notificationPosted);
            }
            break;
        }

        case BluetoothProfile.STATE_CONNECTED:
        {
            // We still don't know if we should transition our local mCurrentBluetoothHeadset set to non-null because we are not sure that streaming if enabled, we will wait
            // for a BT SCO connect
            mActiveBluetoothDeviceConfigured = false;
            // Set at once, but mActiveBluetoothDeviceConfigured is cleared, so Bluetooth counts as
            // configured only after SCO connects. Only the first connected headset causes a
            // notification.
            mCurrentBluetoothHeadset = mBluetoothDevice;
            if (devices != null && devices.size() == 1)
            {
                boolean notificationPosted = false;
                sendCallbackOnAudioDeviceListChanged(notificationPosted);
            }
            break;
        }

        case BluetoothProfile.STATE_DISCONNECTING:
            break;
        }
    }

    /**
     * Handle broadcaster AudioManager.ACTION_HEADSET_PLUG. See if we've lost a wired headset and make sure to update our audio device arrays.
     */
    protected void onAudioManagerHeadsetPlug(final Intent intent)
    {
        // EXTRA_HEADSET_PLUG = "state" - 0 for unplugged, 1 for plugged.
        final int state = intent.getIntExtra(HEADSET_PLUG_STATE, -1);
        String name = intent.getStringExtra(HEADSET_PLUG_NAME);
        // An absent microphone extra (-1) counts as having a microphone; only 0 means none.
        final boolean hasMicrophone = (intent.getIntExtra(HEADSET_PLUG_MICROPHONE, -1) != HEADSET_PLUG_NO_MICROPHONE);
        mLog.logD("onAudioManagerHeadsetPlug", ": ''{0}'' plugged: {1} has-microphone: {2}", name, state, hasMicrophone);

        if (state == HEADSET_PLUG_STATE_UNPLUGGED)
        {
            // When a headset is unplugged there's no guarantee of an event that sends
            // HEADSET_CONNECTED followed by DEVICE_SET, also the act of unplugging a device
            // may not change the device that the audio manager selects as active device.
            handleDeviceDisconnection();
        }
        else if (state == HEADSET_PLUG_STATE_PLUGGED)
        {
            // a wired device has been connected
            // false means there is no explicit change in audio device connections, but
            // getActiveDevice will dynamically reevaluate the active device
            handleDeviceConnection(false);
        }
        else
        {
            // An intent without the state extra (-1) ends up here.
            mLog.logW("onAudioManagerHeadsetPlug", ": ''{0}'' unknown-state: {1}", name, state);
        }
    }


    protected void onAudioManagerScoAudioStateUpdated(Intent intent)
    {
        // Make certain Bluetooth manager is able to handle the sticky broadcast.
        final int new_state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
        final int old_state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, -1);

        mLog.logI("onAudioManagerScoAudioStateUpdated", " Bluetooth SCO switched from {0} to {1}. BT devices=[{2}]",
                audioManagerScoAudioStateString(old_state), audioManagerScoAudioStateString(new_state), getAvailableBTDevices());

        // This event was kept sticky only for the purpose of notification when one has registered for the notifications after the sco state has transitioned.
        // Most notifications will be processed for BT audio if BT had previously been initialized.
        // That implies the BT audio initialized as the result of one of the following:
        // - setActiveDevice is called for BT audio
        // - connectBluetoothSCO is called when yielding
        // - HeadsetConnect notification (Device connection)

        if (mWasBTInitializedOnce)
        {
            // Every SCO broadcast is dropped until connectBluetoothSCO has run. That includes the
            // sticky one delivered right after the constructor registers the receiver.
            switch (new_state)
            {
            case AudioManager.SCO_AUDIO_STATE_ERROR:
                // Log the error state, stop timer and switch to safe mute. Try to disconnect.
                mLog.logW("onAudioManagerScoAudioStateUpdated", ": {0}", audioManagerScoAudioStateString(new_state));

                scoConnectionTimer(TimerAction.CANCEL);
                // When a headset is still connected, nothing below runs. The flag stays set and
                // routing is left as it is, so a later CONNECTED broadcast can still complete the
                // switch.
                mSCOState = ScoState.DISCONNECTED;

                // if no BT device, tear down audio, when we have a device we want to make sure it gets to been
                // not configured for the app to properly reflect the routing on the device, though it comes
                // at the cost of a safe mute
                if (!isBluetoothDeviceAvailable())
                {
                    mWasBTInitializedOnce = false; // Context of Android, all SCO connections are manually deactivated
                    stopBluetooth();
                    handleDeviceDisconnection();
                }
                break;

            case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                // This can be substituted with getCallState set to OFFHOOK... but Android
                // is not deterministic on notifications.
                scoConnectionTimer(TimerAction.CANCEL);
                mSCOState = ScoState.CONNECTED;

                // Assumption: mDevice is only connected if streaming is enabled.  Note that to fully verify, if BT has ringing support,
                // we need to check the call state.
                if(isBluetoothDeviceAvailable())
                    mCurrentBluetoothHeadset = mBluetoothDevice;

                // This configures mRequestedDevice, which is not always Bluetooth. If the
                // application chose another device while SCO was connecting, that device is
                // reported instead.
                updateConfiguredDevice();
                break;

            case AudioManager.SCO_AUDIO_STATE_CONNECTING:
                mSCOState = ScoState.CONNECTING;
                // nothing to do here.
                break;

            case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
                // Android claims the connection is always off.  Clean up most of the code below might be redundant,
                // unless we make a requirement that methods can only be called on the main thread.... however there
                // are still cases that Android says connected disconnected transiently, so in general, SCO teardown
                // needs to stay.  For now safer approach
                scoConnectionTimer(TimerAction.CANCEL);
                // mWasBTInitializedOnce is cleared below, so later SCO broadcasts are ignored
                // until connectBluetoothSCO sets it again.
                mSCOState = ScoState.DISCONNECTED;

                // Re bluetooth initialized flag, when we disconnect we want to retrigger the flag and give BT the benefit of audio reconnects.
                mWasBTInitializedOnce = false;

                // SCO is stopped in every case, even when the yield branch below will reconnect it
                // later.
                stopBluetooth();

                // If the Bluetooth device is available, the phone is ringing and Bluetooth was requested, yield it.
                // If the Bluetooth device is available but the user switched to another device, nothing else is done.
                // Otherwise report the disconnection.

                if (isBluetoothDeviceAvailable() && TelephonyManager.CALL_STATE_RINGING == getCallState() && mRequestedDevice == mBluetoothDevice)
                {
                    // Received this sco disconnected intent when sco is still connecting, which trigger the unyield function
                    // which will make bluetooth audio format from wideband to narrowband
                    synchronized (this)
                    {
                        // This marks a yield without a safe mute. The next phone state change that
                        // is not OFFHOOK then schedules unyieldBluetooth to reconnect SCO to this
                        // device. It is locked because onPhoneStateChanged and unyieldBluetooth,
                        // both synchronized, read these fields.
                        mYieldedDevice = mRequestedDevice;
                        mYieldState = YieldState.ACTIVE;
                    }
                }
                else if (!isBluetoothDeviceAvailable() || mRequestedDevice == mBluetoothDevice)
                {
                   handleDeviceDisconnection();
                }
                break;

            default:
                mLog.logW("onAudioManagerScoAudioStateUpdated", ": {0}", audioManagerScoAudioStateString(new_state));
                break;
            }
        }
    }

    @Override
    public boolean setYieldBluetoothOnPhoneCall(final boolean yieldBluetoothOnPhoneCall)
    {
        mLog.logD("setYieldBluetoothOnPhoneCall", ": {0}", yieldBluetoothOnPhoneCall);
        mYieldBluetoothOnPhoneCall = yieldBluetoothOnPhoneCall;
        return true;
    }

    @Override
    public boolean isYieldBluetoothOnPhoneCall()
    {
        final boolean result = mYieldBluetoothOnPhoneCall;
        mLog.logD("isYieldBluetoothOnPhoneCall", "= {0}", result);
        return result;
    }

    /**
     * Restores the yielded device once the phone call has ended. Runs from mYieldRunnable.
     */
    protected synchronized void unyieldBluetooth()
    {
        // Do not yield anymore.
        if (mYieldState.equals(YieldState.DEACTIVATING))
        {
            // Set the current audio mode again.
            // either AudioManager.MODE_NORMAL or AudioManager.MODE_IN_COMMUNICATION

            mAudioManager.setMode(mAudioMode.intValue());

            // Was the yielded device the Bluetooth headset?
            if (null != mYieldedDevice && mYieldedDevice.equals(mCurrentBluetoothHeadset))
            {
                // We did yield due to a bluetooth audio change.
                if (getActiveDevice().equals(mYieldedDevice))
                {
                    // This really means BT audio, but wait until SCO is connected to switch routing
                    connectBluetoothSCO();
                }
                else
                {
                    // Route the audio back to the BluetoothHeadset.
                    setActiveDevice(mYieldedDevice);
                }
            }

            // This runs even when no Bluetooth device was restored, and undoes the mute set in
            // onPhoneStateChanged.
            setSafeMute(false);

            // Yield successful
            mYieldState = YieldState.INACTIVE;
            // Cleared so that the next OFFHOOK records a fresh device.
            mYieldedDevice = null;
        }
    }

    /**
     * I am a little concerned that we don't have a consistent bound on the number of TelephonyManagers at a given time.  For now, this implementation
     * caches the TelephonyManagers with a CopyOnWriteArraySet of containers.
     */
    private final Set<TelephonyManager> mTelephonyManagers = new CopyOnWriteArraySet<TelephonyManager>();

    /**
     * @return the current call state
     */
    protected int getCallState()
    {
        // The order is OFFHOOK over RINGING over IDLE. For example, managers reporting IDLE,
        // RINGING, IDLE give RINGING, and any OFFHOOK ends the loop at once.
        int retState = TelephonyManager.CALL_STATE_IDLE;
        for(TelephonyManager phoneMgr : mTelephonyManagers)
        {
            int currManagerState = phoneMgr.getCallState();
            if(currManagerState == TelephonyManager.CALL_STATE_OFFHOOK)
            {
                // If any phone is in the offhook state, return it RIGHT AWAY.
                retState = TelephonyManager.CALL_STATE_OFFHOOK;
                break;
            }
            else if(currManagerState == TelephonyManager.CALL_STATE_RINGING && retState == TelephonyManager.CALL_STATE_IDLE)
            {
                // Found a ringing state. Hold on to it, but later.
                retState = TelephonyManager.CALL_STATE_RINGING;
            }
        }

        return retState;
    }

    /**
     * This method will be called when the phone state changes
     */
    protected synchronized void onPhoneStateChanged(final Intent intent)
    {
        // If we are back on handset then handle the cancellation of the timer
        if (TelephonyManager.CALL_STATE_OFFHOOK == getCallState())
        {
            // Mute the media on Na-out to prevent leaking out any sounds.
            if (!mYieldState.equals(YieldState.ACTIVE))
            {
                // Mute outgoing media to prevent leaking out any sounds
                setSafeMute(true);

                // This is recorded whether or not SCO is yielded below. unyieldBluetooth only
                // reconnects when it equals mCurrentBluetoothHeadset.
                mYieldedDevice = mRequestedDevice;
                // When the system mode is already MODE_IN_CALL, or SCO routing is off, nothing is
                // yielded. The state still becomes ACTIVE, so the safe mute is lifted only by
                // unyieldBluetooth.
                if (mYieldBluetoothOnPhoneCall && mAudioManager.isBluetoothScoOn() && mAudioManager.getMode() != AudioManager.MODE_IN_CALL)
                {
                    yieldBluetooth();
                }

                // Yield successful
                mYieldState = YieldState.ACTIVE;
            }
        }
        else if (mYieldState.equals(YieldState.ACTIVE))
        {
            // A later OFFHOOK that arrives within the 200 ms finds the state DEACTIVATING rather
            // than ACTIVE. It then mutes again and sets ACTIVE, so the pending unyieldBluetooth
            // finds a state other than DEACTIVATING and does nothing.
            mYieldState = YieldState.DEACTIVATING;
            // now make sure AudioManager is not initiating the ends OFFHOOK -> RINGING used explicitly for setting the punch through
            // audio tone.
            // The protocol between the android.media.AudioMananger and the com.android.phone is not reliable.
            mTimerHandler.removeCallbacks(mYieldRunnable);
            // removeCallbacks above keeps only one unyield pending, so each non-offhook change
            // restarts the 200 ms wait instead of queuing a second run.
            mTimerHandler.postDelayed(mYieldRunnable, 200);
        }
        // Else: we are changing from idle to ringing or ringing to idle, this should not be detected by a clustered or inner call
    }


    @Override
    void onCodecTypeChanged(boolean isWideband)
    {
    }

    @Override
    void setRecordingStateOn(final boolean state, final int sessionId)
    {
    }

    @Override
    void setPlaybackStateOn(final boolean state, final int sessionId)
    {
    }


    protected void logBluetoothAdapter(BluetoothAdapter adapter)
    {
        if (null != adapter)
        {
            final int scanMode = adapter.getScanMode();
            final int headsetConnectionState = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            mLog.logI("logBluetoothAdapter", "name: ''{0}'', address: {1}, headset-connection-state: {2}, scan-mode: {3}, enabled: {4}, discovering: {5}",
                    adapter.getName(), adapter.getAddress(), bluetoothAdapterConnectionStateString(headsetConnectionState),
                    bluetoothAdapterScanModeString(scanMode), adapter.isEnabled(),
                    adapter.isDiscovering());
        }
    }


    protected String logBluetoothProfile(BluetoothProfile profile)
    {
        String result = "";
        if (null != profile)
        {
            // This stays null for profiles other than headset, so per-device connection state is
            // logged only for headsets.
            BluetoothHeadset headset = null;
            String type = "<unknown>";
            try
            {
                if (profile instanceof BluetoothA2dp)
                {
                    type = "BluetoothA2dp";
                }
                else if (profile instanceof BluetoothHeadset)
                {
                    headset = (BluetoothHeadset) profile;
                    type = "BluetoothHeadset";
                }
                else if (profile instanceof BluetoothHealth)
                {
                    type = "BluetoothHealth";
                }
            }
            catch (final Exception e)
            {
                // Ignore the exception
            }

            result += "type: " + type;

            final List<BluetoothDevice> devices = profile.getConnectedDevices();
            if (null != devices)
            {
                result += " connected-devices: " + devices.size();
                if (null != devices && devices.size() != 0)
                {
                    for (final BluetoothDevice device : devices)
                    {
                        result += " " + logBluetoothDevice(device, headset) + ", ";
                    }
                }
            }
            else
            {
                result += " connected-devices: null";
            }
        }
        return result;
    }

    protected String logBluetoothDevice(BluetoothDevice device, BluetoothHeadset headset)
    {
        String result = "";
        if (device != null)
        {
            String extraInfo = "";
            if (headset != null)
            {
                int state = headset.getConnectionState(device);
                extraInfo = " connection-state: " + bluetoothAdapterConnectionStateString(state);
            }
            result += "name: '" + device.getName() + "' address: " + device.getAddress() + " bond-state: " + device.getBondState() + extraInfo;
        }
        return result;
    }

    protected static String bluetoothAdapterStateString(int state)
    {
        switch(state)
        {
        case BluetoothAdapter.STATE_OFF:
            return "STATE_OFF";

        case BluetoothAdapter.STATE_TURNING_ON:
            return "STATE_TURNING_ON";

        case BluetoothAdapter.STATE_ON:
            return "STATE_ON";

        case BluetoothAdapter.STATE_TURNING_OFF:
            return "STATE_TURNING_OFF";

        default:
            return "unknown BluetoothAdapter State "+state;
        }
    }

    protected static String bluetoothAdapterScanModeString(int state)
    {
        switch(state)
        {
        case BluetoothAdapter.SCAN_MODE_NONE:
            return "SCAN_MODE_NONE";

        case BluetoothAdapter.SCAN_MODE_CONNECTABLE:
            return "SCAN_MODE_CONNECTABLE";

        case BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE:
            return "SCAN_MODE_CONNECTABLE_DISCOVERABLE";

        default:
            return "unknown BluetoothAdapter Scan mode "+state;
        }
    }

    protected static String bluetoothAdapterConnectionStateString(int state)
    {
        switch(state)
        {
        case BluetoothAdapter.STATE_DISCONNECTED:
            return "STATE_DISCONNECTED";

        case BluetoothAdapter.STATE_CONNECTING:
            return "STATE_CONNECTING";

        case BluetoothAdapter.STATE_CONNECTED:
            return "STATE_CONNECTED";

        case BluetoothAdapter.STATE_DISCONNECTING:
            return "STATE_DISCONNECTING";

        default:
            return "unknown BluetoothAdapter Connection state "+state;
        }
    }

    protected static String bluetoothProfileConnectionStateString(int state)
    {
        switch(state)
        {
        case BluetoothProfile.STATE_DISCONNECTED:
            return "STATE_DISCONNECTED";

        case BluetoothProfile.STATE_CONNECTING:
            return "STATE_CONNECTING";

        case BluetoothProfile.STATE_CONNECTED:
            return "STATE_CONNECTED";

        case BluetoothProfile.STATE_DISCONNECTING:
            return "STATE_DISCONNECTING";

        default:
            return "unknown BluetoothProfile Connection state "+state;
        }
    }

    protected static String audioManagerScoAudioStateString(int state)
    {
        switch(state)
        {
        case AudioManager.SCO_AUDIO_STATE_ERROR:
            return "SCO_AUDIO_STATE_ERROR";

        case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
            return "SCO_AUDIO_STATE_DISCONNECTED";

        case AudioManager.SCO_AUDIO_STATE_CONNECTED:
            return "SCO_AUDIO_STATE_CONNECTED";

        case AudioManager.SCO_AUDIO_STATE_CONNECTING:
            return "SCO_AUDIO_STATE_CONNECTING";

        default:
            return "unknown AudioManager SCO state "+state;
        }
    }

    protected static String telephonyManagerCallStateString(int state)
    {
        switch(state)
        {
        case TelephonyManager.CALL_STATE_IDLE:
            return "CALL_STATE_IDLE";

        case TelephonyManager.CALL_STATE_RINGING:
            return "CALL_STATE_RINGING";

        case TelephonyManager.CALL_STATE_OFFHOOK:
            return "CALL_STATE_OFFHOOK";

        default:
            return "unknown TelephonyManager Call state "+state;
        }
    }

    /**
     * Counts startBluetoothSco calls not yet matched by stopBluetoothSco. isActive is true while
     * starts outnumber stops. For example, start, start, stop leaves 1, and both the second start
     * and the stop log warnings.
     */
    private class BTMgr
    {
        private int mScoCounter = 0;
        private AndroidAudioManager mAudioMgr;

        public BTMgr(AndroidAudioManager audioMgr)
        {
            mAudioMgr = audioMgr;
        }

        public void startBT()
        {
            ++mScoCounter;
            mAudioMgr.startBluetoothSco();
            mLog.logI("startBT","SCO start/stop counter {0}",mScoCounter);
            if (mScoCounter > 1)
                mLog.logW("startBT","SCO hasn't been stopped before start, startsCount: {0}",mScoCounter);
        }

        public void stopBT()
        {
            --mScoCounter;
            mAudioMgr.stopBluetoothSco();
            mLog.logI("stopBT","Bluetooth start/stop counter {0}",mScoCounter);
            if (mScoCounter > 0)
                mLog.logW("stopBT","SCO has been started more then once, startsCount: {0}",mScoCounter);
        }

        public boolean isActive()
        {
            return (mScoCounter > 0);
        }
    }

    private String getAvailableBTDevices()
    {
        // Returns an empty string when no proxy is held.
        StringBuilder sb = new StringBuilder(100);

        if (null != mBluetoothHeadset)
        {
            List<BluetoothDevice> devices = mBluetoothHeadset.getConnectedDevices();
            for (int i = 0; i < devices.size(); i++)
            {
                BluetoothDevice device = devices.get(i);
                // Example entry: "#0 <name> (STATE_CONNECTED, audio_connected: yes); ".
                String deviceInfo = String.format("#%d %s (%s, audio_connected: %s); ", i,
                        device.getName(),
                        bluetoothProfileConnectionStateString(mBluetoothHeadset.getConnectionState(device)),
                        mBluetoothHeadset.isAudioConnected(device) ? "yes" : "no");
                sb.append(deviceInfo);
            }
        }
        return sb.toString();
    }
}
