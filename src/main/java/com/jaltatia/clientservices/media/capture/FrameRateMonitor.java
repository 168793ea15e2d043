package com.jaltatia.clientservices.media.capture;

import android.os.SystemClock;

import com.jaltatia.clientservices.media.Logger;

/**
 * Helper class to calculate and maintain frame rates being used with video capture and delivery.
 */
class FrameRateMonitor
{
	/**
	 * Singleton, logger.
	 */
	private static final Logger m_Log =  
			Logger.getInstance(FrameRateMonitor.class);
	
	/**
     * A count of video frames captured since the last time that we computed frame rates
     */
    private long m_lCaptureFrameCount = 0;
    
    /**
     * A count of video frames delivered since the last time that we computed frame rates
     */
    private long m_lDeliverFrameCount = 0;
    
    /**
     * The last time that we computed frame rates (in milliseconds)
     */
    private long m_lLastReportTime = 0;
    
    /**
     * The framerate that we requested for capture
     */
    private int  m_nReqCaptureFrameRate  = 30;
    
    /**
     * The framerate that we requested for delivery
     */
    private int  m_nReqDeliverFrameRate = 30;
    
    /**
     * The framerate that we are actually seeing for capture.
     */
    private int m_nActCaptureFrameRate  = 0;
    
    /**
     * The framerate that we are actually seeing for delivery.
     */
    private int  m_nActDeliverFrameRate = 0;
    
    /**
     * Use this to uniquely identify each usage for debugging
     */
    private String m_strContext;
    
    /**
     * Constructor -- provides a context name to make it possible to distinguish logged stats
     * @param strContext The name to include in the logs when updateFramerate() logs frame rates to the log
     */
    FrameRateMonitor(String strContext)
    {
		m_strContext = strContext;
    }

    /**
     * Requested rates and m_lLastReportTime are kept, so the next window is measured from the old
     * timestamp.
     */
    synchronized void reset() 
    {
		m_lCaptureFrameCount = 0;
		m_lDeliverFrameCount = 0;
		m_nActCaptureFrameRate = 0;
		m_nActDeliverFrameRate = 0;
    }
    
    synchronized void setRequestedCaptureFrameRate(int nReqCaptureFrameRate) 
	{
    	m_nReqCaptureFrameRate = nReqCaptureFrameRate;
	}

    synchronized void setRequestedDeliverFrameRate(int nReqDeliverFrameRate)
	{
		m_nReqDeliverFrameRate = nReqDeliverFrameRate;
	}

    /**
     * The first counted frame starts the measurement window if none is running.
     */
    synchronized void incCaptureFrameCount()
    {
          m_lCaptureFrameCount += 1;
            
          if (0 == m_lLastReportTime)
          {
        	  m_lLastReportTime = SystemClock.elapsedRealtime();
          }
    }
    
    synchronized void incDeliverFrameCount()
    {
          m_lDeliverFrameCount += 1;
            
          if (0 == m_lLastReportTime)
          {
        	  m_lLastReportTime = SystemClock.elapsedRealtime();
          }
    }
    
    synchronized int getRequestedCaptureFrameRate()
	{
		return m_nReqCaptureFrameRate;
	}
    
    synchronized int getRequestedDeliverFrameRate()
	{
		return m_nReqDeliverFrameRate;
	}
    
    synchronized int getMeasuredCaptureFrameRate()
    {
      return m_nActCaptureFrameRate;
    }
    
    synchronized int getMeasuredDeliverFrameRate()
    {
      return m_nActDeliverFrameRate;
    }
    
    /**
     * Rates are frames per second over a window of at least 5000 ms, truncated. For example, 148
     * frames in 5000 ms gives 29. The multiplication is done in long before dividing. Measured
     * rates stay 0 until the first window completes. If no window has started, this call only
     * starts one.
     */
    synchronized void updateFramerate()
    {
          long lNow     = SystemClock.elapsedRealtime();
        	
          if (0 == m_lLastReportTime)
          {
        	  m_lLastReportTime = lNow;
     	  }
     	  else
     	  {
     	      long lElapsed = lNow - m_lLastReportTime;
        	  
     	      // recompute frame rates every 5 seconds, log only when they change
     	      if (lElapsed >= 5000) 
     	      {
     	    	  int nActCaptureFrameRate = (int)(m_lCaptureFrameCount * 1000 / lElapsed);
     	    	  int nActDeliverFrameRate = (int)(m_lDeliverFrameCount * 1000 / lElapsed);

     	    	  m_lCaptureFrameCount = 0;
     	    	  m_lDeliverFrameCount = 0;
     	    	  m_lLastReportTime    = lNow;
     	    	  
     	    	  if ((nActCaptureFrameRate != m_nActCaptureFrameRate) || (nActDeliverFrameRate != m_nActDeliverFrameRate))
     	    	  {
     	    		  m_nActCaptureFrameRate = nActCaptureFrameRate;
     	    		  m_nActDeliverFrameRate = nActDeliverFrameRate;
     	    		  
     	    		  m_Log.logD("updateFramerate", "{0} capture[req: {1} act: {2}] deliver[req: {3} act: {4}]", 
     	    		    m_strContext,
     	    		    m_nReqCaptureFrameRate,
     	    		    m_nActCaptureFrameRate,
     	    		    m_nReqDeliverFrameRate,
     	    		    m_nActDeliverFrameRate);
     	    	  }
     	      }
          }
        }
}
