package scan.standin;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import routes.RouteModule;
import routes.Routes;

/**
 * Stand-in for the code scanner screen (route "ZXingScan", a camera module outside this code): there
 * is no camera here. A code that a test or try gives it (seen, or the system property "shop.scan") is
 * handed back as what it read (extra "result"); without one it says that it cannot scan.
 */
@RouteModule("scan")
@Routes({"ZXingScan"})
public class ScanActivity extends AppCompatActivity {
    public static final String NO_CAMERA = "没有可用的相机，无法扫码";

    /** The code the scanner reads next. */
    public static volatile String seen = System.getProperty("shop.scan");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (seen != null) {
            setResult(RESULT_OK, new Intent().putExtra("result", seen));
            finish();
            return;
        }
        TextView message = new TextView(this);
        message.setText(NO_CAMERA);
        setContentView(message);
    }
}
