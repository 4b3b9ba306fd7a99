package com.melsaro.mobilepoker.core;

import com.melsaro.mobilepoker.core.controlers.ActionController;
import com.melsaro.mobilepoker.core.controlers.Callback;
import com.melsaro.mobilepoker.core.controlers.DefaultController;
import com.melsaro.mobilepoker.core.controlers.TableDataController;
import com.melsaro.mobilepoker.core.controlers.TableGameController;
import com.melsaro.mobilepoker.core.controlers.AllInOrFoldController;
import com.melsaro.mobilepoker.core.controlers.AntiBotController;
import com.melsaro.mobilepoker.core.controlers.AppIsReadyController;
import com.melsaro.mobilepoker.core.controlers.AppReadyToLaunchController;
import com.melsaro.mobilepoker.core.controlers.AskQuestionController;
import com.melsaro.mobilepoker.core.controlers.BlindController;
import com.melsaro.mobilepoker.core.controlers.CardSortController;
import com.melsaro.mobilepoker.core.controlers.CasinoGamesController;
import com.melsaro.mobilepoker.core.controlers.ChatMessageController;
import com.melsaro.mobilepoker.core.controlers.ClubController;
import com.melsaro.mobilepoker.core.controlers.CurrencyChangeController;
import com.melsaro.mobilepoker.core.controlers.CustomizeSkinController;
import com.melsaro.mobilepoker.core.controlers.DealerBountyController;
import com.melsaro.mobilepoker.core.controlers.DisconnectionProtectionController;
import com.melsaro.mobilepoker.core.controlers.DrawerDataController;
import com.melsaro.mobilepoker.core.controlers.EmoticonCountController;
import com.melsaro.mobilepoker.core.controlers.EnableChatController;
import com.melsaro.mobilepoker.core.controlers.ErrorController;
import com.melsaro.mobilepoker.core.controlers.FilterController;
import com.melsaro.mobilepoker.core.controlers.ForgotPasswordController;
import com.melsaro.mobilepoker.core.controlers.GestureController;
import com.melsaro.mobilepoker.core.controlers.GetSecurityCodeController;
import com.melsaro.mobilepoker.core.controlers.GlobalChatController;
import com.melsaro.mobilepoker.core.controlers.HandForHandController;
import com.melsaro.mobilepoker.core.controlers.HandSessionsController;
import com.melsaro.mobilepoker.core.controlers.HomeCasinoCategoriesController;
import com.melsaro.mobilepoker.core.controlers.JackpotController;
import com.melsaro.mobilepoker.core.controlers.MixTableDetailsController;
import com.melsaro.mobilepoker.core.controlers.MuteEmoticonsController;
import com.melsaro.mobilepoker.core.controlers.MysteryBountyController;
import com.melsaro.mobilepoker.core.controlers.OpenBuyChipsDialogController;
import com.melsaro.mobilepoker.core.controlers.PlayAgainTournamentController;
import com.melsaro.mobilepoker.core.controlers.PlayerCallTimeController;
import com.melsaro.mobilepoker.core.controlers.PlayerInfoController;
import com.melsaro.mobilepoker.core.controlers.PlayerOnlineController;
import com.melsaro.mobilepoker.core.controlers.PlayerStatisticsController;
import com.melsaro.mobilepoker.core.controlers.PreferencesController;
import com.melsaro.mobilepoker.core.controlers.RabbitHuntingController;
import com.melsaro.mobilepoker.core.controlers.RecentTableBarController;
import com.melsaro.mobilepoker.core.controlers.ReportBugController;
import com.melsaro.mobilepoker.core.controlers.RingDetailDialogController;
import com.melsaro.mobilepoker.core.controlers.SelfExclusionController;
import com.melsaro.mobilepoker.core.controlers.SeventyTwoInfoController;
import com.melsaro.mobilepoker.core.controlers.ShowEmptySeatsController;
import com.melsaro.mobilepoker.core.controlers.SpellControllerController;
import com.melsaro.mobilepoker.core.controlers.StraddleController;
import com.melsaro.mobilepoker.core.controlers.TableCardsController;
import com.melsaro.mobilepoker.core.controlers.TableController;
import com.melsaro.mobilepoker.core.controlers.TableHistoryController;
import com.melsaro.mobilepoker.core.controlers.TableHudVpipPercentageController;
import com.melsaro.mobilepoker.core.controlers.TablePlayerStatusController;
import com.melsaro.mobilepoker.core.controlers.TableRebuyController;
import com.melsaro.mobilepoker.core.controlers.TableSessionsController;
import com.melsaro.mobilepoker.core.controlers.ThemedCurrencyController;
import com.melsaro.mobilepoker.core.controlers.TimeBankController;
import com.melsaro.mobilepoker.core.controlers.TournamentController;
import com.melsaro.mobilepoker.core.controlers.TournamentDetailsController;
import com.melsaro.mobilepoker.core.controlers.TournamentRegistrationController;
import com.melsaro.mobilepoker.core.controlers.TournamentRegistrationPopupController;
import com.melsaro.mobilepoker.core.controlers.TransactionsController;
import com.melsaro.mobilepoker.core.controlers.TripleDrawTableController;
import com.melsaro.mobilepoker.core.controlers.UpdateMenuDataController;
import com.melsaro.mobilepoker.core.controlers.UpdateProfileController;
import com.melsaro.mobilepoker.core.controlers.WaitListController;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.trb.TrueRakebackController;
import com.melsaro.mobilepoker.core.data.PokerDataController;
import com.melsaro.mobilepoker.core.maincontrolers.AutoRebuyCashGamesController;
import com.melsaro.mobilepoker.core.maincontrolers.CasinoCategoriesFetchController;
import com.melsaro.mobilepoker.core.maincontrolers.KillServiceController;
import com.melsaro.mobilepoker.core.maincontrolers.OpenTableDetailsController;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the service's controllers and registers the screens' callbacks on them.
 */
public class ServiceControllersManager {

    private final KillServiceController killServiceController;
    private final OpenTableDetailsController openTableDetailsController;
    private final List<DefaultController<?>> defaultControllers;
    private final List<ActionController> actionControllers = new ArrayList<>();

    public ServiceControllersManager(PokerData pokerData, PokerConnection pokerConnection, PokerDataController pokerDataController, KillServiceController killServiceController, ServiceSocketController serviceSocketController) {
        this.killServiceController = killServiceController;
        openTableDetailsController = new OpenTableDetailsController(killServiceController.getGameService());
        serviceSocketController.setPokerData(pokerData, pokerConnection);
        defaultControllers = createDefaultControllers(pokerData, pokerConnection, serviceSocketController);
        // The PokerData writer must come first: the socket controller hands it every message before
        // the others, which read PokerData.
        actionControllers.add(pokerDataController);
        actionControllers.add(killServiceController);
        actionControllers.add(openTableDetailsController);
        actionControllers.add(new CasinoCategoriesFetchController(killServiceController.getGameService()));
        actionControllers.add(new AutoRebuyCashGamesController(killServiceController.getGameService()));
        actionControllers.addAll(defaultControllers);
    }

    /**
     * The one list of callback controllers, one per callback family: a new controller goes here.
     */
    private static List<DefaultController<?>> createDefaultControllers(PokerData pokerData, PokerConnection pokerConnection, ServiceSocketController serviceSocketController) {
        List<DefaultController<?>> controllers = new ArrayList<>();
        controllers.add(new TableDataController(pokerData));
        controllers.add(new TableGameController(pokerData));
        controllers.add(new AllInOrFoldController(pokerData));
        controllers.add(new AntiBotController(pokerData));
        controllers.add(new AppIsReadyController(pokerData));
        controllers.add(new AppReadyToLaunchController(pokerData));
        controllers.add(new AskQuestionController(pokerData));
        controllers.add(new BlindController(pokerData));
        controllers.add(new CardSortController(pokerData));
        controllers.add(new CasinoGamesController(pokerData));
        controllers.add(new ChatMessageController(pokerData));
        controllers.add(new ClubController(pokerData));
        controllers.add(new CurrencyChangeController(pokerData));
        controllers.add(new CustomizeSkinController(pokerData));
        controllers.add(new DealerBountyController(pokerData));
        controllers.add(new DisconnectionProtectionController(pokerData));
        controllers.add(new DrawerDataController(pokerData));
        controllers.add(new EmoticonCountController(pokerData));
        controllers.add(new EnableChatController(pokerData));
        controllers.add(new ErrorController(pokerData));
        controllers.add(new FilterController(pokerData));
        controllers.add(new ForgotPasswordController(pokerData));
        controllers.add(new GestureController());
        controllers.add(new GetSecurityCodeController(pokerData));
        controllers.add(new GlobalChatController(pokerData));
        controllers.add(new HandForHandController(pokerData));
        controllers.add(new HandSessionsController(pokerData));
        controllers.add(new HomeCasinoCategoriesController(pokerData));
        controllers.add(new JackpotController(pokerData));
        controllers.add(new MixTableDetailsController(pokerData));
        controllers.add(new MuteEmoticonsController(pokerData));
        controllers.add(new MysteryBountyController(pokerData));
        controllers.add(new OpenBuyChipsDialogController(pokerData));
        controllers.add(new PlayAgainTournamentController(pokerData));
        controllers.add(new PlayerCallTimeController(pokerData));
        controllers.add(new PlayerInfoController(pokerData));
        controllers.add(new PlayerOnlineController(pokerData));
        controllers.add(new PlayerStatisticsController(pokerData));
        controllers.add(new PreferencesController(pokerData));
        controllers.add(new RabbitHuntingController(pokerData));
        controllers.add(new RecentTableBarController(pokerData));
        controllers.add(new ReportBugController(pokerData));
        controllers.add(new RingDetailDialogController(pokerData));
        controllers.add(new SelfExclusionController());
        controllers.add(new SeventyTwoInfoController(pokerData));
        controllers.add(new ShowEmptySeatsController(pokerData));
        controllers.add(new SpellControllerController(pokerData));
        controllers.add(new StraddleController(pokerData));
        controllers.add(new TableCardsController(pokerData));
        controllers.add(new TableController(pokerData));
        controllers.add(new TableHistoryController(pokerData));
        controllers.add(new TableHudVpipPercentageController(pokerData));
        controllers.add(new TablePlayerStatusController(pokerData));
        controllers.add(new TableRebuyController(pokerData));
        controllers.add(new TableSessionsController(pokerData));
        controllers.add(new ThemedCurrencyController(pokerData));
        controllers.add(new TimeBankController(pokerData));
        controllers.add(new TournamentController(pokerData));
        controllers.add(new TournamentDetailsController(pokerData));
        controllers.add(new TournamentRegistrationController(pokerData));
        controllers.add(new TournamentRegistrationPopupController(pokerData));
        controllers.add(new TransactionsController(pokerData));
        controllers.add(new TripleDrawTableController(pokerData));
        controllers.add(new UpdateMenuDataController(pokerData));
        controllers.add(new UpdateProfileController(pokerData));
        controllers.add(new WaitListController());
        controllers.add(new TrueRakebackController());
        return controllers;
    }

    /**
     * The PokerData writer, the kill, details-screen and casino-fetch controllers, then every callback controller.
     */
    public List<ActionController> getActionControllers() {
        return actionControllers;
    }

    /**
     * Each controller keeps the callback only if it implements the controller's callback type.
     */
    public void setCallback(Callback callback) {
        for (DefaultController<?> controller : defaultControllers) {
            controller.addCallback(callback);
        }
    }

    public void removeCallback(Callback callback) {
        for (DefaultController<?> controller : defaultControllers) {
            controller.removeCallback(callback);
        }
    }

    /**
     * Closes the kill, details-screen and callback controllers; the PokerData writer belongs to
     * ServiceDataController.
     */
    public void close() {
        killServiceController.close();
        openTableDetailsController.close();
        for (DefaultController<?> controller : defaultControllers) {
            controller.close();
        }
    }
}
