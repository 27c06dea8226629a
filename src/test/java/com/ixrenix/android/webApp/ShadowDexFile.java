/*
 * Lists class names for code that walks a dex file's entries, by searching the class-path
 * directory that holds the ARouter routes package and turning each .class path into a dotted name.
 */
package com.ixrenix.android.webApp;

import dalvik.system.DexFile;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Shadow of DexFile: the JVM has no dex files, so list the classes of the app's class folder instead. */
@Implements(DexFile.class)
public class ShadowDexFile {
  /**
   * Opens nothing, so any file name is accepted.
   */
  @Implementation
  protected void __constructor__(String fileName) {}

  @Implementation
  protected Enumeration<String> entries() {
    List<String> names = new ArrayList<>();
    URL routes = ShadowDexFile.class.getClassLoader().getResource("com/alibaba/android/arouter/routes");
    // The resource path ends in five segments, com/alibaba/android/arouter/routes, so five parents
    // up is the class-path root, e.g. .../classes.
    File root = new File(routes.getPath()).getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
    collect(root, root, names);
    return Collections.enumeration(names);
  }

  private static void collect(File root, File dir, List<String> names) {
    File[] files = dir.listFiles();
    // listFiles gives null for a directory it cannot read, and that directory is skipped.
    if (files == null) return;
    for (File f : files) {
      // Nested classes are listed too: root/com/a/B$C.class becomes com.a.B$C.
      if (f.isDirectory()) collect(root, f, names);
      else if (f.getName().endsWith(".class"))
        names.add(root.toURI().relativize(f.toURI()).getPath().replace('/', '.').replaceAll("\\.class$", ""));
    }
  }

  @Implementation
  protected void close() {}
}
