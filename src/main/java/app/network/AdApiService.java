/*
 * Builds and sends ad requests for one fixed endpoint. loadNativeAd makes a GET to baseUrl plus
 * "ad" with the position as the PositionCode query parameter, so position "P1" yields baseUrl +
 * "ad?PositionCode=P1". The request is sent at once and returned so callers can cancel it.
 */
package app.network;

import app.analytics.util.Logger;

public final class AdApiService {
    private final String tag = "FADApiService";
    private final String baseUrl = "http://ads.example:8090/api/";

    /**
     * Created eagerly; loadNativeAd reads tag and baseUrl from this instance.
     */
    private static AdApiService instance = new AdApiService();

    private AdApiService(){
    }

    public static AdApiService getInstance() {
        return instance;
    }

    private static final String PATH = "ad";
    private static final String POSITION = "PositionCode";
    public static HttpRequest loadNativeAd(String position, ResponseCallback callback) {
        Logger.logDebug(instance.tag,"load native ad:" + position);
        final HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder().setUrl(instance.baseUrl + PATH);
        builder.method = HttpMethod.GET;
        builder.addHeader("Content-Type", "application/json; charset=UTF-8")
                .addHeader("Accept", "application/json");
        builder.params.add(POSITION);
        builder.params.add(position);
        final HttpRequest request = HttpRequest.create(builder, callback);
        request.send();
        return request;
    }
}
