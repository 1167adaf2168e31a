package app.ads.views;

import androidx.datastore.preferences.protobuf.v_2;
import androidx.datastore.preferences.protobuf.x_2;

public final class h extends v_2 {
    public h(x_2 message) {
        super(message);
    }
}
