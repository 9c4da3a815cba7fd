/*
 * Static helpers that make blocking HTTP calls with the Apache client and return raw response
 * entities or strings. The main getEntity builds a fresh client on every call, with its own
 * connection manager, retry policy and 20-second timeouts. It turns the name/value list into
 * either a UTF-8 query string (GET) or a form body (POST), can copy WebView cookies for the URL
 * into the request, and returns the entity only for status 200. The small getEntity and getStream
 * overloads then read the length or content of that entity, and uploadImage posts one file as
 * multipart data and returns the response text.
 */
package com.hx.o2o.framework.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.hx.o2o.framework.application.HxApp;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.HttpInstrumentation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Nothing per-call is kept on the class: each request builds its own client, so only the static
 * dialog and the method constants are shared across calls.
 */
@Instrumented
public class HttpUtils_2 {

    /**
     * Dismissed by uploadImage when the file to upload is missing; the null check there lets that
     * path run when no dialog has been set.
     */
    private static Dialog dialog;
    /**
     * Values for the method argument of getEntity; any other value matches neither switch case, so
     * no request object is built.
     */
    public static final int METHOD_GET = 1; // get方式
    public static final int METHOD_POST = 2; // post方式


    /**
     * httpClient 发送数据
     *
     * @param url
     * @param list
     * @param method
     * @return
     * @throws IOException
     */
    public static HttpEntity getEntity(String url,
                                       List<NameValuePair> list, int method) throws IOException {

        // Delegates with cookie set to false, so no WebView cookies are sent.
        return getEntity(url, list, method, false);
    }


    /**
     * @param url
     * @param list
     * @param method
     * @param cookie
     * @return
     * @throws IOException
     */
    public static HttpEntity getEntity(String url, List<NameValuePair> list,
                                       int method, boolean cookie) throws IOException {
        // Stays null unless a response arrives with status 200, so callers get null for both
        // failures and non-200 answers and cannot tell them apart.
        HttpEntity entity = null; // 返回字符串
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setUserAgent(params, "android");
        HttpClientParams.setRedirecting(params, true);// 设置是否允许重定向
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        // A new connection manager and client are made per call, so nothing is pooled or
        // remembered between calls; session cookies reach the server only through the cookie flag
        // below.
        ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
        HttpClient client = new DefaultHttpClient(manager, params);

        // 最多执行3次，仅对协议异常和无响应重试
        HttpRequestRetryHandler handler = new HttpRequestRetryHandler() {

            @Override
            public boolean retryRequest(IOException exception, int executionCount,
                                        HttpContext context) {
                boolean result = false;
                // executionCount starts at 1, so with the < 3 limit a request runs at most three
                // times: failures on runs 1 and 2 are retried, and a failure on run 3 gives up.
                // Other IOExceptions, such as socket timeouts, are never retried.
                if (executionCount < 3) {
                    if (exception instanceof ClientProtocolException) {
                        result = true;
                    } else if (exception instanceof NoHttpResponseException) {
                        result = true;
                    }
                }
                return result;
            }
        };
        // Turning off Expect: 100-continue sends POST bodies at once rather than waiting for an
        // interim reply from the server.
        HttpProtocolParams.setUseExpectContinue(client.getParams(), false);
        ((AbstractHttpClient) client).setHttpRequestRetryHandler(handler);
        // Both limits are in milliseconds: 20 seconds to connect, and 20 seconds without data
        // while reading, before the call fails.
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
        HttpUriRequest httpRequest = null;
        switch (method) {
            case HttpUtils_2.METHOD_GET:
                try {
                    StringBuilder sb = new StringBuilder(url);// 组拼url
                    // Names and values are URL encoded as UTF-8 before being appended to the
                    // query string.
                    if (list != null && !list.isEmpty()) {
                        sb.append('?');
                        for (NameValuePair nvp : list) {
                            sb.append(URLEncoder.encode(nvp.getName(), HTTP.UTF_8)).append('=')
                                    .append(nvp.getValue() == null ? "" : URLEncoder.encode(nvp.getValue(), HTTP.UTF_8)).append('&');
                        }
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    ContentUtil.makeLog("GET请求", sb.toString());
                    httpRequest = new HttpGet(sb.toString());//创建get方式请求对象
                } catch (Exception e) {
                    // An encoding failure is only printed, which leaves httpRequest null.
                    e.printStackTrace();
                }
                break;
            case HttpUtils_2.METHOD_POST:
                try {
                    // This unencoded query string is built only for the log line; the request
                    // itself goes to the bare url, with the pairs sent in the form body.
                    StringBuilder sb = new StringBuilder(url);// 组拼url
                    if (list != null && !list.isEmpty()) {
                        sb.append('?');
                        for (NameValuePair nvp : list) {
                            sb.append(nvp.getName()).append('=')
                                    .append(nvp.getValue()).append('&');
                        }
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    ContentUtil.makeLog("POST请求", sb.toString());
                    httpRequest = new HttpPost(url);// 创建post方式请求对象
                    // Without pairs the POST is sent with no body.
                    if (list != null && !list.isEmpty()) {
                        ContentUtil.makeLog("HTTP URI", url + "");
                        ContentUtil.makeLog("HTTP参数", list.toString() + "");
                        // The form body is UTF-8 encoded, like the GET query string.
                        UrlEncodedFormEntity uefe = new UrlEncodedFormEntity(
                                list, HTTP.UTF_8);// 设置参数
                        ((HttpPost) httpRequest).setEntity(uefe);// 设置post请求参数
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        try {
            // When cookie is true, the cookies that the WebView CookieManager holds for this exact
            // url are copied into one cookie header, so the request shares the web session; an
            // empty or missing cookie string adds no header.
            if (cookie) {
                CookieSyncManager.createInstance(HxApp.getInstance_2()
                        .getApplicationContext());// 获取cookie
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                String cookieStr = cookieManager.getCookie(url);
                if (!TextUtils.isEmpty(cookieStr)) {
                    httpRequest.addHeader("cookie", cookieStr);
                }

            }

            // Any exception here, including connect or read failures after the retries, is printed
            // and turns into a null result.
            HttpResponse response = HttpInstrumentation.execute(client, httpRequest);
            // The entity is returned unread; its content comes from the live connection, so the
            // caller has to consume it, for example with EntityUtils or getStream.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // 返回成功取数据
                entity = response.getEntity();
            }
        } catch (Exception e) {
            e.printStackTrace();
            entity = null;
        }
        return entity;
    }


    public static void cancel() {
    }

    /**
     * 获取内容长度
     *
     * @param entity
     * @return
     */
    public static long getEntity(HttpEntity entity) {
        // Returns 0 for a null entity; otherwise it returns whatever getContentLength reports,
        // which is negative when the length is unknown, as with chunked responses.
        long length = 0;
        if (entity != null) {
            length = entity.getContentLength();
        }
        return length;
    }

    /**
     * 输入流
     *
     * @param entity
     * @return
     * @throws IllegalStateException
     * @throws IOException
     */
    public static InputStream getStream(HttpEntity entity)
            throws IllegalStateException, IOException {
        // A null entity yields a null stream instead of an exception, so callers have to check the
        // result; the caller closes the returned stream.
        InputStream stream = null;
        if (entity != null) {
            stream = entity.getContent();
        }
        return stream;
    }

    /**
     * 上传图片
     *
     * @param url       action路径
     * @param file      要上传的文件
     * @param paramname 参数名
     * @return
     */
    public static String uploadImage(String url, File file, String paramname, Context context) {
        String result = null;
        // A missing file ends the upload before any network work: the shared dialog is closed if
        // set and null is returned.
        if (!file.exists()) {
            if (dialog != null) {
                dialog.dismiss();
            }
            ContentUtil.makeLog("上传图片", "图片不存在");
            return null;
        }
        // Unlike getEntity, this client uses default parameters: no custom timeouts, retry handler
        // or cookie header are set.
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        // The part is always labelled image/jpeg, whatever the file's real format, and is sent
        // under the field name given in paramname.
        FileBody fileBody = new FileBody(file, "image/jpeg");
        MultipartEntity mult = new MultipartEntity();
        mult.addPart(paramname, fileBody);
        httpPost.setEntity(mult);
        try {

            HttpResponse response = HttpInstrumentation.execute(httpClient, httpPost);
            int code = response.getStatusLine().getStatusCode();
            // The body is read as UTF-8 before the status is checked, so a non-200 answer is still
            // read in full, then dropped with a null return and no toast.
            result = EntityUtils.toString(response.getEntity(), "utf-8");
            if (code == 200) {
                ContentUtil.makeLog("上传图片", "成功");
                ContentUtil.makeLog("服务器图片地址", "" + result);
                return result;
            }
        } catch (ClientProtocolException e) {
            // Each failure path shows the same 上传失败 toast through context and falls through to
            // return null.
            ContentUtil.makeToast(context, "上传失败");

            e.printStackTrace();
        } catch (IOException e) {
            ContentUtil.makeToast(context, "上传失败");

            e.printStackTrace();
        } catch (Exception e) {
            ContentUtil.makeToast(context, "上传失败");

            e.printStackTrace();
        }
        return null;
    }
}
