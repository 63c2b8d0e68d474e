// Stand-in for the host (GeckoLib): a baked bone model. The stand-in loads no .geo.json files, so its
// renderers pass null for it.
package software.bernie.geckolib.cache.object;

public final class BakedGeoModel {
    private BakedGeoModel() {
    }
}
