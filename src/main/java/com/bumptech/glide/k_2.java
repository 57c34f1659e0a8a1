package com.bumptech.glide;

/** Launch request: j app name, k package, l activity, i flag. */
public final class k_2 {
    public String j;
    public String k;
    public String l;
    public boolean i;
}
