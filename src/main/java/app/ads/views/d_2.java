package app.ads.views;

import androidx.datastore.preferences.protobuf.I_2;
import androidx.datastore.preferences.protobuf.s0_2;

public abstract class d_2 {
    public static final I_2 a = new I_2(s0_2.STRING, s0_2.MESSAGE, i_2.x());
}
