package app.pinion;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Resource names as a device reads them: Android's getIdentifier takes a name in reference form,
 * "@drawable/name" (its resource-name parser skips the leading '@'), while Robolectric's port of it
 * finds nothing for such a name. The pre-login onboarding looks its pages' images and texts up this
 * way. Everything else is Robolectric's own ShadowResources. Use with
 * {@code @Config(shadows = ShadowResourceNames.class)}.
 */
@Implements(Resources.class)
public class ShadowResourceNames extends ShadowResources {
    @RealObject private Resources real;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        String plain = name != null && name.startsWith("@") ? name.substring(1) : name;
        return reflector(ResourcesReflector.class, real).getIdentifier(plain, defType, defPackage);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
