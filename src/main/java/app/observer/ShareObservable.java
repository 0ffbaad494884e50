/*
 * Each dispatch marks it changed and notifies all observers without any payload.
 */
package app.observer;

import java.util.Observable;

public class ShareObservable extends Observable {

    public ShareObservable() {
    }

    public void dispatchChange() {
        setChanged();
        notifyObservers();
    }
}
