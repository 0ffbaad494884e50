/*
 * One call marks the observable changed and sends an ad to all registered observers.
 */
package app.observer;

import com.quavevex.racoonkitchen.bean.Ad;

import java.util.Observable;

public class AdObservable extends Observable {

    public AdObservable() {
    }

    public void dispatchAd(Ad ad) {
        setChanged();
        notifyObservers(ad);
    }
}
