/*
 * Posts device JSON to the API server asynchronously. The base URL comes from the app.api.server
 * system property, defaulting to the built-in one.
 */
package app.net.api;

public final class ApiService {
    private final String tag = "ApiService";
    private final String baseUrl = "https://api.example:8091/api/";
    private static ApiService INSTANCE = new ApiService();

    private ApiService() {
    }

    public static ApiService getInstance() {
        return INSTANCE;
    }

    public static String getBaseUrl() {
        return System.getProperty("app.api.server", "https://api.example:8091/api/");
    }

    public static void uploadDevice(String jsonData,ApiCallback callback) {
        HttpRequest.Builder request = new HttpRequest.Builder().setUrl(getBaseUrl() + "Device");
        // The Builder defaults to GET, so POST is set here. The JSON goes as the body, with no
        // form pairs.
        request.method = HttpMethod.POST;
        request.addHeader("Content-Type", "application/json; charset=UTF-8");
        request.body = jsonData;
        HttpRequest.create(request, callback).executeAsync();
    }
}
