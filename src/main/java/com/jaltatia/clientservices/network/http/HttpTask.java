/*
 * Runs one HTTP exchange on the thread that calls run. It applies headers, a body, per-request
 * timeouts and a proxy route to a request built at construction. It then executes the request
 * through the shared HttpClient with a context that collects redirects, copies the client's
 * cookies into the HttpSession, streams the body to the IHttpTaskHandler in chunks and reports the
 * status and headers last. Failures become onError calls, except for a proxy connect failure,
 * which may rerun the whole task. cancel sets a volatile flag and aborts the request from a pool
 * thread. Every run ends by removing the task from the HttpSession.
 */
package com.jaltatia.clientservices.network.http;

import android.os.AsyncTask;
import android.util.Pair;

import com.jaltatia.clientservices.base.CpuWakeLock;
import com.jaltatia.clientservices.client.Log;
import com.jaltatia.clientservices.network.exceptions.HttpTaskCanceled;
import com.jaltatia.clientservices.network.exceptions.ProxyServersNotConnectable;
import com.jaltatia.clientservices.network.util.SSLErrorResolver;
import com.jaltatia.clientservices.network.util.SdkProxyInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Task to send HTTP request and receive response and error from http library.
 */
class HttpTask implements Runnable {

    private static final String TAG = "HttpTask";

    /** Determines the (size of the) chunks of data read at a time. */
    private static final int BUFFER_SIZE = 8 * 1024;

    /** Determines the granularity of data transfer progress reports. */
    private static final int PROGRESS_THRESHOLD = 100 * 1024;

    private static final String ENCODING_TYPE = "UTF-8";

    /**
     * Built once in the constructor, so a proxy rerun and cancel both work on this same request
     * object.
     */
    private HttpUriRequest httpRequest;

    /**
     * Cast to DefaultHttpClient to reach the cookie store and to CustomHttpClient when a
     * Proxy-Authorization header is present, so in those paths the instance must be of those
     * types.
     */
    private HttpClient httpClient;
    private final Map<String, String> headers;

    private final InputStream inputStream;

    /**
     * Milliseconds; zero or less leaves the request on its existing parameters without per-request
     * timeouts.
     */
    private final int timeout;

    /**
     * Cast to NativeHttpTaskHandler inside run so that wake lock handles can be passed to it.
     */
    private IHttpTaskHandler mHttpTaskHandler;

    private HttpSession httpSession;

    /**
     * Volatile because cancel writes it from the caller's thread while run reads it in the
     * IOException handler on the task's thread.
     */
    private volatile boolean isCanceled = false;

    /**
     * Reused across reruns; it holds the redirect attributes only while execute is running.
     */
    private HttpContext context;
    /**
     * Its reportError result decides whether a connect failure to the proxy reruns the task or
     * ends it with ProxyServersNotConnectable.
     */
    private SdkProxyInfo mProxyInfo;
    /**
     * Construct HttpTask.
     * @param httpClient is HttpClient object.
     * @param request is request representation to send.
     * @param httpTaskHandler is an handler to wrap callbacks.
     * @param httpSession httpSession
     * @param proxyInfo proxy related informations
     */
    public HttpTask(HttpClient httpClient, Request request,
            IHttpTaskHandler httpTaskHandler, HttpSession httpSession,
            SdkProxyInfo proxyInfo) {

        this.httpClient = httpClient;
        // The handler is passed to the factory too, so the request already exists before run is
        // called and cancel can abort it.
        this.httpRequest = HttpRequestFactory.createRequest(request, httpTaskHandler);
        this.timeout = request.getTimeout();
        this.mHttpTaskHandler = httpTaskHandler;
        this.httpSession = httpSession;
        this.inputStream = request.getInputStream();
        this.headers = request.getHeaders();
        this.context = new BasicHttpContext();
        this.mProxyInfo = proxyInfo;

    }


    @Override
    public void run() {
        // Held only while the request is prepared and released before the blocking execute, so the
        // device can sleep while waiting on the network.
        long wakelockHandle =
                CpuWakeLock.acquireWakeLock("Httptask.run() presend");

        HttpHost proxy = null;
        String proxyType = null;

        try {
            isCanceled = false; // Clear flag indicating that this task has not been canceled.

            setHeaders(this.httpRequest);
            setPayload(this.httpRequest);

            if (this.timeout > 0) {
                Log.d("HttpTask.run(): Timeout: " + this.timeout + "ms.");
                // The params are copied from the client so that the timeouts change only this
                // request; with 30000, connecting may take up to 30 s and each read may wait up to
                // 30 s for data.
                this.httpRequest.setParams(this.httpClient.getParams().copy());
                HttpConnectionParams.setConnectionTimeout(this.httpRequest.getParams(), this.timeout);
                HttpConnectionParams.setSoTimeout(this.httpRequest.getParams(), this.timeout);
            }

            // Handling proxy server details for restricted networks
            if (mProxyInfo != null && mProxyInfo.getProxyAddress() != null) {
                proxy = new HttpHost(mProxyInfo.getProxyAddress().getHostName(),
                        mProxyInfo.getProxyAddress().getPort());
                proxyType = mProxyInfo.getProxyType();
                this.httpRequest.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                Log.d("HttpTask.run(): Http request to: "
                        + this.httpRequest.getURI().toASCIIString()
                        + " using proxy server: " + proxy.toHostString());
            } else {
                // NO_HOST as the route's proxy overrides any default proxy on the inherited
                // params, so the request connects directly.
                this.httpRequest.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                        ConnRouteParams.NO_HOST);
            }

            CpuWakeLock.releaseWakeLock(wakelockHandle);
            // Zero marks the handle as released, so the generic IOException branch releases it
            // only when the failure came before this point.
            wakelockHandle = 0;

            HttpResponse httpResponse;

            // Save redirection history to context
            List<Pair<Integer, URI>> redirectionHistory = new ArrayList<Pair<Integer, URI>>();
            // The same list object is later passed to Response, so whatever execute records in it
            // is reported; both attributes are removed after execute so later runs on this context
            // start clean.
            this.context.setAttribute("com.jaltatia.clientservices.network.http.HttpSession.RedirectionHistory",
                    redirectionHistory);
            this.context.setAttribute("com.jaltatia.clientservices.network.http.HttpSession.InitialURI",
                    httpRequest.getURI());

            // If we are passed a header for proxy auth, use it by calling
            // execute-with-credentials. Otherwise use the normal execute method.
            if (this.httpRequest.getFirstHeader("Proxy-Authorization") != null) {
                httpResponse = ((CustomHttpClient)this.httpClient).execute(this.httpRequest, this.context,
                        this.httpRequest.getFirstHeader("Proxy-Authorization"));
            } else {
                httpResponse = this.httpClient.execute(this.httpRequest, this.context);
            }

            // Clean up redirection history on context
            this.context.removeAttribute("com.jaltatia.clientservices.network.http.HttpSession.RedirectionHistory");
            this.context.removeAttribute("com.jaltatia.clientservices.network.http.HttpSession.InitialURI");


            // Covers cookie copying and response setup after the network wait; the handle is
            // passed to the handler rather than released here.
            long responseWakelockHandle =
                    CpuWakeLock.acquireWakeLock("Httptask.run() postsend");
            ((NativeHttpTaskHandler)this.mHttpTaskHandler).setWakeLockHandle(responseWakelockHandle);


            // Each cookie is rebuilt as a Set-Cookie style string, for example name sid, value
            // abc, path / and secure give "sid=abc; Path=/; secure".
            List<Cookie> cookies = ((DefaultHttpClient) this.httpClient)
                    .getCookieStore().getCookies();
            Log.d("HttpTask.run(): Http response with " + cookies.size() + " cookies");
            for (Cookie c : cookies) {
                // New cookie then update or add it to the HttpSession's store
                String cookie = "";
                if (c.getName() != null) {
                    cookie = c.getName() + "=" + c.getValue();
                } else {
                    cookie = c.getValue();
                }
                if (c.getExpiryDate() != null) {
                    // Locale.ROOT and GMT keep weekday and month names and the hour independent of
                    // device locale and time zone.
                    SimpleDateFormat format = new SimpleDateFormat(
                            "EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ROOT);
                    format.setTimeZone(TimeZone.getTimeZone("GMT"));
                    cookie += "; Expires=" + format.format(c.getExpiryDate());
                }
                if (c.getDomain() != null) {
                    cookie += "; Domain=" + c.getDomain();
                }
                if (c.getPath() != null) {
                    cookie += "; Path=" + c.getPath();
                }
                if (c.isSecure()) {
                    cookie += "; secure";
                }

                // Cookies are recorded against the initial request URI, not a redirect target; the
                // client store is then cleared so the next response lists only its own cookies.
                this.httpSession.setCookie(cookie, this.httpRequest.getURI().toASCIIString());
            }

            // Clear cookies persisted in HTTPClient after they are added to
            // HTTP Session
            ((DefaultHttpClient) this.httpClient).getCookieStore().clear();

            HttpEntity entity = httpResponse.getEntity();
            if (entity != null) {
                InputStream httpResponseStream = entity.getContent();
                int readCount = 0;

                long bytesRead = 0;
                // An unknown length (-1) is reported to onProgress as 0.
                long contentLength = entity.getContentLength();
                if (contentLength < 0)
                    contentLength = 0;

                byte[] readBuffer = new byte[BUFFER_SIZE];

                // Released for the duration of the body read, which can be long; the handler's
                // handle is reset to 0 to match.
                CpuWakeLock.releaseWakeLock(responseWakelockHandle);
                ((NativeHttpTaskHandler)this.mHttpTaskHandler).setWakeLockHandle(0);


                // Loops until end of stream; a zero-byte read is skipped and reading continues.
                while (readCount != -1) {
                    readCount = httpResponseStream.read(readBuffer, 0, BUFFER_SIZE);
                    if (readCount > 0) {
                        mHttpTaskHandler.onDataReceived(readBuffer, readCount);

                        // Progress fires when the total crosses a 100 KiB boundary: at 98304 bytes
                        // plus an 8192-byte chunk, 98304/102400 is 0 and 106496/102400 is 1, so
                        // onProgress is called.
                        long progressNum = bytesRead / PROGRESS_THRESHOLD;
                        bytesRead += readCount;
                        long progressDenom = bytesRead / PROGRESS_THRESHOLD;
                        if (progressDenom != progressNum) {
                           /* Report on progress, but don't spam the native layer with this API call. */
                            mHttpTaskHandler.onProgress(contentLength, bytesRead);
                        }
                    }
                }

                // Re-acquired so the device stays awake while the response is reported; the handle
                // goes to the handler.
                long entityReadWakelockHandle =
                        CpuWakeLock.acquireWakeLock("Httptask.run() postEntityRead");
                ((NativeHttpTaskHandler)this.mHttpTaskHandler).setWakeLockHandle(entityReadWakelockHandle);

            }

            // The body argument is null because the data has already gone through onDataReceived;
            // proxy host, port and type are added only when a proxy route was set.
            if (proxy == null) {
                this.mHttpTaskHandler.onResponse(new Response(httpResponse.getStatusLine().
                        getStatusCode(), null, httpResponse.getAllHeaders(), redirectionHistory));
            } else {
                this.mHttpTaskHandler.onResponse(new Response(httpResponse.getStatusLine().
                        getStatusCode(), null, httpResponse.getAllHeaders(), redirectionHistory,
                                proxy.getHostName(), proxy.getPort(), proxyType));
            }

        } catch (IOException e) {
            // IOException is Parent of SSLErrors, ConnectionErrors etc..

            Log.d("HttpTask.run(): Error: " + e.getClass() + (" ") + e.getMessage());
            // SSL and certificate failures arrive as the cause of an IOException, so the cause is
            // checked before the exception's own type.
            if (e.getCause() instanceof SSLPeerUnverifiedException) {
                this.mHttpTaskHandler.onError(e.getCause());
            } else if(e.getCause() instanceof SSLProtocolException) {
                // The session flag is passed to the resolver and then reset, so it shapes only
                // this one error.
                Exception ex = SSLErrorResolver.resolveOpenSSLError((SSLProtocolException)e.getCause(), this.httpSession.getIdentityCertWasRequestedAndNull());
                this.httpSession.setIdentityCertWasRequestedAndNull(false);
                this.mHttpTaskHandler.onError(ex);
            } else if (e.getCause() instanceof CertificateException) {
                this.mHttpTaskHandler.onError(e.getCause());
            } else if (e instanceof org.apache.http.conn.HttpHostConnectException) {
                // handle proxy server going down before/during connection
                if (mProxyInfo != null && mProxyInfo.getProxyAddress() != null
                        && ((org.apache.http.conn.HttpHostConnectException) e).getHost().getHostName()
                        == mProxyInfo.getProxyAddress().getHostName()) {
                    // A true result reruns run on this same thread with the same request, context
                    // and headers, and picks up whatever proxy address mProxyInfo now returns.
                    if (mProxyInfo.reportError()) {
                        this.run();
                    } else {
                        this.mHttpTaskHandler.onError(new ProxyServersNotConnectable("None of the proxy servers can be connected"));
                    }
                } else {
                    this.mHttpTaskHandler.onError(e);
                }
            } else if (isCanceled) {
                // Checked after the SSL and proxy cases, so an aborted request whose exception
                // matches one of those branches is reported through that branch instead.
                this.mHttpTaskHandler.onError(new HttpTaskCanceled(e.getMessage()));
            } else {
                this.mHttpTaskHandler.onError(e);
                if (wakelockHandle != 0) {
                    CpuWakeLock.releaseWakeLock(wakelockHandle);
                }
            }
        } catch (IllegalArgumentException iae) {
            Log.d("HttpTask.run(): Error: " + iae.getClass() + (" ") + iae.getMessage());
            this.mHttpTaskHandler.onError(iae);

        } catch(IllegalStateException ise) {
            // A message containing "host=null" is reported as an error; any other message is taken
            // to mean the connection pool was shut down, so the handler is cleaned up rather than
            // notified.
            if (ise.getMessage().contains("host=null")) {
                mHttpTaskHandler.onError(ise);
            } else {
                Log.d("HttpTask.run(): ConnectionPool is already shut down" +
                        " due to destruction of native session, ignoring exception: "
                        + ise.getMessage());
                this.mHttpTaskHandler.cleanUp();
            }
        } finally {
            // Runs on every path, including after a nested rerun.
            this.httpSession.removeTask(this);
        }
    }

    /**
     * The flag is set before the abort, so the IOException that abort causes in run's execute or
     * read is reported as HttpTaskCanceled.
     */
    public void cancel() {
        this.isCanceled = true;
        // abort runs on the AsyncTask thread pool so that the caller, possibly the UI thread, does
        // not wait on it.
        new AsyncTask<Void, Void, Void>(){

            @Override
            protected Void doInBackground(Void... voids)
            {
                HttpTask.this.httpRequest.abort();
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

    /**
     * Only entity-enclosing methods get the body; the declared length is the stream's available()
     * at this moment.
     */
    private void setPayload(HttpUriRequest httpMethod) throws UnsupportedEncodingException,
            IOException {
        if (this.inputStream != null) {
            if (httpMethod instanceof HttpEntityEnclosingRequestBase) {
                ((HttpEntityEnclosingRequestBase) httpMethod).setEntity(new InputStreamEntity(this.inputStream,
                        this.inputStream.available()));
            }
        }
    }

    private void setHeaders(HttpUriRequest httpMethod) {
        // setHeader replaces a header of the same name, so a rerun after a proxy failure does not
        // send it twice.
        for (Map.Entry<String, String> header : this.headers.entrySet()) {
            httpMethod.setHeader(header.getKey(), header.getValue());
        }
    }

}
