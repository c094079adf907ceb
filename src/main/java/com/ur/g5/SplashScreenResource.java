package com.ur.g5;

import com.ur.lang.resources.Key;
import com.ur.util.logging.Log;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Resource bundle providing access to images under
 * <code>/images/splash/</code>
 */
public final class SplashScreenResource {

  private SplashScreenResource() {
  }

  /**
   * Declared before the static block on purpose. Being non-final, it would still read false there
   * if moved below it.
   */
  private static boolean isG5 = true;
  /**
   * The cache key is the bare file name, so the directory used on the first call for a name is the
   * one that sticks.
   */
  private static Icon tryGetImage(String fileName)
  {
    String g5Path = "/images/splash/";
    String g3Path = "<g3ImagesDir>";
    if (isG5)
    {
      return ImageLoader.getIconImage(g5Path, fileName);
    }
    
    return ImageLoader.getIconImage(g3Path, fileName);
  }
  /**
   * The single splash image is loaded when the class is initialized, so splash() afterwards only
   * reads the cache.
   */
  static
  {
      if (isG5) { 
        tryGetImage("splash.png");
      }
  }

  @Key("splash.png")
  public static Icon splash() {
      return tryGetImage("splash.png");
  }

  /**
   * Resolves an Icon produced from an image resource to a URL.
   *
   * @param iconFromImageResource
   *            an Icon obtained from this bundle
   * @return A URL representing the resource
   */
  public static URL asResource(
          final Icon iconFromImageResource) {
    // Throws on any Icon that is not an ImageIcon. The splash icon's description is
    // "/images/splash/splash.png", which resolves from the classpath root because of its leading
    // slash.
    return SplashScreenResource.class
            .getResource(((ImageIcon) iconFromImageResource).getDescription());
  }

  /**
   * Provides statically cached image resources.
   */
  private static final class ImageLoader {

    private static final HashMap<String, Icon> cachedIconResources = new HashMap<>();

    /**
     * Checks to see if an image already exists and returns it, or creates a new
     * one and returns that.
     *
     * @param path
     *            the directory prefix for an icon
     * @param resource
     *            the image file name, also used as cache key
     * @return the cached icon
     */
    static Icon getIconImage(final String path, final String resource) {
      // Once stored, an entry is returned unchanged on every later call.
      if (!cachedIconResources.containsKey(resource)) {

        final String resourcePath = path + resource;

        cachedIconResources.put(resource, new ImageIconWrapper(resourcePath,
                tryToLoadImage(resourcePath)));
      }

      return cachedIconResources.get(resource);
    }

    /**
     * Given a path to an image read in with {@link ImageIO}.
     *
     * @param pathToResource
     *            A path to the resource. It is first looked up as a bundle
     *            resource; if that fails, it is read as a file path.
     * @return A {@link BufferedImage} containing the provided image, or
     *         <code>null</code> if the image could not be read.
     */
    private static BufferedImage tryToLoadImage(
            final String pathToResource) {
      try {
        // The classpath copy is tried before the filesystem.
        return ImageIO
                .read(ImageLoader.class.getResource(pathToResource));
      } catch (final IOException | IllegalArgumentException bundleException) {

        Log.warning("Failed to load image as bundle resource", bundleException);

        try {
          return ImageIO.read(new File(pathToResource));
        } catch (final IOException fileException) {
          Log.warning("Failed to load image as file '" + pathToResource + "'.",
                  fileException);

          // resource does not physically exist or an read error occurred.
          return null;
        }
      }
    }

    /**
     * Wrapper that creates an {@link ImageIcon} whose
     * description is set to the resource path, and whose string representation
     * is 'ImageIcon 'icon_name.ext''. The name is the part of the path after
     * the last '/'.
     *
     */
    private static class ImageIconWrapper extends ImageIcon {

      private final String name;
      private final String fullName;

      /**
       * @param fullPathToResource
       *            path to the icon, including the icon name
       * 
       * @param image
       *            contents of the image
       */
      ImageIconWrapper(final String fullPathToResource, final BufferedImage image) {

        super();
        // An image that could not be read leaves the icon empty.
        if (image != null) {
          setImage(image);
        }

        // The name is the text after the last '/', for example "splash.png"; a path without '/' is
        // kept whole.
        name = fullPathToResource
                .substring(fullPathToResource.lastIndexOf('/') + 1);

        fullName = fullPathToResource;

      }

      // full resource path of the icon
      @Override
      public String getDescription() {
        return fullName;
      }

      // only the file name of the icon
      @Override
      public String toString() {
        return "ImageIcon '" + name + "'";
      }

    }
  }
}
