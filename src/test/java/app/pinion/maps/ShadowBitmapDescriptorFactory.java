package app.pinion.maps;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The maps SDK's marker icons in tests: on a device the factory is a remote object of Google Play
 * services, set up by MapsInitializer, which Robolectric has not; here a descriptor holds what it
 * was made from. Use with {@code @Config(shadows = ShadowBitmapDescriptorFactory.class)}.
 */
@Implements(BitmapDescriptorFactory.class)
public class ShadowBitmapDescriptorFactory {
    @Implementation
    protected static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(ObjectWrapper.wrap(image));
    }

    @Implementation
    protected static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(ObjectWrapper.wrap(resourceId));
    }

    @Implementation
    protected static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(ObjectWrapper.wrap(0f));
    }

    @Implementation
    protected static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(ObjectWrapper.wrap(hue));
    }
}
