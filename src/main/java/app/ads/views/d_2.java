/*
 * Holds one protobuf-lite map entry prototype, built once at class load, that pairs string keys
 * with PreferencesProto.Value message values.
 */
package app.ads.views;

import androidx.datastore.preferences.PreferencesProto;
import androidx.datastore.preferences.protobuf.MapEntryLite;
import androidx.datastore.preferences.protobuf.WireFormat;

public abstract class d_2 {
    public static final MapEntryLite a = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, PreferencesProto.Value.getDefaultInstance());
}
