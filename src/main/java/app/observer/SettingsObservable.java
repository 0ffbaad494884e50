/*
 * Each dispatch sets the changed flag, then notifies all observers with no argument.
 */
package app.observer;

import java.util.Observable;

public class SettingsObservable extends Observable {

    public SettingsObservable() {
    }

    public void dispatchChange() {
        setChanged();
        notifyObservers();
    }
}
