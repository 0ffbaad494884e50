/*
 * Each dispatch marks it changed and notifies observers without an argument.
 */
package app.observer;

import java.util.Observable;

public class ScanObservable extends Observable {

    public ScanObservable() {
    }

    public void dispatchChange() {
        setChanged();
        notifyObservers();
    }
}
