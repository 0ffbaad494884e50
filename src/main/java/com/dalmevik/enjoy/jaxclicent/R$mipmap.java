/*
 * Holds four mipmap resource IDs, consecutive from 2131558400 to 2131558403, naming the icon
 * images below.
 */
package com.dalmevik.enjoy.jaxclicent;

public final class R$mipmap {
    public static final int ic_launcher = 2131558400;
    public static final int ic_launcher_round = 2131558401;
    public static final int jax_client_icon = 2131558402;
    public static final int jax_icon = 2131558403;
}
