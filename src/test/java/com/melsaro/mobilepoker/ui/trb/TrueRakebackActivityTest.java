package com.melsaro.mobilepoker.ui.trb;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrueRakebackActivityTest {

    private final StandInHost host = new StandInHost();

    @Before
    public void setUp() throws Exception {
        host.start();
        HostLogin.logIn(host, "ivan", "secret1");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void showsTheThemeAndItsSummary() throws Exception {
        TrueRakebackActivity activity = Robolectric.buildActivity(TrueRakebackActivity.class).setup().get();
        // The stand-in's summary: VPIP 25 %, multiplier 1.0, so the true rakeback is 25 %.
        String trb = activity.getString(R.string.number_with_percent, 25);
        host.waitFor("the summary", () -> texts(activity.findViewById(R.id.trb_trb)).contains(trb));
        assertEquals(true, texts(activity.findViewById(R.id.trb_theme_spinner)).contains("Stand-in rakeback"));
        assertEquals(true, texts(activity.findViewById(R.id.trb_vpip)).contains(activity.getString(R.string.number_with_percent, 25)));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
