package org.ow2.petals;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.Attributes;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

public class BootstrapLauncher {

    /**
     * Invokes the main method of the Main-Class declared in the manifest of the given launcher jar
     * 
     * @param args
     *            the launcher jar path, followed by the arguments passed to its main method
     * @throws Exception
     *             if the launcher jar can't be read or its main class can't be invoked
     */
    public static void main(final String[] args) throws Exception {
        // Use a custom classloader built on the launcher jar to load its main class, and not the system
        // classloader
        final String jar = args[0];
        // For example, ["launcher.jar", "-v"] gives ["-v"].
        final String[] newArgs = new String[args.length - 1];
        System.arraycopy(args, 1, newArgs, 0, newArgs.length);

        final URL url = new File(jar).toURI().toURL();

        final String mainClass;
        try (final JarInputStream jis = new JarInputStream(url.openStream());) {
            final Manifest manifest = jis.getManifest();
            final Attributes mainAtts = manifest.getMainAttributes();
            if (mainAtts.containsKey(Attributes.Name.MAIN_CLASS)) {
                mainClass = mainAtts.getValue(Attributes.Name.MAIN_CLASS);
            } else {
                throw new IllegalArgumentException("Can't find mainClass attribute in MANIFEST from launcher jar: "
                        + jar);
            }
        }
        final URLClassLoader cl = new URLClassLoader(new URL[] { url });
        // Code that loads through the thread context classloader then finds classes from the
        // launcher jar.
        Thread.currentThread().setContextClassLoader(cl);
        final Class<?> clazz = cl.loadClass(mainClass);
        final Method mainMethod = clazz.getDeclaredMethod("main", String[].class);
        // The cast makes newArgs a single argument for main instead of being spread as
        // varargs; the null receiver means main must be static.
        mainMethod.invoke(null, (Object) newArgs);
    }

}
