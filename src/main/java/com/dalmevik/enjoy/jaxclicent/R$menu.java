/*
 * Holds the app's only menu resource ID, for calls such as MenuInflater.inflate.
 */
package com.dalmevik.enjoy.jaxclicent;

public final class R$menu {
    public static final int menu_client = 2131492864;
}
