/*
 * Static helpers for content URLs: extracting the urid from a content URL, building an access URL
 * for a urid, and recognising access URLs by path.
 */
package com.tortarix.support.content.model;

import android.net.Uri;

import java.net.URI;
import com.tortarix.support.config.model.Hosts;

public class ContentHelper {

  /**
   * Returns the second-to-last path segment. For example, /content_node/contents/abc/access splits
   * into five parts, and paths[3] is abc. Paths with two or fewer segments and parse failures give
   * null.
   */
  public static String readURID(String contentURL) {
    try {
      URI uri = URI.create(contentURL);
      String[] paths = uri.getPath().split("/");

      if (paths.length > 2) {
        return paths[paths.length - 2];
      } else {
        return null;
      }
    } catch (Exception e) {
      return null;
    }
  }

  public static String accessableURL(String urid) {
    // The result has the form base/contents/<urid>/access, which readURID and isContentURL expect.
    return Hosts.url("https://content.example/content_node/contents/") + urid + "/access";
  }

  public static boolean isContentURL(Uri uri) {
    String path = uri.getPath();

    if (path == null) {
      return false;
    }

    // Only the path is checked, so any host whose path has this prefix and suffix matches.
    return (path.startsWith("/content_node/contents") && path.endsWith("/access"));
  }

  public static boolean isContentURL(String uri) {
    try {
      // A parse failure becomes false instead of propagating a RuntimeException.
      return isContentURL(Uri.parse(uri));
    } catch (RuntimeException e) {
      return false;
    }
  }
}
