/*
 * Wraps one Android AudioTrack for streaming mono 16-bit PCM playback, with a ReentrantLock around
 * each access to the track field. Initialize first tears down any previous track through
 * Uninitialize, which itself calls Stop. It then creates a new track and retries creation once if
 * the first one is not initialized. The calls run in the order Initialize, Start, repeated Write,
 * then Stop or Uninitialize; Write and GetPlayPosition return 0 unless the track is currently
 * playing. Failures are logged and reported as false, 0 or -1 results.
 */
package com.jaltatia.clientservices.media;

import android.annotation.TargetApi;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import java.util.concurrent.locks.ReentrantLock;

@SuppressWarnings("deprecation")
class AudioPlayProxy {
    private final static Logger         mLog              = Logger.getInstance(AudioPlayProxy.class);
    /**
     * Null when no track exists; it is replaced or cleared only while m_Lock is held.
     */
    private AudioTrack                  m_AudioTrack      = null;
    /**
     * Guards m_AudioTrack across threads. Each public method takes the lock on its own, so
     * Initialize, Uninitialize and Stop lock and unlock in sequence rather than holding it across
     * the whole teardown and rebuild.
     */
    private final ReentrantLock         m_Lock            = new ReentrantLock();    

    public AudioPlayProxy() {
        mLog.logD("AudioPlayProxy", "");
    }
        
    /**
     * True only for a track that exists and reached STATE_INITIALIZED; whether it is playing or
     * stopped does not matter.
     */
    public boolean IsInitialized() {
        m_Lock.lock(); 
        boolean bResult = (m_AudioTrack != null && m_AudioTrack.getState() == AudioTrack.STATE_INITIALIZED);
        m_Lock.unlock();
        return bResult;
    }

    /**
     * Called only from Initialize while the lock is held. On Lollipop and later, the track is
     * built from AudioAttributes for voice-communication speech with a generated session id, and
     * nDevice is not used. On earlier versions nDevice is passed as the stream type to the legacy
     * constructor. Both paths use streaming mode and a single output channel.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)       
    private void CreateAudioTrack(int nDevice, int nSampleRate, int nBufferSize)
    {       
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            mLog.logD("CreateAudioTrack", "Creating new AudioTrack object (>21)");
            m_AudioTrack = new AudioTrack(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                .build(),
                            new AudioFormat.Builder()
                                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                                .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                                .setSampleRate(nSampleRate)
                                .build(), 
                            nBufferSize, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);                                               
        }
        else
        {
            mLog.logD("CreateAudioTrack", "Creating new AudioTrack object ");
            m_AudioTrack = new AudioTrack(nDevice, 
                    nSampleRate,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    nBufferSize, AudioTrack.MODE_STREAM);  
        }
    }

    /**
     * Returns true only when a track reaches STATE_INITIALIZED on the first or second attempt. A
     * track that fails both attempts is released and the field left null, so IsInitialized then
     * returns false.
     */
    public boolean Initialize(int nDevice, int nSampleRate, int nBufferSize) {
        boolean bResult = false;
        // Releases any existing track before this method takes the lock. On a first initialization
        // there is no track yet, so its not-initialized error log is expected there.
        Uninitialize();

        try {
            m_Lock.lock();
            
            //
            // Initialize audio track object
            //
            
            CreateAudioTrack(nDevice, nSampleRate, nBufferSize);
            
            if (m_AudioTrack != null) {
            	
                // If the track failed to initialize, release it and retry once
                if(m_AudioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
                	mLog.logE("Initialize", "not initialized Error={0}", m_AudioTrack.getState());
                	
                	// Released before the retry so that only one track object exists at a time.
                	m_AudioTrack.release();
                	m_AudioTrack = null;
                	mLog.logE("Initialize", "AudioTrack initialization failed. Retry creating AudioTrack...");
            		
                    CreateAudioTrack(nDevice, nSampleRate, nBufferSize);
                    
                    if (m_AudioTrack != null) {
                    	if(m_AudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                    		mLog.logD("Initialize", "Retry - GME sample rate: {0}, RetryAudioTrack sample rate: {1}", nSampleRate, m_AudioTrack.getSampleRate());
                    		
                    		bResult = true;
                    	} else {
                    		mLog.logE("Initialize", "Retry - not initialized Error={0}", m_AudioTrack.getState());
                    		
                    		m_AudioTrack.release();
                    		m_AudioTrack = null;
                    	}
                    }
                }
                else {
                	mLog.logD("Initialize", "GME sample rate: {0}, AudioTrack sample rate: {1}", nSampleRate, m_AudioTrack.getSampleRate());
                	
                	bResult = true;
                }
                
            }
        }
        catch(IllegalStateException e) {
            mLog.logE("Initialize", "Exception creating m_AudioTrack: {0}", e);
        }
        finally {
            m_Lock.unlock();
        }
        
        return bResult;
    }

    public boolean Uninitialize() {
        boolean bResult = false;
        // Stop runs first and takes and releases the lock on its own, so the track is stopped and
        // flushed before it is released.
        Stop();

        try {
            m_Lock.lock();
            
            // The result is true only if a track existed and was released without an exception.
            if(m_AudioTrack != null) {
                mLog.logD("Uninitialize", "releasing AudioTrack");
                m_AudioTrack.release();
                m_AudioTrack = null;
                bResult = true;
            }
            else {
                mLog.logE("Uninitialize", "AudioTrack is not initialized");
            }
        }
        catch(IllegalStateException e) {
            mLog.logE("Uninitialize", "Exception destroying AudioTrack: {0}", e);
        }
        finally {
            m_Lock.unlock();
        }
        
        return bResult;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public int GetSessionId()
    {
        // -1 is returned when no track exists, because the call on the null field throws and the
        // broad Exception catch turns that into the logged default.
        int nSessionId = -1;

		try {
            m_Lock.lock();
            
			nSessionId = m_AudioTrack.getAudioSessionId ();
        }
        catch(Exception e) {
            mLog.logE("GetSessionId", "Exception: {0}", e);
        }
        finally {
            m_Lock.unlock();
        }
        
		return nSessionId;
	}
    
    
    /**
     * True once play() returns without an IllegalStateException; no play-state check is made
     * before calling it.
     */
    public boolean Start() {
        boolean bResult = false;
        
        try {
            m_Lock.lock();
            
            if(m_AudioTrack == null) {
                mLog.logE("Start", "AudioTrack is NULL!");
            }
            else {
                mLog.logD("Start", "AudioTrack.play()");
                
                m_AudioTrack.play();
                bResult = true;
            }
        }                
        catch(IllegalStateException e) {
            mLog.logE("Start", "Exception calling AudioTrack.play(): {0}", e);
        }
        finally {
            m_Lock.unlock();
        }
        
        return bResult;
    }
    
    /**
     * nRequested is a byte count read from offset 0 of buffer. The result is what AudioTrack.write
     * returns: bytes written, or a negative error code. It is 0 when there is no track or it is
     * not playing. Example: 20 ms of mono 16-bit audio at 16000 Hz is 320 samples, so nRequested
     * is 640.
     */
    public int Write(byte[] buffer, int nRequested) {
        int nWitten = 0;
        
        try {
            m_Lock.lock();
            
            if(m_AudioTrack == null) {
                mLog.logE("Write", "AudioTrack is NULL!");
            }
            else if(m_AudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                mLog.logE("Write", "AudioTrack is not playing!");
            }
            else {
                nWitten = m_AudioTrack.write(buffer, 0, nRequested);
            }
        }                
        catch(IllegalStateException e) {
            mLog.logE("Write", "Exception calling AudioTrack.write(): {0}", e);
        }
        finally {
            m_Lock.unlock();
        }
        
        return nWitten;
    }

    /**
     * Returns the playback head position in frames, or 0 when there is no track or it is not
     * playing. A 0 therefore does not tell a fresh start from a stopped track.
     */
    public int GetPlayPosition() {
        int nPosition = 0;
        
        try {
            m_Lock.lock();
            
            if(m_AudioTrack == null) {
                mLog.logE("GetPlayPosition", "AudioTrack is NULL!");
            }
            else if(m_AudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                mLog.logE("GetPlayPosition", "AudioTrack is not playing!");
            }
            else {
                nPosition = m_AudioTrack.getPlaybackHeadPosition();
            }
        }                
        catch(IllegalStateException e) {
            mLog.logE("GetPlayPosition", "Exception calling AudioTrack.getPlaybackHeadPosition(): {0}", e);
        }
        finally {
            m_Lock.unlock();
        }
        
        return nPosition;
    }
    
    /**
     * stop() is issued only while playing, but flush() runs for any existing track, so queued data
     * is always discarded. The result is true whenever a track exists and neither call throws.
     */
    public boolean Stop() {
        boolean bResult = false;
        
        try {
            m_Lock.lock();
            if(m_AudioTrack == null) {
                mLog.logE("Stop", "AudioTrack is NULL!");
            }
            else {
                if(m_AudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                    mLog.logE("Stop", "AudioTrack is not playing!");
                }
                else {    
                    mLog.logD("Stop", "AudioTrack.stop()");
                    
                    m_AudioTrack.stop();
                }
                
                mLog.logD("Stop", "AudioTrack.flush()");
                
                m_AudioTrack.flush();
                bResult = true;
            }
        }                
        catch(IllegalStateException e) {
            mLog.logE("Stop", "Exception calling AudioTrack.stop(): {0}", e);
        }
        finally {
            m_Lock.unlock();
        }
        
        return bResult;
    }
}
