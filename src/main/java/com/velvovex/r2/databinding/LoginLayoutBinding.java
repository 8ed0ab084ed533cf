/*
 * Connects the views of a login screen to a LoginModel's observable fields: phone, password and
 * country text, a prefix label, click listeners, text watchers and several show or hide switches.
 * The constructor looks up the views and marks everything dirty. After that, setting the model or
 * changing any watched field sets one bit in dirtyFlags and asks for a rebind. executeBindings
 * takes the pending bits and clears them under a lock, re-reads only the model fields those bits
 * select, moves its listeners onto the current observables, and writes the results into the views.
 * The static inflate and bind methods are the ways to create an instance, and bind requires the
 * root view to carry the expected layout tag.
 */
package com.velvovex.r2.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvovex.r2.R;
import com.velvovex.r2.commonview.ClearEditText;
import com.velvovex.r2.commonview.StateTextView;
import com.velvovex.r2.model.LoginModel;
import com.velvovex.r2.util.DataBindingAdapter;

public class LoginLayoutBinding extends ViewDataBinding {
  /**
   * No included layouts are declared, so null goes to mapBindings in their place.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view resource ids to slots 14–23 of the bindings array, so the views that no expression
   * touches are found by their id.
   */
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Filled once when the class loads, before any constructor reads it through mapBindings.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.id_logo, 14);
    sViewsWithIds.put(R.id.id_countryLabel, 15);
    sViewsWithIds.put(R.id.id_arrow, 16);
    sViewsWithIds.put(R.id.id_spaceview01, 17);
    sViewsWithIds.put(R.id.id_rlyout02, 18);
    sViewsWithIds.put(R.id.id_inputTelLabel, 19);
    sViewsWithIds.put(R.id.id_spaceview02, 20);
    sViewsWithIds.put(R.id.id_rlayout03, 21);
    sViewsWithIds.put(R.id.id_inputPwdLabel, 22);
    sViewsWithIds.put(R.id.id_spaceview03, 23);
  }
  // views
  public final View idArrow;
  public final TextView idCountry;
  public final TextView idCountryLabel;
  /**
   * Public views that executeBindings writes to. Those the bindings never write (labels, spacers,
   * idLogo) are exposed only as plain handles.
   */
  public final View idDwtlogo;
  public final TextView idInputPwdLabel;
  public final TextView idInputTelLabel;
  public final LinearLayout idLogo;
  public final View idMjblogo;
  public final TextView idResetPwd;
  public final RelativeLayout idRlayout01;
  public final RelativeLayout idRlayout03;
  public final RelativeLayout idRlyout02;
  public final View idSpaceview01;
  public final View idSpaceview02;
  public final View idSpaceview03;
  public final TextView loginLayoutIdLoginbtn;
  public final ClearEditText loginLayoutIdPassword;
  public final ClearEditText loginLayoutIdPhone;
  /**
   * These views are reachable only inside this class. Every one except rootLayout gets text, a
   * listener or a visibility from executeBindings.
   */
  private final RelativeLayout rootLayout;
  private final StateTextView registerBtn;
  private final View qqLoginView;
  private final View wxLoginView;
  private final View dwtLogoSpacer;
  private final TextView prefixPhoneLabel;
  // variables
  private LoginModel loginModel;

  /**
   * Bits 0–17 stand for the model's observable fields, bit 18 (0x40000) for a new model and bit 19
   * (0x80000) for a full refresh, as listed in the flag mapping at the end. The -1 start value is
   * replaced by invalidateAll before the constructor returns.
   */
  private long dirtyFlags = -1;
  /**
   * Views at slots 0–13 are found through their layout tags and have those tags cleared once
   * found. Views found through sViewsWithIds keep their tags.
   */
  public LoginLayoutBinding(DataBindingComponent bindingComponent, View root) {
    // 18 is the number of observable slots. It matches localFieldId 0–17 in onFieldChange and the
    // indexes passed to updateRegistration.
    super(bindingComponent, root, 18);
    // 24 slots, indexes 0–23. Each cast below must agree with the view type at that index in the
    // layout, or the constructor throws ClassCastException.
    final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
    this.idArrow = (View) bindings[16];
    this.idCountry = (TextView) bindings[5];
    this.idCountry.setTag(null);
    this.idCountryLabel = (TextView) bindings[15];
    this.idDwtlogo = (View) bindings[3];
    this.idDwtlogo.setTag(null);
    this.idInputPwdLabel = (TextView) bindings[22];
    this.idInputTelLabel = (TextView) bindings[19];
    this.idLogo = (LinearLayout) bindings[14];
    this.idMjblogo = (View) bindings[1];
    this.idMjblogo.setTag(null);
    this.idResetPwd = (TextView) bindings[10];
    this.idResetPwd.setTag(null);
    this.idRlayout01 = (RelativeLayout) bindings[4];
    this.idRlayout01.setTag(null);
    this.idRlayout03 = (RelativeLayout) bindings[21];
    this.idRlyout02 = (RelativeLayout) bindings[18];
    this.idSpaceview01 = (View) bindings[17];
    this.idSpaceview02 = (View) bindings[20];
    this.idSpaceview03 = (View) bindings[23];
    this.loginLayoutIdLoginbtn = (TextView) bindings[9];
    this.loginLayoutIdLoginbtn.setTag(null);
    this.loginLayoutIdPassword = (ClearEditText) bindings[8];
    this.loginLayoutIdPassword.setTag(null);
    this.loginLayoutIdPhone = (ClearEditText) bindings[7];
    this.loginLayoutIdPhone.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.registerBtn = (StateTextView) bindings[11];
    this.registerBtn.setTag(null);
    this.qqLoginView = (View) bindings[12];
    this.qqLoginView.setTag(null);
    this.wxLoginView = (View) bindings[13];
    this.wxLoginView.setTag(null);
    this.dwtLogoSpacer = (View) bindings[2];
    this.dwtLogoSpacer.setTag(null);
    this.prefixPhoneLabel = (TextView) bindings[6];
    this.prefixPhoneLabel.setTag(null);
    // Stores this binding on the root view so DataBindingUtil can later find it from the view.
    setRootTag(root);
    // Sets only the full-refresh bit 19, so the first pass of executeBindings reads every model
    // field and pushes it into the views.
    invalidateAll();
  }

  /**
   * Overwrites rather than ORs the flags. Bit 19 alone is enough because every section mask in
   * executeBindings includes 0xc0000, so all of them run.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x80000L;
    }
    requestRebind();
  }

  /**
   * Reports true until executeBindings has consumed the bits, including right after construction.
   * Bits above 19 never reach the field, because they are set only on the local copy.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Only variable id 2, the model, is accepted. A value of the wrong type throws
   * ClassCastException, and any other id leaves the binding untouched and returns false.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    switch (variableId) {
        case 2 :
            setLoginModel((LoginModel) variable);
        break;
        default:
            variableSet = false;
    }
    return variableSet;
  }

  /**
   * Sets bit 18 (0x40000), which every section mask includes. The next pass therefore re-reads all
   * fields of the new model and moves each listener slot onto the new model's observables.
   */
  public void setLoginModel(LoginModel LoginModel) {
    this.loginModel = LoginModel;
    synchronized(this) {
        dirtyFlags |= 0x40000L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  /**
   * Returns the model last given to setLoginModel or setVariable, or null if none has been set.
   */
  public LoginModel getLoginModel() {
    return loginModel;
  }

  /**
   * localFieldId is the slot passed to updateRegistration in executeBindings, so slot N here must
   * stay paired with the field registered as N there. Unknown slots return false and mark nothing
   * dirty.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onPwdWatchChange((ObservableField<ClearEditText.OnClearTextWatcher>) object, fieldId);
      case 1 :
        return onWxLoginClickChange((ObservableField<View.OnClickListener>) object, fieldId);
      case 2 :
        return onPasswordChange((ObservableField<String>) object, fieldId);
      case 3 :
        return onShowRegisterBtnChange((ObservableBoolean) object, fieldId);
      case 4 :
        return onTelChange((ObservableField<String>) object, fieldId);
      case 5 :
        return onTelWatchChange((ObservableField<ClearEditText.OnClearTextWatcher>) object, fieldId);
      case 6 :
        return onPrefixPhoneClickChange((ObservableField<View.OnClickListener>) object, fieldId);
      case 7 :
        return onShowOnlyMjbLogoChange((ObservableBoolean) object, fieldId);
      case 8 :
        return onLoginClickChange((ObservableField<View.OnClickListener>) object, fieldId);
      case 9 :
        return onRegisterClickChange((ObservableField<View.OnClickListener>) object, fieldId);
      case 10 :
        return onShowOnlyDwtLogoChange((ObservableBoolean) object, fieldId);
      case 11 :
        return onPrefixPhoneChange((ObservableField<String>) object, fieldId);
      case 12 :
        return onQqLoginClickChange((ObservableField<View.OnClickListener>) object, fieldId);
      case 13 :
        return onMjbLogoClickChange((ObservableField<View.OnClickListener>) object, fieldId);
      case 14 :
        return onShowForgetPwdBtnChange((ObservableBoolean) object, fieldId);
      case 15 :
        return onCountryChange((ObservableField<String>) object, fieldId);
      case 16 :
        return onResetPwdClickChange((ObservableField<View.OnClickListener>) object, fieldId);
      case 17 :
        return onShowAuthLoginBtnChange((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  /**
   * Each handler reacts only to fieldId 0, a change of the whole observable, by OR-ing in its own
   * bit under the lock. Other field ids return false. Bit 0x1 makes the next pass hand the
   * password watcher over again.
   */
  private boolean onPwdWatchChange(ObservableField<ClearEditText.OnClearTextWatcher> LoginModelPwdWatch, int fieldId) {
    switch (fieldId) {
      case 0 :
        {
          synchronized(this) {
            dirtyFlags |= 0x1L;
          }
          return true;
        }
    }
    return false;
  }
  /**
   * Bit 0x2 refreshes only the click listener of wxLoginView.
   */
  private boolean onWxLoginClickChange(ObservableField<View.OnClickListener> LoginModelWxLoginClick, int fieldId) {
    switch (fieldId) {
      case 0 :
        {
          synchronized(this) {
            dirtyFlags |= 0x2L;
          }
          return true;
        }
    }
    return false;
  }
  /**
   * Bit 0x4 re-sets the text of the password field.
   */
  private boolean onPasswordChange(ObservableField<String> LoginModelPassword, int fieldId) {
    switch (fieldId) {
      case 0 :
        {
          synchronized(this) {
            dirtyFlags |= 0x4L;
          }
          return true;
        }
    }
    return false;
  }
  /**
   * Bit 0x8 recomputes registerBtn's visibility: VISIBLE when true, GONE when false.
   */
  private boolean onShowRegisterBtnChange(ObservableBoolean LoginModelShowRegisterBtn, int fieldId) {
    switch (fieldId) {
      case 0 :
        {
          synchronized(this) {
            dirtyFlags |= 0x8L;
          }
          return true;
        }
    }
    return false;
  }
  /**
   * Bit 0x10 re-sets the phone field's text.
   */
  private boolean onTelChange(ObservableField<String> LoginModelTel, int fieldId) {
    switch (fieldId) {
      case 0 :
        {
          synchronized(this) {
            dirtyFlags |= 0x10L;
          }
          return true;
        }
    }
    return false;
  }
  /**
   * Bit 0x20 hands the phone field's watcher over again.
   */
  private boolean onTelWatchChange(ObservableField<ClearEditText.OnClearTextWatcher> LoginModelTelWatch, int fieldId) {
    switch (fieldId) {
      case 0 :
        {
          synchronized(this) {
            dirtyFlags |= 0x20L;
          }
          return true;
        }
    }
    return false;
  }
  /**
   * Bit 0x40 refreshes the click listener on idRlayout01.
   */
  private boolean onPrefixPhoneClickChange(ObservableField<View.OnClickListener> LoginModelPrefixPhoneClick, int fieldId) {
    switch (fieldId) {
      case 0 :
        {
          synchronized(this) {
            dirtyFlags |= 0x40L;
          }
          return true;
        }
    }
    return false;
  }
  /**
   * Bit 0x80 recomputes idDwtlogo's visibility. Because the showOnlyDwtLogo section mask 0xc0480
   * also contains 0x80, it recomputes the spacer as well.
   */
  private boolean onShowOnlyMjbLogoChange(ObservableBoolean LoginModelShowOnlyMjbLogo, int fieldId) {
    switch (fieldId) {
      case 0 :
        {
          synchronized(this) {
            dirtyFlags |= 0x80L;
          }
          return true;
        }
    }
    return false;
  }
  /**
   * Bit 0x100 refreshes the login button's click listener.
   */
  private boolean onLoginClickChange(ObservableField<View.OnClickListener> LoginModelLoginClick, int fieldId) {
    switch (fieldId) {
      case 0 :
        {
          synchronized(this) {
            dirtyFlags |= 0x100L;
          }
          return true;
        }
    }
    return false;
  }
  /**
   * Bit 0x200 refreshes registerBtn's click listener.
   */
  private boolean onRegisterClickChange(ObservableField<View.OnClickListener> LoginModelRegisterClick, int fieldId) {
    switch (fieldId) {
      case 0 :
        {
          synchronized(this) {
            dirtyFlags |= 0x200L;
          }
          return true;
        }
    }
    return false;
  }
  /**
   * Bit 0x400 recomputes both idMjblogo's visibility and the spacer's visibility.
   */
  private boolean onShowOnlyDwtLogoChange(ObservableBoolean LoginModelShowOnlyDwtLogo, int fieldId) {
    switch (fieldId) {
      case 0 :
        {
          synchronized(this) {
            dirtyFlags |= 0x400L;
          }
          return true;
        }
    }
    return false;
  }
  /**
   * Bit 0x800 re-sets the text of prefixPhoneLabel.
   */
  private boolean onPrefixPhoneChange(ObservableField<String> LoginModelPrefixPhone, int fieldId) {
    switch (fieldId) {
      case 0 :
        {
          synchronized(this) {
            dirtyFlags |= 0x800L;
          }
          return true;
        }
    }
    return false;
  }
  /**
   * Bit 0x1000 refreshes qqLoginView's click listener.
   */
  private boolean onQqLoginClickChange(ObservableField<View.OnClickListener> LoginModelQqLoginClick, int fieldId) {
    switch (fieldId) {
      case 0 :
        {
          synchronized(this) {
            dirtyFlags |= 0x1000L;
          }
          return true;
        }
    }
    return false;
  }
  /**
   * Bit 0x2000 refreshes idMjblogo's click listener.
   */
  private boolean onMjbLogoClickChange(ObservableField<View.OnClickListener> LoginModelMjbLogoClick, int fieldId) {
    switch (fieldId) {
      case 0 :
        {
          synchronized(this) {
            dirtyFlags |= 0x2000L;
          }
          return true;
        }
    }
    return false;
  }
  /**
   * Bit 0x4000 recomputes idResetPwd's visibility.
   */
  private boolean onShowForgetPwdBtnChange(ObservableBoolean LoginModelShowForgetPwdBtn, int fieldId) {
    switch (fieldId) {
      case 0 :
        {
          synchronized(this) {
            dirtyFlags |= 0x4000L;
          }
          return true;
        }
    }
    return false;
  }
  /**
   * Bit 0x8000 re-sets the text of idCountry.
   */
  private boolean onCountryChange(ObservableField<String> LoginModelCountry, int fieldId) {
    switch (fieldId) {
      case 0 :
        {
          synchronized(this) {
            dirtyFlags |= 0x8000L;
          }
          return true;
        }
    }
    return false;
  }
  /**
   * Bit 0x10000 refreshes idResetPwd's click listener.
   */
  private boolean onResetPwdClickChange(ObservableField<View.OnClickListener> LoginModelResetPwdClick, int fieldId) {
    switch (fieldId) {
      case 0 :
        {
          synchronized(this) {
            dirtyFlags |= 0x10000L;
          }
          return true;
        }
    }
    return false;
  }
  /**
   * Bit 0x20000 sets one shared visibility on both qqLoginView and wxLoginView.
   */
  private boolean onShowAuthLoginBtnChange(ObservableBoolean LoginModelShowAuthLoginBtn, int fieldId) {
    switch (fieldId) {
      case 0 :
        {
          synchronized(this) {
            dirtyFlags |= 0x20000L;
          }
          return true;
        }
    }
    return false;
  }

  /**
   * Works in two phases: first read the model values the pending bits select, then write only to
   * the views whose masks match. A view is left alone unless its own bit, bit 18 or bit 19 is set.
   */
  @Override
  protected void executeBindings() {
    // The local copy shadows the field. The field is cleared under the lock before any reading, so
    // a change that arrives during this pass sets fresh bits and triggers another pass instead of
    // being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean loginModelShowOnlyDwtLogoBoolean = false;
    int registerBtnVisibility = 0;
    ClearEditText.OnClearTextWatcher loginModelPwdWatchGet = null;
    String loginModelPasswordGet = null;
    LoginModel loginModel = this.loginModel;
    View.OnClickListener loginModelWxLoginClickValue = null;
    int idDwtlogoVisibility = 0;
    View.OnClickListener loginModelPrefixPhoneClickValue = null;
    View.OnClickListener loginModelRegisterClickValue = null;
    View.OnClickListener loginModelQqLoginClickValue = null;
    String loginModelCountryGet = null;
    int authLoginVisibility = 0;
    int idMjblogoVisibility = 0;
    View.OnClickListener loginModelLoginClickValue = null;
    String loginModelPrefixPhoneGet = null;
    // Declared here, unlike the other observables, so the later showOnlyMjbLogo re-read can reuse
    // it. The two booleans at the top survive for the same reason: the spacer step combines them.
    ObservableBoolean loginModelShowOnlyMjbLogo = null;
    View.OnClickListener loginModelResetPwdClickValue = null;
    int idResetPwdVisibility = 0;
    String loginModelTelGet = null;
    View.OnClickListener loginModelMjbLogoClickValue = null;
    ClearEditText.OnClearTextWatcher loginModelTelWatchValue = null;
    boolean loginModelShowOnlyMjbLogoBoolean = false;
    int dwtLogoSpacerVisibility = 0;

    // If none of bits 0–19 is set, every read is skipped. The write checks below test the same
    // bits, so no view is touched.
    if ((dirtyFlags & 0xfffffL) != 0) {

        // 0xc0001 means the pwdWatch bit, a new model, or a full refresh. Every section below
        // follows this own-bit-plus-0xc0000 pattern.
        if ((dirtyFlags & 0xc0001L) != 0) {
                ObservableField<ClearEditText.OnClearTextWatcher> loginModelPwdWatch = null;
                if (loginModel != null) {
                    // read loginModel.pwdWatch
                    loginModelPwdWatch = loginModel.pwdWatch;
                }
                // Moves listener slot 0 to the current observable. When the model changed, that
                // detaches the old model's field. When the field is null, the slot is only
                // cleared.
                updateRegistration(0, loginModelPwdWatch);

                // A null observable leaves the value null, and null is then passed on to the view
                // as it is.
                if (loginModelPwdWatch != null) {
                    // read loginModel.pwdWatch.get()
                    loginModelPwdWatchGet = loginModelPwdWatch.get();
                }
        }
        if ((dirtyFlags & 0xc0002L) != 0) {
                ObservableField<View.OnClickListener> loginModelWxLoginClick = null;
                if (loginModel != null) {
                    // read loginModel.wxLoginClick
                    loginModelWxLoginClick = loginModel.wxLoginClick;
                }
                updateRegistration(1, loginModelWxLoginClick);

                if (loginModelWxLoginClick != null) {
                    // read loginModel.wxLoginClick.get()
                    loginModelWxLoginClickValue = loginModelWxLoginClick.get();
                }
        }
        if ((dirtyFlags & 0xc0004L) != 0) {
                ObservableField<String> loginModelPassword = null;
                if (loginModel != null) {
                    // read loginModel.password
                    loginModelPassword = loginModel.password;
                }
                updateRegistration(2, loginModelPassword);

                if (loginModelPassword != null) {
                    // read loginModel.password.get()
                    loginModelPasswordGet = loginModelPassword.get();
                }
        }
        if ((dirtyFlags & 0xc0008L) != 0) {
                ObservableBoolean loginModelShowRegisterBtn = null;
                boolean loginModelShowRegisterBtnBoolean = false;
                if (loginModel != null) {
                    // read loginModel.showRegisterBtn
                    loginModelShowRegisterBtn = loginModel.showRegisterBtn;
                }
                updateRegistration(3, loginModelShowRegisterBtn);

                if (loginModelShowRegisterBtn != null) {
                    // read loginModel.showRegisterBtn.get()
                    loginModelShowRegisterBtnBoolean = loginModelShowRegisterBtn.get();
                }
            // The enclosing test already passed, so this records which branch was taken in bits
            // above 19 of the local copy. Those bits never reach the field.
            if((dirtyFlags & 0xc0008L) != 0) {
                if(loginModelShowRegisterBtnBoolean) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
                // read loginModel.showRegisterBtn.get() ? View.VISIBLE : View.GONE
                registerBtnVisibility = ((loginModelShowRegisterBtnBoolean) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0xc0010L) != 0) {
                ObservableField<String> loginModelTel = null;
                if (loginModel != null) {
                    // read loginModel.tel
                    loginModelTel = loginModel.tel;
                }
                updateRegistration(4, loginModelTel);

                if (loginModelTel != null) {
                    // read loginModel.tel.get()
                    loginModelTelGet = loginModelTel.get();
                }
        }
        if ((dirtyFlags & 0xc0020L) != 0) {
                ObservableField<ClearEditText.OnClearTextWatcher> loginModelTelWatch = null;
                if (loginModel != null) {
                    // read loginModel.telWatch
                    loginModelTelWatch = loginModel.telWatch;
                }
                updateRegistration(5, loginModelTelWatch);

                if (loginModelTelWatch != null) {
                    // read loginModel.telWatch.get()
                    loginModelTelWatchValue = loginModelTelWatch.get();
                }
        }
        if ((dirtyFlags & 0xc0040L) != 0) {
                ObservableField<View.OnClickListener> loginModelPrefixPhoneClick = null;
                if (loginModel != null) {
                    // read loginModel.prefixPhoneClick
                    loginModelPrefixPhoneClick = loginModel.prefixPhoneClick;
                }
                updateRegistration(6, loginModelPrefixPhoneClick);

                if (loginModelPrefixPhoneClick != null) {
                    // read loginModel.prefixPhoneClick.get()
                    loginModelPrefixPhoneClickValue = loginModelPrefixPhoneClick.get();
                }
        }
        // Runs on 0x80, 0x40000 or 0x80000. A change to showOnlyDwtLogo alone does not reach this
        // block, so the spacer step relies on the later re-read.
        if ((dirtyFlags & 0xc0080L) != 0) {

                if (loginModel != null) {
                    // read loginModel.showOnlyMjbLogo
                    loginModelShowOnlyMjbLogo = loginModel.showOnlyMjbLogo;
                }
                // Slot 7 may be registered a second time in the same pass by the re-read below. It
                // points at the same observable both times.
                updateRegistration(7, loginModelShowOnlyMjbLogo);

                if (loginModelShowOnlyMjbLogo != null) {
                    // read loginModel.showOnlyMjbLogo.get()
                    loginModelShowOnlyMjbLogoBoolean = loginModelShowOnlyMjbLogo.get();
                }
            if((dirtyFlags & 0xc0080L) != 0) {
                if(loginModelShowOnlyMjbLogoBoolean) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
                // read loginModel.showOnlyMjbLogo.get() ? View.GONE : View.VISIBLE
                idDwtlogoVisibility = ((loginModelShowOnlyMjbLogoBoolean) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0xc0100L) != 0) {
                ObservableField<View.OnClickListener> loginModelLoginClick = null;
                if (loginModel != null) {
                    // read loginModel.loginClick
                    loginModelLoginClick = loginModel.loginClick;
                }
                updateRegistration(8, loginModelLoginClick);

                if (loginModelLoginClick != null) {
                    // read loginModel.loginClick.get()
                    loginModelLoginClickValue = loginModelLoginClick.get();
                }
        }
        if ((dirtyFlags & 0xc0200L) != 0) {
                ObservableField<View.OnClickListener> loginModelRegisterClick = null;
                if (loginModel != null) {
                    // read loginModel.registerClick
                    loginModelRegisterClick = loginModel.registerClick;
                }
                updateRegistration(9, loginModelRegisterClick);

                if (loginModelRegisterClick != null) {
                    // read loginModel.registerClick.get()
                    loginModelRegisterClickValue = loginModelRegisterClick.get();
                }
        }
        // The mask includes 0x80 as well as 0x400, so a change to showOnlyMjbLogo alone still
        // reads showOnlyDwtLogo, which the spacer step needs.
        if ((dirtyFlags & 0xc0480L) != 0) {
                ObservableBoolean loginModelShowOnlyDwtLogo = null;
                if (loginModel != null) {
                    // read loginModel.showOnlyDwtLogo
                    loginModelShowOnlyDwtLogo = loginModel.showOnlyDwtLogo;
                }
                updateRegistration(10, loginModelShowOnlyDwtLogo);

                if (loginModelShowOnlyDwtLogo != null) {
                    // read loginModel.showOnlyDwtLogo.get()
                    loginModelShowOnlyDwtLogoBoolean = loginModelShowOnlyDwtLogo.get();
                }
            // When showOnlyDwtLogo is false, local bit 0x1000000 is set. That bit is what triggers
            // the showOnlyMjbLogo re-read below.
            if((dirtyFlags & 0xc0480L) != 0) {
                if(loginModelShowOnlyDwtLogoBoolean) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            // idMjblogo's visibility depends only on showOnlyDwtLogo. The narrower mask 0xc0400
            // leaves it unchanged when only showOnlyMjbLogo changed.
            if((dirtyFlags & 0xc0400L) != 0) {
                if(loginModelShowOnlyDwtLogoBoolean) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
            if((dirtyFlags & 0xc0400L) != 0) {
                // read loginModel.showOnlyDwtLogo.get() ? View.GONE : View.VISIBLE
                idMjblogoVisibility = ((loginModelShowOnlyDwtLogoBoolean) ? (View.GONE) : (View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0xc0800L) != 0) {
                ObservableField<String> loginModelPrefixPhone = null;
                if (loginModel != null) {
                    // read loginModel.prefixPhone
                    loginModelPrefixPhone = loginModel.prefixPhone;
                }
                updateRegistration(11, loginModelPrefixPhone);

                if (loginModelPrefixPhone != null) {
                    // read loginModel.prefixPhone.get()
                    loginModelPrefixPhoneGet = loginModelPrefixPhone.get();
                }
        }
        if ((dirtyFlags & 0xc1000L) != 0) {
                ObservableField<View.OnClickListener> loginModelQqLoginClick = null;
                if (loginModel != null) {
                    // read loginModel.qqLoginClick
                    loginModelQqLoginClick = loginModel.qqLoginClick;
                }
                updateRegistration(12, loginModelQqLoginClick);

                if (loginModelQqLoginClick != null) {
                    // read loginModel.qqLoginClick.get()
                    loginModelQqLoginClickValue = loginModelQqLoginClick.get();
                }
        }
        if ((dirtyFlags & 0xc2000L) != 0) {
                ObservableField<View.OnClickListener> loginModelMjbLogoClick = null;
                if (loginModel != null) {
                    // read loginModel.mjbLogoClick
                    loginModelMjbLogoClick = loginModel.mjbLogoClick;
                }
                updateRegistration(13, loginModelMjbLogoClick);

                if (loginModelMjbLogoClick != null) {
                    // read loginModel.mjbLogoClick.get()
                    loginModelMjbLogoClickValue = loginModelMjbLogoClick.get();
                }
        }
        if ((dirtyFlags & 0xc4000L) != 0) {
                ObservableBoolean loginModelShowForgetPwdBtn = null;
                boolean loginModelShowForgetPwdBtnBoolean = false;
                if (loginModel != null) {
                    // read loginModel.showForgetPwdBtn
                    loginModelShowForgetPwdBtn = loginModel.showForgetPwdBtn;
                }
                updateRegistration(14, loginModelShowForgetPwdBtn);

                if (loginModelShowForgetPwdBtn != null) {
                    // read loginModel.showForgetPwdBtn.get()
                    loginModelShowForgetPwdBtnBoolean = loginModelShowForgetPwdBtn.get();
                }
            if((dirtyFlags & 0xc4000L) != 0) {
                if(loginModelShowForgetPwdBtnBoolean) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }
                // read loginModel.showForgetPwdBtn.get() ? View.VISIBLE : View.GONE
                idResetPwdVisibility = ((loginModelShowForgetPwdBtnBoolean) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0xc8000L) != 0) {
                ObservableField<String> loginModelCountry = null;
                if (loginModel != null) {
                    // read loginModel.country
                    loginModelCountry = loginModel.country;
                }
                updateRegistration(15, loginModelCountry);

                if (loginModelCountry != null) {
                    // read loginModel.country.get()
                    loginModelCountryGet = loginModelCountry.get();
                }
        }
        // 0xd0000 is bit 16 (resetPwdClick) plus the model and full-refresh bits.
        if ((dirtyFlags & 0xd0000L) != 0) {
                ObservableField<View.OnClickListener> loginModelResetPwdClick = null;
                if (loginModel != null) {
                    // read loginModel.resetPwdClick
                    loginModelResetPwdClick = loginModel.resetPwdClick;
                }
                updateRegistration(16, loginModelResetPwdClick);

                if (loginModelResetPwdClick != null) {
                    // read loginModel.resetPwdClick.get()
                    loginModelResetPwdClickValue = loginModelResetPwdClick.get();
                }
        }
        // 0xe0000 is bit 17 (showAuthLoginBtn) plus the model and full-refresh bits.
        if ((dirtyFlags & 0xe0000L) != 0) {
                ObservableBoolean loginModelShowAuthLoginBtn = null;
                boolean loginModelShowAuthLoginBtnBoolean = false;
                if (loginModel != null) {
                    // read loginModel.showAuthLoginBtn
                    loginModelShowAuthLoginBtn = loginModel.showAuthLoginBtn;
                }
                updateRegistration(17, loginModelShowAuthLoginBtn);

                if (loginModelShowAuthLoginBtn != null) {
                    // read loginModel.showAuthLoginBtn.get()
                    loginModelShowAuthLoginBtnBoolean = loginModelShowAuthLoginBtn.get();
                }
            if((dirtyFlags & 0xe0000L) != 0) {
                if(loginModelShowAuthLoginBtnBoolean) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
                // read loginModel.showAuthLoginBtn.get() ? View.VISIBLE : View.GONE
                authLoginVisibility = ((loginModelShowAuthLoginBtnBoolean) ? (View.VISIBLE) : (View.GONE));
        }
    }
    // Example: dirty is 0x400 only, showOnlyDwtLogo becomes false, and showOnlyMjbLogo is true.
    // The showOnlyMjbLogo section was skipped, so its boolean is still false. Bit 0x1000000 gets
    // this block to read true, and the spacer ends up GONE rather than VISIBLE.
    if ((dirtyFlags & 0x1000000L) != 0) {

            if (loginModel != null) {
                // read loginModel.showOnlyMjbLogo
                loginModelShowOnlyMjbLogo = loginModel.showOnlyMjbLogo;
            }
            updateRegistration(7, loginModelShowOnlyMjbLogo);

            if (loginModelShowOnlyMjbLogo != null) {
                // read loginModel.showOnlyMjbLogo.get()
                loginModelShowOnlyMjbLogoBoolean = loginModelShowOnlyMjbLogo.get();
            }
        // Only records the branch in local bits above 19; nothing below reads 0x800000 or
        // 0x400000.
        if((dirtyFlags & 0xc0080L) != 0) {
            if(loginModelShowOnlyMjbLogoBoolean) {
                    dirtyFlags |= 0x800000L;
            }
            else {
                    dirtyFlags |= 0x400000L;
            }
        }
    }
    // Runs after idDwtlogoVisibility was computed, so forcing the showOnlyMjbLogo boolean here
    // changes only the spacer. Example: dwt true and mjb false give GONE; both false give VISIBLE.
    if ((dirtyFlags & 0xc0480L) != 0) {
            // dwtLogoSpacer is hidden when either logo is shown alone
            if (loginModelShowOnlyDwtLogoBoolean) {
                loginModelShowOnlyMjbLogoBoolean = true;
            }
        if((dirtyFlags & 0xc0480L) != 0) {
            if(loginModelShowOnlyMjbLogoBoolean) {
                    dirtyFlags |= 0x20000000L;
            }
            else {
                    dirtyFlags |= 0x10000000L;
            }
        }
            // The boolean now means that either flag is set, so the spacer is GONE if either one
            // is true.
            dwtLogoSpacerVisibility = ((loginModelShowOnlyMjbLogoBoolean) ? (View.GONE) : (View.VISIBLE));
    }
    // batch finished
    if ((dirtyFlags & 0xc8000L) != 0) {
        // TextViewBindingAdapter.setText leaves the view alone when its text already matches, so a
        // rebind with unchanged text does not reset the field.
        TextViewBindingAdapter.setText(this.idCountry, loginModelCountryGet);
    }
    if ((dirtyFlags & 0xc0080L) != 0) {
        this.idDwtlogo.setVisibility(idDwtlogoVisibility);
    }
    if ((dirtyFlags & 0xc2000L) != 0) {
        this.idMjblogo.setOnClickListener(loginModelMjbLogoClickValue);
    }
    if ((dirtyFlags & 0xc0400L) != 0) {
        this.idMjblogo.setVisibility(idMjblogoVisibility);
    }
    if ((dirtyFlags & 0xd0000L) != 0) {
        this.idResetPwd.setOnClickListener(loginModelResetPwdClickValue);
    }
    if ((dirtyFlags & 0xc4000L) != 0) {
        this.idResetPwd.setVisibility(idResetPwdVisibility);
    }
    if ((dirtyFlags & 0xc0040L) != 0) {
        this.idRlayout01.setOnClickListener(loginModelPrefixPhoneClickValue);
    }
    if ((dirtyFlags & 0xc0100L) != 0) {
        this.loginLayoutIdLoginbtn.setOnClickListener(loginModelLoginClickValue);
    }
    if ((dirtyFlags & 0xc0004L) != 0) {
        TextViewBindingAdapter.setText(this.loginLayoutIdPassword, loginModelPasswordGet);
    }
    if ((dirtyFlags & 0xc0001L) != 0) {
        // Passes the watcher read this pass, or null, to DataBindingAdapter.setTextChange, after
        // the password text has been set in the same pass.
        DataBindingAdapter.setTextChange(this.loginLayoutIdPassword, loginModelPwdWatchGet);
    }
    if ((dirtyFlags & 0xc0010L) != 0) {
        TextViewBindingAdapter.setText(this.loginLayoutIdPhone, loginModelTelGet);
    }
    if ((dirtyFlags & 0xc0020L) != 0) {
        DataBindingAdapter.setTextChange(this.loginLayoutIdPhone, loginModelTelWatchValue);
    }
    if ((dirtyFlags & 0xc0200L) != 0) {
        this.registerBtn.setOnClickListener(loginModelRegisterClickValue);
    }
    if ((dirtyFlags & 0xc0008L) != 0) {
        this.registerBtn.setVisibility(registerBtnVisibility);
    }
    if ((dirtyFlags & 0xc1000L) != 0) {
        this.qqLoginView.setOnClickListener(loginModelQqLoginClickValue);
    }
    // Both views share one visibility value, so they are always shown or hidden together.
    if ((dirtyFlags & 0xe0000L) != 0) {
        this.qqLoginView.setVisibility(authLoginVisibility);
        this.wxLoginView.setVisibility(authLoginVisibility);
    }
    if ((dirtyFlags & 0xc0002L) != 0) {
        this.wxLoginView.setOnClickListener(loginModelWxLoginClickValue);
    }
    if ((dirtyFlags & 0xc0480L) != 0) {
        this.dwtLogoSpacer.setVisibility(dwtLogoSpacerVisibility);
    }
    if ((dirtyFlags & 0xc0800L) != 0) {
        TextViewBindingAdapter.setText(this.prefixPhoneLabel, loginModelPrefixPhoneGet);
    }
  }
    /**
     * Uses the app-wide default DataBindingComponent.
     */
    public static LoginLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates login_layout through DataBindingUtil, which creates the binding for the inflated
     * root; the result is cast to this type.
     */
    public static LoginLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LoginLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.cytevan.activity.R.layout.login_layout, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent and uses the default component.
     */
    public static LoginLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached from any parent and then goes through bind, so the root tag check applies.
     */
    public static LoginLayoutBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.cytevan.activity.R.layout.login_layout, null, false), bindingComponent);
    }
    /**
     * Binds an existing view with the default component.
     */
    public static LoginLayoutBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root must carry the tag "layout/login_layout_0". Calling equals on the constant also
     * handles a null tag, which ends in the exception with "null" in its message.
     */
    public static LoginLayoutBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        if (!"layout/login_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): pwdWatch
        flag 1 (0x2L): wxLoginClick
        flag 2 (0x4L): password
        flag 3 (0x8L): showRegisterBtn
        flag 4 (0x10L): tel
        flag 5 (0x20L): telWatch
        flag 6 (0x40L): prefixPhoneClick
        flag 7 (0x80L): showOnlyMjbLogo
        flag 8 (0x100L): loginClick
        flag 9 (0x200L): registerClick
        flag 10 (0x400L): showOnlyDwtLogo
        flag 11 (0x800L): prefixPhone
        flag 12 (0x1000L): qqLoginClick
        flag 13 (0x2000L): mjbLogoClick
        flag 14 (0x4000L): showForgetPwdBtn
        flag 15 (0x8000L): country
        flag 16 (0x10000L): resetPwdClick
        flag 17 (0x20000L): showAuthLoginBtn
        flag 18 (0x40000L): loginModel
        flag 19 (0x80000L): null
    flag mapping end*/
}
