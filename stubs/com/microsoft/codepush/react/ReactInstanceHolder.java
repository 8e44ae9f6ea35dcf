// Stand-in for CodePush 5.7's ReactInstanceHolder (no update server here); written from the app's callers.
package com.microsoft.codepush.react;

import com.facebook.react.ReactInstanceManager;

public interface ReactInstanceHolder {
    ReactInstanceManager getReactInstanceManager();
}
