// Stand-in for React Native 0.59's JavaScriptModule: marks an interface whose calls go to JS.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
