package tmpcheck;

import android.widget.ProgressBar;
import com.melsaro.mobilepoker.ui.about.AboutActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressCheckTest {
    @Test
    public void progress() {
        android.app.Activity a = Robolectric.buildActivity(AboutActivity.class).create().get();
        new ProgressBar(a);
    }
}
