package com.melsaro.mobilepoker.communication.server.retrofit;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.core.data.BaseObject;

import retrofit2.Call;

/**
 * One HTTP call to the game server: the Retrofit interface S it goes through, the call it makes on
 * it, and the ResponseType under which its answer R reaches the controllers. The Retrofit instance
 * must read and write bodies with JsonUtil's mapper (JacksonConverterFactory.create(JsonUtil.getMapper())).
 */
public abstract class RetrofitMessageRequest<S, R extends BaseObject> {

    private final Class<S> serviceClass;
    private final ResponseType responseType;

    protected RetrofitMessageRequest(Class<S> serviceClass, ResponseType responseType) {
        this.serviceClass = serviceClass;
        this.responseType = responseType;
    }

    public Class<S> getServiceClass() {
        return serviceClass;
    }

    public abstract Call<R> createCall(S service);

    public ResponseType getResponseType() {
        return responseType;
    }

    public String getRetrofitMessageType() {
        return getClass().getSimpleName();
    }

    /**
     * The Authorization header value for a player's session token.
     */
    protected static String authorization(String token) {
        return "Bearer " + token;
    }
}
