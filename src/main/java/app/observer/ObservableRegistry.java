/*
 * Keeps one shared registry of Observable subclasses, so separate parts of the app reach the same
 * instance through its class. Callers ask getObservable for a class. On a miss it builds the
 * object with the public no-argument constructor and stores it under the hash of the class name.
 * Later calls for that class return the stored object.
 */
package app.observer;

import android.util.SparseArray;

import java.util.Observable;

public class ObservableRegistry {
    public final SparseArray<Observable> observables = new SparseArray<>();
    public static ObservableRegistry instance;

    public static ObservableRegistry getInstance() {
        if (null == instance) {
            getOrCreateInstance();
        }
        return instance;
    }

    public static synchronized ObservableRegistry getOrCreateInstance() {
        if (null == instance) {
            instance = new ObservableRegistry();
        }
        return instance;
    }

    public final <T extends Observable> T newObservable(Class<T> clazz) {
        T observable = null;
        try {
            observable = clazz.newInstance();
            if(observable != null)
                observables.put(clazz.getName().hashCode(), observable);
        } catch (InstantiationException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        }
        return observable;
    }

    public synchronized <T extends Observable> T getObservable(Class<T> clazz) {
        Observable observable = observables.get(clazz.getName().hashCode());
        if(null == observable)
            observable = newObservable(clazz);
        // Null comes back only when construction threw, because newObservable returns null in that
        // case.
        return (null == observable) ? null : (T) observable;
    }
}
