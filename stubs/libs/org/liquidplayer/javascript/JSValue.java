// Stand-in for LiquidCore's org.liquidplayer.javascript.JSValue (see JSContext.java): a value of
// the Rhino engine with the conversions the app calls.
package org.liquidplayer.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Undefined;

public class JSValue {
    private final JSContext context;
    private final Object value;

    JSValue(JSContext context, Object value) {
        this.context = context;
        this.value = value;
    }

    public boolean isNull() {
        return value == null;
    }

    public Double toNumber() {
        return Context.toNumber(value);
    }

    /** JSON text of the value ("undefined" stays null, as JSON.stringify gives it). */
    public String toJSON() {
        if (value == null) return "null";
        if (Undefined.isUndefined(value)) return null;
        Context cx = JSContext.enter();
        try {
            Object json = NativeJSON.stringify(cx, context.scope(), value, null, null);
            return Undefined.isUndefined(json) ? null : json.toString();
        } finally {
            Context.exit();
        }
    }

    @Override
    public String toString() {
        return value == null ? "null" : Context.toString(value);
    }
}
