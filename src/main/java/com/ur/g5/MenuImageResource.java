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
 * <code>/images/menu/</code>
 */
public final class MenuImageResource {

  private MenuImageResource() {
  }

  /**
   * Keep this above the static block. A non-final static field still holds its default false when
   * an earlier initializer reads it, and the preloading would then be skipped.
   */
  private static boolean isG5 = true;
  /**
   * The directory depends on isG5, but the cache key is only the file name, so the first directory
   * used for a name stays tied to it.
   */
  private static Icon tryGetImage(String fileName)
  {
    String g5Path = "/images/menu/";
    String g3Path = "<g3ImagesDir>";
    if (isG5)
    {
      return ImageLoader.getIconImage(g5Path, fileName);
    }
    
    return ImageLoader.getIconImage(g3Path, fileName);
  }
  /**
   * Fills the cache with all eleven menu icons when the class is first used, so any missing image
   * is reported at that moment.
   */
  static
  {
      if (isG5) { 
        tryGetImage("installation_small.png");
        tryGetImage("manual_large.png");
        tryGetImage("manual_warning_large.png");
        tryGetImage("new_file_icon_white.png");
        tryGetImage("automatic_large.png");
        tryGetImage("open_file_icon_white.png");
        tryGetImage("manual_warning_small.png");
        tryGetImage("automatic_small.png");
        tryGetImage("save_file_icon_white.png");
        tryGetImage("installation_small_hover.png");
        tryGetImage("manual_small.png");
      }
  }

  /**
   * Repeated calls return the identical cached Icon. The Key value and the loaded file name are
   * the same string.
   */
  @Key("installation_small.png")
  public static Icon installationSmall() {
      return tryGetImage("installation_small.png");
  }

  @Key("manual_large.png")
  public static Icon manualLarge() {
      return tryGetImage("manual_large.png");
  }

  @Key("manual_warning_large.png")
  public static Icon manualWarningLarge() {
      return tryGetImage("manual_warning_large.png");
  }

  @Key("new_file_icon_white.png")
  public static Icon newFileIconWhite() {
      return tryGetImage("new_file_icon_white.png");
  }

  @Key("automatic_large.png")
  public static Icon automaticLarge() {
      return tryGetImage("automatic_large.png");
  }

  @Key("open_file_icon_white.png")
  public static Icon openFileIconWhite() {
      return tryGetImage("open_file_icon_white.png");
  }

  @Key("manual_warning_small.png")
  public static Icon manualWarningSmall() {
      return tryGetImage("manual_warning_small.png");
  }

  @Key("automatic_small.png")
  public static Icon automaticSmall() {
      return tryGetImage("automatic_small.png");
  }

  @Key("save_file_icon_white.png")
  public static Icon saveFileIconWhite() {
      return tryGetImage("save_file_icon_white.png");
  }

  @Key("installation_small_hover.png")
  public static Icon installationSmallHover() {
      return tryGetImage("installation_small_hover.png");
  }

  @Key("manual_small.png")
  public static Icon manualSmall() {
      return tryGetImage("manual_small.png");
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
    // The cast fails for any Icon that is not an ImageIcon. An icon from this class describes
    // itself as, for example, "/images/menu/manual_small.png", which getResource reads as absolute
    // from the classpath root.
    return MenuImageResource.class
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
      // Each file name is stored once and kept for the life of the class, including entries whose
      // image came back null.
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
        // The bundled copy on the classpath is preferred over any file on disk with the same path.
        return ImageIO
                .read(ImageLoader.class.getResource(pathToResource));
      } catch (final IOException | IllegalArgumentException bundleException) {

        Log.warning("Failed to load image as bundle resource", bundleException);

        try {
          // Second attempt: the path is treated as a filesystem location, relative to the working
          // directory when it has no leading slash.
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

        // With no '/' in the path, lastIndexOf gives -1 and the full string is kept.
        // "/images/menu/installation_small_hover.png" yields "installation_small_hover.png".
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
