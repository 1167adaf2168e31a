/*
 * Bundles a Storage, a Function1 and a CoroutineScope, all fixed at construction, with a fresh
 * per-instance Object in d and a volatile DataStore field e that starts null.
 */
package app.ads.views;

import androidx.datastore.core.DataStore;
import androidx.datastore.core.Storage;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class b_2 {
    public final Object d;
    public final Function1 b;
    public final CoroutineScope c;
    public final Storage a;
    public volatile DataStore e = null;

    public b_2(Storage storage, Function1 function1, CoroutineScope coroutineScope) {
        this.a = storage;
        this.b = function1;
        this.c = coroutineScope;
        this.d = new Object();
    }
}
