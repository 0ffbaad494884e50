/*
 * Each dispatch sets the changed flag and wakes all observers without a payload.
 */
package app.observer;

import java.util.Observable;

public class RefreshObservable extends Observable {

    public RefreshObservable() {
    }

    public void dispatchChange() {
        setChanged();
        notifyObservers();
    }
}
