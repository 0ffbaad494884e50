/*
 * Each dispatch sets the changed flag, then notifies all observers with no argument.
 */
package app.observer;

import java.util.Observable;

public class DownloadObservable extends Observable {

    public DownloadObservable() {
    }

    public void dispatchChange() {
        setChanged();
        notifyObservers();
    }
}
