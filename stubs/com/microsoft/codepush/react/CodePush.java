// Stand-in for CodePush 5.7's CodePush (short names as the app calls them): no update server and no JS
// bundle here, so it only keeps the holder it is given.
package com.microsoft.codepush.react;

public final class CodePush {
    private static ReactInstanceHolder sReactInstanceHolder;

    private CodePush() {
    }

    /** setReactInstanceHolder(holder). */
    public static void a(ReactInstanceHolder holder) {
        sReactInstanceHolder = holder;
    }
}
