// Stand-in for LiquidCore's org.liquidplayer.javascript.JSException (see JSContext.java).
package org.liquidplayer.javascript;

import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.RhinoException;

public class JSException extends RuntimeException {
    private final JSError error;

    JSException(RhinoException cause) {
        super(cause.details(), cause);
        // Only Rhino's built-in errors (EcmaError) keep their name here; syntax errors and values
        // a script throws itself get "Error", even a thrown TypeError, whose name LiquidCore would
        // report.
        String name = cause instanceof EcmaError ? ((EcmaError) cause).getName() : "Error";
        error = new JSError(name, cause.getScriptStackTrace());
    }

    public JSError getError() {
        return error;
    }

    public String stack() {
        return error.stack();
    }
}
