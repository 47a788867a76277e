// Stand-in for CameraX's androidx.camera.core.ExperimentalGetImage (camera-core): the marker on
// ImageProxy.getImage() and on the analyzers that read it.
package androidx.camera.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD})
public @interface ExperimentalGetImage {}
