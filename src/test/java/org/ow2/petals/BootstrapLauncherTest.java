/*
 * Tests BootstrapLauncher by writing a temporary jar whose manifest can name a main class, then
 * passing its path plus extra arguments to the launcher. Target's static fields show what the
 * launched main received, and a manifest without a main class must be refused.
 */
package org.ow2.petals;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Test;

public class BootstrapLauncherTest {

    /**
     * Main class of the test launcher jar, recording what it was given.
     */
    public static class Target {

        /**
         * Static and shared by all tests; it is set only when the launcher runs Target.main.
         */
        static String[] args;

        static ClassLoader loader;

        /**
         * Records the arguments and the thread context classloader.
         * 
         * @param args
         *            the arguments passed by the bootstrap launcher
         */
        public static void main(final String[] args) {
            Target.args = args;
            Target.loader = Thread.currentThread().getContextClassLoader();
        }
    }

    private static String writeJar(final Manifest manifest) throws Exception {
        // Sets the version on the caller's own manifest object, changing it in place.
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        final File jar = File.createTempFile("launcher", ".jar");
        jar.deleteOnExit();
        try (final JarOutputStream jos = new JarOutputStream(new FileOutputStream(jar), manifest)) {
            // Adds a resource found only inside this jar, so a lookup can show which loader reads
            // it.
            jos.putNextEntry(new JarEntry("own.txt"));
            jos.write(1);
        }
        return jar.getPath();
    }

    @Test
    public void launchesMainClassWithRemainingArgsAndKeepsLoaderOpen() throws Exception {
        final Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, Target.class.getName());
        // The jar path comes first; only the arguments after it are expected to reach Target.
        BootstrapLauncher.main(new String[] { writeJar(manifest), "-v", "start" });
        assertArrayEquals(new String[] { "-v", "start" }, Target.args);
        // Runs after main has returned, so it checks that the jar is still readable through the
        // recorded loader.
        assertNotNull(Target.loader.getResource("own.txt"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesJarWithoutMainClass() throws Exception {
        // This manifest carries only the version written by writeJar.
        BootstrapLauncher.main(new String[] { writeJar(new Manifest()) });
    }
}
