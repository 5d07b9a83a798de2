/*
 * Checks that this package's ResultReceiver survives parceling: a copy made by CREATOR forwards
 * onReceiveResult through its receiver field to the instance that wrote it, whose override records
 * the code and the "file" value.
 */
package app.ipc;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultReceiverTest {

    @Test
    public void unparceledReceiverHandsResultsToTheWritersBinder() throws Exception {
        List<String> received = new ArrayList<>();
        // The constructor is given a rewound parcel that holds a null strong binder.
        Parcel noBinder = Parcel.obtain();
        noBinder.writeStrongBinder(null);
        noBinder.setDataPosition(0);
        ResultReceiver original = new ResultReceiver(noBinder) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                received.add(resultCode + ":" + resultData.getString("file"));
            }
        };

        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ResultReceiver copy = ResultReceiver.CREATOR.createFromParcel(parcel);
        Bundle data = new Bundle();
        data.putString("file", "cv.pdf");
        // Calling the copy's receiver reaches the original's override, so received holds
        // "3:cv.pdf".
        copy.receiver.onReceiveResult(3, data);

        assertEquals(List.of("3:cv.pdf"), received);
    }
}
