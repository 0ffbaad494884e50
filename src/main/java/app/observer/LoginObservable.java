/*
 * Each dispatch sets the changed flag and notifies all observers without a payload.
 */
package app.observer;

import java.util.Observable;

public class LoginObservable extends Observable {

    public LoginObservable() {
    }

    public void dispatchChange() {
        setChanged();
        notifyObservers();
    }
}
