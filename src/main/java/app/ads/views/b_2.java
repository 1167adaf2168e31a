package app.ads.views;

import S3.p_2;

import functions.Function1;

import errors.v_2;

public final class b_2 {
    public final Object d;
    public final Function1 b;
    public final v_2 c;
    public final p_2 a;
    public volatile e0.d_2 e = null;

    public b_2(p_2 storage, Function1 function1, v_2 coroutineScope) {
        this.a = storage;
        this.b = function1;
        this.c = coroutineScope;
        this.d = new Object();
    }
}
