/*
 * Picks the display name or description of a bounty spell, preferring custom text from the passed
 * settings list in the user's chosen language and falling back to the spell variant's own string
 * resources. Both resolvers first find the variant's settings entry through
 * getSettingSpellVariant. They then read the stored language code, which defaults to English when
 * none is stored, and search that entry's descriptions for a case-insensitive language match.
 */
package com.melsaro.mobilepoker.util;

import android.content.Context;

import com.melsaro.mobilepoker.communication.server.messages.data.BountySpellDescriptionModel;
import com.melsaro.mobilepoker.communication.server.messages.data.PlayerBountySpells;
import com.melsaro.mobilepoker.communication.server.messages.data.SpellDescription;
import com.melsaro.mobilepoker.ui.login.LanguageController;

import java.util.List;
import java.util.Locale;

public class SpellDescriptionUtil {

    /**
     * Falls back to the variant's name resource when there is no settings entry, the entry has no
     * descriptions, no description matches the language, or the matching custom name is empty.
     * Only the first entry that matches the language is used, so a later duplicate is ignored.
     */
    public static String resolveNameBySettings(Context context, PlayerBountySpells.BountySpellVariant spellVariant, List<BountySpellDescriptionModel> spellDescriptionList) {
        BountySpellDescriptionModel spellDescriptionModel = getSettingSpellVariant(spellVariant, spellDescriptionList);

        String localeLanguageCode = LanguageController.Preferences.getLanguageCode(context, Locale.ENGLISH.getLanguage());

        if (spellDescriptionModel == null || spellDescriptionModel.getSpellDescriptionList() == null || spellDescriptionModel.getSpellDescriptionList().isEmpty()) {
            return context.getString(spellVariant.getName());
        }

        SpellDescription spellDescription = null;
        for (SpellDescription spellDesc : spellDescriptionModel.getSpellDescriptionList()) {
            if (spellDesc.getLanguageCode().equalsIgnoreCase(localeLanguageCode)) {
                spellDescription = spellDesc;
                break;
            }
        }

        if (spellDescription == null || spellDescription.getCustomName().isEmpty()) {
            return context.getString(spellVariant.getName());
        }

        return spellDescription.getCustomName();
    }

    /**
     * Runs the same search as resolveNameBySettings but tests and returns getDescription, falling
     * back to the variant's description resource.
     */
    public static String resolveDescriptionBySettings(Context context, PlayerBountySpells.BountySpellVariant spellVariant, List<BountySpellDescriptionModel> spellDescriptionList) {
        BountySpellDescriptionModel spellDescriptionModel = getSettingSpellVariant(spellVariant, spellDescriptionList);

        String localeLanguageCode = LanguageController.Preferences.getLanguageCode(context, Locale.ENGLISH.getLanguage());

        if (spellDescriptionModel == null || spellDescriptionModel.getSpellDescriptionList() == null || spellDescriptionModel.getSpellDescriptionList().isEmpty()) {
            return context.getString(spellVariant.getDescription());
        }

        SpellDescription spellDescription = null;
        for (SpellDescription spellDesc : spellDescriptionModel.getSpellDescriptionList()) {
            if (spellDesc.getLanguageCode().equalsIgnoreCase(localeLanguageCode)) {
                spellDescription = spellDesc;
                break;
            }
        }

        if (spellDescription == null || spellDescription.getDescription().isEmpty()) {
            return context.getString(spellVariant.getDescription());
        }

        return spellDescription.getDescription();
    }

    /**
     * Matches on getValue rather than object identity and returns the first hit. It returns null
     * when no entry matches or the list is empty.
     */
    public static BountySpellDescriptionModel getSettingSpellVariant(PlayerBountySpells.BountySpellVariant spellVariant, List<BountySpellDescriptionModel> settingSpellList) {
        for (BountySpellDescriptionModel spell : settingSpellList) {
            if (spell.getSpellVariant().getValue() == spellVariant.getValue()) {
                return spell;
            }
        }

        return null;
    }
}
