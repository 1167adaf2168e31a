/*
 * A shared one-argument Kotlin function object, exposed through F, whose invoke casts its argument
 * to Context, rejects null through Intrinsics, and otherwise returns Unit with no other effect.
 */
package app.ads.views;

import android.content.Context;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

public final class a_2 extends Lambda implements Function1 {
    public static final a_2 F = new a_2(1);

    public a_2(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        Context context = (Context) obj;
        Intrinsics.checkNotNullParameter(context, "");
        return Unit.INSTANCE;
    }
}
