/*
 * Wires the filter drawer's search box to LocalUpdateFilterRequest messages for one table type.
 * initView(boolean) must run first: it finds the views and picks either a plain EditText or a
 * PokerEditText, leaving the other field null, and every private helper branches on which one is
 * set. updateSearchListeners then reinstalls the clear-icon, Enter-key and text-change handlers
 * with the table type passed in. Typing or Enter sends the current text as the table name, while
 * the clear icon sends a reset, closes the drawer and empties the field.
 */
package com.melsaro.mobilepoker.ui.lobby.filters;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalUpdateFilterRequest;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.data.TableType;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;
import com.quatania.annotation.GenerateNullClass;

@GenerateNullClass
public class SearchTableViewController extends StockViewController<Void> {
    private EditText searchTableEditText;
    private PokerEditText searchTablePokerEditText;
    private ImageView searchCloseIcon;
    private ImageView searchIcon;
    private boolean searchTableListenerSet = false;
    private OnTextChangedAction textChangedAction;

    @Override
    protected void initView() {
        // not implemented
    }

    /**
     * Both branches look up the same id, so the layout decides which class is found there.
     */
    public void initView(boolean isLegacyEditText) {
        if (isLegacyEditText) {
            searchTableEditText = rootView.findViewById(R.id.filters_search_table);
            searchTablePokerEditText = null;
        } else {
            searchTablePokerEditText = rootView.findViewById(R.id.filters_search_table);
            searchTableEditText = null;
        }

        searchCloseIcon = rootView.findViewById(R.id.filters_search_clean);
        searchIcon = rootView.findViewById(R.id.filters_search_icon);
    }

    public void updateSearchListeners(TableType tableType, String searchedTableName) {
        // An empty stored name clears any text left over from the previous table type.
        if (TextUtils.isEmpty(searchedTableName)) {
            resetSearchField();
        }

        searchCloseIcon.setOnClickListener(view -> {
            LocalUpdateFilterRequest request = LocalUpdateFilterRequest.create();
            request.resetTableFilterName();
            request.setTableType(tableType);
            uiMessageSender.sendLocalMessage(request);
            drawerHandler.closeDrawer();
            resetSearchField();
        });

        // Acts only on Enter key-down and consumes that event; other keys return false and keep
        // their default handling.
        setOnKeyListener((v, keyCode, event) -> {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                sendUpdateFiltersMessage(tableType);
                hideSoftKeyboard();
                drawerHandler.closeDrawer();
                return true;
            }
            return false;
        });

        // For the plain EditText, count is how many characters the change inserted. Deletions, and
        // the setText("") in resetSearchField, therefore pass 0, send nothing and leave the icons
        // alone.
        setTextChangedListener(charsCount -> {
            if (charsCount > 0) {
                searchIcon.setVisibility(View.GONE);
                searchCloseIcon.setVisibility(View.VISIBLE);
                sendUpdateFiltersMessage(tableType);
            }
        });
    }

    // PRIVATE

    private EditText getEditText() {
        // With the PokerEditText, its inner EditText is used.
        return searchTableEditText == null ? searchTablePokerEditText.getEditText() : searchTableEditText;
    }

    private void setOnKeyListener(View.OnKeyListener listener) {
        if (searchTableEditText != null) {
            searchTableEditText.setOnKeyListener(listener);
        } else {
            searchTablePokerEditText.setOnKeyListener(listener);
        }
    }

    private String getText() {
        Editable text;

        if (searchTableEditText != null) {
            text = searchTableEditText.getText();
        } else {
            text = searchTablePokerEditText.getText();
        }

        // A null Editable is sent as an empty name.
        return text == null ? "" : text.toString();
    }

    /**
     * Registers only on the first call. Later calls replace the action the registered listener
     * runs, along with the table type it captured.
     */
    private void setTextChangedListener(OnTextChangedAction onTextChanged) {
        textChangedAction = onTextChanged;
        if (searchTableEditText != null && !searchTableListenerSet) {
            searchTableListenerSet = true;
            // The lambdas read the textChangedAction field at each change, which is how later
            // calls retarget the one registered listener.
            searchTableEditText.addTextChangedListener((TextWatcherAdapter) (s, start, before, count) ->
                    textChangedAction.execute(count));
        } else if (!searchTableListenerSet){
            searchTableListenerSet = true;
            searchTablePokerEditText
                    .setOnTextChangeCallback((s, start, before, count) ->
                            textChangedAction.execute(count));
        }
    }

    // DATA

    private void sendUpdateFiltersMessage(TableType tableType) {
        LocalUpdateFilterRequest request = LocalUpdateFilterRequest.create();
        request.setTableFilterName(getText());
        request.setTableType(tableType);
        uiMessageSender.sendLocalMessage(request);
    }

    /**
     * Needs initView(boolean) first, since getEditText and both icons must already be found.
     */
    public void resetSearchField() {
        getEditText().setText("");
        hideSoftKeyboard();
        searchIcon.setVisibility(View.VISIBLE);
        searchCloseIcon.setVisibility(View.GONE);
    }

    private interface OnTextChangedAction {
        void execute(int charsCount);
    }

    /**
     * Leaves only onTextChanged abstract, so a lambda can serve as a TextWatcher.
     */
    private interface TextWatcherAdapter extends TextWatcher {

        default void afterTextChanged(Editable s) {}

        default void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    }
}
