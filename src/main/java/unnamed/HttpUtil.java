/*
 * Sends and fetches data over HTTP using the Apache client. postJson sends a gzip-compressed JSON
 * body with signing headers and maps the status to an int code. httpGetText and downloadBytes
 * retry a GET only when no response arrives at all, and any response ends the loop. httpGetText
 * reports failure through entries of the shared strings table, which isFailure recognises. Every
 * request gets a fresh client from createClient or an inline equivalent. The requesting flag is
 * set true before each GET in this class, and only the static initializer sets it false.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class HttpUtil {

    /**
     * Table of header names, header values, service names and sentinel results, filled once when
     * the class loads; every index used below must stay within its length of 40, so the highest
     * valid index is 39.
     */
    private static final String[] strings;
    public static boolean requesting;

    static {
        // Each entry goes through decode, and the decoded array replaces the table as a whole, so
        // the table length matches this literal.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        strings = decoded;
        requesting = false;
    }

    // XORs each character with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key depends only on position modulo 5; for example index 7 gives 7 % 5 = 2, so
            // key 114. Because XOR undoes itself, applying the same key sequence twice restores
            // the input.
            switch (index % 5) {
                case 0:
                    key = 40;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 19;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
        }
        // The output has the same length as the input, and interning makes equal results share one
        // instance.
        return new String(chars).intern();
    }

    /**
     * Result codes: -1 for a URL that is not plain HTTP or a transport error, -2 for an empty
     * body, -3 when no token can be built, -4 when building the compressed body fails, 200, 401,
     * 404 or 429 as received, 500 for any 5xx status, and -5 for anything else.
     */
    public static int postJson(Context context, JSONObject root, boolean z) {
        String str;
        String urlByMark = EventCache.resolveUrl(2);
        if (URLUtil.isHttpUrl(urlByMark)) {
            HttpPost httpPost = new HttpPost(urlByMark);
            BasicHttpParams basicHttpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(basicHttpParams, 30000);
            HttpConnectionParams.setSoTimeout(basicHttpParams, 30000);
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient(basicHttpParams);
            // A return of 0 is PackageManager.PERMISSION_GRANTED; network state is read only when
            // the app holds the permission named in the table.
            if (context.getPackageManager().checkPermission(strings[21], context.getPackageName()) == 0) {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(strings[25])).getActiveNetworkInfo();
                // Type 1 is ConnectivityManager.TYPE_WIFI, so the proxy check runs only on a
                // non-Wi-Fi active network.
                if (!(activeNetworkInfo == null || activeNetworkInfo.getType() == 1)) {
                    String extraInfo = activeNetworkInfo.getExtraInfo();
                    // For mobile networks the extra info is usually the access point name; when it
                    // matches one of three table entries, requests are routed through a proxy host
                    // on port 80 via the client parameters.
                    if (extraInfo != null && (extraInfo.equals(strings[33]) || extraInfo.equals(strings[23]) || extraInfo.equals(strings[27]))) {
                        defaultHttpClient.getParams().setParameter(strings[36], new HttpHost(strings[28], 80));
                    }
                }
            }
            // A null root leaves the body empty, which skips the whole request and returns -2.
            String str2 = "";
            if (root != null) {
                str2 = root.toString();
            }
            if (!TextUtils.isEmpty(str2)) {
                httpPost.addHeader(strings[32], strings[35]);
                httpPost.addHeader(strings[34], strings[30]);
                httpPost.addHeader(strings[24], strings[30]);
                String appKey = PushSdkHelper.getAppKey(context);
                httpPost.addHeader(strings[22], appKey);
                if (str2 == null) {
                    str = EventCache.createToken(context);
                } else {
                    str = EventCache.createTokenFor(context, str2, 2);
                }
                // z2 records whether the token header was added; an empty token or an empty
                // encoded token returns -3 before any network work.
                boolean z2 = true;
                if (TextUtils.isEmpty(str)) {
                    PushLogger.onRelease();
                    z2 = false;
                } else {
                    String encoded = EventCache.encodeString(str);
                    if (TextUtils.isEmpty(encoded)) {
                        PushLogger.onRelease();
                        z2 = false;
                    } else {
                        StringBuilder sb = new StringBuilder();
                        // The header value is a fixed table prefix followed by the encoded token.
                        sb.append(strings[20]);
                        sb.append(encoded);
                        httpPost.addHeader(strings[31], sb.toString());
                    }
                }
                if (!z2) {
                    PushLogger.onRelease();
                    return -3;
                }
                try {
                    // The body is encoded with the table's charset, then gzipped; the GZIP stream
                    // must be closed before toByteArray, because closing writes the gzip trailer
                    // and without it the server would get a truncated stream.
                    byte[] bytes = str2.getBytes(strings[14]);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                    gZIPOutputStream.write(bytes);
                    gZIPOutputStream.close();
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    byteArrayOutputStream.close();
                    ByteArrayEntity byteArrayEntity = new ByteArrayEntity(byteArray);
                    // The content encoding header on the entity tells the server the body is
                    // compressed.
                    byteArrayEntity.setContentEncoding(strings[30]);
                    httpPost.setEntity(byteArrayEntity);
                    try {
                        HttpResponse execute = defaultHttpClient.execute(httpPost);
                        int statusCode = execute.getStatusLine().getStatusCode();
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(strings[26]);
                        sb2.append(statusCode);
                        sb2.toString();
                        PushLogger.onRelease();
                        // Example: 503 gives 503 / 100 = 5, so the result is 500; 302 gives 3, so
                        // the result is -5.
                        if (statusCode == 200) {
                            return 200;
                        }
                        if (statusCode == 401) {
                            PushLogger.onResume();
                            return 401;
                        } else if (statusCode == 404) {
                            return 404;
                        } else {
                            if (statusCode == 429) {
                                return 429;
                            }
                            return statusCode / 100 == 5 ? 500 : -5;
                        }
                    } catch (ClientProtocolException e) {
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append(strings[19]);
                        sb3.append(e.getMessage());
                        sb3.toString();
                        PushLogger.onStop();
                        return -1;
                    } catch (IOException e2) {
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append(strings[29]);
                        sb4.append(e2.getMessage());
                        sb4.toString();
                        PushLogger.onStop();
                        return -1;
                    }
                } catch (UnsupportedEncodingException e3) {
                    return -4;
                } catch (IOException e4) {
                    return -4;
                }
            } else {
                PushLogger.onRelease();
                return -2;
            }
        } else {
            PushLogger.onStop();
            return -1;
        }
    }

    /**
     * j is the pause in milliseconds between attempts, replaced by 2000 when outside 200..60000
     * (for example 100 becomes 2000). Up to five attempts are made, but only while no response
     * arrives. The first response with a status line decides the result: the body for 2xx, null
     * for unlisted 4xx codes, and otherwise a table sentinel.
     */
    public static String httpGetText(String str, int i, long j) {
        int i2 = 0;
        StringBuilder sb = new StringBuilder();
        sb.append(strings[10]);
        sb.append(str);
        sb.toString();
        PushLogger.onRelease();
        if (j < 200 || j > 60000) {
            j = 2000;
        }
        HttpGet httpGet = new HttpGet(str);
        httpGet.addHeader(strings[0], strings[1]);
        while (true) {
            HttpResponse httpResponse;
            try {
                requesting = true;
                httpResponse = createClient().execute(httpGet);
                // A response without a status line counts as no response, so the loop retries
                // instead of failing when the status code is read.
                if (httpResponse != null && httpResponse.getStatusLine() == null) {
                    httpResponse = null;
                }
            } catch (Exception e) {
                PushLogger.onStart();
                httpResponse = null;
            }
            if (httpResponse != null) {
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    HttpEntity httpEntity = null;
                    String result;
                    try {
                        httpEntity = httpResponse.getEntity();
                        result = EntityUtils.toString(httpEntity, strings[14]);
                        if (result == null) {
                            PushLogger.onStart();
                            result = strings[5];
                        }
                    } catch (Exception e) {
                        PushLogger.onDestroy();
                        result = strings[5];
                    } finally {
                        if (httpEntity != null) {
                            try {
                                httpEntity.consumeContent();
                            } catch (IOException e) {
                                PushLogger.onReset();
                            }
                        }
                    }
                    return result;
                } else if (statusCode >= 400 && statusCode < 500) {
                    if (400 == statusCode) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(strings[13]);
                        sb2.append(str);
                        sb2.toString();
                        PushLogger.onRelease();
                        return strings[15];
                    } else if (401 == statusCode) {
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append(strings[2]);
                        sb3.append(str);
                        sb3.toString();
                        PushLogger.onRelease();
                        return strings[5];
                    } else if (404 == statusCode) {
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append(strings[4]);
                        sb4.append(str);
                        sb4.toString();
                        PushLogger.onRelease();
                        return strings[5];
                    } else if (406 == statusCode) {
                        StringBuilder sb5 = new StringBuilder();
                        sb5.append(strings[6]);
                        sb5.append(str);
                        sb5.toString();
                        PushLogger.onRelease();
                        return strings[5];
                    } else if (408 == statusCode) {
                        StringBuilder sb6 = new StringBuilder();
                        sb6.append(strings[8]);
                        sb6.append(str);
                        sb6.toString();
                        PushLogger.onRelease();
                        return strings[5];
                    } else if (409 != statusCode) {
                        return null;
                    } else {
                        StringBuilder sb7 = new StringBuilder();
                        sb7.append(strings[9]);
                        sb7.append(str);
                        sb7.toString();
                        PushLogger.onRelease();
                        return strings[5];
                    }
                } else if (statusCode < 500 || statusCode >= 600) {
                    StringBuilder sb8 = new StringBuilder();
                    sb8.append(strings[7]);
                    sb8.append(statusCode);
                    sb8.append(strings[12]);
                    sb8.append(str);
                    sb8.toString();
                    PushLogger.onRelease();
                    return strings[5];
                } else {
                    StringBuilder sb9 = new StringBuilder();
                    sb9.append(strings[3]);
                    sb9.append(statusCode);
                    sb9.append(strings[12]);
                    sb9.append(str);
                    sb9.toString();
                    PushLogger.onRelease();
                    return strings[5];
                }
            }
            // Sleeps happen between attempts, not after the last one; with j = 2000 the fifth
            // failure comes after four sleeps, 8 seconds plus the request timeouts.
            i2++;
            if (i2 >= 5) {
                httpGet.abort();
                return strings[11];
            }
            try {
                // An interrupt only shortens the current pause; catching the exception clears the
                // thread's interrupt status and the loop goes on.
                Thread.sleep(j);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Builds a new client per call, with HTTP/1.1, the table's charset and user agent, Nagle
     * disabled, and 30-second connect and read timeouts, so no connection pool is shared between
     * calls.
     */
    public static DefaultHttpClient createClient() {
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        HttpProtocolParams.setVersion(basicHttpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(basicHttpParams, strings[14]);
        HttpProtocolParams.setUserAgent(basicHttpParams, strings[16]);
        HttpConnectionParams.setTcpNoDelay(basicHttpParams, true);
        HttpConnectionParams.setConnectionTimeout(basicHttpParams, 30000);
        HttpConnectionParams.setSoTimeout(basicHttpParams, 30000);
        return new DefaultHttpClient(basicHttpParams);
    }

    /**
     * The class lock covers only the checks and the thread start, not the download. An empty URL
     * or a null second argument calls back at once on the caller's thread with false and an empty
     * string. Otherwise the trimmed URL is handed to a new thread.
     */
    public static synchronized void sendAsync(String str, String str2, DownloadCallback downloadCallback) {
        StringBuilder sb = new StringBuilder();
        sb.append(strings[18]);
        sb.append(str);
        sb.toString();
        PushLogger.onInit();
        if (TextUtils.isEmpty(str) || str2 == null) {
            downloadCallback.onResult(false, "");
        } else {
            new Thread(new DownloadTask2(str.trim(), str2, downloadCallback)).start();
        }
    }

    /**
     * True for null or empty input and for any of four table sentinels, including every failure
     * value httpGetText can return.
     */
    public static boolean isFailure(String str) {
        if (TextUtils.isEmpty(str) || str.equals(strings[5]) || str.equals(strings[15]) || str.equals(strings[11]) || str.equals(strings[17])) {
            return true;
        }
        return false;
    }

    /**
     * Calls downloadBytes up to four times, each with 5 tries and a 5000 ms base pause, stopping
     * at the first non-null result, so the worst case is 20 HTTP attempts.
     */
    public static byte[] fetchBytes(String str, int i, long j, int i2) {
        byte[] bArr = null;
        for (int i3 = 0; i3 < 4 && (bArr = downloadBytes(str, 5, 5000)) == null; i3++) {
        }
        return bArr;
    }

    /**
     * Returns the body only for a 200 response whose length header is nonzero and not larger than
     * the body; every other outcome gives null. The try count i becomes 1 when outside 1..10, and
     * the pause j becomes 2000 when outside 200..60000.
     */
    private static byte[] downloadBytes(String str, int i, long j) {
        byte[] bArr = null;
        if (i <= 0 || i > 10) {
            i = 1;
        }
        if (j < 200 || j > 60000) {
            j = 2000;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(strings[38]);
        sb.append(str);
        sb.toString();
        PushLogger.onRelease();
        HttpGet httpGet;
        // A malformed URL makes the HttpGet constructor throw, and null is returned without any
        // request.
        try {
            httpGet = new HttpGet(str);
        } catch (Exception e) {
            return bArr;
        }
        httpGet.addHeader(strings[0], strings[1]);
        int i2 = 0;
        while (true) {
            HttpResponse httpResponse = null;
            try {
                requesting = true;
                httpResponse = createClient().execute(httpGet);
            } catch (Exception e) {
                PushLogger.onStart();
            }
            if (httpResponse != null) {
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                if (200 == statusCode) {
                    HttpEntity httpEntity = null;
                    try {
                        httpEntity = httpResponse.getEntity();
                        if (httpEntity == null) {
                            PushLogger.onRelease();
                        } else {
                            // The expected length comes from a table-named header. A missing
                            // header gives 0 and rejects the body, and a non-numeric value throws
                            // and is caught below. Example: header 1000 with 900 bytes read is
                            // rejected; with 1200 bytes it is accepted.
                            Header firstHeader = httpResponse.getFirstHeader(strings[37]);
                            String str2 = null;
                            if (firstHeader != null) {
                                str2 = firstHeader.getValue();
                            }
                            int parseInt = str2 != null ? Integer.parseInt(str2) : 0;
                            byte[] byteArray = EntityUtils.toByteArray(httpResponse.getEntity());
                            if (parseInt == 0) {
                                PushLogger.onRelease();
                            } else if (byteArray.length < parseInt) {
                                PushLogger.onRelease();
                            } else {
                                bArr = byteArray;
                            }
                        }
                    } catch (Exception e) {
                        PushLogger.onStart();
                    } finally {
                        if (httpEntity != null) {
                            try {
                                httpEntity.consumeContent();
                            } catch (IOException e) {
                                PushLogger.onStart();
                            }
                        }
                    }
                } else if (400 == statusCode) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(strings[39]);
                    sb2.append(str);
                    sb2.toString();
                    PushLogger.onRelease();
                } else if (404 == statusCode) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(strings[4]);
                    sb3.append(str);
                    sb3.toString();
                    PushLogger.onRelease();
                } else {
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append(strings[7]);
                    sb4.append(statusCode);
                    sb4.append(strings[12]);
                    sb4.append(str);
                    sb4.toString();
                    PushLogger.onRelease();
                }
                // Any response ends the loop, so a non-200 status or a rejected body is not
                // retried here; only missing responses reach the retry below.
                break;
            }
            i2++;
            if (i2 >= i) {
                httpGet.abort();
                break;
            }
            try {
                // The pause grows linearly with the attempt count; with j = 5000 and five tries
                // the pauses are 5, 10, 15 and 20 seconds, 50 seconds in all.
                Thread.sleep(j * ((long) i2));
            } catch (InterruptedException e) {
            }
        }
        return bArr;
    }
}
