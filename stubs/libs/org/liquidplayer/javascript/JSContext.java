// Stand-in for LiquidCore's org.liquidplayer.javascript.JSContext, which no registry here serves:
// only the members the app calls, running the scripts on Mozilla Rhino (org.mozilla:rhino).
package org.liquidplayer.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ScriptableObject;

public class JSContext {
    public interface IJSExceptionHandler {
        void handle(JSException exception);
    }

    private final ScriptableObject scope;
    private IJSExceptionHandler exceptionHandler;

    public JSContext() {
        Context cx = enter();
        try {
            scope = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    static Context enter() {
        Context cx = Context.enter();
        cx.setInterpretedMode(true);
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }

    ScriptableObject scope() {
        return scope;
    }

    public void setExceptionHandler(IJSExceptionHandler handler) {
        exceptionHandler = handler;
    }

    /** Runs the script in the global scope; a script error goes to the handler, or is thrown. */
    public JSValue evaluateScript(String script) {
        Context cx = enter();
        try {
            return new JSValue(this, cx.evaluateString(scope, script, "script", 1, null));
        } catch (RhinoException e) {
            JSException exception = new JSException(e);
            if (exceptionHandler == null) throw exception;
            exceptionHandler.handle(exception);
            return new JSValue(this, null);
        } finally {
            Context.exit();
        }
    }

    public JSValue property(String name) {
        Object value = ScriptableObject.getProperty(scope, name);
        return new JSValue(this, value == ScriptableObject.NOT_FOUND ? null : value);
    }
}
