package cn.jiguang.junion.data.net;

import android.content.Context;

import okhttp3.Dns;

/**
 * Name lookup for the API client: the system resolver.
 */
public class HttpDns {

    public static Dns get(Context context) {
        return Dns.SYSTEM;
    }
}
