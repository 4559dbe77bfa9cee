/*
 * Lazily builds and caches one OkHttpClient: the provider's client if a provider was set,
 * otherwise a default with connection retry, a 15-second connect timeout and 10-second read and
 * write timeouts.
 */
package cn.jiguang.junion.common.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpManager {

    public static OkHttpManager INSTANCE = new OkHttpManager();
    private ClientProvider provider;
    private OkHttpClient client;

    public OkHttpClient getClient() {
        if (client == null) {
            if (provider == null) {
                client = new OkHttpClient.Builder()
                        .retryOnConnectionFailure(true)
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .build();
            } else {
                client = provider.getClient();
            }
        }
        return client;
    }

    /**
     * Must be called before the first getClient; once a client is cached, a new provider is never
     * consulted.
     */
    public void setProvider(ClientProvider provider) {
        this.provider = provider;
    }

    public interface ClientProvider {
        OkHttpClient getClient();
    }
}
