/*
 * A protobuf-lite builder that hands its message to the superclass and adds nothing.
 */
package app.ads.views;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;

public final class h extends GeneratedMessageLite.Builder {
    public h(GeneratedMessageLite message) {
        super(message);
    }
}
