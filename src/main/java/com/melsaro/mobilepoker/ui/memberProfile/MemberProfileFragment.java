/*
 * Shows and edits the signed-in member's profile. It builds a form at runtime from the profile's
 * form elements, using text fields for most entries and a country spinner plus an optional state
 * spinner for the combined country/state element. Each edit is written straight into the working
 * copy `localMemberProfile`, and validation runs as the user types, keeping a set of failing
 * element names that decides whether Save is enabled. Save sends an `UpdateProfileRequest`, and
 * the `onProfileUpdated` callback replaces the working copy and rebuilds the form. A gallery image
 * is held as a bitmap until the game service is alive, then uploaded.
 */
package com.melsaro.mobilepoker.ui.memberProfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalOpenCasinoRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.MemberProfileMessageData;
import com.melsaro.mobilepoker.communication.server.messages.data.ProfileFormElementData;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.requests.AvatarUploadRequest;
import com.melsaro.mobilepoker.communication.server.messages.requests.UpdateProfileRequest;
import com.melsaro.mobilepoker.communication.server.retrofit.countries.Country;
import com.melsaro.mobilepoker.communication.server.retrofit.countries.State;
import com.melsaro.mobilepoker.core.controlers.UpdateProfileCallback;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.lobby.tile.TileLobbyTab;
import com.melsaro.mobilepoker.ui.pick_avatar.PickServerAvatarActivity;
import com.melsaro.mobilepoker.ui.stockUI.PokerActivityCreator;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;
import com.melsaro.mobilepoker.ui.stockUI.StockFragment;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;
import com.melsaro.mobilepoker.ui.views.widget.PokerSpinner;
import com.melsaro.mobilepoker.ui.views.widget.PokerToast;
import com.melsaro.mobilepoker.util.DateUtil;
import com.melsaro.mobilepoker.util.ImageUtil;
import com.melsaro.mobilepoker.util.PokerLog;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Acts both as the profile screen and as the `UpdateProfileCallback` that receives profile-save
 * and avatar-upload results.
 */
public class MemberProfileFragment extends StockFragment implements UpdateProfileCallback {
    private static final String TAG = "MemberProfileFragment";
    /**
     * Bundle key under which the working profile copy is saved and restored across recreation.
     */
    private static final String KEY_UPDATE_PROFILE_KEY = TAG + "_update_profile_key";

    /**
     * The first two names are not form element names: they are the view tags of the country and
     * state spinners, which are both built from the single `CountryState` element.
     */
    private static final String STATE_FORM_NAME = "State";
    private static final String COUNTRY_FORM_NAME = "Country";
    private static final String BIRTH_DATA_FORM_NAME = "DateBirth";
    private static final String COUNTRY_STATE_FORM_NAME = "CountryState";
    /**
     * Code value that counts as "nothing chosen": a mandatory country/state element whose selected
     * code equals this is reported as empty.
     */
    private static final String COUNTRY_STATE_NOT_AVAILABLE = "N/A";

    /**
     * Gallery image waiting to be uploaded; it stays set until `sendAvatarUploadRequest` finds the
     * game service alive, and it is cleared after sending.
     */
    @Nullable
    private Bitmap avatarBitmap = null;
    private String serverUrl;
    private LinearLayout container;
    private ProgressBar progressBar;
    private PokerButton saveButton;
    private PokerButton pickFromGalleryButton;
    private PokerButton pickFromServerButton;
    private AppCompatImageView userAvatar;

    /**
     * Names of form elements whose current input fails validation; Save is enabled only while this
     * set is empty. Country and state checks share one entry, keyed by the `CountryState` element
     * name.
     */
    private final HashSet<String> viewsWithErrors = new HashSet<>();
    /**
     * Working copy of the profile that text watchers and spinner listeners mutate in place; it is
     * what `onSave` sends.
     */
    private MemberProfileMessageData localMemberProfile = new MemberProfileMessageData();

    private ActivityResultLauncher<Void> openImageLauncher;

    private List<Country> countryList = new ArrayList<>();
    /**
     * States of the currently shown country; the state spinner's listener maps selected names back
     * to codes through this list, so it must be updated whenever the country changes.
     */
    private List<State> countryStateList = new ArrayList<>();
    /**
     * True only on a fresh creation; after recreation the restored working copy is kept instead of
     * being overwritten with the server copy, which preserves unsaved edits.
     */
    private boolean shouldSetData;

    /**
     * Registers the gallery picker here because activity-result launchers must be registered
     * before the fragment is started.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shouldSetData = savedInstanceState == null;

        // The contract returns both the intent and the result code so the callback can ignore
        // cancelled picks.
        openImageLauncher = registerForActivityResult(new ActivityResultContract<Void, Pair<Intent, Integer>>() {
            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, Void input) {
                return ImageUtil.getIntentForImagePicker();
            }

            @Override
            public Pair<Intent, Integer> parseResult(int resultCode, @Nullable Intent intent) {
                return new Pair<>(intent, resultCode);
            }
        }, (resultPair) -> {
            // On success the image is decoded and an upload is attempted at once; if the service
            // is not alive, the bitmap stays pending for `onGameServiceConnected`.
            if (resultPair.second == Activity.RESULT_OK) {
                avatarBitmap = ImageUtil.getImageFromIntent(getStockActivity(), resultPair.first);
                sendAvatarUploadRequest();
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the working copy, not the server copy, so edits made before rotation survive.
        outState.putSerializable(KEY_UPDATE_PROFILE_KEY, localMemberProfile);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);

        // Restores the edited copy; `shouldSetData` being false then stops `initControllers` from
        // replacing it.
        if (savedInstanceState != null) {
            Serializable updateProfileData = savedInstanceState.getSerializable(KEY_UPDATE_PROFILE_KEY);
            if (updateProfileData != null) {
                localMemberProfile = (MemberProfileMessageData) updateProfileData;
            }
        }

        return result;
    }

    /**
     * Pulls the server URL, country list and (on fresh creation) the profile from `PokerData`,
     * then renders. It uses the buttons assigned in `initViews`, so those views must already
     * exist.
     */
    @Override
    public void initControllers(ScreenOrientation screenOrientation, PokerData data, PokerConnection connection) {
        super.initControllers(screenOrientation, data, connection);

        this.serverUrl = data.getServerConfigData().getServerHttp();

        this.countryList = data.getCountries();

        if (shouldSetData) {
            this.localMemberProfile = data.getMemberProfile();
        }

        initAvatarButtonsVisibility(data.getSettings());
        updateViews(localMemberProfile);
    }

    @Override
    protected void createControllersView(ScreenOrientation orientation, View resultView) {
        super.createControllersView(orientation, resultView);

        initViews(resultView);
        StockActivity activeStockActivity = getStockActivity();
        // The picker contract takes no input, hence the null argument to `launch`.
        pickFromGalleryButton.setOnClickListener((v) -> openImageLauncher.launch(null));
        pickFromServerButton.setOnClickListener((v) -> activeStockActivity.startPokerActivity(PokerActivityCreator.create(activeStockActivity, PickServerAvatarActivity.class)));
        saveButton.setOnClickListener((v) -> onSave());

    }

    /**
     * Server reply to a save: hides the spinner shown by `onSave`, adopts the returned profile and
     * countries, and rebuilds the form from them.
     */
    @Override
    public void onProfileUpdated(MemberProfileMessageData result, List<Country> countries, String avatarSelected, String avatarFolder) {
        this.progressBar.setVisibility(View.GONE);
        this.localMemberProfile = result;
        this.countryList = countries;

        updateViews(localMemberProfile);

        PokerToast.showToast(getStockActivity(), getString(R.string.profile_updated_msg), Toast.LENGTH_LONG);

        // Only when both avatar values are present does it switch to the casino tab and ask it to
        // open with that avatar.
        if (!TextUtils.isEmpty(avatarSelected) && !TextUtils.isEmpty(avatarFolder)) {
            getStockActivity().setActivePage(TileLobbyTab.CASINO.getId());
            sendLocalMessage(LocalOpenCasinoRequest.create(avatarSelected, avatarFolder));
        }
    }

    /**
     * An upload that is not yet approved only shows a message; an approved one reloads the avatar,
     * keeping the current image as the placeholder while it loads.
     */
    @Override
    public void onAvatarUpload(boolean approvedNow) {
        if (!approvedNow) {
            PokerToast.showToast(getStockActivity(), getString(R.string.profile_avatar_waiting_approve_msg), Toast.LENGTH_LONG);
        } else {
            ImageUtil.setAvatarImage(localMemberProfile.getAvatar(), serverUrl, userAvatar, userAvatar.getDrawable());
        }
    }

    @Override
    protected void onGameServiceConnected(PokerData data) {
        super.onGameServiceConnected(data);

        // Upload captured image if such exists.
        sendAvatarUploadRequest();
    }

    /**
     * Both conditions are required: a missing service leaves the bitmap pending for a later retry,
     * and clearing it after sending stops a second upload on reconnect.
     */
    private void sendAvatarUploadRequest() {
        if (isGameServiceAlive() && avatarBitmap != null) {
            sendMessage(AvatarUploadRequest.create(avatarBitmap));
            avatarBitmap = null;
        }
    }

    private void initViews(View resultView) {
        progressBar = resultView.findViewById(R.id.update_progressBar);
        userAvatar = resultView.findViewById(R.id.user_avatar);
        saveButton = resultView.findViewById(R.id.saveButton);
        pickFromGalleryButton = resultView.findViewById(R.id.pickFromGalleryButton);
        pickFromServerButton = resultView.findViewById(R.id.pickFromServerButton);
        container = resultView.findViewById(R.id.user_element_data_container);
    }

    /**
     * Each avatar source button is shown only when the server settings enable that source.
     */
    private void initAvatarButtonsVisibility(SettingsData settings) {
        this.pickFromServerButton.setVisibility(settings.shouldUseServerAvatars() ? View.VISIBLE : View.GONE);
        this.pickFromGalleryButton.setVisibility(settings.shouldUseLocalAvatarUpload() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayout(ScreenOrientation orientation) {
        return R.layout.fragment_member_profile;
    }

    /**
     * Rebuilds the whole form: clears views and errors, sets the avatar and Save visibility, then
     * adds one view per element, or two spinners for country/state. The error set is rebuilt as
     * each view validates itself, and Save is enabled at the end only if none failed.
     */
    private void updateViews(MemberProfileMessageData memberProfile) {
        clearData();

        Drawable placeholderAvatar = ResourcesCompat.getDrawable(getResources(), R.drawable.avatar_default, getStockActivity().getTheme());
        ImageUtil.setAvatarImage(memberProfile.getAvatar(), serverUrl, userAvatar, placeholderAvatar);
        saveButton.setVisibility(getSaveButtonVisibility(memberProfile));
        // Used to give the last element's field the IME Done action; for elements [Name,
        // CountryState, DateBirth] the index is 2, so DateBirth gets Done and Name gets Next.
        int indexLastItem = memberProfile.getProfileFormElements().size() - 1;
        for (int i = 0; i < memberProfile.getProfileFormElements().size(); i++) {
            final ProfileFormElementData profileFormElement = memberProfile.getProfileFormElements().get(i);
            if (profileFormElement == null) {
                continue;
            }

            // The combined element becomes spinners rather than a text field; without countries it
            // is skipped entirely, and no spinner views exist.
            if (profileFormElement.getName().equals(COUNTRY_STATE_FORM_NAME)) {
                if (countryList == null || countryList.isEmpty()) {
                    continue;
                }

                // When the profile's code matches no country, the lookup returns a new empty
                // `Country`, and its name lookup normally yields -1, which triggers the fallback
                // below.
                Country countryItem = getCountryForCode(memberProfile.getCountry(), countryList);
                List<String> countryNames = getCountryNames(countryList);
                int indexOfCountry = countryNames.indexOf(countryItem.getName());
                State state;
                if (indexOfCountry == -1) {
                    // Unknown country: fall back to the first country and its first state
                    countryItem = countryList.get(0);
                    // The fallback writes into the profile passed in, which is the working copy in
                    // both callers, so Save would send the substituted country and state.
                    memberProfile.setCountry(countryItem.getCode());
                    state = countryItem.getFirstState();
                    memberProfile.setState(state.getCode());
                    indexOfCountry = 0;
                } else {
                    state = getStateForCode(memberProfile.getState(), countryItem.getStateList());
                }

                PokerSpinner<PokerSpinner.PokerSpinnerItem> countrySpinner = makeSpinnerView(COUNTRY_FORM_NAME, countryNames, indexOfCountry);
                countrySpinner.enableSpinner(profileFormElement.isWritable());

                // A new country selection resets the state list and state code, then re-evaluates
                // Save using the shared error set.
                countrySpinner.setOnItemSelectedListener(new PokerSpinner.OnItemSelectedListener<PokerSpinner.PokerSpinnerItem>() {
                    @Override
                    public void onItemSelected(int itemSelected, PokerSpinner.PokerSpinnerItem pokerSpinnerItem) {
                        updateSpinnerViews(profileFormElement, countrySpinner, countryList);
                        saveButton.setEnabled(viewsWithErrors.isEmpty());
                    }
                });
                container.addView(countrySpinner);

                // Must be set before `makeStateSpinner`, which reads this field to list the names.
                countryStateList = countryItem.getStateList();
                if (!countryStateList.isEmpty()) {
                    // A state without a code is replaced by the first state of the country, so the
                    // spinner starts on a real entry.
                    if (state.getCode() == null) {
                        state = countryStateList.get(0);
                    }
                    container.addView(makeStateSpinner(profileFormElement, state));
                }
            } else {
                // Text elements are prefilled from the working copy field whose JSON name equals
                // the element name.
                String formValue = getProfileDataFor(profileFormElement.getName());
                container.addView(makeView(profileFormElement, i == indexLastItem, formValue));
            }
        }
        saveButton.setEnabled(viewsWithErrors.isEmpty());
    }

    private String getProfileDataFor(String name) {
        try {
            for (Field memberProfileField : localMemberProfile.getClass().getDeclaredFields()) {
                JsonProperty annotation = memberProfileField.getAnnotation(JsonProperty.class);
                if (annotation != null && annotation.value().equals(name)) {
                    memberProfileField.setAccessible(true);

                    // Fields matched by name are cast to String, so each form element must map to
                    // a String field.
                    String fieldValue = (String) memberProfileField.get(localMemberProfile);
                    if (BIRTH_DATA_FORM_NAME.equals(name)) {
                        fieldValue = DateUtil.convertServerDateToMMddYYYY(fieldValue);
                    }
                    return fieldValue;
                }
            }
        } catch (IllegalAccessException e) {
            PokerLog.e(TAG, "Cannot find memberProfileField: " + name);
        }
        return "";
    }

    /**
     * Inverse of `getProfileDataFor`: writes a field found by its JSON name, converting a
     * MM/dd/yyyy birth date to the server ISO form. A name with no matching field is silently
     * ignored.
     */
    private void setProfileData(String name, String value) {
        try {
            for (Field memberProfileField : localMemberProfile.getClass().getDeclaredFields()) {
                JsonProperty annotation = memberProfileField.getAnnotation(JsonProperty.class);
                if (annotation != null && annotation.value().equals(name)) {
                    memberProfileField.setAccessible(true);

                    String fieldByLocale = value;
                    if (BIRTH_DATA_FORM_NAME.equals(name)) {
                        fieldByLocale = DateUtil.convertMMddYYYYtoServerISOdate(value);
                    }
                    memberProfileField.set(localMemberProfile, fieldByLocale);
                    return;
                }
            }
        } catch (IllegalAccessException e) {
            PokerLog.e(TAG, "Cannot find memberProfileField: " + name);
        }
    }

    /**
     * Maps the selected country name to its entry, switches `countryStateList` to it, and stores
     * the country code and first state code. It then removes, refills or inserts the state
     * spinner, and revalidates both spinners.
     */
    private void updateSpinnerViews(ProfileFormElementData profileFormElement, PokerSpinner<PokerSpinner.PokerSpinnerItem> countryView, List<Country> countryList) {
        Country countryItem = getCountryForName(countryView.getSelectedItem().getValue(), countryList);
        countryStateList = countryItem.getStateList();
        State state = countryItem.getFirstState();

        localMemberProfile.setCountry(countryItem.getCode());
        localMemberProfile.setState(state.getCode());

        // Countries without states show no state spinner; the state check then returns false,
        // since it finds no spinner.
        if (countryStateList.isEmpty()) {
            container.removeView(container.findViewWithTag(STATE_FORM_NAME));
        } else {
            PokerSpinner<PokerSpinner.PokerSpinnerItem> stateView = container.findViewWithTag(STATE_FORM_NAME);
            if (stateView != null) {
                stateView.setItems(PokerSpinner.createFromStringItems(getStateNames(countryStateList)));
            } else {
                // Inserts the new state spinner directly after the country spinner: if the country
                // spinner is child 2, the state spinner becomes child 3.
                container.addView(makeStateSpinner(profileFormElement, state), container.indexOfChild(container.findViewWithTag(COUNTRY_FORM_NAME)) + 1);
            }
        }

        checkCountryInput(profileFormElement);
        checkStateInput(profileFormElement);
    }

    private List<String> getStateNames(List<State> countryStateList) {
        ArrayList<String> stateNames = new ArrayList<>();
        for (State state : countryStateList) {
            stateNames.add(state.getName());
        }
        return stateNames;
    }

    /**
     * Names keep list order, so a spinner position equals the index into the matching country or
     * state list.
     */
    private List<String> getCountryNames(List<Country> countryList) {
        List<String> countryNames = new ArrayList<>();
        for (Country countryItem : countryList) {
            countryNames.add(countryItem.getName());
        }
        return countryNames;
    }

    /**
     * These lookups return a new empty object rather than null when nothing matches, so callers
     * can chain getters without null checks.
     */
    private Country getCountryForCode(String countryCode, List<Country> countryList) {
        for (Country countryItem : countryList) {
            if (countryItem.getCode().equals(countryCode)) {
                return countryItem;
            }
        }
        return new Country();
    }

    private Country getCountryForName(String countryName, List<Country> countryList) {
        for (Country countryItem : countryList) {
            if (countryItem.getName().equals(countryName)) {
                return countryItem;
            }
        }
        return new Country();
    }

    private State getStateForName(String stateName, List<State> countryStateList) {
        for (State stateItem : countryStateList) {
            if (stateItem.getName().equals(stateName)) {
                return stateItem;
            }
        }
        return new State();
    }

    private State getStateForCode(String stateCode, List<State> countryStateList) {
        for (State stateItem : countryStateList) {
            if (stateItem.getCode().equals(stateCode)) {
                return stateItem;
            }
        }
        return new State();
    }

    /**
     * Builds the state spinner from `countryStateList` and selects the given state by name. Its
     * listener stores the selected state's code and revalidates only the state check.
     */
    private PokerSpinner<PokerSpinner.PokerSpinnerItem> makeStateSpinner(ProfileFormElementData profileFormElement, State state) {
        List<String> stateNames = getStateNames(countryStateList);
        PokerSpinner<PokerSpinner.PokerSpinnerItem> stateView = makeSpinnerView(STATE_FORM_NAME, stateNames, stateNames.indexOf(state.getName()));
        stateView.enableSpinner(profileFormElement.isWritable());
        stateView.setOnItemSelectedListener(new PokerSpinner.OnItemSelectedListener<PokerSpinner.PokerSpinnerItem>() {

            @Override
            public void onItemSelected(int itemSelected, PokerSpinner.PokerSpinnerItem pokerSpinnerItem) {
                State selectedState = getStateForName(stateView.getSelectedItem().getValue(), countryStateList);
                String stateCode = selectedState.getCode();
                localMemberProfile.setState(stateCode);

                checkStateInput(profileFormElement);

                saveButton.setEnabled(viewsWithErrors.isEmpty());
            }
        });
        return stateView;
    }

    /**
     * The tag is how `checkCountryInput`, `checkStateInput` and `updateSpinnerViews` later find
     * these spinners in the container.
     */
    private PokerSpinner<PokerSpinner.PokerSpinnerItem> makeSpinnerView(String propertyName, List<String> items, int selectedItem) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) getResources().getDimension(R.dimen.padding_normal);
        PokerSpinner<PokerSpinner.PokerSpinnerItem> countrySpinner = new PokerSpinner<>(getContext());
        countrySpinner.setLayoutParams(params);
        countrySpinner.setPadding(countrySpinner.getPaddingLeft(),
                (int) getResources().getDimension(R.dimen.view_padding_8),
                countrySpinner.getPaddingRight(),
                (int) getResources().getDimension(R.dimen.view_padding_8));
        countrySpinner.setTag(propertyName);
        countrySpinner.setItems(PokerSpinner.createFromStringItems(items));
        countrySpinner.setSelection(selectedItem);

        return countrySpinner;
    }

    /**
     * Builds one text field tagged with the element name; `setProfileData` later uses that tag as
     * the JSON field name. Validation runs once at creation, so a preloaded invalid value disables
     * Save before any typing.
     */
    private PokerEditText makeView(ProfileFormElementData item, boolean lastItem, String formValue) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) getResources().getDimension(R.dimen.padding_normal);
        PokerEditText pokerTextView = new PokerEditText(getContext());
        pokerTextView.setLayoutParams(params);
        pokerTextView.setTag(item.getName());
        pokerTextView.setEnabled(item.isWritable());
        pokerTextView.setHint(item.getHint());
        pokerTextView.setText(formValue);
        pokerTextView.setInputType(InputType.TYPE_CLASS_TEXT);
        pokerTextView.setImeOptions(lastItem ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);
        // Leaving a field revalidates it; Save is refreshed on both focus gain and loss.
        pokerTextView.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                handleErrors(item, pokerTextView);
            }

            saveButton.setEnabled(viewsWithErrors.isEmpty());
        });
        pokerTextView.setFocusable(true);
        pokerTextView.setFocusableInTouchMode(true);
        handleErrors(item, pokerTextView);
        // Each keystroke copies the text into the working copy and revalidates, so the profile
        // always holds what is on screen.
        pokerTextView.setOnTextChangeCallback((s, start, before, count) -> {
            setProfileData(pokerTextView.getTag().toString(), s.toString());
            handleErrors(item, pokerTextView);
        });
        return pokerTextView;
    }

    /**
     * Validates the field, stores its text in the working copy, shows or clears the inline error,
     * updates the failing-name set and refreshes Save.
     */
    private void handleErrors(ProfileFormElementData item, PokerEditText pokerTextView) {
        String errorMsg = getInvalidInputError(item, pokerTextView.getNonNullText());
        setProfileData(pokerTextView.getTag().toString(), pokerTextView.getNonNullText());
        pokerTextView.setError(errorMsg);

        if (errorMsg != null) {
            viewsWithErrors.add(item.getName());
        } else {
            viewsWithErrors.remove(item.getName());
        }

        saveButton.setEnabled(viewsWithErrors.isEmpty());
    }

    /**
     * Save is shown if at least one element is writable; an empty element list leaves it hidden.
     */
    private int getSaveButtonVisibility(MemberProfileMessageData memberProfile) {
        int saveBtnVisibility = View.GONE;
        for (ProfileFormElementData element : memberProfile.getProfileFormElements()) {
            if (element.isWritable()) {
                saveBtnVisibility = View.VISIBLE;
                break;
            }
        }
        return saveBtnVisibility;
    }

    /**
     * Runs a full validation pass first, so no request is sent while any error shows; the progress
     * bar stays until `onProfileUpdated` hides it.
     */
    private void onSave() {
        boolean hasErrors = checkAndShowErrors();
        if (hasErrors) {
            return;
        }

        this.progressBar.setVisibility(View.VISIBLE);
        sendMessage(UpdateProfileRequest.updateProfile(localMemberProfile));
    }

    /**
     * Revalidates every element and shows errors, returning true if any failed. The `CountryState`
     * element has no view tagged with its own name, so only the two spinner checks apply to it.
     */
    private boolean checkAndShowErrors() {
        boolean hasErrors = false;
        for (ProfileFormElementData element : localMemberProfile.getProfileFormElements()) {
            if (COUNTRY_STATE_FORM_NAME.equals(element.getName())) {
                if (checkCountryInput(element)) {
                    hasErrors = true;
                }
                if (checkStateInput(element)) {
                    hasErrors = true;
                }
            }


            // Only text fields are checked here; a missing view or a spinner is skipped.
            View elementView = container.findViewWithTag(element.getName());
            if (elementView instanceof PokerEditText) {
                PokerEditText textView = (PokerEditText) elementView;
                String errorMessage = getInvalidInputError(element, textView.getNonNullText());
                if (errorMessage != null) {
                    hasErrors = true;
                    viewsWithErrors.add(element.getName());
                } else {
                    viewsWithErrors.remove(element.getName());
                }
                textView.setError(errorMessage);
            }
        }
        return hasErrors;
    }

    /**
     * Returns false when no state spinner exists. Otherwise it resolves the selected state name to
     * a code within the states of the country stored in the working copy, then applies the N/A
     * rule. It shares its error entry with `checkCountryInput`, so whichever runs last decides
     * that entry.
     */
    private boolean checkStateInput(ProfileFormElementData element) {
        PokerSpinner<PokerSpinner.PokerSpinnerItem> stateSpinner = container.findViewWithTag(STATE_FORM_NAME);
        if (stateSpinner == null) {
            return false;
        }

        boolean hasErrors = false;

        String selectedState = getStateForName(stateSpinner.getSelectedItem().getValue(), getCountryForCode(localMemberProfile.getCountry(), countryList).getStateList()).getCode();
        String errorMessage = getCountryStateInputError(element, selectedState);
        if (errorMessage != null) {
            hasErrors = true;
            viewsWithErrors.add(element.getName());
        } else {
            viewsWithErrors.remove(element.getName());
        }
        stateSpinner.setError(errorMessage);
        return hasErrors;
    }

    /**
     * Resolves the selected country name to its code and applies the same N/A rule as the state
     * check.
     */
    private boolean checkCountryInput(ProfileFormElementData element) {
        PokerSpinner<PokerSpinner.PokerSpinnerItem> countrySpinner = container.findViewWithTag(COUNTRY_FORM_NAME);
        // No country spinner is shown when the country list is empty
        if (countrySpinner == null) {
            return false;
        }
        String selectedCountryCode = getCountryForName(countrySpinner.getSelectedItem().getValue(), countryList).getCode();
        String errorMessage = getCountryStateInputError(element, selectedCountryCode);
        if (errorMessage != null) {
            viewsWithErrors.add(element.getName());
        } else {
            viewsWithErrors.remove(element.getName());
        }
        countrySpinner.setError(errorMessage);
        return errorMessage != null;
    }

    /**
     * Only a mandatory `CountryState` element whose value is exactly N/A is rejected; the message
     * names the element through its hint.
     */
    private String getCountryStateInputError(ProfileFormElementData item, String inputText) {
        if (COUNTRY_STATE_FORM_NAME.equals(item.getName()) && COUNTRY_STATE_NOT_AVAILABLE.equals(inputText) && item.isMandatory()) {
            return getString(R.string.profile_element_empty_error_message, item.getHint());
        }
        return null;
    }

    /**
     * Returns the first failing rule's message, or null when valid. The order is: birth-date
     * checks for non-empty dates, then the regex, then the mandatory-empty check. An empty
     * mandatory field whose regex rejects "" therefore reports a format error rather than an empty
     * one.
     */
    private String getInvalidInputError(ProfileFormElementData item, String inputText) {
        Pattern regexPattern = Pattern.compile(item.getRegex());

        if (BIRTH_DATA_FORM_NAME.equals(item.getName()) && !TextUtils.isEmpty(inputText)) {
            try {
                DateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                DateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                Calendar calendar = Calendar.getInstance();

                Date date = format.parse(inputText);
                calendar.setTime(date);
                int dateOfBirth = Integer.parseInt(sdf.format(date));
                int today = Integer.parseInt(sdf.format(new Date()));
                // Subtracting two yyyyMMdd integers and dividing by 10000 drops the month-day
                // part. For example, a difference of 179999 gives 17 and 180000 gives 18, so the
                // age rises only once the birth month and day are reached.
                int age = (today - dateOfBirth) / 10000;

                // Years before 1900 are rejected before the age test.
                if (calendar.get(Calendar.YEAR) < 1900) {
                    return getString(R.string.invalid_year);
                }

                if (age < 18) {
                    return getString(R.string.not_of_age);
                }
            } catch (ParseException ex) {
                // Text that does not parse as MM/dd/yyyy is reported as a format error.
                return getString(R.string.profile_element_format_error_message, item.getHint());
            }
        }

        // An empty regex means no format rule; otherwise `matches` requires the whole input to fit
        // the pattern.
        if (!item.getRegex().isEmpty() && !regexPattern.matcher(inputText).matches()) {
            return getString(R.string.profile_element_format_error_message, item.getHint());
        }

        if (item.isMandatory() && inputText.isEmpty()) {
            return getString(R.string.profile_element_empty_error_message, item.getHint());
        }

        return null;
    }

    /**
     * Clearing the set together with the views stops stale names from removed fields keeping Save
     * disabled after a rebuild.
     */
    private void clearData() {
        container.removeAllViews();
        viewsWithErrors.clear();
    }
}
