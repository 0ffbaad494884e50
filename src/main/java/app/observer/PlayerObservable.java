/*
 * Each dispatch marks it changed and notifies all observers with no argument.
 */
package app.observer;

import java.util.Observable;

public class PlayerObservable extends Observable {

    public PlayerObservable() {
    }

    public void dispatchChange() {
        setChanged();
        notifyObservers();
    }
}
