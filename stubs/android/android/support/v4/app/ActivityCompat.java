package android.support.v4.app;

/**
 * Stand-in for the Android support library's ActivityCompat, which no registry here serves:
 * only the permission-result callback interface that the project implements.
 */
public class ActivityCompat {

    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
