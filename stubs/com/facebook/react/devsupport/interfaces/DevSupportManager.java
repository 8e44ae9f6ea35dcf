// Stand-in for React Native 0.59's DevSupportManager (short names as the app calls them).
package com.facebook.react.devsupport.interfaces;

public interface DevSupportManager {
    /** handleReloadJS(): the stand-in builds a new context. */
    void j();

    /** showDevOptionsDialog(): no dev menu in the stand-in. */
    void b();
}
