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
 * <code>/images/controls/</code>
 */
public final class ControlsImageResource {

  private ControlsImageResource() {
  }

  /**
   * Must stay declared above the static block. Static initializers run in textual order, and
   * because the field is not final, the block would otherwise read its default false and skip the
   * preloading.
   */
  private static boolean isG5 = true;
  /**
   * Resolves fileName against the directory chosen by isG5. The file name alone is the cache key,
   * so whichever directory serves a name first is the one kept for it.
   */
  private static Icon tryGetImage(String fileName)
  {
    String g5Path = "/images/controls/";
    String g3Path = "<g3ImagesDir>";
    if (isG5)
    {
      return ImageLoader.getIconImage(g5Path, fileName);
    }
    
    return ImageLoader.getIconImage(g3Path, fileName);
  }
  /**
   * Loads every icon during class initialization so that later accessor calls only read the cache.
   * A read failure is therefore logged here, not on first use.
   */
  static
  {
      if (isG5) {
        tryGetImage("manual_highspeed.png"); 
        tryGetImage("manual_highspeed_yellow.png"); 
        tryGetImage("advance.png");
        tryGetImage("pause_speedslider.png");
        tryGetImage("play.png");
        tryGetImage("safe-home.png");
        tryGetImage("bigStop.png");
        tryGetImage("disabled_speedslider.png");
        tryGetImage("pause.png");
        tryGetImage("resume.png");
        tryGetImage("bigPlay.png");
        tryGetImage("stop.png");
        tryGetImage("manual_highspeed_slide.png");
        tryGetImage("bigPause.png");
        tryGetImage("bigResume.png");
      }
  }

  /**
   * Every accessor returns the same Icon instance on each call, and its Key value equals the file
   * name it loads.
   */
  @Key("manual_highspeed.png")
  public static Icon manualHighspeed() {
      return tryGetImage("manual_highspeed.png");
  }

  @Key("manual_highspeed_yellow.png")
  public static Icon manualHighspeedYellow() {
      return tryGetImage("manual_highspeed_yellow.png");
  }

  @Key("advance.png")
  public static Icon advance() {
      return tryGetImage("advance.png");
  }

  @Key("pause_speedslider.png")
  public static Icon pauseSpeedslider() {
      return tryGetImage("pause_speedslider.png");
  }

  @Key("play.png")
  public static Icon play() {
      return tryGetImage("play.png");
  }

  @Key("safe-home.png")
  public static Icon safeHome() {
      return tryGetImage("safe-home.png");
  }

  @Key("bigStop.png")
  public static Icon bigStop() {
      return tryGetImage("bigStop.png");
  }

  @Key("disabled_speedslider.png")
  public static Icon disabledSpeedslider() {
      return tryGetImage("disabled_speedslider.png");
  }

  @Key("pause.png")
  public static Icon pause() {
      return tryGetImage("pause.png");
  }

  @Key("resume.png")
  public static Icon resume() {
      return tryGetImage("resume.png");
  }

  @Key("bigPlay.png")
  public static Icon bigPlay() {
      return tryGetImage("bigPlay.png");
  }

  @Key("stop.png")
  public static Icon stop() {
      return tryGetImage("stop.png");
  }

  @Key("manual_highspeed_slide.png")
  public static Icon manualHighspeedSlide() {
      return tryGetImage("manual_highspeed_slide.png");
  }

  @Key("bigPause.png")
  public static Icon bigPause() {
      return tryGetImage("bigPause.png");
  }

  @Key("bigResume.png")
  public static Icon bigResume() {
      return tryGetImage("bigResume.png");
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
    // Only ImageIcon instances are accepted; any other Icon type fails the cast. For icons from
    // this class the description is the full path, for example "/images/controls/play.png", and
    // the leading slash makes getResource resolve from the classpath root rather than from the
    // com/ur/g5 package.
    return ControlsImageResource.class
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
      // An entry is added once per file name and is never removed or replaced, even when the image
      // inside it could not be read.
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
        // The classpath lookup runs first, so an image packed with the classes wins over a
        // same-named file on disk.
        return ImageIO
                .read(ImageLoader.class.getResource(pathToResource));
      } catch (final IOException | IllegalArgumentException bundleException) {

        Log.warning("Failed to load image as bundle resource", bundleException);

        try {
          // Fallback: the same string is read as a filesystem path, and a relative path resolves
          // against the working directory.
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

        // lastIndexOf returns -1 when there is no '/', so the whole path becomes the name.
        // "/images/controls/play.png" gives "play.png".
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
