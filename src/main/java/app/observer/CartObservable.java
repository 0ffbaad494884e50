/*
 * Each dispatch marks it changed and notifies observers without an argument.
 */
package app.observer;

import java.util.Observable;

public class CartObservable extends Observable {

    public CartObservable() {
    }

    public void dispatchChange() {
        setChanged();
        notifyObservers();
    }
}
