package com.obsavo.android.network;

import android.util.Log;

import com.obsavo.android.network.retrofit.RestServiceCreator;
import com.obsavo.operators.actions.ParametrizedAction;
import com.obsavo.operators.callbacks.ActionCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Abstrakcja zapytania do serwera
 * obsługująca listę serwisów i ich powtarzającego
 * się początku ścieżki (base url).
 */
public abstract class BaseServerQuery<P, R, S> implements ParametrizedAction<P> {

    /**
     * Klasa serwisu, dzięki której
     * utworzony został serwis.
     */
    private final Class<S> serviceClazz;

    /**
     * Serwis obsługujący wysłanie i odebranie zapytania.
     */
    private final S service;

    /**
     * Callback wykonywany na odebranie odpowiedzi
     * lub na wystąpienie niepowodzenia.
     */
    private final ActionCallback<R, NetworkFailure> callback;

    /**
     * Konstruktor z obiektem Retrofit.
     *
     * @param retrofit obiekt retrofit stworzony na bazie danego base url'a serwisu.
     * @param service klasa serwisu
     * @param callback callback do wykonywania
     */
    public BaseServerQuery(Retrofit retrofit, Class<S> service, ActionCallback<R, NetworkFailure> callback) {
        this.serviceClazz = service;
        this.service = retrofit.create(service);
        this.callback = callback;
    }

    /**
     * Konstruktor z baseUrl adresu.
     *
     * @param baseUrl początkowy url serwisu
     * @param service klasa serwisu
     * @param callback callback do wykonywania
     */
    public BaseServerQuery(Class<S> service, String baseUrl, ActionCallback<R, NetworkFailure> callback) {
        this(RestServiceCreator.create(baseUrl).build(), service, callback);
    }

    @Override
    public void execute(P param) {
        // A service registered in the proxy for this class whose matcher accepts param takes
        // precedence over the one built in the constructor.
        S qService = RetrofitServiceProxy.getInstance().getServiceFor(this.serviceClazz, param, service);
        Call<R> call = getServiceCall(qService, param);

        call.enqueue(new Callback<R>() {
            @Override
            public void onResponse(Call<R> call, Response<R> response) {

                R body = response.body();

                // The body is passed on only for 2xx codes, and it may still be null.
                if(response.isSuccessful()) {
                    BaseServerQuery.this.callback.onResponse(body);
                }
                else {
                    // For other HTTP codes the failure carries the status code and reason message,
                    // and the body is dropped.
                    BaseServerQuery.this.callback.onFailure(new NetworkFailure(response.code(), response.message()));
                }
            }

            @Override
            public void onFailure(Call<R> call, Throwable t) {
                Log.d("CONNECTION", "Failure from: " + call.request().url().toString());
                // Code -1 marks a transport failure with no HTTP response, such as no connection
                // or a timeout.
                BaseServerQuery.this.callback.onFailure(new NetworkFailure(-1, t.getMessage()));
            }
        });
    }

    /**
     * Abstrakcyjna metoda zwracająca wywoływaną
     * w ramach tej klasy metodę Retrofit.
     *
     * @param service serwis obsługujący wysłanie danych
     * @param params parametry z jakimi wykonywane jest zapytanie
     * @return utworzona metoda zapytania Retrofit
     */
    protected abstract Call<R> getServiceCall(S service, P params);
}
