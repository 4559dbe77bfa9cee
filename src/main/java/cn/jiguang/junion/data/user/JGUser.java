/*
 * Keeps the logged-in user in memory and in PrefsConfig as JSON, and tells registered listeners
 * when login state changes. login first tries a token cached for the same userId. checkToken
 * validates that token remotely, and only a failed or invalid check falls through to loginNow.
 * loginNow posts the login and, on success, caches the user and notifies listeners with true.
 * logout clears both copies and notifies with false, and the getters lazily reload the cached user
 * from preferences.
 */
package cn.jiguang.junion.data.user;

import android.text.TextUtils;

import cn.jiguang.junion.api.VideoApi;
import cn.jiguang.junion.common.util.Logger;
import cn.jiguang.junion.common.util.FSDevice;
import cn.jiguang.junion.config.PrefsConfig;
import cn.jiguang.junion.config.SdkState;
import cn.jiguang.junion.data.entity.user.TokenValidWrapper;
import cn.jiguang.junion.data.entity.user.UserEntity;
import cn.jiguang.junion.data.entity.user.UserWrapper;
import cn.jiguang.junion.common.net.ResponseCallback;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.ListIterator;

public class JGUser {

  private final String TAG = JGUser.class.getSimpleName();
  private static volatile JGUser mInstance;
  private UserEntity mUserEntity;

  public interface LoginStateChange {

    void onStateChange(boolean isLogin);
  }

  /**
   * Listeners are held weakly, so one kept alive nowhere else can be collected; cleared entries
   * are dropped during the next notify or remove.
   */
  private ArrayList<WeakReference<LoginStateChange>> listeners = new ArrayList<>();

  private JGUser() {
  }

  public static JGUser getInstance() {
    if (mInstance == null) {
      // Locks on SdkState.class, not this class; the volatile field keeps other threads from
      // seeing a partly built instance.
      synchronized (SdkState.class) {
        if (mInstance == null) {
          mInstance = new JGUser();
        }
      }
    }
    return mInstance;
  }

  public void login(final String nickName, final String head_img, final String phone,
      final String userId) {
    // 本地有token就先校验，没有就直接登录
    String token = getTokenLocal(userId);
    if (!TextUtils.isEmpty(token)) {
      // A valid cached token leads to no listener notification; the user loaded by getTokenLocal
      // simply stays in memory.
      checkToken(token, nickName, head_img, phone, userId);
    } else {
      loginNow(nickName, head_img, phone, userId);
    }
  }

  private String getTokenLocal(String userId) {
    String userJson = PrefsConfig.getUser();
    // 获取本地缓存用户，和当前userId一致就用缓存的token，否则返回空
    if (!TextUtils.isEmpty(userJson)) {
      try {
        Gson gson = new Gson();
        UserEntity user = gson.fromJson(userJson, UserEntity.class);
        // On a matching userId the cached user becomes the in-memory user before its token is
        // checked. A stored user with another userId, an empty userId or bad JSON yields "".
        if (!TextUtils.isEmpty(userId) && TextUtils.equals(userId, user.getUserId())) {
          mUserEntity = user;
          return mUserEntity.getYltoken();
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
    return "";
  }

  private void loginNow(final String nickName, String headPrt, String phone, final String userId) {
    // Each guard only logs and returns, so listeners hear nothing when init has not run or when
    // nickName or userId is empty.
    if (TextUtils.isEmpty(FSDevice.AppCache.getCachedSecondary())) {
      Logger.info(TAG, "must call init first");
      return;
    }
    if (TextUtils.isEmpty(nickName)) {
      Logger.info(TAG, "nick name is empty");
      return;
    }
    if (TextUtils.isEmpty(userId)) {
      Logger.info(TAG, "you must pass userId");
      return;
    }
    VideoApi.loginUser(nickName, headPrt, phone, userId, new ResponseCallback<UserWrapper>() {
      @Override

      public void onFailure(int code, String serverCode, String msg) {
        Logger.error(TAG, "login onError httpCode:" + code);
        Logger.error(TAG, "login onError code:" + serverCode);
        Logger.error(TAG, "login onError msg:" + msg);
      }

      @Override
      public void onSuccess(UserWrapper statusWrapper) {
        mUserEntity = statusWrapper.getData();
        // 请求接口，不设置userId，业务侧传什么回传什么
        mUserEntity.setUserId(userId);
        mUserEntity.setPhone(phone);
        Logger.info(TAG, "login success " + mUserEntity.toString());
        // 缓存
        Gson gson = new Gson();
        String json = gson.toJson(mUserEntity);
        PrefsConfig.setUser(json);
        ListIterator<WeakReference<LoginStateChange>> itr = listeners.listIterator();
        while (itr.hasNext()) {
          LoginStateChange cb = itr.next().get();
          if (cb != null) {
            cb.onStateChange(true);
          } else {
            itr.remove();
          }
        }
      }
    });
  }

  public void logout() {

    mUserEntity = null;

    // With the stored JSON emptied, a later getUser has no stored user to reload.
    PrefsConfig.setUser("");

    ListIterator<WeakReference<LoginStateChange>> itr = listeners.listIterator();
    while (itr.hasNext()) {
      LoginStateChange cb = itr.next().get();
      if (cb != null) {
        cb.onStateChange(false);
      } else {
        itr.remove();
      }
    }
  }

  public String getToken() {
    UserEntity userEntity = getUser();
    if (userEntity != null) {
      return userEntity.getYltoken();
    }
    return "";
  }

  public boolean isLogin() {
    return !TextUtils.isEmpty(getToken());
  }

  public boolean isValid() {
    // isLogin being true implies getUser returned non-null, so this second call cannot be null
    // here.
    return isLogin() && getUser().isValid();
  }

  public String getUserHash() {
    UserEntity userEntity = getUser();
    if (userEntity != null) {
      return userEntity.getUser_hash();
    }
    return "";
  }

  public UserEntity getUser() {
    // An empty or unparseable stored value leaves the field null, so each later call reads
    // preferences again until a user exists.
    if (mUserEntity == null) {
      String userJson = PrefsConfig.getUser();
      try {
        Gson gson = new Gson();
        mUserEntity = gson.fromJson(userJson, UserEntity.class);
      } catch (Throwable e) {
        e.printStackTrace();
      }

    }
    return mUserEntity;
  }

  public String getUserJson() {
    UserEntity userEntity = getUser();
    if (userEntity != null) {
      return new Gson().toJson(userEntity);
    }
    return "";
  }

  private void checkToken(String token, final String nickName, final String head_img,
      final String phone, final String userId) {
    VideoApi.checkToken(token, new ResponseCallback<TokenValidWrapper>() {
      @Override
      public void onFailure(int code, String serverCode, String msg) {
        loginNow(nickName, head_img, phone, userId);
      }

      @Override
      public void onSuccess(TokenValidWrapper statusWrapper) {
        // token无效就重新登录
        if (!statusWrapper.isValid()) {
          loginNow(nickName, head_img, phone, userId);
        }
      }
    });
  }

  public void addListener(LoginStateChange listener) {
    // Adding the same listener twice stores two entries, and both are notified.
    listeners.add(new WeakReference<>(listener));
  }

  public void removeListener(LoginStateChange listener) {
    ListIterator<WeakReference<LoginStateChange>> itr = listeners.listIterator();
    while (itr.hasNext()) {
      LoginStateChange cb = itr.next().get();
      // The loop continues past a match, so every entry for this listener is removed, along with
      // any cleared references.
      if (cb == null || cb == listener) {
        itr.remove();
      }
    }
  }
}
