// Stand-in for the permission helper's base activity: a(permissions, callback) asks for the
// missing permissions and reports the outcome to the callback.
package c.a.a.a;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class a_2 extends AppCompatActivity {
    /** Request code of this helper's permission requests (kept clear of the app's own codes). */
    public static final int REQUEST_PERMISSIONS = 4207;

    private b_2 pendingCallback;

    public void a(String[] permissions, b_2 callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.a();
            return;
        }
        pendingCallback = callback;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS || pendingCallback == null) {
            return;
        }
        b_2 callback = pendingCallback;
        pendingCallback = null;
        // Empty results mean the request was interrupted: nothing was granted.
        boolean allGranted = grantResults.length > 0;
        boolean deniedForGood = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    deniedForGood = true;
                }
            }
        }
        if (allGranted) {
            callback.a();
        } else {
            callback.b();
            if (deniedForGood) {
                callback.c();
            }
        }
    }
}
