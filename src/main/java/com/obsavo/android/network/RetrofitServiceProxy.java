package com.obsavo.android.network;

import android.support.v4.util.Pair;

import com.obsavo.operators.matchers.Matcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Proxy zwracające instancję serwisu typu S oparty
 * na podanych funkcjach Matcher<P> i danych w
 * obiekcie S.
 *
 * Funkcja jest następująca:
 * getServiceFor(param P) -> S.
 *
 * Gdy tylko spełnione są warunki matchera P
 * udostępniany jest serwis zapisany wraz z
 * danym matcherem.
 */
public class RetrofitServiceProxy {

    /**
     * Mapka typu Class<S> -> Container<S, P>.
     */
    private Map<Class<?>, Container> proxy = new HashMap<>();

    /**
     * Private so that only the LazyHolder instance exists.
     */
    private RetrofitServiceProxy() {
    }

    /**
     * Instancja proxy (zainicjalizowana leniwie).
     *
     * @return instancja proxy
     */
    public static RetrofitServiceProxy getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Wyczyszczenie stanu proxy.
     */
    void clear() {
        // Replaces the map rather than emptying it, so code that still holds the old map does not
        // see the change.
        proxy = new HashMap<>();
    }

    /**
     * Zarejestrowanie danych dla proxy.
     *
     * @param clazz klasa serwisu
     * @param matcher matcher zwracający wartość logiczną
     * @param service obiekt typu S
     * @param <S> serwis
     * @param <P> parametr wejściowy matchera
     */
    public <S, P> void register(Class<S> clazz, Matcher<P> matcher, S service)
    {
        // The cast is unchecked; registering different P types for one class raises a
        // ClassCastException only inside match().
        Container<S, P> container = (Container<S, P>) proxy.get(clazz);

        // pierwszy wpis dla danej klasy serwisu tworzy nowy kontener
        if(container == null) {
            container = new Container<>(new Pair<>(matcher, service));
            proxy.put(clazz, container);
        }
        else {
            // Appending keeps registration order, and that order sets matcher priority.
            container.add(new Pair<>(matcher, service));
        }
    }

    /**
     * W zależności od spełnionego Matcher'a zwraca
     * odpowiedni serwis klasy S.
     *
     * @param clazz klasa serwisu
     * @param param parametr wejściowy matchera
     * @param defaultService serwis domyślny
     * @param <S> serwis
     * @param <P> parametr matchera
     * @return serwis klasy S
     */
    public <S, P> S getServiceFor(Class<S> clazz, P param, S defaultService) {
        S resultService = defaultService;
        Container<S, P> container = (Container<S, P>) proxy.get(clazz);

        if(container != null) {
            List<Pair<Matcher<P>, S>> list = container.getContainerList();

            // The first matching entry wins; later matches are ignored.
            for (Pair<Matcher<P>, S> item : list) {
                if (item.first.match(param)) {
                    resultService = item.second;
                    break;
                }
            }
        }

        // Falls back to defaultService when nothing is registered for the class or no matcher
        // accepts the parameter.
        return resultService;
    }

    /**
     * Klasa przechowująca w sobie
     * obiekty klasy S wraz z ich Matcherami.
     */
    class Container<S, P>
    {
        /**
         * Lista par Matcher - obiekt klasy S.
         */
        List<Pair<Matcher<P>, S>> containerList = new ArrayList<>();

        public Container(Pair<Matcher<P>, S> container) {
            add(container);
        }

        /**
         * Dodaje parę Matcher - obiekt klasy S do listy Container.
         * @param container para Matcher - obiekt klasy S
         */
        public void add(Pair<Matcher<P>, S> container) {
            this.containerList.add(container);
        }

        public List<Pair<Matcher<P>, S>> getContainerList() {
            return containerList;
        }

    }

    /**
     * Holder instancji klasy
     * RetrofitServiceProxy, w celu leniwej inicjalizacji.
     */
    private static class LazyHolder {
        /**
         * The holder class is initialised on first access, so the JVM gives lazy and thread-safe
         * creation.
         */
        private static final RetrofitServiceProxy INSTANCE = new RetrofitServiceProxy();
    }
}
