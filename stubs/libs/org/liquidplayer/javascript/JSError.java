// Stand-in for LiquidCore's org.liquidplayer.javascript.JSError (see JSContext.java): the name
// and stack of a script error.
package org.liquidplayer.javascript;

public class JSError {
    private final String name;
    private final String stack;

    JSError(String name, String stack) {
        this.name = name;
        this.stack = stack;
    }

    public String name() {
        return name;
    }

    public String stack() {
        return stack;
    }
}
