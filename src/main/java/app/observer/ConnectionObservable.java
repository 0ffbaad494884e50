/*
 * Each dispatch sets the changed flag and wakes all observers with no payload.
 */
package app.observer;

import java.util.Observable;

public class ConnectionObservable extends Observable {

    public ConnectionObservable() {
    }

    public void dispatchChange() {
        setChanged();
        notifyObservers();
    }
}
