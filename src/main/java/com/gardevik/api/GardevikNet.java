/*
 * Builds one OkHttpClient for the app, creates Retrofit services on it, and logs response bodies
 * with indented JSON. createService calls getOkHttpClient first. That method builds the client
 * once from getOkHttpClientBuilder (shared connection pool, logging network interceptor, timeouts)
 * and adds an application interceptor that stamps every request with setHeaders. The private
 * constructor creates the singleton's connection pool and logging interceptor once, and every
 * client build reuses them. dumpResponseBody and its pretty-printer are static and do not depend
 * on the client.
 */
package com.gardevik.api;

import android.text.TextUtils;
import android.util.Log;

import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.DeviceUtils;
import com.gardevik.common.Environment;
import com.gardevik.common.net.base.AbsBasicNet;
import com.gardevik.common.net.header.IRequestHeader;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GardevikNet extends AbsBasicNet implements IRequestHeader {
    private static volatile GardevikNet mInstance;
    private ConnectionPool connectionPool;
    private HttpLoggingInterceptor loggingInterceptor;


    private OkHttpClient okHttpClient;

    private GardevikNet(){
        // At most 3 idle connections are kept, and each is evicted after 15 idle minutes.
        this.connectionPool = new ConnectionPool(3, 15, TimeUnit.MINUTES);
                loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Log.i("OkHttp", message);

                    }
                });
        // BASIC logs only request and response lines with sizes and timing, sent through Log.i
        // under the OkHttp tag.
        loggingInterceptor.setLevel(BuildConfig.DEBUG ?
                HttpLoggingInterceptor.Level.BASIC :
                HttpLoggingInterceptor.Level.BASIC);


    }

    public static GardevikNet getInstance(){
        if(mInstance==null){
            synchronized (GardevikNet.class){
                if(mInstance==null){
                    mInstance = new GardevikNet();
                }
            }
        }
        return mInstance;
    }
    /**
     * Two spaces make one indentation unit per nesting depth in getEmpty.
     */
    private static final String empty = "  ";


    private static void printLog(String log) {
        Log.i("OkHttp", getPrettyPrinting(log));

    }

    /**
     * Re-indents JSON text in one pass. depth counts open braces and brackets, a comma breaks the
     * line at the current depth, and quoted strings are copied untouched so that commas or braces
     * inside them leave the layout alone. For example {"a":[1,2]} becomes { on its own line, "a":[
     * indented two spaces, then 1, and 2 indented four, then ] at two and } at zero. Any exception
     * returns the input unchanged.
     */
    private static String getPrettyPrinting(String json) {
        int depth = 0;
        try {
            //方便获取单个任意字符
            char[] chars = json.toCharArray();
            StringBuilder SBuilder = new StringBuilder();
            for (int i = 0; i < chars.length; ) {
                //若为 “ ，则单独处理之，不能因其包含的字符影响格式
                if (chars[i] == '"') {
                    //追加 “
                    SBuilder.append(chars[i++]);
                    //遍历直到对应的另一 “ ，并同时追加所遍历的字符
                    while (i < chars.length){
                        // A quote closes the string only when it is preceded by an even number of
                        // backslashes, so \" inside a string stays open but \\" closes it. An
                        // unterminated string simply runs to the end of the array.
                        if(chars[i]=='"'&&isDoubleSerialBackslash(chars,i-1)){
                            SBuilder.append(chars[i]);
                            i++;
                            break;
                        }
                        SBuilder.append(chars[i]);
                        i++;
                    }
                } else if (chars[i] == ',') {
                    //遇到逗号先换行再缩进
                    //追加,
                    SBuilder.append(chars[i++]);
                    //换行、缩进，由于一个json串上的内容“缩进”个数只由上一行格式决定
                    SBuilder.append('\n').append(getEmpty(depth));
                } else if (chars[i] == '{' || chars[i] == '[') {
                    //遇到[、{增加缩进
                    ++depth;
                    //追加一个[、{
                    SBuilder.append(chars[i++]);
                    //换行、缩进
                    SBuilder.append('\n').append(getEmpty(depth));
                } else if (chars[i] == '}' || chars[i] == ']') {
                    //遇到}、]先减少缩进
                    depth--;
                    //换行，缩进
                    SBuilder.append('\n').append(getEmpty(depth));
                    //追加 } 或 ]
                    SBuilder.append(chars[i++]);
                } else {
                    //其他字符直接追加
                    SBuilder.append(chars[i++]);
                }
            }
            return SBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return json;
        }
    }

    // 前面连续的反斜杠个数为偶数时，引号未被转义
    private static boolean isDoubleSerialBackslash(char[] chars,int i){
        int count = 0;
        // Counts backslashes walking backwards from i; the i>-1 bound stops the walk at the start
        // of the array.
        while (i>-1&&chars[i]=='\\'){
            count++;
            i--;
        }
        return count%2==0;
    }

    /**
     * Returns leng copies of the two-space unit. Zero or a negative depth gives an empty string,
     * so extra closing brackets cannot throw.
     */
    private static String getEmpty(int leng) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < leng; i++) {
            sb.append(empty);
        }
        return sb.toString();
    }

    /**
     * Writes the body between START and END marker lines. Text beginning with { or [ is
     * pretty-printed and other text is logged as is. Null or empty text logs Response Empty at
     * debug level. Anything thrown is logged as a warning, so the END line is still written.
     */
    public static void dumpResponseBody(String bodyS ) {
        Log.i("OkHttp", "==============================================START");
        try {

            if (!TextUtils.isEmpty(bodyS)) {
                if ((bodyS.startsWith("{") || bodyS.startsWith("["))) {
                    printLog(bodyS);

                } else {
                    Log.i("OkHttp", bodyS);
                }
            } else {
                Log.d("OkHttp", "Response Empty");
            }
        } catch (Throwable t) {
            Log.w("OkHttp", "Response Throwable", t);
        }
        Log.i("OkHttp", "==============================================END");
    }




    @Override
    public <T> T createService(String baseurl,Class<T> serviceClass) {
        // Called for its side effect: it builds okHttpClient on first use, and the Retrofit
        // builder below reads that field directly.
        getOkHttpClient();
        Retrofit retrofit = retrofit2builder.baseUrl(baseurl).addConverterFactory(GsonConverterFactory.create(gson)).client(okHttpClient)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        command.run();
                    }
                })
                .build();
        return retrofit.create(serviceClass);
    }

    public OkHttpClient getOkHttpClient(){
        // The client is built once and cached, so later calls, including createService, reuse it
        // with its interceptors.
        if(okHttpClient ==null){
            OkHttpClient.Builder builder = getOkHttpClientBuilder();
            // 添加一个Interceptor, Request会被他拦截
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    // Headers are added to every request first. POST requests then proceed once
                    // with them and skip cookie handling.
                    Request request = setHeaders(chain.request());
                    Request.Builder requestBuilder = request.newBuilder();
                    if(chain.request().method().equals("POST")){
                        return  chain.proceed(requestBuilder.build());

                    }
                    // For other methods, if the response sets any cookies, the same request is
                    // sent a second time carrying each Set-Cookie value as a Cookie header. A
                    // response without Set-Cookie is returned as is.
                    Response response = chain.proceed(request);
                    // 这里获取请求返回的cookie
                    if (!response.headers("Set-Cookie").isEmpty()) {
                        List<String> cookies = response.headers("Set-Cookie");
                        for (String s : cookies) {
                            // 添加到request中
                            requestBuilder.addHeader("Cookie", s);
                        }
                        // OkHttp requires the earlier response to be closed before the chain
                        // proceeds again.
                        response.close();
                        // 重新请求正常的数据
                        return chain.proceed(requestBuilder.build());
                    }
                    return response;
                }
            });
            okHttpClient =builder.build();
        }
        return okHttpClient;
    }
    private static String encodeHeadInfo(String headInfo) {
        StringBuilder stringBuffer = new StringBuilder();
        int length = headInfo.length();
        for (int i = 0; i < length; i++) {
            char c = headInfo.charAt(i);
            if (c > 31 && c < 127) {
                stringBuffer.append(c);
            } else {
                stringBuffer.append(String.format("\\u%04x", (int) c));
            }
        }
        return stringBuffer.toString();
    }



    @Override
    protected OkHttpClient.Builder getOkHttpClientBuilder(){
        // Returns a new builder on each call, wired to the shared pool and logging interceptor.
        // The inherited timeout constants are read as milliseconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Lets OkHttp retry a request after a connection problem without telling the caller.
        builder.retryOnConnectionFailure(true)

                .connectionPool(connectionPool)
                .addNetworkInterceptor(loggingInterceptor)
                .connectTimeout(DEFAULT_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.MILLISECONDS);

        return builder;
    }


    @Override
    public Request setHeaders(Request request) {
        // addHeader appends, so a request that already has one of these names gets a second value
        // instead of a replacement. Every value passes through encodeHeadInfo, so a null from any
        // source throws NullPointerException.
        Request.Builder builder = request.newBuilder().
                addHeader("sessionid", encodeHeadInfo(AppInfoUtils.getInstance().getString("sessionid"))).//sessionid
                addHeader("type", encodeHeadInfo("Android")).//设备
                addHeader("device", encodeHeadInfo(DeviceUtils.getDevice())).//设备型号
                addHeader("sdk", encodeHeadInfo(DeviceUtils.getSDK())).
                addHeader("manufacturer", encodeHeadInfo(DeviceUtils.getManufacturer())).
                addHeader("UID", encodeHeadInfo(AppInfoUtils.getInstance().getString("cid"))).
                addHeader("oprid", encodeHeadInfo(AppInfoUtils.getInstance().getString("oprid"))).
                addHeader("domain", encodeHeadInfo(AppInfoUtils.getInstance().getString("user_name"))).
                addHeader("version", encodeHeadInfo(Environment.getVersion()));

        return builder.build();

    }
}
