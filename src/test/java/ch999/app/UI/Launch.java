package ch999.app.UI;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import ch999.app.UI.View.MainActivityTest;

/**
 * The start command: Robolectric runs only inside its JUnit runner, so main() hands the launcher run to JUnit.
 * It saves target/screenshots/*.png and prints the texts on each screen.
 */
public class Launch {
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(MainActivityTest.class);
        for (Failure f : r.getFailures()) System.out.println(f.getTrace());
        System.out.println("Launch: run " + r.getRunCount() + ", failed " + r.getFailureCount());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
