// Stand-in for CameraX's androidx.camera.core.CameraState (camera-core): whether a bound camera
// is opening, open, closing or closed, with an error when one stopped it.
package androidx.camera.core;

public final class CameraState {
    public enum Type { PENDING_OPEN, OPENING, OPEN, CLOSING, CLOSED }

    /** Why a camera failed to open or was closed; the stand-in's device raises none. */
    public static final class StateError {
        private final int code;

        StateError(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private final Type type;
    private final StateError error;

    CameraState(Type type, StateError error) {
        this.type = type;
        this.error = error;
    }

    public Type getType() {
        return type;
    }

    public StateError getError() {
        return error;
    }

    @Override
    public String toString() {
        return "CameraState{" + type + (error == null ? "" : ", error=" + error.code) + "}";
    }
}
