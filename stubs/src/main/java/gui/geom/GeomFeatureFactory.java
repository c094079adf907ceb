// Stand-in of the host GUI: creates geometric features.
package gui.geom;

public interface GeomFeatureFactory {
}
