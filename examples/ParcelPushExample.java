import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.internal.ih$a;
import com.parse.PushConnection;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Sends a Play services entity through a Parcel with its creator ll (only the fields in its set
 * travel), then starts a Parse push connection and lets a connectivity change close it.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelPushExample {
    @Test
    public void run() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new ih$a(new HashSet<Integer>(Arrays.asList(1, 3)), 7, 8, 9), 0);
        System.out.println("Parcel of " + parcel.dataSize() + " bytes");
        parcel.setDataPosition(0);
        ih$a a = parcel.readParcelable(ih$a.class.getClassLoader());
        System.out.println("Read back: ids " + a.e() + ", fields " + a.f() + ", " + a.g() + ", " + a.h());

        Context app = RuntimeEnvironment.getApplication();
        PushConnection push = new PushConnection(app);
        push.start();
        System.out.println("Push connection started, closed: " + push.closed);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("After a connectivity change, closed: " + push.closed);
    }
}
