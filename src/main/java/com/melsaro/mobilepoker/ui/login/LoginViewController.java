/*
 * Binds the login screen's widgets and switches their labels and visibility between two layouts
 * chosen by the isCantobyte flag. initView must run first, because it fills the view fields that
 * init, handleSignUp and the getters read. init then stores the flag, and handleSignUp reuses it
 * when it shows the sign-up controls again. The getters return the entered credentials and the
 * remember-me state, and a long press on the version label opens the debug share-logs dialog.
 */
package com.melsaro.mobilepoker.ui.login;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.core.content.res.ResourcesCompat;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.stockUI.DebugController;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;

class LoginViewController extends StockViewController<Void> {
  PokerButton loginButton;
  PokerButton signUpButton;
  CheckBox rememberMe;
  PokerEditText userNameEditText;
  PokerEditText passwordEditText;
  PokerTextView welcomeMessageTextView;
  ViewGroup signUpTextContainer;
  PokerTextView signUpText;
  private boolean isCantobyte;
  private PokerTextView version;

  /**
   * With the flag true, the sign-up button and version label are hidden, the text sign-up
   * container is shown and the login button is widened to the parent's width. With the flag false,
   * the opposite controls are shown and the button keeps its laid-out width.
   */
  void init(boolean isCantobyte) {
    this.isCantobyte = isCantobyte;
    loginButton.setText(isCantobyte
        ? R.string.log_in
        : R.string.sign_in);

    signUpButton.setVisibility(isCantobyte ? View.GONE : View.VISIBLE);
    signUpTextContainer.setVisibility(isCantobyte ? View.VISIBLE : View.GONE);
    version.setVisibility(isCantobyte ? View.GONE : View.VISIBLE);

    if(isCantobyte){
        loginButton.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }
  }

  @Override
  public void initView() {
    signUpButton = rootView.findViewById(R.id.login_activity_btn_sign_up);
    loginButton = rootView.findViewById(R.id.login_activity_btn_login);
    rememberMe = rootView.findViewById(R.id.login_activity_remember_me);
    userNameEditText = rootView.findViewById(R.id.login_activity_input_user_name);
    passwordEditText = rootView.findViewById(R.id.login_activity_input_password);
    welcomeMessageTextView = rootView.findViewById(R.id.login_activity_welcome_message);
    signUpTextContainer = rootView.findViewById(R.id.login_activity_text_sign_up_container);
    signUpText = rootView.findViewById(R.id.login_activity_text_sign_up);

    PokerTextView termsAndConditions = rootView.findViewById(R.id.login_activity_terms_and_conditions_link);
    // LinkMovementMethod makes link spans in the terms text respond to taps; without it they
    // render but do nothing when touched.
    termsAndConditions.setMovementMethod(LinkMovementMethod.getInstance());

    version = rootView.findViewById(R.id.login_activity_app_version);
    version.setText(resources.getString(R.string.version, "2.5.2.232"));
    // Returning true consumes the long press, so no ordinary click is delivered after it.
    version.setOnLongClickListener(t -> {
      DebugController debugController = StockViewController.Factory.create(new DebugController(), stockActivity);
      debugController.showShareLogsDialog(stockActivity);
      return true;
    });
  }

  String getUsername() {
    // Surrounding whitespace is removed, so "  bob " gives "bob"; the password below is returned
    // as typed, without trimming.
    return userNameEditText.getText().toString().trim();
  }

  boolean rememberMe() {
    return rememberMe.isChecked();
  }

  String getPassword() {
    CharSequence password = passwordEditText.getText();
    // A null text gives an empty string, so callers never receive null.
    return password == null ? "" : password.toString();
  }

  void handleSignUp(boolean shouldAllow) {
    // When sign-up is not allowed, both sign-up controls are hidden whatever the flag says, and no
    // click listeners are set.
    if (!shouldAllow) {
      signUpButton.setVisibility(View.GONE);
      signUpText.setVisibility(View.GONE);
    } else {
      signUpButton.setOnClickListener(v -> startPokerActivity(SignUpWebActivity.class));
      signUpText.setOnClickListener(v -> startPokerActivity(SignUpWebActivity.class));
      // This reuses the flag stored by init, so calling it before init sees false and shows the
      // button rather than the text.
      signUpButton.setVisibility(isCantobyte ? View.GONE : View.VISIBLE);
      signUpText.setVisibility(isCantobyte ? View.VISIBLE : View.GONE);
    }
  }

  void setBackground() {
    rootView.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.sign_up_bg, theme));
  }
}
