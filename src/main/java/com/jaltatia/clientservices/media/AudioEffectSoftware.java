/*
 * Wraps a native audio-processing module behind Java setters and getters for automatic gain
 * control, echo cancellation, echo cancellation mobile mode and noise suppression. The constructor
 * hands a media engine handle to nativeInit, and shutdown calls nativeClose. Each setter compares
 * the requested value with the one recorded in the shared VoIPConfigurationAudio object. It calls
 * native code only when the two differ, and records the new value only after the native call
 * returns 0. For gain control, echo cancellation and noise suppression, a device blacklist forces
 * the mode to OFF and makes the setter report false; it is worked out once from Build.MODEL,
 * Build.PRODUCT and a platform check.
 */
package com.jaltatia.clientservices.media;

import android.os.Build;

import java.util.Arrays;

/**
 * An JNI Interface class for AudioEffectSoftware
 */
class AudioEffectSoftware {
    private final static Logger mLog = Logger.getInstance(AudioEffectSoftware.class);
    /**
     * Device names compared by the blacklist checks against both Build.MODEL and Build.PRODUCT.
     */
    private final static String sZebraTC55Name = "TC55";
    private final static String sZebraMC4Name = "MC40N0";
    
    /** Native-side storage handle, cleared on shutdown */
    private long                        mNativeStorage = 0;
    /**
     * Configuration object supplied by the caller and kept by reference. The setters read it to
     * skip redundant native calls and write to it only after a native call succeeds, so it tracks
     * what native code has accepted. Whoever else holds the same object sees those writes.
     */
    private VoIPConfigurationAudio      mActualConfig = null;

    /**
     * Cached blacklist results, where null means not yet computed. Each isBlackListedFor method
     * fills its own field on the first call and then returns it for the rest of the process, which
     * is sound because the Build values it depends on do not change at runtime.
     */
    private static Boolean              isBlackListedForNS = null;
    private static Boolean              isBlackListedForAGC = null;
    private static Boolean              isBlackListedForEC = null;

    /**
     * Names for which software echo cancellation is forced off. The three arrays hold the same two
     * names but are checked independently, so each effect can be blacklisted on its own.
     */
    private static final String[] BLACKLISTED_EC_MODELS =
    {
            AudioEffectSoftware.getZebraTC55Name(),
            AudioEffectSoftware.getZebraMC4Name()
    };

    private static final String[] BLACKLISTED_AGC_MODELS =
    {
            AudioEffectSoftware.getZebraTC55Name(),
            AudioEffectSoftware.getZebraMC4Name()
    };

    private static final String[] BLACKLISTED_NS_MODELS =
    {
            AudioEffectSoftware.getZebraTC55Name(),
            AudioEffectSoftware.getZebraMC4Name()
    };


    /* ---------------------------------------------------------------------
     * Methods
     * --------------------------------------------------------------------*/
    public static String getZebraTC55Name() { return sZebraTC55Name; } 
    public static String
                 getZebraMC4Name()          { return sZebraMC4Name; } 


    /**
     * Stores the configuration reference and then passes the media engine handle to nativeInit, so
     * the native side is set up before any setter or getter here reaches native code.
     */
    AudioEffectSoftware(long pMediaEngine, VoIPConfigurationAudio audioSettings)  {
        mLog.logD("AudioEffectSoftware", "");
        mActualConfig       = audioSettings;
                
        nativeInit(pMediaEngine);
    }   
    
    /**
     * Closes the native side through nativeClose, then zeroes the native storage handle.
     */
    public void shutdown() {
        mLog.logD("shutdown", "");
        nativeClose();  
        mNativeStorage = 0;
    }
    
    /**
     * Applies a gain control mode, substituting OFF on blacklisted devices. The result is true
     * only when the native call succeeded or was skipped and the device is not blacklisted.
     * Example: on a blacklisted model, a request for any mode becomes OFF; if the configuration
     * already records OFF, no native call is made and res stays 0, yet the method still returns
     * false.
     */
    public boolean setAutomaticGainControlMode(AutomaticGainControlMode mode) {
        boolean             blackListed = isBlackListedForAutomaticGainControl();
        AutomaticGainControlMode newMode = (blackListed) ? AutomaticGainControlMode.OFF : mode;
        int                 res         = 0;
        
        // When the recorded mode already matches, the native call is skipped and res keeps its
        // initial 0, so an already configured mode counts as success.
        if (mActualConfig.getTransmitAutomaticGainControlMode() == newMode) {
            mLog.logI("setAutomaticGainControlMode", "{0} mode is already configured", newMode);
        }
        else {
            mLog.logD("setAutomaticGainControlMode", "calling nativeSetAutomaticGainControlMode({0})", newMode.name());
            
            res = nativeSetAutomaticGainControlMode(newMode.intValue());
            
            if(res == 0) {
                mLog.logI("setAutomaticGainControlMode", ": {0}", newMode);
                
                // The configuration is updated only on success. After a native failure it still
                // holds the previous mode, so a later call with the same mode will try the native
                // call again.
                mActualConfig.setTransmitAutomaticGainControlMode(newMode);
            }
            else {
                mLog.logE("setAutomaticGainControlMode", ": nativeSetAutomaticGainControlMode({0}) = {1}", newMode.name(), res);
            }
        }
        return ((res == 0) && !blackListed);
    }

    /**
     * Reads the current mode from native code through a one-element int array used as an
     * out-parameter and converts it with AutomaticGainControlMode.fromInt. Returns null when the
     * native call returns a nonzero code, and neither consults nor updates mActualConfig.
     */
    public AutomaticGainControlMode getAutomaticGainControlMode() {
        AutomaticGainControlMode   mode = null;
        int[]               mode_ = new int[1];
        int                 res;
        
        mLog.logD("getAutomaticGainControlMode", "calling nativeGetAutomaticGainControlMode");
        
        res = nativeGetAutomaticGainControlMode(mode_);
        
        if(res == 0) {
            mode = AutomaticGainControlMode.fromInt(mode_[0]);
            
            mLog.logI("getAutomaticGainControlMode", "= {0}", mode);
        }
        else {
            mLog.logE("getAutomaticGainControlMode", "nativeGetAutomaticGainControlMode = {0}", res);
        }
        return mode;
    }

    /**
     * Pushes limiter flag, target level and compression gain to native code. There is no blacklist
     * check here, so the result only says whether the native call succeeded or was skipped.
     */
    public boolean setAutomaticGainControlConfiguration(AutomaticGainControlConfiguration config) {
        boolean                 limiterEnable = config.isLimiterEnabled();
        int                     targetLevel = config.getTargetLeveldBOv();
        int                      compressionGain = config.getDigitalCompressionGaindB();
        int                     res = 0;

        // This is a reference comparison. The native call is skipped only when this very object
        // was applied before; a distinct object holding equal values still goes to native code.
        if (mActualConfig.getAutomaticGainControlConfiguration() == config) {
            mLog.logI("setAutomaticGainControlConfiguration", "limiterEnable: {0} targetLevel: {1} compressionGain: {2} is already configured", limiterEnable, targetLevel, compressionGain);
        }
        else {
            mLog.logD("setAutomaticGainControlConfiguration", "calling nativeSetAutomaticGainControlConfiguration");
            
            res = nativeSetAutomaticGainControlConfiguration(limiterEnable, targetLevel, compressionGain);
            
            if(res == 0) {
                mLog.logI("setAutomaticGainControlConfiguration", "limiterEnable: {0} targetLevel: {1} compressionGain: {2})", limiterEnable, targetLevel, compressionGain);
                
                // Stores the caller's object itself, which is what lets the reference check above
                // match when the same object is passed again.
                mActualConfig.setAutomaticGainControlConfiguration(config);
            }
            else {
                mLog.logE("setAutomaticGainControlConfiguration", "limiterEnable: {0} targetLevel: {1} compressionGain: {2}, nativeSetAutomaticGainControlConfiguration = {3}", limiterEnable, targetLevel, compressionGain, res);
            }
        }
        return (res == 0);
    }

    /**
     * Builds a new configuration object from three one-element out-parameter arrays that native
     * code fills in, or returns null if the native call reports a nonzero code.
     */
    public AutomaticGainControlConfiguration getAutomaticGainControlConfiguration() {
        AutomaticGainControlConfiguration  config = null;
        boolean[]           limiterEnable_ = new boolean[1];
        int[]               targetLevel_ = new int[1];
        int[]               compressionGain_ =  new int[1];
        int                 res;
        
        mLog.logD("getAutomaticGainControlConfiguration", "calling nativeGetAutomaticGainControlConfiguration");
        
        res = nativeGetAutomaticGainControlConfiguration(limiterEnable_, targetLevel_, compressionGain_);
        if(res == 0) {
            boolean limiterEnable = limiterEnable_[0];
            int targetLevel = targetLevel_[0];
            int compressionGain = compressionGain_[0];
            
            config = new AutomaticGainControlConfiguration(limiterEnable, targetLevel, compressionGain);
            
            mLog.logI("getAutomaticGainControlConfiguration", "= limiterEnable: {0}, targetLevel: {1}, compressionGain: {2}", limiterEnable, targetLevel, compressionGain);
        }
        else {
            mLog.logE("getAutomaticGainControlConfiguration", "nativeGetAutomaticGainControlConfiguration = {0}", res);
        }
        return config;
    }

    /**
     * Same flow as the gain control setter. Blacklisted devices get OFF, a matching recorded mode
     * skips the native call, and the result is false whenever the device is blacklisted, even if
     * everything else succeeded.
     */
    public boolean setEchoCancellationMode(EchoCancellationMode mode) {
        boolean         blackListed = isBlackListedForEchoCancellation();
        EchoCancellationMode newMode = (blackListed) ? EchoCancellationMode.OFF : mode;
        int             res         = 0;
        
        if (mActualConfig.getEchoCancellationMode() == newMode) {
            mLog.logI("setEchoCancellationMode", "{0} mode is already configured", newMode.name());
        }
        else {
            mLog.logD("setEchoCancellationMode", "calling nativeSetEchoCancellationMode({0})", newMode.name());
            
            res = nativeSetEchoCancellationMode(newMode.intValue());
            
            if(res == 0) {
                mLog.logI("setEchoCancellationMode", ": {0}", newMode);
                
                mActualConfig.setEchoCancellationMode(newMode);
            }
            else {
                mLog.logE("setEchoCancellationMode", ": nativeSetEchoCancellationMode({0}) = {1}", newMode.name(), res);
            }
        }
        return ((res == 0) && !blackListed);
    }

    /**
     * Returns null when native code reports an error; otherwise maps the integer through
     * EchoCancellationMode.fromInt.
     */
    public EchoCancellationMode getEchoCancellationMode() {
        EchoCancellationMode   mode = null;
        int[]               mode_ = new int[1];
        int                 res;
        
        mLog.logD("getEchoCancellationMode", "calling nativeGetEchoCancellationMode");
        
        res = nativeGetEchoCancellationMode(mode_);
        
        if(res == 0) {
            mode = EchoCancellationMode.fromInt(mode_[0]);
            
            mLog.logI("getEchoCancellationMode", "= {0}", mode);
        }
        else {
            mLog.logE("getEchoCancellationMode", "nativeGetEchoCancellationMode = {0}", res);
        }
        return mode;
    }

    /**
     * Unlike the other mode setters, this one has no blacklist check: the requested mode is used
     * as given, and the result depends only on the native call or on the mode already being
     * recorded. The debug line is logged before the already-configured check, even when no native
     * call follows.
     */
    public boolean setEchoCancellationMobileMode(EchoCancellationMobileMode mode) {
        mLog.logD("setEchoCancellationMobileMode", "calling nativeSetEchoCancellationMobileMode({0})", mode.name());
        int res = 0;
        
        if (mActualConfig.getEchoCancellationMobileMode() == mode) {
            mLog.logI("setEchoCancellationMobileMode", "{0} mode is already configured", mode.name());
        }
        else {
            res = nativeSetEchoCancellationMobileMode(mode.intValue());

            if(res == 0) {
                mLog.logI("setEchoCancellationMobileMode", ": {0}", mode);
                
                mActualConfig.setEchoCancellationMobileMode(mode);
            }
            else {
                mLog.logE("setEchoCancellationMobileMode", ": nativeSetEchoCancellationMobileMode({0}) = {1}", mode.name(), res);
            }
        }
        return (res == 0);
    }

    /**
     * Reads through an out-parameter like the other getters; null signals a nonzero native result.
     */
    public EchoCancellationMobileMode getEchoCancellationMobileMode() {
        EchoCancellationMobileMode   mode = null;
        int[]               mode_ = new int[1];
        int                 res;

        mLog.logD("getEchoCancellationMobileMode", "calling nativeGetEchoCancellationMobileMode");

        res = nativeGetEchoCancellationMobileMode(mode_);

        if(res == 0) {
            mode = EchoCancellationMobileMode.fromInt(mode_[0]);
            
            mLog.logI("getEchoCancellationMobileMode", "= {0}", mode);
        }
        else {
            mLog.logE("getEchoCancellationMobileMode", "nativeGetEchoCancellationMobileMode = {0}", res);
        }
        return mode;
    }
        
    
    /**
     * Noise suppression counterpart of the gain control setter, with the same OFF substitution,
     * skip-if-recorded check, update-on-success and return rule. It reads and writes the transmit
     * noise suppression mode of the configuration.
     */
    public boolean setNoiseSuppressionMode(NoiseSuppressionMode mode) {
        boolean   blackListed = isBlackListedForNoiseSuppression();
        NoiseSuppressionMode newMode = (blackListed) ? NoiseSuppressionMode.OFF : mode;
        int       res         = 0;
        
        if (mActualConfig.getTransmitNoiseSuppressionMode() == newMode) {
            mLog.logI("setNoiseSuppressionMode", "{0} mode is already configured", newMode.name());
        }
        else {
            mLog.logD("setNoiseSuppressionMode", "calling nativeSetNoiseSuppressionMode({0})", newMode.name());
            
            res = nativeSetNoiseSuppressionMode(newMode.intValue());
            
            if(res == 0) {
                mLog.logI("setNoiseSuppressionMode", ": {0}", newMode);
                
                mActualConfig.setTransmitNoiseSuppressionMode(newMode);
            }
            else {
                mLog.logE("setNoiseSuppressionMode", ": nativeSetNoiseSuppressionMode({0}) = {1}", newMode.name(), res);
            }
        }
        return ((res == 0) && !blackListed);
    }

    /**
     * Returns null on a nonzero native result, otherwise the mode produced by
     * NoiseSuppressionMode.fromInt.
     */
    public NoiseSuppressionMode getNoiseSuppressionMode() {
        NoiseSuppressionMode   mode = null;
        int[]               mode_ = new int[1];
        int                 res;
        
        mLog.logD("getNoiseSuppressionMode", "calling nativeGetNoiseSuppressionMode");
        
        res = nativeGetNoiseSuppressionMode(mode_);
        
        if(res == 0) {
            mode = NoiseSuppressionMode.fromInt(mode_[0]);
            
            mLog.logI("getNoiseSuppressionMode", "= {0}", mode);
        }
        else {
            mLog.logE("getNoiseSuppressionMode", "nativeGetNoiseSuppressionMode = {0}", res);
        }
        return mode;
    }

    
    
    //--------------------------------------------------------------------
    // Handset Blacklisting for Echo cancellation
    //--------------------------------------------------------------------
    public static boolean isBlackListedForEchoCancellation() {
        // Computed once per process. The model name is checked first, then the product name, then
        // the platform check in MediaServicesInstance, and the first match blacklists the device.
        // The outcome is cached in isBlackListedForEC, so later calls skip all three checks and
        // their logging.
        if (isBlackListedForEC == null) {
            boolean isBlackListed = false;
            
            // Arrays.asList gives a list view whose contains tests exact, case-sensitive string
            // equality against the entries.
            if (Arrays.asList(BLACKLISTED_EC_MODELS).contains(Build.MODEL)) {
                mLog.logI("isBlackListedForEchoCancellation", "{0} is blacklisted for Software Echo Cancellation!", Build.MODEL);
                
                isBlackListed = true;
            }
            else if (Arrays.asList(BLACKLISTED_EC_MODELS).contains(Build.PRODUCT)) {
                mLog.logI("isBlackListedForEchoCancellation", "{0} is blacklisted for Software Echo Cancellation!", Build.PRODUCT);
                
                isBlackListed = true;
            }
            else if (MediaServicesInstance.IsVantagePlatform()) {
                mLog.logI("isBlackListedForEchoCancellation", "{0} {1} is blacklisted for Software Echo Cancellation!", Build.MODEL, Build.PRODUCT);
                
                isBlackListed = true;
            }
            else {
                mLog.logI("isBlackListedForEchoCancellation", "{0} {1} can use Software Echo Cancellation.", Build.MODEL, Build.PRODUCT);
            }
            
            // Storing a non-null value here ends the null state that triggers the computation
            // above.
            isBlackListedForEC = new Boolean(isBlackListed);
        }
        
        return isBlackListedForEC;
    }        
    
    //--------------------------------------------------------------------
    // Handset Blacklisting for Automatic Gain Control
    //--------------------------------------------------------------------
    public static boolean isBlackListedForAutomaticGainControl() {
        // Same lookup order and caching as the echo cancellation check, but against
        // BLACKLISTED_AGC_MODELS, with the result stored in isBlackListedForAGC.
        if (isBlackListedForAGC == null) {
            boolean isBlackListed = false;
            
            if (Arrays.asList(BLACKLISTED_AGC_MODELS).contains(Build.MODEL)) {
                mLog.logI("isBlackListedForAutomaticGainControl", "{0} is blacklisted for Software Automatic Gain Control!", Build.MODEL);
                
                isBlackListed = true;
            }
            else if (Arrays.asList(BLACKLISTED_AGC_MODELS).contains(Build.PRODUCT)) {
                mLog.logI("isBlackListedForAutomaticGainControl", "{0} is blacklisted for Software Automatic Gain Control!", Build.PRODUCT);
               
                isBlackListed = true;
            }
            else if (MediaServicesInstance.IsVantagePlatform()) {
                mLog.logI("isBlackListedForAutomaticGainControl", "{0} {1} is blacklisted for Software Automatic Gain Control!", Build.MODEL, Build.PRODUCT);
                
                isBlackListed = true;
            }
            else {
                mLog.logI("isBlackListedForAutomaticGainControl", "{0} {1} can use Software Automatic Gain Control.", Build.MODEL, Build.PRODUCT);
            }            
            isBlackListedForAGC = new Boolean(isBlackListed);
        }
        return isBlackListedForAGC;
    }        
    
    //--------------------------------------------------------------------
    // Handset Blacklisting for Noise Suppression
    //--------------------------------------------------------------------
    public static boolean isBlackListedForNoiseSuppression() {
        // Same lookup order and caching as the other two checks, against BLACKLISTED_NS_MODELS,
        // with the result stored in isBlackListedForNS.
        if (isBlackListedForNS == null) {
            boolean isBlackListed = false;
            
            if (Arrays.asList(BLACKLISTED_NS_MODELS).contains(Build.MODEL)) {
                mLog.logI("isBlackListedForNoiseSuppression", "{0} is blacklisted for Software Noise Suppression!", Build.MODEL);
                
                isBlackListed = true;
            }
            else if (Arrays.asList(BLACKLISTED_NS_MODELS).contains(Build.PRODUCT)) {
                mLog.logI("isBlackListedForNoiseSuppression", "{0} is blacklisted for Software Noise Suppression!", Build.PRODUCT);
                
                isBlackListed = true;
            }
            else if (MediaServicesInstance.IsVantagePlatform()) {
               mLog.logI("isBlackListedForNoiseSuppression", "{0} {1} is blacklisted for Software Noise Suppression!", Build.MODEL, Build.PRODUCT);
               
               isBlackListed = true;
            }
            else {
                mLog.logI("isBlackListedForNoiseSuppression", "{0} {1} can use Software Noise Suppression.", Build.MODEL, Build.PRODUCT);
            }            
            isBlackListedForNS = new Boolean(isBlackListed);
        }
        
        return isBlackListedForNS;
    }        
        
    /* =====================================================================
     * JNI Wrappers
     * ===================================================================*/
    native private void nativeInit(long pMediaEngine);

    native private void nativeClose();

    native private int nativeSetAcousticProfileMode(int mode);

    native private int nativeGetAcousticProfileMode(int[] mode);
    
    /**
     * The Java wrappers treat a return of 0 from a native setter or getter as success and any
     * other value as an error code; getters deliver their values through the one-element arrays
     * passed in.
     */
    native private int nativeSetAutomaticGainControlMode(int mode);

    native private int nativeGetAutomaticGainControlMode(int[] mode);

    /**
     * Arguments follow the order of the AutomaticGainControlConfiguration accessors: limiter flag,
     * target level, compression gain.
     */
    native private int nativeSetAutomaticGainControlConfiguration(boolean        limiterEnable, 
                                                                    int        targetLevel,
                                                                    int        compressionGain);

    /**
     * Each array receives one value at index 0, in the same order the constructor of
     * AutomaticGainControlConfiguration takes them.
     */
    native private int nativeGetAutomaticGainControlConfiguration(boolean[]      limiterEnable, 
                                                                  int[]          targetLevel,
                                                                  int[]          compressionGain);

    native private int nativeSetEchoCancellationMode(int mode);

    native private int nativeGetEchoCancellationMode(int[] mode);

    native private int nativeSetEchoCancellationMobileMode(int mode);

    native private int nativeGetEchoCancellationMobileMode(int[] mode);

    native private int nativeSetNoiseSuppressionMode(int mode);

    native private int nativeGetNoiseSuppressionMode(int[] mode);
    

}
