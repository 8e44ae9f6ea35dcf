/*
 * Stand-in for Icepick 3.2.0's Bundler, which no registry serves: how a field of a type Bundle has
 * no put/get for is written under a key and read back. Written from the app's Bundlers$* classes.
 */
package icepick;

import android.os.Bundle;

public interface Bundler<T> {

    void put(String key, T value, Bundle bundle);

    T get(String key, Bundle bundle);
}
