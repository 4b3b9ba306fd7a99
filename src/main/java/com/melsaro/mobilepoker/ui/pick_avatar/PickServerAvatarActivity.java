package com.melsaro.mobilepoker.ui.pick_avatar;

import android.widget.ImageView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;
import com.melsaro.mobilepoker.util.ImageUtil;

/**
 * The avatars of the server to pick from (settings: serverAvatars). It shows the player's current
 * avatar; the app's data holds no list of server avatars yet, so there is nothing else to pick.
 */
public class PickServerAvatarActivity extends StockActivity {

    @Override
    protected ThemeType getThemeType() {
        return ThemeType.THEME_WITH_ACTION_BAR;
    }

    @Override
    protected String getPokerTitle() {
        return getString(R.string.pick_server_avatar_title);
    }

    @Override
    protected int getLayout(ScreenOrientation screenOrientation) {
        return R.layout.activity_pick_server_avatar;
    }

    @Override
    public void initControllers(ScreenOrientation screenOrientation, PokerData pokerData, PokerConnection pokerConnection) {
        super.initControllers(screenOrientation, pokerData, pokerConnection);
        ImageView currentAvatar = findViewById(R.id.pick_server_avatar_current);
        ImageUtil.setAvatarImage(pokerData.getMemberProfile().getAvatar(), pokerData.getServerConfigData().getServerHttp(),
                currentAvatar, null);
    }
}
