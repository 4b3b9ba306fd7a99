/*
 * Snapshot of which drawer entries and table options to show, built by makeSettings from server
 * settings, the member profile, stored preferences and an optional table. A null TableData means
 * the lobby: the table-only flags are false, the run-twice state comes from the stored global
 * state, and card sorting is HIDDEN. Most getters return values fixed at construction. The
 * table-preference getters instead read tableSettingsPreferenceStorage on each call, and
 * run2TimesState is the only field that can change later, through setR2TimesState.
 */
package com.melsaro.mobilepoker.ui.lobby;

import com.melsaro.mobilepoker.communication.server.messages.data.BonusEnabled;
import com.melsaro.mobilepoker.communication.server.messages.data.ClubData;
import com.melsaro.mobilepoker.communication.server.messages.data.MemberProfileMessageData;
import com.melsaro.mobilepoker.communication.server.messages.data.Run2TimesState;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.storage.LobbySettingsPreferenceStorage;
import com.melsaro.mobilepoker.storage.TableSettingsPreferenceStorage;
import com.melsaro.mobilepoker.ui.table.data.CardSortType;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.util.PokerUtil;

import java.util.List;

public class DrawerSettings {

    private final boolean showSelfExclude;
    private final boolean showAbout;
    private final boolean showChangeSkin;
    private final boolean showChangePassword;
    private final boolean showLeaderboard;
    private final String leaderboardUrl;
    private final boolean showContactUs;
    private final boolean cardSortingEnabled;
    private final boolean showCashier;
    private final boolean showCustomizeButtons;
    private final String changePasswordRegex;
    private final String changePasswordDescription;
    private final boolean isBugReportingDisabled;
    private final List<BonusEnabled> rafEnabledList;
    /**
     * Used only by shouldShowRaf to pick this currency's entry from rafEnabledList.
     */
    private final int currencyId;
    private final boolean showLegal;
    private final boolean showShop;
    private final String termsAndConditionsUrl;
    private final String privacyPolicyUrl;
    private final String responsibleGamingUrl;
    private final boolean showTrb;
    /**
     * Kept rather than copied so the preference getters return the stored value at the moment they
     * are called, not at construction.
     */
    private final TableSettingsPreferenceStorage tableSettingsPreferenceStorage;
    private final CardSortType cardSortType;
    private final boolean jumpToTable;
    private final boolean isAutoMuck;
    private final boolean isTournament;
    private final boolean isAlwaysBringInEnabled;
    private final boolean isTableR2TEnabled;
    /**
     * Not final, because setR2TimesState can overwrite it after construction.
     */
    private Run2TimesState run2TimesState;
    /** The member's club; null for none. */
    private final ClubData club;

    public static DrawerSettings makeSettings(MemberProfileMessageData memberProfileMessageData, SettingsData settingsData, LobbySettingsPreferenceStorage lobbySettingsPreferenceStorage, TableSettingsPreferenceStorage tableSettingsPreferenceStorage, TableData tableData, int currencyId) {
        boolean isAtTable = tableData != null;
        // Each table-derived flag is false in the lobby, because the && stops before tableData is
        // touched.
        boolean isTableR2TEnabled = isAtTable && tableData.getTableSummariesData().isEnabledR2T();
        boolean isAlwaysBringInEnabled = isAtTable && PokerUtil.isAny7CardStud(tableData.getVariant());
        boolean isTournament = isAtTable && tableData.isAnyTournament();
        Run2TimesState run2TimesState = isAtTable
                ? tableData.getTableSummariesData().getTableRun2TimesState()
                : Run2TimesState.NOT_SET;
        // NOT_SET falls back to the stored global state, both in the lobby and at a table whose
        // own state is NOT_SET.
        if(run2TimesState == Run2TimesState.NOT_SET){
            run2TimesState = lobbySettingsPreferenceStorage.getR2tGlobalState();
        }
        CardSortType cardSortType = CardSortType.HIDDEN;
        // In the lobby this branch is entered but still yields HIDDEN. At a table whose variant
        // PokerUtil.shouldSortCards rejects, the branch is skipped and HIDDEN remains, so only a
        // table with a sortable variant uses its card config's sort type.
        if(tableData == null || PokerUtil.shouldSortCards(tableData.getVariant())){
            cardSortType = isAtTable
                    ? tableData.getCardConfig().getCardSortType()
                    : CardSortType.HIDDEN;
        }
        // The profile supplies the bug-report, jump-to-table, auto-muck and club values; all other
        // server-driven flags are read from settingsData in the constructor.
        return new DrawerSettings(settingsData, tableSettingsPreferenceStorage, run2TimesState, cardSortType, currencyId, memberProfileMessageData.isBugReportDisabled(), memberProfileMessageData.getPreferencesMessageData().isJumpToTable(), memberProfileMessageData.getPreferencesMessageData().isAutoMuck(), isTournament, isTableR2TEnabled, isAlwaysBringInEnabled, memberProfileMessageData.getClub());
    }

    private DrawerSettings(SettingsData settingsData, TableSettingsPreferenceStorage tableSettingsPreferenceStorage, Run2TimesState run2TimesState, CardSortType cardSortType, int currencyId, boolean isBugReportingDisabled, boolean jumpToTable, boolean isAutoMuck, boolean isTournament, boolean isTableR2TEnabled, boolean isAlwaysBringInEnabled, ClubData club) {
        this.currencyId = currencyId;
        this.rafEnabledList = settingsData.getRafEnabledList();
        this.showSelfExclude = settingsData.isSelfExclusion();
        this.showAbout = settingsData.isShowAbout();
        this.showChangeSkin = settingsData.isShowChangeSkin();
        this.showChangePassword = settingsData.shouldShowChangePassword();
        this.showLeaderboard = settingsData.showLeaderboard();
        this.leaderboardUrl = settingsData.leaderboardLink();
        this.showContactUs = settingsData.showContactUs();
        this.cardSortingEnabled = settingsData.cardSortingEnabled();
        this.showCashier = settingsData.showCashier();
        this.showCustomizeButtons = settingsData.showCustomizeButtons();
        this.changePasswordRegex = settingsData.getPlayerPasswordRegex();
        this.changePasswordDescription = settingsData.getPlayerPasswordRequirementsDescription();
        this.isBugReportingDisabled = isBugReportingDisabled;
        this.showLegal = settingsData.shouldShowLegalUrlsInDrawer();
        this.showShop = settingsData.isShopDialogEnabled();
        this.showTrb = settingsData.isUseTrueRakeback();
        this.termsAndConditionsUrl = settingsData.termsAndConditionsLink();
        this.privacyPolicyUrl = settingsData.privacyPolicyUrl();
        this.responsibleGamingUrl = settingsData.responsibleGamingUrl();
        this.run2TimesState = run2TimesState;
        this.cardSortType = cardSortType;
        this.tableSettingsPreferenceStorage = tableSettingsPreferenceStorage;
        this.jumpToTable = jumpToTable;
        this.isAutoMuck = isAutoMuck;
        this.isTournament = isTournament;
        this.isTableR2TEnabled = isTableR2TEnabled;
        this.isAlwaysBringInEnabled = isAlwaysBringInEnabled;
        this.club = club;
    }

    public ClubData getClub() {
        return club;
    }

    public boolean shouldShowSelfExclude() {
        return this.showSelfExclude;
    }

    public boolean shouldShowAbout() {
        return this.showAbout;
    }

    public boolean shouldShowChangeSkin() {
        return this.showChangeSkin;
    }

    public boolean shouldShowChangePassword() {
        return this.showChangePassword;
    }

    public boolean shouldShowLeaderboard() {
        return this.showLeaderboard;
    }

    public boolean shouldShowContactUs() {
        return this.showContactUs;
    }

    public boolean isCardSortingEnabled() {
        // The server flag alone is not enough: a HIDDEN sort type, always the case in the lobby,
        // makes this false.
        return this.cardSortingEnabled && this.cardSortType != CardSortType.HIDDEN;
    }

    public String getLeaderboardUrl() {
        return this.leaderboardUrl;
    }

    public boolean shouldShowCashier() {
        return this.showCashier;
    }

    public boolean shouldShowCustomizeButtons() {
        return this.showCustomizeButtons;
    }

    public String getChangePasswordRegex() {
        return this.changePasswordRegex;
    }

    public String getChangePasswordDescription() {
        return this.changePasswordDescription;
    }

    public boolean isBugReportingDisabled() {
        return this.isBugReportingDisabled;
    }

    public boolean shouldShowTrb() {
        return this.showTrb;
    }

    public boolean shouldShowRaf() {
        // The first entry whose currency matches decides. For example, with entries (1, enabled)
        // and (2, disabled), currency 2 gives false and currency 3 matches none and also gives
        // false, as does a null list.
        if(this.rafEnabledList != null){
            for (BonusEnabled bonusEnabled : this.rafEnabledList) {
                if(bonusEnabled.getCurrencyId() == currencyId){
                    return bonusEnabled.isEnabled();
                }
            }
        }
        return false;
    }

    public boolean shouldShowLegal() {
        return this.showLegal;
    }

    public boolean shouldShowShop() {
        return this.showShop;
    }

    public String getTermsAndConditionsUrl() {
        return this.termsAndConditionsUrl;
    }

    public String getPrivacyPolicyUrl() {
        return this.privacyPolicyUrl;
    }

    public String getResponsibleGamingUrl() {
        return this.responsibleGamingUrl;
    }

    public Run2TimesState getRun2TimesState() {
        return run2TimesState;
    }

    public CardSortType getCardSortType() {
        return cardSortType;
    }

    public boolean isKeepScreenOnEnabled(){
        // Reads the storage on every call, as do the other getters backed by
        // tableSettingsPreferenceStorage.
        return tableSettingsPreferenceStorage.getKeepScreenOnStatus();
    }

    public boolean isMuteToggleEnabled(){
        return tableSettingsPreferenceStorage.getMuteStatus();
    }

    public boolean isJumpToTableEnabled(){
        return this.jumpToTable;
    }

    public boolean isAutoMuck(){
        return this.isAutoMuck;
    }

    public boolean isTournament() {
        return this.isTournament;
    }

    public boolean isNeverRabbitHuntEnabled(){
        return tableSettingsPreferenceStorage.getNeverRabbitHuntStatus();
    }

    public boolean isBBRingEnabled(){
        return tableSettingsPreferenceStorage.getBBsRingStatus();
    }

    public boolean isBBTournamentEnabled(){
        return tableSettingsPreferenceStorage.getBBsTournamentStatus();
    }

    public boolean isTableR2TEnabled(){
        // True when the table enables R2T, whatever the player's status.
        return isTableR2TEnabled;
    }

    public boolean isAlwaysBringIn(){
        return tableSettingsPreferenceStorage.getAlwaysBringIn();
    }

    public boolean isAlwaysBringInEnabled(){
        // True only at a table whose variant PokerUtil.isAny7CardStud accepts; the stored
        // preference itself comes from isAlwaysBringIn.
        return this.isAlwaysBringInEnabled;
    }

    public boolean isAllInConfirmationEnabled(){
        return tableSettingsPreferenceStorage.getAllInConfirmation();
    }

    public boolean isAutoPostBigBlindEnabled(){
        return tableSettingsPreferenceStorage.getAutoPostBigBlind();
    }

    public boolean isSwipeToChangeTableEnabled(){
        return tableSettingsPreferenceStorage.getSwipeToChangeTable();
    }

    public boolean isShowEmptySeatsEnabled(){
        return tableSettingsPreferenceStorage.getShowEmptySeatStatus();
    }

    public boolean isWarnForFoldEnabled(){
        return tableSettingsPreferenceStorage.getWarnFoldStatus();
    }

    public void setR2TimesState(Run2TimesState run2TimesState){
        // Changes only this snapshot; nothing is written to lobby or table storage here.
        this.run2TimesState = run2TimesState;
    }
}
