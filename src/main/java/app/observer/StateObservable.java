/*
 * Each dispatch sets the changed flag and wakes all observers with no argument.
 */
package app.observer;

import java.util.Observable;

public class StateObservable extends Observable {

    public StateObservable() {
    }

    public void dispatchChange() {
        setChanged();
        notifyObservers();
    }
}
