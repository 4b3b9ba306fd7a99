/*
 * Holds the server's per-skin settings as values read through getters, most of them flags that
 * switch lobby parts, drawer entries and table features on or off. The constructor is private and
 * only two setters exist, so an instance's values come in whole from outside, and afterwards only
 * the popup and welcome-message flags can change. Lists, the map and the nested config objects
 * start as empty or default instances. Getters return those same objects rather than copies, so a
 * caller that changes one changes what every later reader of this instance sees.
 */
package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TableFiltersData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.ui.shop.ShopConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's settings for this skin: which lobby parts, features and drawer entries exist, links,
 * table timings, chat and emoticon rules, banners, and the one-time popup and welcome message.
 */
public class SettingsData extends BaseObject {

    /**
     * Every primitive flag in this class is false until a value is set, so a feature the settings
     * leave out stays off.
     */
    private boolean tileLobbyEnabled;
    private boolean simpleRing;
    private boolean haveRing;
    private boolean haveSitNGo;
    private boolean haveSpinNGo;
    private boolean haveTournament;
    private boolean haveTournamentInfoTab;
    private boolean haveTournamentStructureTab;
    private boolean havePlayersAndPrizesTab;
    private boolean haveTournamentTablesTab;
    private boolean showLobbyTabTitlePortrait;
    private boolean showPrivateTablesInMainLobby;
    private boolean shortenNumbers;
    /**
     * Zero unless set; nothing in this class checks the range.
     */
    private int tournamentBreakMinutes;
    /**
     * The list fields start empty, so callers can loop over them without a null check even when no
     * value was set.
     */
    private List<CurrencyStakesInfo> currencyStakeInfo = new ArrayList<>();
    private List<BannerData> banners = new ArrayList<>();
    private List<FeatureBanner> featureBannerList = new ArrayList<>();
    /**
     * Starts as an empty string rather than null, unlike the link and text fields further down
     * that have no initializer.
     */
    private String emailTemplates = "";
    private boolean casinoEnabled;
    private boolean lobbyChatEnabled;
    private boolean showCurrencyIcon;
    private boolean showBalanceInsteadOfCurrency;
    private boolean enableTablesCount;
    private boolean enableRingCount;
    private boolean enableTournamentCount;
    private boolean enableIdlePlayersCount;
    private boolean enableOnlinePlayersCount;
    private boolean rakebackEnabled;
    private boolean withdrawalRequireVerification;
    private boolean showVerifiedStatus;
    private boolean demoTable;
    private boolean serverAvatars;
    private boolean localAvatarUpload;
    /**
     * Starts as a default ShopConfig, so getShopConfig returns an object even when no shop
     * settings were set.
     */
    private ShopConfig shopConfig = new ShopConfig();
    private List<BonusEnabled> rafEnabledList = new ArrayList<>();
    private boolean selfExclusion;
    private boolean showAbout;
    private boolean showChangeSkin;
    private boolean showChangePassword;
    private boolean showLeaderboard;
    private String leaderboardLink;
    private boolean showContactUs;
    private boolean cardSortingEnabled;
    private boolean showCashier;
    private boolean showCustomizeButtons;
    /**
     * Starts empty, while playerPasswordRequirementsDescription below has no initializer and is
     * null until set, so the two can disagree on whether a rule exists.
     */
    private String playerPasswordRegex = "";
    private String playerPasswordRequirementsDescription;
    private boolean showLegalUrlsInDrawer;
    private boolean shopDialogEnabled;
    private boolean useTrueRakeback;
    private List<CurrencyData> currencies = new ArrayList<>();
    private List<VersionLog> versionLogs = new ArrayList<>();
    private List<TableFiltersData> tableFilters = new ArrayList<>();
    /**
     * The room's quick messages (text) and emoticons (pictures) a player can send at a table.
     */
    private List<EmoticonInfoData> emoticons = new ArrayList<>();
    /**
     * The channels of the "contact us" screen.
     */
    private List<ContactData> contacts = new ArrayList<>();
    /**
     * The currency of the room's virtual money (emotikens); 0 when the room has none.
     */
    private int virtualCurrencyId;
    /**
     * The packages of virtual money on sale, each for one currency.
     */
    private List<EmotikenPackageData> emotikenPackages = new ArrayList<>();
    private List<PaymentGatewayData> depositGateways = new ArrayList<>();
    private List<PaymentGatewayData> withdrawGateways = new ArrayList<>();
    /**
     * These three links have no initializer and are null until set, so a caller has to check them
     * before opening or parsing them.
     */
    private String termsAndConditionsLink;
    private String privacyPolicyUrl;
    private String responsibleGamingUrl;
    /**
     * A boxed Boolean, so it has a third state, null, until set; unboxing it in a plain boolean
     * expression while it is null throws a NullPointerException.
     */
    private Boolean showLauncherLogo;
    private String defaultLanguage;
    private boolean onlyWebSiteLogin;
    /**
     * A HashMap with no fixed set of keys; a name the server did not send simply has no entry.
     */
    private Map<String, String> buttonColors = new HashMap<>();
    private boolean cantobyteLogin;
    private String webSignUpUrl;
    private boolean observerChatEnabled;
    private boolean sitoutPlayerChatEnabled;
    private boolean bidKeyboardEnabled;
    /**
     * Defaults to OFF, so the chip slider stays off unless a mode is set.
     */
    private ChipSliderMode chipSliderMode = ChipSliderMode.OFF;
    /**
     * Created here because ChatConfig's constructor is package-private, so code outside this
     * package cannot build one.
     */
    private ChatConfig chatConfig = new ChatConfig();
    private boolean showPlayerTableSessionStats;
    private boolean showOneChip;
    private int timeToPlayFast;
    private int timeToPlayNormal;
    private int timeToPlayHyper;
    private boolean showTableInfo;
    /**
     * The emoticon delays and the extra emoticon cost are zero unless set.
     */
    private int emoticonDelayGlobal;
    private int emoticonDelayPerPlayer;
    private int extraEmoticonCost;
    /**
     * Paired with extraEmoticonCost above: that cost only has an effect where callers also read
     * this flag as true.
     */
    private boolean chargeExtraEmoticon;
    private List<BountySpellDescriptionModel> bountySpellDescriptions = new ArrayList<>();
    /**
     * One of the two fields that can change after the instance is built, through setShowPopup; the
     * other is showWelcomeMessage.
     */
    private boolean showPopup;
    private String popupTitle;
    private String popupText;
    private long popupExpiration;
    /**
     * Zero is the value for "no tournament", so a real tournament id has to be non-zero.
     */
    private int popupIdTournament;
    private boolean showWelcomeMessage;
    /**
     * Null until set; callers read it together with showWelcomeMessage.
     */
    private String welcome;

    /**
     * No other constructor exists, so code elsewhere cannot call new SettingsData().
     */
    private SettingsData() {
    }

    public boolean isTileLobbyEnabled() {
        return tileLobbyEnabled;
    }

    public boolean isSimpleRing() {
        return simpleRing;
    }

    public boolean shouldHaveRing() {
        return haveRing;
    }

    public boolean shouldHaveSitNGo() {
        return haveSitNGo;
    }

    public boolean shouldHaveSpinNGo() {
        return haveSpinNGo;
    }

    public boolean shouldHaveTournament() {
        return haveTournament;
    }

    public boolean shouldHaveTournamentInfoTab() {
        return haveTournamentInfoTab;
    }

    public boolean shouldHaveTournamentStructureTab() {
        return haveTournamentStructureTab;
    }

    public boolean shouldHavePlayersAndPrizesTab() {
        return havePlayersAndPrizesTab;
    }

    public boolean shouldHaveTournamentTablesTab() {
        return haveTournamentTablesTab;
    }

    public boolean shouldShowLobbyTabTitlePortrait() {
        return showLobbyTabTitlePortrait;
    }

    public boolean shouldShowPrivateTablesInMainLobby() {
        return showPrivateTablesInMainLobby;
    }

    public boolean shouldShortenNumbers() {
        return shortenNumbers;
    }

    public int getTournamentBreakMinutes() {
        return tournamentBreakMinutes;
    }

    public List<CurrencyStakesInfo> getCurrencyStakeInfo() {
        return currencyStakeInfo;
    }

    public List<BannerData> getBanners() {
        return banners;
    }

    public List<FeatureBanner> getFeatureBannerList() {
        return featureBannerList;
    }

    public String getEmailTemplates() {
        return emailTemplates;
    }

    public boolean isCasinoEnabled() {
        return casinoEnabled;
    }

    public boolean isLobbyChatEnabled() {
        return lobbyChatEnabled;
    }

    public boolean isShowCurrencyIcon() {
        return showCurrencyIcon;
    }

    public boolean shouldShowBalanceInsteadOfCurrency() {
        return showBalanceInsteadOfCurrency;
    }

    /**
     * These getters use a get prefix but return a plain boolean, with nothing computed.
     */
    public boolean getEnableTablesCount() {
        return enableTablesCount;
    }

    public boolean getEnableRingCount() {
        return enableRingCount;
    }

    public boolean getEnableTournamentCount() {
        return enableTournamentCount;
    }

    public boolean getEnableIdlePlayersCount() {
        return enableIdlePlayersCount;
    }

    public boolean getEnableOnlinePlayersCount() {
        return enableOnlinePlayersCount;
    }

    public boolean isRakebackEnabled() {
        return rakebackEnabled;
    }

    public boolean isWithdrawalRequireVerification() {
        return withdrawalRequireVerification;
    }

    public boolean shouldShowVerifiedStatus() {
        return showVerifiedStatus;
    }

    /**
     * Despite its verb-like name, it only returns the demoTable flag and changes nothing.
     */
    public boolean enableDemoTable() {
        return demoTable;
    }

    public boolean shouldUseServerAvatars() {
        return serverAvatars;
    }

    public boolean shouldUseLocalAvatarUpload() {
        return localAvatarUpload;
    }

    public ShopConfig getShopConfig() {
        return shopConfig;
    }

    public List<BonusEnabled> getRafEnabledList() {
        return rafEnabledList;
    }

    public boolean isSelfExclusion() {
        return selfExclusion;
    }

    public boolean isShowAbout() {
        return showAbout;
    }

    public boolean isShowChangeSkin() {
        return showChangeSkin;
    }

    public boolean shouldShowChangePassword() {
        return showChangePassword;
    }

    /**
     * Like showContactUs, showCashier, showCustomizeButtons and showOneChip below, it only reads a
     * flag and shows nothing itself.
     */
    public boolean showLeaderboard() {
        return showLeaderboard;
    }

    /**
     * Returns null when no link was set, even if showLeaderboard is true, because the two fields
     * are set independently.
     */
    public String leaderboardLink() {
        return leaderboardLink;
    }

    public boolean showContactUs() {
        return showContactUs;
    }

    public boolean cardSortingEnabled() {
        return cardSortingEnabled;
    }

    public boolean showCashier() {
        return showCashier;
    }

    public boolean showCustomizeButtons() {
        return showCustomizeButtons;
    }

    public String getPlayerPasswordRegex() {
        return playerPasswordRegex;
    }

    public String getPlayerPasswordRequirementsDescription() {
        return playerPasswordRequirementsDescription;
    }

    public boolean shouldShowLegalUrlsInDrawer() {
        return showLegalUrlsInDrawer;
    }

    public boolean isShopDialogEnabled() {
        return shopDialogEnabled;
    }

    public boolean isUseTrueRakeback() {
        return useTrueRakeback;
    }

    public String termsAndConditionsLink() {
        return termsAndConditionsLink;
    }

    public String privacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String responsibleGamingUrl() {
        return responsibleGamingUrl;
    }

    /**
     * Returns the boxed value as it stands, null included, so the caller decides what an unset
     * value means.
     */
    public Boolean showLauncherLogo() {
        return showLauncherLogo;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public boolean onlyWebSiteLoginEnabled() {
        return onlyWebSiteLogin;
    }

    /**
     * Button colours of the skin, by name (colour strings such as "#FF0000"); handed to the theme's cache.
     */
    public Map<String, String> getButtonColors() {
        // Returns the live map, so any change a caller makes to it shows up for every later reader
        // of this instance.
        return buttonColors;
    }

    public boolean isCantobyteLogin() {
        return cantobyteLogin;
    }

    public String getWebSignUpUrl() {
        return webSignUpUrl;
    }

    public boolean isObserverChatEnabled() {
        return observerChatEnabled;
    }

    public boolean isSitoutPlayerChatEnabled() {
        return sitoutPlayerChatEnabled;
    }

    public boolean isBidKeyboardEnabled() {
        return bidKeyboardEnabled;
    }

    public ChipSliderMode getChipSliderMode() {
        return chipSliderMode;
    }

    public ChatConfig getChatConfig() {
        return chatConfig;
    }

    public boolean shouldShowPlayerTableSessionStats() {
        return showPlayerTableSessionStats;
    }

    public boolean showOneChip() {
        return showOneChip;
    }

    /**
     * Seconds to act at a fast table.
     */
    public int getTimeToPlayFast() {
        return timeToPlayFast;
    }

    /**
     * Seconds to act at a normal table.
     */
    public int getTimeToPlayNormal() {
        return timeToPlayNormal;
    }

    /**
     * Seconds to act at a hyper table.
     */
    public int getTimeToPlayHyper() {
        return timeToPlayHyper;
    }

    public boolean shouldShowTableInfo() {
        return showTableInfo;
    }

    public int getEmoticonDelayGlobal() {
        return emoticonDelayGlobal;
    }

    public int getEmoticonDelayPerPlayer() {
        return emoticonDelayPerPlayer;
    }

    public int getExtraEmoticonCost() {
        return extraEmoticonCost;
    }

    public boolean isChargeExtraEmoticon() {
        return chargeExtraEmoticon;
    }

    public List<BountySpellDescriptionModel> getBountySpellDescriptions() {
        return bountySpellDescriptions;
    }

    public boolean isShowPopup() {
        return showPopup;
    }

    /**
     * Cleared once shown, so this SettingsData shows it only once.
     */
    public void setShowPopup(boolean showPopup) {
        // Changes only this instance. Nothing here saves the flag, so a newly built SettingsData
        // carries whatever value it was given.
        this.showPopup = showPopup;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public String getPopupText() {
        return popupText;
    }

    /**
     * Epoch milliseconds after which the popup is no longer shown.
     */
    public long getPopupExpiration() {
        return popupExpiration;
    }

    /**
     * The tournament the popup is about; 0 for none.
     */
    public int getPopupIdTournament() {
        return popupIdTournament;
    }

    public boolean isShowWelcomeMessage() {
        return showWelcomeMessage;
    }

    /**
     * Cleared once shown, so this SettingsData shows it only once.
     */
    public void setShowWelcomeMessage(boolean showWelcomeMessage) {
        // Works like setShowPopup: only this instance's flag changes, and getWelcome keeps
        // returning the same text.
        this.showWelcomeMessage = showWelcomeMessage;
    }

    public String getWelcome() {
        return welcome;
    }

    /**
     * Which chats the table offers.
     */
    public static class ChatConfig extends BaseObject {

        /**
         * All four flags are false until set, so a default ChatConfig reports every kind of chat
         * as off.
         */
        private boolean globalChatEnabled;
        private boolean chatEnabled;
        private boolean quickChatEnabled;
        private boolean emoticonsEnabled;

        /**
         * Package-private, so only code in this package, such as SettingsData's own field
         * initializer, can create one.
         */
        ChatConfig() {
        }

        public boolean isGlobalChatEnabled() {
            return globalChatEnabled;
        }

        public boolean isChatEnabled() {
            return chatEnabled;
        }

        public boolean isQuickChatEnabled() {
            return quickChatEnabled;
        }

        public boolean isEmoticonsEnabled() {
            return emoticonsEnabled;
        }
    }

    /**
     * Every currency of the room, which the lobby, tables and sessions are shown in.
     */
    public List<CurrencyData> getCurrencies() {
        // Returns the list itself, which is empty unless a value was set; callers that look up a
        // currency by id have to handle finding no match.
        return currencies;
    }

    /**
     * What changed in each version of the app, newest first (the about screen's "what's new").
     */
    public List<VersionLog> getVersionLogs() {
        // The order is the list's own; this getter does not sort it.
        return versionLogs;
    }

    public List<EmoticonInfoData> getEmoticons() {
        return emoticons;
    }

    public List<ContactData> getContacts() {
        return contacts;
    }

    /**
     * Zero is the value for "no virtual currency", so code that looks up this id has to treat zero
     * as absent.
     */
    public int getVirtualCurrencyId() {
        return virtualCurrencyId;
    }

    /**
     * Returned as held, with no filtering by virtualCurrencyId; a caller that wants the packages
     * of one currency has to filter them itself.
     */
    public List<EmotikenPackageData> getEmotikenPackages() {
        return emotikenPackages;
    }

    /**
     * Deposit and withdrawal gateways are two separate lists, so one gateway can appear in either
     * or both.
     */
    public List<PaymentGatewayData> getDepositGateways() {
        return depositGateways;
    }

    public List<PaymentGatewayData> getWithdrawGateways() {
        return withdrawGateways;
    }

    /**
     * The game filters the lobby offers, one set per currency.
     */
    public List<TableFiltersData> getTableFilters() {
        // Returns the list as held; picking the set for one currency is left to the caller.
        return tableFilters;
    }
}
