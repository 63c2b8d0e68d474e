// Stand-in for the host (GeckoLib): marks an object that a GeckoLib model animates.
package software.bernie.geckolib.core.animatable;

public interface GeoAnimatable {
}
