package ch999.app.UI;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import ch999.app.UI.View.MainActivityTest;
import config.HostConfig;
import shop.standin.StandInServer;

/**
 * The start command: Robolectric runs only inside its JUnit runner, so main() hands the launcher run to JUnit.
 * It saves target/screenshots/*.png and prints the texts on each screen. The stand-in server runs meanwhile and
 * the host setting points at it; Robolectric loads the app's classes anew, so the setting also goes in the
 * system property "shop.host" that HostConfig starts from.
 */
public class Launch {
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer().start();
        System.setProperty("shop.host", server.url());
        HostConfig.setHostOverride(server.url());
        System.out.println("Launch: stand-in server at " + server.url());
        Result r = JUnitCore.runClasses(MainActivityTest.class);
        server.close();
        for (Failure f : r.getFailures()) System.out.println(f.getTrace());
        System.out.println("Launch: run " + r.getRunCount() + ", failed " + r.getFailureCount());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
