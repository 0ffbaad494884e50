/*
 * Each dispatch marks it changed and passes observers the count, boxed as an Integer.
 */
package app.observer;

import java.util.Observable;

public class CounterObservable extends Observable {

    public CounterObservable() {
    }

    public void dispatchCount(int count) {
        setChanged();
        notifyObservers(count);
    }
}
