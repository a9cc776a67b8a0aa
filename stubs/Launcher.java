// Stand-in for the launcher jar that BootstrapLauncher starts in production, which is not to be had.
public class Launcher {

    public static void main(final String[] args) {
        System.out.println("Launcher args: " + java.util.Arrays.toString(args) + " from "
                + Thread.currentThread().getContextClassLoader().getResource("Launcher.class"));
        new Thread(() -> System.out.println(new Worker().line())).start();
    }
}

class Worker {

    String line() {
        return "Worker running in its own thread";
    }
}
