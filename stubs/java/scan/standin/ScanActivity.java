package scan.standin;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import p6.a_2;
import p6.c_2;

/**
 * Stand-in for the code scanner screen (route "ZXingScan", a camera module outside this code): there
 * is no camera here, so it says so and scans nothing.
 */
@a_2("scan")
@c_2({"ZXingScan"})
public class ScanActivity extends AppCompatActivity {
    public static final String NO_CAMERA = "没有可用的相机，无法扫码";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText(NO_CAMERA);
        setContentView(message);
    }
}
